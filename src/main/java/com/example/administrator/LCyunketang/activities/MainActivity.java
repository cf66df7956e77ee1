/*
 * Inflates the main layout and puts an ExamFragment into its container.
 */
package com.example.administrator.LCyunketang.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.administrator.LCyunketang.R;
import com.example.administrator.LCyunketang.fragments.ExamFragment;

/**
 * The launcher: shows the exam step of the current package.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start: after a restore the fragment manager brings back the fragment it
        // had, and adding again would stack a second ExamFragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, new ExamFragment()).commit();
        }
    }
}
