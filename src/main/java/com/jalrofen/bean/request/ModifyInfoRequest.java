/*
 * Holds a set of user profile values keyed by UserId: ten strings and an int Gender. Each value
 * has a getter and a setter that store and return it unchanged. None of the setters validate, so
 * any string field can be null or empty, and Gender accepts any int.
 */
package com.jalrofen.bean.request;

public class ModifyInfoRequest {

    private String UserId;
    private String Name;
    /**
     * This is a primitive, so it reads 0 when setGender is never called and cannot express an
     * absent value.
     */
    private int Gender;
    private String HeadPortrait;
    private String NickName;
    /**
     * The date is kept as a plain string, and no date format is enforced here.
     */
    private String BirthDay;
    private String Email;
    private String From;
    private String Address;
    private String Sign;
    /**
     * Tags is a single string, and any separator inside it is left to the caller.
     */
    private String Tags;

    public String getTags() {
        return Tags;
    }

    public void setTags(String tags) {
        Tags = tags;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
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

    public String getHeadPortrait() {
        return HeadPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        HeadPortrait = headPortrait;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getBirthDay() {
        return BirthDay;
    }

    public void setBirthDay(String birthDay) {
        BirthDay = birthDay;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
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

    public String getSign() {
        return Sign;
    }

    public void setSign(String sign) {
        Sign = sign;
    }
}
