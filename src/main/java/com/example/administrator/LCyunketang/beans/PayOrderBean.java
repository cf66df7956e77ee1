/*
 * The pay reply; its code decides success, and errMsg is shown on failure.
 */
package com.example.administrator.LCyunketang.beans;

public class PayOrderBean {
    private String code;
    private String errMsg;

    public String getCode() {
        return code;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
