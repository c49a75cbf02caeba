/*
 * Models one node of a tree of followed groups and people. Each node carries either group or
 * person identity, a set of visit and accompany counts as strings, and a list of child nodes of
 * the same type. Callers build the tree by adding children to itemList or by replacing it through
 * setItemList, and read it by recursing through getItemList. No method derives counts from
 * children or keeps the flags consistent with the list.
 */
package com.elvatro.partner.model;

import java.util.ArrayList;

/**
 * 关注对象
 */
public class QueryFollowVo {

    private String groupId; //组id，个人为空
    private String groupName;//组名称，个人为空


    private String personId;//个人id
    private String personName;//个人姓名

    /**
     * Defaults to false. Its accessors are isType and setType, so JavaBeans property mapping sees
     * a property named type, not isType.
     */
    private boolean isType ; //是否是个人


    /**
     * These visit counts share names with QueryFollowPersonVo but are separate fields; nothing
     * here copies them from a person object.
     */
    private String visitQuantity;
    private String signShop;
    private String privateSeaShop;
    private String visitStoreQuantity;
    private String effectiveVisitQuantity;
    private String effectiveVisitStoreQuantity;
    private String privateSeaEffectiveRate;

    //组级别
    private String groupType;

    private String accompanyCount; //陪访总量
    private String accompanyStoreCount;  //陪访店数
    private String effectiveAccompanyCount ; //有效陪访量
    private String effectiveAccompanyStoreCount ; //有效陪访店数


    /**
     * Starts true on every new node and is not derived from itemList, so an empty itemList and
     * hasChildren true can coexist until setHasChildren(false) is called.
     */
    private boolean hasChildren = true;//标示是否有子组
    /**
     * Starts as an empty list, so getItemList returns non-null unless setItemList is given null.
     * Children keep their insertion order.
     */
    private ArrayList<QueryFollowVo> itemList = new ArrayList<QueryFollowVo>();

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

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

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

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getAccompanyCount() {
        return accompanyCount;
    }

    public void setAccompanyCount(String accompanyCount) {
        this.accompanyCount = accompanyCount;
    }

    public String getAccompanyStoreCount() {
        return accompanyStoreCount;
    }

    public void setAccompanyStoreCount(String accompanyStoreCount) {
        this.accompanyStoreCount = accompanyStoreCount;
    }

    public String getEffectiveAccompanyCount() {
        return effectiveAccompanyCount;
    }

    public void setEffectiveAccompanyCount(String effectiveAccompanyCount) {
        this.effectiveAccompanyCount = effectiveAccompanyCount;
    }

    public String getEffectiveAccompanyStoreCount() {
        return effectiveAccompanyStoreCount;
    }

    public void setEffectiveAccompanyStoreCount(String effectiveAccompanyStoreCount) {
        this.effectiveAccompanyStoreCount = effectiveAccompanyStoreCount;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public boolean isType() {
        return isType;
    }

    public void setType(boolean type) {
        isType = type;
    }

    /**
     * Returns the live list, so callers can append children directly without calling the setter.
     */
    public ArrayList<QueryFollowVo> getItemList() {
        return itemList;
    }

    /**
     * Replaces the whole child list with the caller's reference; the previous list is no longer
     * linked to this node.
     */
    public void setItemList(ArrayList<QueryFollowVo> itemList) {
        this.itemList = itemList;
    }
}
