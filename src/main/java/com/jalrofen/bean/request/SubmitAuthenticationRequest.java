/*
 * Holds one record made of user fields, professional fields and a description. It also holds a
 * List<String> Attachs, an int Stage, and string Id and AddDate fields. Each accessor stores or
 * returns its value unchanged, so unset strings and the list are null and Stage is 0.
 */
package com.jalrofen.bean.request;

import java.util.List;

public class SubmitAuthenticationRequest {

    private String UserId;
    private String UserName;
    private String From;
    /**
     * Stage takes any int without a check.
     */
    private int Stage;
    private String Description;
    private String Id;
    /**
     * AddDate is a plain string, and no date format is checked.
     */
    private String AddDate;
    private List<String> Attachs;
    private String ProfessionalId;
    private String ProfessionalName;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getProfessionalId() {
        return ProfessionalId;
    }

    public void setProfessionalId(String professionalId) {
        ProfessionalId = professionalId;
    }

    public String getProfessionalName() {
        return ProfessionalName;
    }

    public void setProfessionalName(String professionalName) {
        ProfessionalName = professionalName;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getFrom() {
        return From;
    }

    public void setFrom(String from) {
        From = from;
    }

    public int getStage() {
        return Stage;
    }

    public void setStage(int stage) {
        Stage = stage;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    public List<String> getAttachs() {
        return Attachs;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getAttachs.
     */
    public void setAttachs(List<String> attachs) {
        Attachs = attachs;
    }
}
