/*
 * Holds three ids read from JSON by Gson; a key missing from the JSON leaves its id at 0.
 */
package com.example.administrator.LCyunketang.beans;

public class PackageBean {
    private int userPackId;
    private int libId;
    private int userLibId;

    public int getUserPackId() {
        return userPackId;
    }

    public int getLibId() {
        return libId;
    }

    public int getUserLibId() {
        return userLibId;
    }
}
