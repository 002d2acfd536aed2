/*
 * Serializable public-field holder for registration and login data, including the password as a
 * plain String.
 */
package com.brararen.idream.data.network.model.bean;

import java.io.Serializable;

public class RegisterBean implements Serializable {
    public String loginId;
    public String password;
    public String deviceId;
    public String registerType;
    public String loginType;
    public String gender;
    public String unionId;
    public String phone;
    public String name;
    public String avatar;
}
