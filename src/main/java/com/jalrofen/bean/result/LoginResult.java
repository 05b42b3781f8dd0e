/*
 * LoginActivity reads this object once. It stores the token and the user, then posts the whole
 * object inside a login event.
 */
package com.jalrofen.bean.result;

/**
 * Result body of login: the token, the user and the user's statistics.
 */
public class LoginResult {

    /**
     * LoginActivity saves this value in shared preferences under the "token" key.
     */
    private String Token;
    private User User;
    private int FinishedCourseCount;
    private int FinishedCourseWareCount;
    private float PosInCountry;

    public String getToken() {
        return Token;
    }

    public User getUser() {
        return User;
    }

    public int getFinishedCourseCount() {
        return FinishedCourseCount;
    }

    public int getFinishedCourseWareCount() {
        return FinishedCourseWareCount;
    }

    public float getPosInCountry() {
        return PosInCountry;
    }
}
