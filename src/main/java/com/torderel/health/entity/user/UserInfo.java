/*
 * Mutable profile record in which every field has a getter and a setter; being Serializable, the
 * whole object can travel as an Intent or Bundle extra.
 */
package com.torderel.health.entity.user;

import java.io.Serializable;

/**
 * Body of v1/user/info_update, and the profile handed to UserInfoActivity. birthday is
 * "yyyy-MM-dd HH:mm:ss"; sex 1 is male, 2 female.
 */
public class UserInfo implements Serializable {

    private String nickname;
    private int height;
    private int weight;
    private String avatar;
    private String birthday;
    /**
     * A UserInfo made with the empty constructor has sex 0, which is neither of the two defined
     * values.
     */
    private int sex;

    /**
     * Leaves every field at its default, null for the Strings and 0 for the numbers, to be filled
     * in through the setters.
     */
    public UserInfo() {
    }

    /**
     * Stores all six values as given, without checking them.
     */
    public UserInfo(String nickname, int height, int weight, String avatar, String birthday, int sex) {
        this.nickname = nickname;
        this.height = height;
        this.weight = weight;
        this.avatar = avatar;
        this.birthday = birthday;
        this.sex = sex;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

}
