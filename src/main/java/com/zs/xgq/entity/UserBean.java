/*
 * Mutable profile holder with every field a string. GApp.getUserInfo builds it with Gson from the
 * stored JSON. id has no setter, so it is set by parsing rather than by callers, while the other
 * fields can be edited. Edits stay in this object until JSON is passed to GApp.setUserInfo again,
 * because each getUserInfo call parses a new instance.
 */
package com.zs.xgq.entity;

/**
 * 登录用户，来自 /login 与 /users/{id} 的JSON
 */
public class UserBean {
    private String id;
    private String nickname;
    private String avatar;
    private String sex;
    private String birthday;
    private String professional;
    private String phonenumber;
    private String address;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
