/*
 * Carries an IsNew flag and a MessageId string.
 */
package com.jalrofen.bean.request;

public class NoticeListRequest {
    /**
     * IsNew : true
     * MessageId : string
     */

    private boolean IsNew;
    private String MessageId;

    public String getMessageId() {
        return MessageId;
    }

    public void setMessageId(String MessageId) {
        this.MessageId = MessageId;
    }

    /**
     * These accessors are named isNew and setNew rather than after the field IsNew. The flag reads
     * false until setNew(true) is called.
     */
    public boolean isNew() {
        return IsNew;
    }

    public void setNew(boolean isNew) {
        IsNew = isNew;
    }
}
