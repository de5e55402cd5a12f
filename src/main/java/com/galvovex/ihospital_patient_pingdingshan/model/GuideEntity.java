package com.galvovex.ihospital_patient_pingdingshan.model;

/**
 * 须知详情：code, data{title, content}
 */
public class GuideEntity {
    private String code;
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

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
