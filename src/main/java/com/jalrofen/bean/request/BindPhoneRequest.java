/*
 * Carries a Phone string and a CertCode string together. Both are stored and returned as given
 * with no format check, so either may be null or empty.
 */
package com.jalrofen.bean.request;

public class BindPhoneRequest {
    /**
     * Phone : string
     * CertCode : string
     */

    private String Phone;
    private String CertCode;

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getCertCode() {
        return CertCode;
    }

    public void setCertCode(String CertCode) {
        this.CertCode = CertCode;
    }
}
