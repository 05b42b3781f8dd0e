/*
 * Holds one int count. Nothing else comes back with it.
 */
package com.jalrofen.bean.result;

/**
 * Result body of getNewMsgCount.
 */
public class MsgCountResult {

    private int Count;

    public int getCount() {
        return Count;
    }
}
