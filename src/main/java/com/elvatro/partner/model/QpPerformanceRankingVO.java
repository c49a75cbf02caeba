/*
 * Describes one row of a performance ranking: a group name, its rank, score, highlight flag and
 * performance id, all Strings set and read through plain accessors.
 */
package com.elvatro.partner.model;

public class QpPerformanceRankingVO {

    /**
     * 团长名称
     */
    private String groupName;

    /**
     * 排名
     */
    private String ranking;

    /**
     * 是否高亮显示
     */
    private String highlight;

    /**
     * 分数
     */
    private String score;

    /**
     * 绩效id
     */
    private String performanceId;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }


    public String getHighlight() {
        return highlight;
    }

    /**
     * highlight is a String rather than a boolean, so deciding whether to highlight a row means
     * comparing its text.
     */
    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public String getPerformanceId() {
        return performanceId;
    }

    public void setPerformanceId(String performanceId) {
        this.performanceId = performanceId;
    }

    public String getRanking() {
        return ranking;
    }

    /**
     * ranking is text, so sorting rows by it compares characters: "10" sorts before "2" unless
     * both are parsed to numbers first.
     */
    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
