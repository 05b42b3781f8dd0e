/*
 * Carries a Phone, a CertCode and an int CertType, each passed through its accessors unchanged.
 */
package com.jalrofen.bean.request;

public class VerifyCertCodeRequest {
    /**
     * Phone : string
     * CertCode : string
     * CertType : 0
     */

    private String Phone;
    private String CertCode;
    /**
     * Any int is accepted with no range check, and the value is 0 until setCertType is called.
     */
    private int CertType;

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

    public int getCertType() {
        return CertType;
    }

    public void setCertType(int CertType) {
        this.CertType = CertType;
    }
}
