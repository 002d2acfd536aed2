/*
 * Carries one user account record as nineteen fields, each with a plain getter and setter, plus
 * the two flags declared at the end. The nineteen are set together by the full constructor in
 * field order, or one by one after the no-argument constructor. Nothing is checked or derived, so
 * each getter returns the value last stored. The flags are not constructor parameters, so they
 * start false on every new instance.
 */
package com.brararen.idream.data.db.model;

/**
 * Row of the table IDreamUser, as IDreamUserDao reads and writes it.
 */
public class IDreamUser {

    private Long id;
    private String unique;
    /**
     * created and birth are Long, and height and weight are Integer, so each can be null;
     * getHeight() on a row with no height throws NullPointerException when assigned to an int.
     */
    private Long created;
    private String loginId;
    private String loginType;
    private String password;
    private String userName;
    private String userHeadImageUrl;
    private String gender;
    private Long birth;
    private Integer height;
    private Integer weight;
    private String region;
    private String industry;
    private String email;
    private String phone;
    /**
     * isBindPhone is a Boolean with three states: true, false, and null when never set. A test
     * like if (user.getIsBindPhone()) throws NullPointerException in the null case, whereas
     * Boolean.TRUE.equals(user.getIsBindPhone()) treats null as false.
     */
    private Boolean isBindPhone;
    private String bindPhone;
    private String uId;

    public IDreamUser() {
    }

    /**
     * Arguments are stored exactly as given, with no checks. Many adjacent parameters share the
     * String type, for example region, industry, email and phone, so a swapped pair still compiles
     * and lands in the wrong field.
     */
    public IDreamUser(Long id, String unique, Long created, String loginId, String loginType, String password, String userName, String userHeadImageUrl, String gender, Long birth, Integer height, Integer weight, String region, String industry, String email, String phone, Boolean isBindPhone, String bindPhone, String uId) {
        this.id = id;
        this.unique = unique;
        this.created = created;
        this.loginId = loginId;
        this.loginType = loginType;
        this.password = password;
        this.userName = userName;
        this.userHeadImageUrl = userHeadImageUrl;
        this.gender = gender;
        this.birth = birth;
        this.height = height;
        this.weight = weight;
        this.region = region;
        this.industry = industry;
        this.email = email;
        this.phone = phone;
        this.isBindPhone = isBindPhone;
        this.bindPhone = bindPhone;
        this.uId = uId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHeadImageUrl() {
        return userHeadImageUrl;
    }

    public void setUserHeadImageUrl(String userHeadImageUrl) {
        this.userHeadImageUrl = userHeadImageUrl;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Long getBirth() {
        return birth;
    }

    public void setBirth(Long birth) {
        this.birth = birth;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Boolean getIsBindPhone() {
        return isBindPhone;
    }

    public void setIsBindPhone(Boolean isBindPhone) {
        this.isBindPhone = isBindPhone;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    /**
     * The accessor pair for uId is getUId and setUId, with a capital U.
     */
    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    /** Kept in memory only: the table has no column for it yet. */
    private boolean genderFlag;

    public void setGenderFlag(boolean genderFlag) {
        this.genderFlag = genderFlag;
    }

    /** Kept in memory only: the table has no column for it yet. */
    private boolean birthFlag;

    public void setBirthFlag(boolean birthFlag) {
        this.birthFlag = birthFlag;
    }
}
