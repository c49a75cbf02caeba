/*
 * Holds one person's visit and store counts together with that person's id, name and leader, each
 * as a string behind a plain getter and setter. Nothing is summed, compared or converted, so the
 * counts and the rate keep whatever text form the producer used.
 */
package com.elvatro.partner.model;

/**
 * No constructor is declared, so every field starts as null and an unset count reads as null, not
 * zero.
 */
public class QueryFollowPersonVo {

    //拜访总量
    private String visitQuantity;

    //签到总量
    private String signShop;

    //私海总店数
    private String privateSeaShop;

    //拜访店数
    private String visitStoreQuantity;

    //有效拜访量
    private String effectiveVisitQuantity;

    //有效拜访店数
    private String effectiveVisitStoreQuantity;

    //私海有效拜访转化率
    private String privateSeaEffectiveRate;

    //职员id
    private String userId;

    //职员姓名
    private String userName;

    //组长
    private String groupLeader;


    public String getEffectiveVisitQuantity() {
        return effectiveVisitQuantity;
    }

    public void setEffectiveVisitQuantity(String effectiveVisitQuantity) {
        this.effectiveVisitQuantity = effectiveVisitQuantity;
    }

    public String getEffectiveVisitStoreQuantity() {
        return effectiveVisitStoreQuantity;
    }

    public void setEffectiveVisitStoreQuantity(String effectiveVisitStoreQuantity) {
        this.effectiveVisitStoreQuantity = effectiveVisitStoreQuantity;
    }

    /**
     * Returns the rate exactly as set; it is not recalculated from the effective and private-sea
     * counts.
     */
    public String getPrivateSeaEffectiveRate() {
        return privateSeaEffectiveRate;
    }

    public void setPrivateSeaEffectiveRate(String privateSeaEffectiveRate) {
        this.privateSeaEffectiveRate = privateSeaEffectiveRate;
    }

    public String getPrivateSeaShop() {
        return privateSeaShop;
    }

    public void setPrivateSeaShop(String privateSeaShop) {
        this.privateSeaShop = privateSeaShop;
    }

    public String getSignShop() {
        return signShop;
    }

    public void setSignShop(String signShop) {
        this.signShop = signShop;
    }

    public String getVisitQuantity() {
        return visitQuantity;
    }

    public void setVisitQuantity(String visitQuantity) {
        this.visitQuantity = visitQuantity;
    }

    public String getVisitStoreQuantity() {
        return visitStoreQuantity;
    }

    public void setVisitStoreQuantity(String visitStoreQuantity) {
        this.visitStoreQuantity = visitStoreQuantity;
    }

    /**
     * The id is a string here, so a numeric id has to be converted by whoever sets it.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Set independently of userId; nothing here links a person to a leader record.
     */
    public String getGroupLeader() {
        return groupLeader;
    }

    public void setGroupLeader(String groupLeader) {
        this.groupLeader = groupLeader;
    }
}
