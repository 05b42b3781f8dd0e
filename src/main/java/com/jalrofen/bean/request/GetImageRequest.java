/*
 * Carries a numeric Id and an int SizeType, both stored and returned unchanged.
 */
package com.jalrofen.bean.request;

public class GetImageRequest {
    /**
     * Id : long
     * SizeType : 0
     */

    private long Id;
    /**
     * Both fields are primitives that default to 0, so an untouched instance has Id 0 and SizeType
     * 0.
     */
    private int SizeType;

    public long getId() {
        return Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public int getSizeType() {
        return SizeType;
    }

    public void setSizeType(int SizeType) {
        this.SizeType = SizeType;
    }
}
