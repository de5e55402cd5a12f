/*
 * Maps a reservation-list response with code and msg at the top, then data holding the record list
 * and a page-info object. Records are Serializable, so one ItemsBean can be passed whole as an
 * Intent extra; the outer model and DataBean are not Serializable. The page count is a real int,
 * while every record field, status and fee included, stays a String.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

import java.io.Serializable;
import java.util.List;

/**
 * 预约挂号记录列表：data.items 为记录，data.pageInfo.pageCount 为总页数
 */
public class ReservationModel {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Has only getters, so items and pageInfo stay null unless the response fills them, and
     * iterating items without a null check can throw.
     */
    public static class DataBean {
        private List<ItemsBean> items;
        private PageInfoBean pageInfo;

        public List<ItemsBean> getItems() {
            return items;
        }

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        /**
         * status: 0 已预约, 1 已挂号, 2 已完成, 3 已取消, 4 已失效
         */
        public static class ItemsBean implements Serializable {
            private String recordId;
            /**
             * status holds one of the codes in the note above as a String, so a check for 已取消
             * compares with "3".equals(status), not with a number or ==.
             */
            private String status;
            private String createTime;
            private String requestDate;
            private String ampm;
            private String deptSn;
            private String deptName;
            private String doctorName;
            private String reglevelName;
            private String regFee;
            private String name;
            private String patientId;
            private String searchCode;

            public String getRecordId() {
                return recordId;
            }

            public String getStatus() {
                return status;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getRequestDate() {
                return requestDate;
            }

            public String getAmpm() {
                return ampm;
            }

            public String getDeptSn() {
                return deptSn;
            }

            public String getDeptName() {
                return deptName;
            }

            public String getDoctorName() {
                return doctorName;
            }

            public String getReglevelName() {
                return reglevelName;
            }

            public String getRegFee() {
                return regFee;
            }

            public String getName() {
                return name;
            }

            public String getPatientId() {
                return patientId;
            }

            public String getSearchCode() {
                return searchCode;
            }
        }

        public static class PageInfoBean {
            /**
             * A primitive int, so an absent value reads as 0 rather than null, unlike the String
             * count in ReservationList_page_info.
             */
            private int pageCount;

            public int getPageCount() {
                return pageCount;
            }
        }
    }
}
