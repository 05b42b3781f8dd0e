/*
 * Carries a Phone, a Password and a CertCode as three strings, each stored and returned unchanged
 * by its accessors.
 */
package com.jalrofen.bean.request;

public class RegisterRequest {
    /**
     * Phone : string
     * Password : string
     * CertCode : string
     */

    private String Phone;
    private String Password;
    private String CertCode;

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getPassword() {
        return Password;
    }

    /**
     * The password is kept exactly as passed, with no trimming or length check, so null or empty
     * values are held too.
     */
    public void setPassword(String Password) {
        this.Password = Password;
    }

    public String getCertCode() {
        return CertCode;
    }

    public void setCertCode(String CertCode) {
        this.CertCode = CertCode;
    }
}
