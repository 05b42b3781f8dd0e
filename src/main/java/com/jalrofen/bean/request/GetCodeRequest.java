/*
 * Carries a Phone string and an int CertType, both stored as given.
 */
package com.jalrofen.bean.request;

public class GetCodeRequest {
    /**
     * Phone : string
     * CertType : 0
     */

    private String Phone;
    /**
     * Any int is accepted with no range check, and the value stays 0 if the setter is never
     * called.
     */
    private int CertType;

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public int getCertType() {
        return CertType;
    }

    public void setCertType(int CertType) {
        this.CertType = CertType;
    }
}
