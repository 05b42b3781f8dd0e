/*
 * Holds one certificate record: the holder's name, professional name, source, description and
 * attachment names. It has getters only and no setters.
 */
package com.jalrofen.bean.result;

import java.util.List;

/**
 * Result body of getCertInfo. Attachs holds file names relative to the file service.
 */
public class CertInfoDetail {

    private String UserName;
    private String ProfessionalName;
    private String From;
    private String Description;
    private List<String> Attachs;

    public String getUserName() {
        return UserName;
    }

    public String getProfessionalName() {
        return ProfessionalName;
    }

    public String getFrom() {
        return From;
    }

    public String getDescription() {
        return Description;
    }

    /**
     * Returns the stored list itself, not a copy, so a change made by a caller shows in this
     * object.
     */
    public List<String> getAttachs() {
        return Attachs;
    }
}
