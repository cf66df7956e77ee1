/*
 * The user-info reply; facePath is read from data, which is null when the reply carries none.
 */
package com.example.administrator.LCyunketang.beans;

public class UserInfoBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String facePath;

        public String getFacePath() {
            return facePath;
        }
    }
}
