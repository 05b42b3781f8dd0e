/*
 * Describes one courseware item: its text, cover, link, file type and rating, plus the user's read
 * and rated flags. It has getters only, so an instance passed between screens carries exactly the
 * values it was loaded with.
 */
package com.jalrofen.bean.result;

import java.io.Serializable;

/**
 * Serializable, since the whole item is passed as the "courseware" extra.
 */
public class CourseWare implements Serializable {

    private String Id;
    private String Name;
    private String Cover;
    private String Description;
    private String Link;
    /**
     * Kept as a raw int. This class defines no mapping for its values.
     */
    private int FileType;
    private float Rate;
    private boolean IsRead;
    private boolean IsRated;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getCover() {
        return Cover;
    }

    public String getDescription() {
        return Description;
    }

    public String getLink() {
        return Link;
    }

    public int getFileType() {
        return FileType;
    }

    public float getRate() {
        return Rate;
    }

    public boolean isIsRead() {
        return IsRead;
    }

    public boolean isIsRated() {
        return IsRated;
    }
}
