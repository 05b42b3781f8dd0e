/*
 * Holds one entry of the list returned by getProfessionCerts: its own id, the professional id and
 * name, the user id and name, a From string, an int stage, a description and an add date. It is
 * Serializable, so an entry can be stored or passed with Java serialization.
 */
package com.jalrofen.bean.result;

import java.io.Serializable;

public class ProfessionalBean implements Serializable {

    private String Id;
    private String ProfessionalId;
    private String ProfessionalName;
    private String UserId;
    private String UserName;
    private String From;
    /**
     * Stage is an int that defaults to 0 and, as in Professional, is not interpreted here.
     */
    private int Stage;
    private String Description;
    private String AddDate;

    public String getId() {
        return Id;
    }

    /**
     * The setters take lower-case parameters and assign the capitalised field without this, which
     * works because Java names are case-sensitive.
     */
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
}
