/*
 * Holds one visit record as text fields, each with a bare getter and setter and no checks. Several
 * fields and accessors use snake_case names, such as getVisit_user, so JavaBeans introspection
 * reports properties like visit_user rather than visitUser.
 */
package com.elvatro.partner.model;

public class UserVisitReponse {
    /**
     * 会战活动名称
     */
    private  String  visitName;

    public String getVisitName() {
        return visitName;
    }

    public void setVisitName(String visitName) {
        this.visitName = visitName;
    }

    /**
     * These accessors precede the field they use, which Java permits; field declaration order does
     * not affect access.
     */
    public String getVisit() {
        return visit;
    }

    public void setVisit(String visit) {
        this.visit = visit;
    }

    /**
     * 会战活动
     */
    private  String visit;
    /**
     * 日期
     */
    private  String visitTime;

    /**
     * Dates and time slots are unparsed strings, and no format is enforced.
     */
    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }
    /**
     * 时段
     */
    private  String timing;

    public String getTiming() {
        return timing;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }

    /**
     * 拜访人
     */
    private  String visit_user;

    public String getVisit_user() {
        return visit_user;
    }

    public void setVisit_user(String visit_user) {
        this.visit_user = visit_user;
    }
    /**
     * 联系方式
     */
    private  String telephone;

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * 拜访目的
     */
    private  String visit_aim;

    public String getVisit_aim() {
        return visit_aim;
    }

    public void setVisit_aim(String visit_aim) {
        this.visit_aim = visit_aim;
    }
    /**
     * 拜访速率
     */
    private  String visit_speed;

    /**
     * The speed figure is text as well; nothing here converts or bounds it.
     */
    public String getVisit_speed() {
        return visit_speed;
    }

    public void setVisit_speed(String visit_speed) {
        this.visit_speed = visit_speed;
    }
    /**
     * 拜访结果
     */
    private  String visit_result;

    public String getVisit_result() {
        return visit_result;
    }

    public void setVisit_result(String visit_result) {
        this.visit_result = visit_result;
    }
    /**
     * 所回客户订单数
     */
    private  String range;

    /**
     * range is a String although it holds a count, so "3" stays text and must be parsed before
     * comparison or arithmetic.
     */
    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }


}
