/*
 * Gathers the values of one form: an ActId and an ActAreaId, personal and contact strings, an int
 * Gender and a List<String> Attachs. Every setter stores its argument as is, with no validation.
 * Fields left unset stay null, or 0 in the case of Gender.
 */
package com.jalrofen.bean.request;

import java.util.List;

public class SignUpRequest {

    private String ActId;
    private String ActAreaId;
    private String Name;
    /**
     * Any int is accepted here, and an unset Gender reads 0.
     */
    private int Gender;
    private String Education;
    private String Phone;
    private String From;
    private String Address;
    private String ContactName;
    private String ContactPhone;
    private List<String> Attachs;

    public String getActId() {
        return ActId;
    }

    public void setActId(String actId) {
        ActId = actId;
    }

    public String getActAreaId() {
        return ActAreaId;
    }

    public void setActAreaId(String actAreaId) {
        ActAreaId = actAreaId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getGender() {
        return Gender;
    }

    public void setGender(int gender) {
        Gender = gender;
    }

    public String getEducation() {
        return Education;
    }

    public void setEducation(String education) {
        Education = education;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getFrom() {
        return From;
    }

    public void setFrom(String from) {
        From = from;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }

    public List<String> getAttachs() {
        return Attachs;
    }

    /**
     * The list is kept by reference, not copied. Adding to the caller's list after this call
     * changes what getAttachs returns, and a null argument stays null.
     */
    public void setAttachs(List<String> attachs) {
        Attachs = attachs;
    }
}
