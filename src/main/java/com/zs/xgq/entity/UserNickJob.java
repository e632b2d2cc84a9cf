/*
 * Holds a user's profession string, matching a JSON object whose only field is professional.
 */
package com.zs.xgq.entity;

public class UserNickJob {
    // { "professional": "建筑工"}

    String professional;

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }
}
