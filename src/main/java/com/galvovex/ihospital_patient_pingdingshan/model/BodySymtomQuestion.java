/*
 * One question in a symptom questionnaire: its order number, its text and its answer options.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

import java.util.List;

/**
 * 症状的一个问题：序号、题目与选项
 */
public class BodySymtomQuestion {
    /**
     * A boxed Integer, so a missing number stays null instead of 0; unboxing it without a null
     * check throws NullPointerException.
     */
    private Integer seq;
    private String title;
    private List<Options> options;

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Options> getOptions() {
        return options;
    }

    public void setOptions(List<Options> options) {
        this.options = options;
    }

    /**
     * One answer option, carried only as its text.
     */
    public static class Options {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
