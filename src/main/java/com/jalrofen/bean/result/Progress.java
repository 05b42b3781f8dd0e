/*
 * Holds a serializable id, a name, and begin and end dates kept as strings. Nothing here parses
 * the dates or checks that the begin date comes before the end date.
 */
package com.jalrofen.bean.result;

import java.io.Serializable;

public class Progress implements Serializable {

    private String Id;
    private String Name;
    private String BeginDate;
    private String EndDate;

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

    public String getBeginDate() {
        return BeginDate;
    }

    public void setBeginDate(String BeginDate) {
        this.BeginDate = BeginDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }
}
