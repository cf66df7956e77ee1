package com.example.administrator.LCyunketang.activities;

// Started by ExamFragment; its own screen is not part of this app's files.
public class SingleExamRecordActivity extends android.support.v7.app.AppCompatActivity {
}
