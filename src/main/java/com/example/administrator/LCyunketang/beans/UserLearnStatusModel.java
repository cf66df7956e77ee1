/*
 * Gson fills the reply of the learn-status request, whose data carries a numeric status, the id of
 * the user's exam and the paper name.
 */
package com.example.administrator.LCyunketang.beans;

/**
 * The exam status of one package of the user.
 */
public class UserLearnStatusModel {
    private String code;
    private String errMsg;
    private LearnStatusBean data;

    public String getCode() {
        return code;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public LearnStatusBean getData() {
        return data;
    }

    public static class LearnStatusBean {
        /**
         * A missing key leaves 0; which values occur is up to the server.
         */
        private int status;
        private String userExamId;
        private String paperName;

        public int getStatus() {
            return status;
        }

        public String getUserExamId() {
            return userExamId;
        }

        public String getPaperName() {
            return paperName;
        }
    }
}
