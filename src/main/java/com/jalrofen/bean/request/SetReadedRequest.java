/*
 * Holds one MessageId string, which the accessors pass through unchanged.
 */
package com.jalrofen.bean.request;

public class SetReadedRequest {
    /**
     * MessageId : string
     */

    private String MessageId;

    public String getMessageId() {
        return MessageId;
    }

    public void setMessageId(String MessageId) {
        this.MessageId = MessageId;
    }
}
