/*
 * Wraps the single User that comes back after a profile change.
 */
package com.jalrofen.bean.result;

/**
 * Result body of modifyUserInfo: the user as stored after the change.
 */
public class ModifyResult {

    private User User;

    public User getUser() {
        return User;
    }
}
