/*
 * Wraps the Notice list returned by getMessages; the list is null until set.
 */
package com.jalrofen.bean.result;

import java.util.List;

public class NoticeList {
    List<Notice> Messages;

    public List<Notice> getMessages() {
        return Messages;
    }

    public void setMessages(List<Notice> Messages) {
        this.Messages = Messages;
    }
}
