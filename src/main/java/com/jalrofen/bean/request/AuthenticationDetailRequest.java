/*
 * Carries a single UserProfessionalRelationId string. The accessors store and return it unchanged
 * with no validation, so it may be null.
 */
package com.jalrofen.bean.request;

public class AuthenticationDetailRequest {
    private String UserProfessionalRelationId;

    public String getUserProfessionalRelationId() {
        return UserProfessionalRelationId;
    }

    public void setUserProfessionalRelationId(String userProfessionalRelationId) {
        UserProfessionalRelationId = userProfessionalRelationId;
    }
}
