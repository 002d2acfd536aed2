/*
 * Carries wallet data: an integer balance, a total, minimum and maximum amounts, a withdraw
 * switch, and user, phone, openId, name and country code strings. Each field has a plain getter
 * and setter with no checks, so nothing ties the amounts to each other.
 */
package com.brararen.idream.data.network.model.bean;

public class GeneralizeWalletBean {


    /**
     * All amounts are ints; no unit is set here and no range is enforced.
     */
    private int wallet;
    /**
     * False until set; this class never checks it before any amount is read.
     */
    private boolean withdrawSwitch;
    private int totalMoney;
    private String countryCode;
    private String user;
    private String phone;
    private String openId;
    private String name;
    private int maxMoney;

    public int getMaxMoney() {
        return maxMoney;
    }

    public void setMaxMoney(int maxMoney) {
        this.maxMoney = maxMoney;
    }

    /**
     * minMoney is declared further down; field order in Java does not affect these accessors.
     */
    public int getMinMoney() {
        return minMoney;
    }

    public void setMinMoney(int minMoney) {
        this.minMoney = minMoney;
    }

    private int minMoney;

    public int getWallet() {
        return wallet;
    }

    public void setWallet(int wallet) {
        this.wallet = wallet;
    }

    public boolean isWithdrawSwitch() {
        return withdrawSwitch;
    }

    public void setWithdrawSwitch(boolean withdrawSwitch) {
        this.withdrawSwitch = withdrawSwitch;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(int totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
