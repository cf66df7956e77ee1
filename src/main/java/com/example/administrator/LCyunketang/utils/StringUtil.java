/*
 * Prints the trace into an in-memory writer, so the text matches what printStackTrace writes,
 * causes included.
 */
package com.example.administrator.LCyunketang.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StringUtil {
    /**
     * The exception's stack trace as text.
     */
    public static String getExceptionMessage(Exception e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
