/*
 * Holds the code and msg that the reply beans below inherit; being Serializable lets both fields
 * travel with any subclass written through an object stream.
 */
package com.example.ydm.jiuyao.bean;

import java.io.Serializable;

public class CommonBean implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
