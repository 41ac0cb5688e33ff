package com.torderel.health.entity.login;

/**
 * The user's profile. sex 1 is male, 2 female; isInit "0" means the profile is not filled in
 * yet; bindStatus 2 means a phone is bound. birthday is "yyyy-MM-dd HH:mm:ss".
 */
public class User {

    private String phone;
    private String nickname;
    private String wechatNickname;
    private String avatar;
    private int height;
    private int weight;
    private String birthday;
    private int sex;
    private String isInit;
    private int bindStatus;

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getWechatNickname() {
        return wechatNickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getSex() {
        return sex;
    }

    public String getIsInit() {
        return isInit;
    }

    public int getBindStatus() {
        return bindStatus;
    }

}
