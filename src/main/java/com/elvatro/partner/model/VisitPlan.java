/*
 * Holds a visit plan summary for one group or person: targets, planned counts, status, completion
 * and concordance rates, plus two inner beans for admin group and QP group figures. Every value,
 * including counts, rates and status codes, is a String, so comparisons use equals and arithmetic
 * needs parsing. No member computes anything: rates are stored as given rather than derived from
 * the counts held next to them.
 */
package com.elvatro.partner.model;

public class VisitPlan {

    private  String   groupId;
    private  String   groupName;
    /**
     * Codes are strings, so test them with "1".equals(groupType); == compares references and can
     * fail for equal text.
     */
    private  String   groupType;//拜访类型 1QP 2管理员
    private  String   planCustomerCount;//拟申请计划内客户数量
    private  String   planEffectiveCustomerCount;//拟申请有效拜访客户数
    private  String   planSubmitPersonCount;//QP员工上报拜访计划数量
    /**
     * Targets are stored as text with no unit or range check, so a value such as "50000" must be
     * parsed before any numeric comparison.
     */
    private  String   targetGmv;//月目标GMV
    private  String   targetMoveSaleStoreCount;//月目标动销门店数量
    private  String   totalNumber;//经理下属QP总数量
    private  String   personId;//拜访人ID
    private  String   personName;//拜访人姓名
    /**
     * visitPlanId and personId are strings, so ids are compared with equals, not ==.
     */
    private  String   visitPlanId;//拜访计划ID
    /**
     * The status is text too. An unset plan holds null here, not "1", so a null check must come
     * before matching codes.
     */
    private  String   visitPlanStatus;//1=未提交 2=审核中 3=已通过 4=已驳回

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

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getPlanCustomerCount() {
        return planCustomerCount;
    }

    public void setPlanCustomerCount(String planCustomerCount) {
        this.planCustomerCount = planCustomerCount;
    }

    public String getPlanEffectiveCustomerCount() {
        return planEffectiveCustomerCount;
    }

    public void setPlanEffectiveCustomerCount(String planEffectiveCustomerCount) {
        this.planEffectiveCustomerCount = planEffectiveCustomerCount;
    }

    public String getPlanSubmitPersonCount() {
        return planSubmitPersonCount;
    }

    public void setPlanSubmitPersonCount(String planSubmitPersonCount) {
        this.planSubmitPersonCount = planSubmitPersonCount;
    }

    public String getTargetGmv() {
        return targetGmv;
    }

    public void setTargetGmv(String targetGmv) {
        this.targetGmv = targetGmv;
    }

    public String getTargetMoveSaleStoreCount() {
        return targetMoveSaleStoreCount;
    }

    public void setTargetMoveSaleStoreCount(String targetMoveSaleStoreCount) {
        this.targetMoveSaleStoreCount = targetMoveSaleStoreCount;
    }

    /**
     * totalNumber has no link to the group beans' QP counts; each is set separately.
     */
    public String getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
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

    public String getVisitPlanId() {
        return visitPlanId;
    }

    public void setVisitPlanId(String visitPlanId) {
        this.visitPlanId = visitPlanId;
    }

    public String getVisitPlanStatus() {
        return visitPlanStatus;
    }

    /**
     * Setters store values as given, including null.
     */
    public void setVisitPlanStatus(String visitPlanStatus) {
        this.visitPlanStatus = visitPlanStatus;
    }

    /**
     * Nothing ties which of these two groups is filled to groupType; either, both or neither may
     * be null.
     */
    private AdminGroupData adminGroupData;
    private QpGroupData qpGroupData;
    /**
     * These three rates are separate from the same-named fields in QpGroupData; setting one never
     * updates the other.
     */
    private String gmvCompletionRate;
    private String moveSaleStoreCompletionRate;
    private String planConcordanceRate;
    /**
     * planVisitStoreCount and visitCoincideStoreCount are plain strings; planConcordanceRate is
     * not computed from them here.
     */
    private String planVisitStoreCount;
  private  String visitCoincideStoreCount;


    public AdminGroupData getAdminGroupData() {
        return adminGroupData;
    }

    public void setAdminGroupData(AdminGroupData adminGroupData) {
        this.adminGroupData = adminGroupData;
    }

    public QpGroupData getQpGroupData() {
        return qpGroupData;
    }

    public void setQpGroupData(QpGroupData qpGroupData) {
        this.qpGroupData = qpGroupData;
    }

    public String getGmvCompletionRate() {
        return gmvCompletionRate;
    }

