/*
 * Holds one answer's user and text, readable only through getters.
 */
package com.jalrofen.bean.result;

/**
 * One answer under a question: who answered and what.
 */
public class Answer {

    private User User;
    private String Description;

    public User getUser() {
        return User;
    }

    public String getDescription() {
        return Description;
    }
}
