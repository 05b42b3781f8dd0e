/*
 * Holds one UserId string in a package-access field, with plain accessors.
 */
package com.jalrofen.bean.request;

public class GetUserInfo {
    //     UserId	String	[是]	UserId
    String UserId;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
