/*
 * Gson fills the fields from matching JSON keys; data stays null when the reply has none.
 */
package com.example.administrator.LCyunketang.beans;

/**
 * The reply to an image upload: where the stored image is served.
 */
public class PUserHeadPhotoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String photoUrl;

        public String getPhotoUrl() {
            return photoUrl;
        }
    }
}
