/*
 * Carries a UserName and a Password as plain strings. The setters store them exactly as passed,
 * with no trimming, hashing or check, so null and empty values are kept too.
 */
package com.jalrofen.bean.request;

public class LoginRequest {
    /**
     * Password : string
     * UserName : string
     */

    private String Password;
    private String UserName;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }
}
