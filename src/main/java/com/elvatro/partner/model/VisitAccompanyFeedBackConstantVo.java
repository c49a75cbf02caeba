package com.elvatro.partner.model;

import java.io.Serializable;
import java.util.List;

public class VisitAccompanyFeedBackConstantVo implements Serializable {
    private List<StarModel> questions;
    private String typeDesc;

    public List<StarModel> getQuestions() {
        return questions;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    /**
     * One rated question. star is the number of stars to show (0 means the default),
     * score the rating given; required is "1" when a rating is mandatory.
     */
    public static class StarModel implements Serializable {
        private String code;
        private String desc;
        private String required;
        private int score;
        private int star;

        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

        public String getRequired() {
            return required;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getStar() {
            return star;
        }
    }
}
