/*
 * Reads from the application's private preferences, so DemoApplication must be created first;
 * nothing here writes the token.
 */
package com.example.administrator.LCyunketang.utils;

import android.content.Context;

import com.example.administrator.LCyunketang.DemoApplication;

public class MHelper {
    /**
     * The signed-in user's token, "" if none is stored.
     */
    public static String getToken() {
        return DemoApplication.getInstance().getSharedPreferences("tokenDb", Context.MODE_PRIVATE)
                .getString("token", "");
    }
}
