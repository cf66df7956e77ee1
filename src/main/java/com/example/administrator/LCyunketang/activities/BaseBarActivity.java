/*
 * Colours the status bar once, in onCreate right after the super call, through StatusBarCompat,
 * which leaves older systems unchanged; subclasses get it by calling super.onCreate before their
 * own setup.
 */
package com.example.administrator.LCyunketang.activities;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.example.administrator.LCyunketang.R;
import com.example.administrator.LCyunketang.utils.StatusBarCompat;

/**
 * Base of the screens whose status bar takes person_bar_color.
 */
public class BaseBarActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.compat(this, ContextCompat.getColor(this, R.color.person_bar_color));
    }
}