    public void setGmvCompletionRate(String gmvCompletionRate) {
        this.gmvCompletionRate = gmvCompletionRate;
    }

    public String getMoveSaleStoreCompletionRate() {
        return moveSaleStoreCompletionRate;
    }

    public void setMoveSaleStoreCompletionRate(String moveSaleStoreCompletionRate) {
        this.moveSaleStoreCompletionRate = moveSaleStoreCompletionRate;
    }

    public String getPlanConcordanceRate() {
        return planConcordanceRate;
    }

    public void setPlanConcordanceRate(String planConcordanceRate) {
        this.planConcordanceRate = planConcordanceRate;
    }

    public String getPlanVisitStoreCount() {
        return planVisitStoreCount;
    }

    public void setPlanVisitStoreCount(String planVisitStoreCount) {
        this.planVisitStoreCount = planVisitStoreCount;
    }

    public String getVisitCoincideStoreCount() {
        return visitCoincideStoreCount;
    }

    public void setVisitCoincideStoreCount(String visitCoincideStoreCount) {
        this.visitCoincideStoreCount = visitCoincideStoreCount;
    }

    /**
     * As a non-static inner class, its only constructor implicitly takes the enclosing VisitPlan,
     * so it is created as plan.new AdminGroupData(). Tools that instantiate through a no-argument
     * constructor cannot build it directly.
     */
    public class AdminGroupData{
        /**
         * Counts stay as text, for example "12", with no numeric or non-negative check.
         */
        private  String   attendanceQpCount;//出勤QP数
        private  String    hasVisitPlanQpCount;//提交计划QP数
        private  String    totalQpCount;//QP总数
        /**
         * visitPlanSubmitRate is stored as given; nothing here derives it from the QP counts
         * above, so all of them are set by the caller.
         */
        private  String    visitPlanSubmitRate;//计划提交率

       public String getAttendanceQpCount() {
            return attendanceQpCount;
        }

        public void setAttendanceQpCount(String attendanceQpCount) {
            this.attendanceQpCount = attendanceQpCount;
        }

        public String getHasVisitPlanQpCount() {
            return hasVisitPlanQpCount;
        }

        public void setHasVisitPlanQpCount(String hasVisitPlanQpCount) {
            this.hasVisitPlanQpCount = hasVisitPlanQpCount;
        }

       public String getTotalQpCount() {
            return totalQpCount;
        }

        public void setTotalQpCount(String totalQpCount) {
            this.totalQpCount = totalQpCount;
        }

       public String getVisitPlanSubmitRate() {
            return visitPlanSubmitRate;
        }

        public void setVisitPlanSubmitRate(String visitPlanSubmitRate) {
            this.visitPlanSubmitRate = visitPlanSubmitRate;
        }
    }

    /**
     * Also a non-static inner class, built as plan.new QpGroupData(), so it holds a reference to
     * its enclosing VisitPlan.
     */
    public class  QpGroupData{
        private String effectiveVisitStoreCount;//有效拜访门店
        private String gmvCompletionRate;//GMV完成率
        private String moveSaleStoreCompletionRate;//动销门店完成率
        private String planConcordanceRate;//计划符合率
        /**
         * No unit for the duration is recorded here; callers must agree on one.
         */
        private String standardVisitDuration;//门店标准拜访时长

       public String getEffectiveVisitStoreCount() {
            return effectiveVisitStoreCount;
        }

        public void setEffectiveVisitStoreCount(String effectiveVisitStoreCount) {
            this.effectiveVisitStoreCount = effectiveVisitStoreCount;
        }

       /**
        * Reads this inner object's own rate, not the enclosing VisitPlan's field of the same name,
        * because the inner field shadows the outer one.
        */
       public String getGmvCompletionRate() {
            return gmvCompletionRate;
        }

        public void setGmvCompletionRate(String gmvCompletionRate) {
            this.gmvCompletionRate = gmvCompletionRate;
        }

       public String getMoveSaleStoreCompletionRate() {
            return moveSaleStoreCompletionRate;
        }

        public void setMoveSaleStoreCompletionRate(String moveSaleStoreCompletionRate) {
            this.moveSaleStoreCompletionRate = moveSaleStoreCompletionRate;
        }

       public String getPlanConcordanceRate() {
            return planConcordanceRate;
        }

        public void setPlanConcordanceRate(String planConcordanceRate) {
            this.planConcordanceRate = planConcordanceRate;
        }

       public String getStandardVisitDuration() {
            return standardVisitDuration;
        }

        public void setStandardVisitDuration(String standardVisitDuration) {
            this.standardVisitDuration = standardVisitDuration;
        }
    }

}
