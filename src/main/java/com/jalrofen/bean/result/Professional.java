/*
 * Holds one entry of the list returned by getCourseProfessionals: a detail id, an id, a name, an
 * int stage and an add date. It is Serializable so an entry can be written whole with Java
 * serialization.
 */
package com.jalrofen.bean.result;

import java.io.Serializable;

public class Professional implements Serializable {

    /**
     * Alone among the fields, this one starts lower-case.
     */
    private String detailId;
    private String Id;
    private String Name;
    private int Stage;
    private String AddDate;

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public int getStage() {
        return Stage;
    }

    public void setStage(int Stage) {
        this.Stage = Stage;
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

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String AddDate) {
        this.AddDate = AddDate;
    }
}
