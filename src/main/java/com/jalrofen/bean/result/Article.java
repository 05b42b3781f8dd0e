/*
 * Holds one article's id, name, cover, description, link, read count and date added, each readable
 * only through a getter.
 */
package com.jalrofen.bean.result;

public class Article {

    private String Id;
    private String Name;
    private String Cover;
    private String Description;
    private String Link;
    /**
     * An int, so the read count is 0 when no value was set, and a missing count cannot be told
     * apart from a real zero.
     */
    private int ReadCount;
    private String AddDate;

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

    public int getReadCount() {
        return ReadCount;
    }

    public String getAddDate() {
        return AddDate;
    }
}
