/*
 * Holds a list of Act items. getActs returns the list itself.
 */
package com.jalrofen.bean.result;

import java.util.List;

/**
 * Result body of getActiveActs.
 */
public class ListActBean {

    private List<Act> Acts;

    public List<Act> getActs() {
        return Acts;
    }
}
