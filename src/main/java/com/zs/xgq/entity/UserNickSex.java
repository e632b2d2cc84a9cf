/*
 * Holds a user's sex as a string, through plain accessors.
 */
package com.zs.xgq.entity;

// {"sex": "男"}
public class UserNickSex {
    String sex;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
