/*
 * Maps a response with a code and a list of Item notices, each holding doctor_name, dept_name,
 * request_date, ampm, specializes and picture as Strings.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

import java.util.List;

/**
 * 医生停诊通知列表
 */
public class TingzhenMessageEntity {

    private String code;
    /**
     * data is a List directly, not an object wrapping items as in ReservationModel, and it stays
     * null when the response does not set it.
     */
    private List<Item> data;

    public String getCode() {
        return code;
    }

    public List<Item> getData() {
        return data;
    }

    public static class Item {
        private String doctor_name;
        private String dept_name;
        private String request_date;
        private String ampm;
        private String specializes;
        private String picture;

        public String getDoctor_name() {
            return doctor_name;
        }

        public String getDept_name() {
            return dept_name;
        }

        public String getRequest_date() {
            return request_date;
        }

        public String getAmpm() {
            return ampm;
        }

        public String getSpecializes() {
            return specializes;
        }

        public String getPicture() {
            return picture;
        }
    }
}
