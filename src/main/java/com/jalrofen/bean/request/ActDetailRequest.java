/*
 * Carries one ActId string through a plain getter and setter.
 */
package com.jalrofen.bean.request;

public class ActDetailRequest {
    private String ActId;

    public String getActId() {
        return ActId;
    }

    public void setActId(String actId) {
        ActId = actId;
    }
}
