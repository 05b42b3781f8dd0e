/*
 * Holds the id and cover picture of one act, readable only through getters.
 */
package com.jalrofen.bean.result;

/**
 * Element of getActiveActs, shown as a banner picture (Cover) that opens the act by Id.
 */
public class Act {

    private String Id;
    private String Cover;

    public String getId() {
        return Id;
    }

    public String getCover() {
        return Cover;
    }
}
