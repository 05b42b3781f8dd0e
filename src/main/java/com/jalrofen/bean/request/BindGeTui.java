/*
 * Holds the single ClientId string, which the accessors pass through unchanged.
 */
package com.jalrofen.bean.request;

public class BindGeTui {
    //     ClientId	String	[是]	ClientId
    private String ClientId;

    public String getClientId() {
        return ClientId;
    }

    public void setClientId(String clientId) {
        ClientId = clientId;
    }
}
