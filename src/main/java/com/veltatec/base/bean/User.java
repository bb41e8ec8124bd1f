/*
 * Locally kept user record with plain getters and setters; it is Serializable so the whole record
 * can be written out or passed as one object.
 */
package com.veltatec.base.bean;

import java.io.Serializable;

/**
 * 本地保存的用户
 */
public class User implements Serializable {

    /**
     * user_id is a long and every other field is a String, including sex and isRealName, which
     * LoginBean holds as ints.
     */
    private long user_id;
    private String user_img;
    private String name;
    private String token;
    private String identity;
    private String userPhone;
    /**
     * As a String, a value set from an int must be turned into text first, so sex 1 is stored as
     * "1".
     */
    private String sex;
    private String isRealName;

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(String isRealName) {
        this.isRealName = isRealName;
    }
}
