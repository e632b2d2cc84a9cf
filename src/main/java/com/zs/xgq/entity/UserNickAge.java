/*
 * Holds a user's birthday string, set and read through accessors.
 */
package com.zs.xgq.entity;

public class UserNickAge {
    String birthday;

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthday() {
        return birthday;
    }
}
