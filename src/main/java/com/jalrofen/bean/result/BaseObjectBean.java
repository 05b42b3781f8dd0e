/*
 * Generic envelope whose body type T is chosen per call, for example BaseObjectBean<ActDetail>.
 */
package com.jalrofen.bean.result;

/**
 * Reply envelope of every API call. Code 0 is success, 100 asks for a new login and 102 means no
 * permission; Desc carries the server's message and Data the body.
 */
public class BaseObjectBean<T> {

    private int Code;
    private String Desc;
    /**
     * Stays null when no body was set, so check Code before using it.
     */
    private T Data;

    public int getCode() {
        return Code;
    }

    public String getDesc() {
        return Desc;
    }

    public T getData() {
        return Data;
    }
}
