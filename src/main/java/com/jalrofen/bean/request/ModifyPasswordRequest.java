package com.jalrofen.bean.request;

public class ModifyPasswordRequest {
    /**
     * Phone : string
     * Password : string
     * OldPassword : string
     */

    private String Phone;
    /**
     * Password is stored exactly as passed in. Nothing in this class transforms or checks it.
     */
    private String Password;
    /**
     * The current password, sent by the settings screen for the server to check; the forgotten
     * password screen leaves it null.
     */
    private String OldPassword;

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

    public String getOldPassword() {
        return OldPassword;
    }

    public void setOldPassword(String OldPassword) {
        this.OldPassword = OldPassword;
    }
}
