/*
 * Holds a user's profile: id, names, address, tags, head portrait, sign, phone, gender, birthday,
 * title, source, email and district. It is Serializable, is carried by Events.UserHolder, and
 * appears as the asker in MyQuestionList.Questions. Every field is a String except Gender, and
 * none is checked or parsed here.
 */
package com.jalrofen.bean.result;

import java.io.Serializable;

public class User implements Serializable {

    private String Id;
    private String Name;
    private String NickName;
    private String Address;
    /**
     * Tags is a single String, so any splitting into separate tags happens wherever it is read.
     */
    private String Tags;
    private String HeadPortrait;
    private String Sign;
    private String Phone;
    /**
     * Gender is an int code that defaults to 0 until set; its values are not given here.
     */
    private int Gender;
    /**
     * BirthDay stays a raw string and is not parsed.
     */
    private String BirthDay;
    private String Title;
    private String From;
    private String Email;
    private String District;

    public String getTags() {
        return Tags;
    }

    public void setTags(String tags) {
        Tags = tags;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String Sign) {
        this.Sign = Sign;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public int getGender() {
        return Gender;
    }

    public void setGender(int Gender) {
        this.Gender = Gender;
    }

    public String getAddress() {
        return Address;
    }

    /**
     * Some setters assign through this and others assign directly; both reach the same field.
     */
    public void setAddress(String address) {
        this.Address = address;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public String getFrom() {
        return From;
    }

    public void setFrom(String from) {
        From = from;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getHeadPortrait() {
        return HeadPortrait;
    }

    public void setHeadPortrait(String HeadPortrait) {
        this.HeadPortrait = HeadPortrait;
    }

    public String getBirthDay() {
        return BirthDay;
    }

    public void setBirthDay(String BirthDay) {
        this.BirthDay = BirthDay;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }
}
