package com.elvatro.partner.model;

/**
 * One answered feedback question sent when an accompanied visit ends: the question code and the
 * score given, as text.
 */
public class ScoreData {
    private String code;
    private String score;

    public ScoreData(String code, String score) {
        this.code = code;
        this.score = score;
    }
}
