/*
 * Reply holding a code, a message and a data object with a title and content; GuideEntity extends
 * it unchanged.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

/**
 * 挂号须知：code, msg, data{title, content}
 */
public class DialogEntity {
    private String code;
    private String msg;
    private Data data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    /**
     * Title and content have getters only, and data stays null until filled.
     */
    public static class Data {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
