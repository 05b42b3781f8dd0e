package com.jalrofen.bean.request;

public class ModifyPasswordRequest {
    /**
     * Phone : string
     * Password : string
     */

    private String Phone;
    /**
     * Password is stored exactly as passed in. Nothing in this class transforms or checks it.
     */
    private String Password;

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }
}
