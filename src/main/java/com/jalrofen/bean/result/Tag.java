/*
 * Pairs one tag string with its selected flag and its position, for a checkable tag list.
 */
package com.jalrofen.bean.result;

/**
 * One interest tag of R.array.tags with its checked state and its index in that array.
 */
public class Tag {

    private String tag;
    private boolean select;
    /**
     * There is no getter for index here; only the constructor sets it.
     */
    private int index;

    public Tag(String tag, boolean select, int index) {
        this.tag = tag;
        this.select = select;
        this.index = index;
    }

    public String getTag() {
        return tag;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
