/*
 * Holds the parsed balance-and-records reply as read-only nested beans. It carries a response code
 * and a data block with the patient's account balance and a list of bills. Each bill is split into
 * months, and each month into single items. Fields have only getters, so nothing in the shown code
 * sets them after construction.
 */
package com.galvovex.ihospital_patient_pingdingshan.coffers.bean;

import java.util.List;

/**
 * 余额及收支记录:账户余额，以及按年、月分组的充值和挂号费记录
 */
public class SurplusRecordBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PatientBean patient;
        private List<BillsBean> bills;

        public PatientBean getPatient() {
            return patient;
        }

        public List<BillsBean> getBills() {
            return bills;
        }

        public static class PatientBean {
            /**
             * Kept as a String, as is every amount and date part here, so any number formatting is
             * left to the caller.
             */
            private String accBalance;

            public String getAccBalance() {
                return accBalance;
            }
        }

        public static class BillsBean {
            private List<MonthsBean> months;

            public List<MonthsBean> getMonths() {
                return months;
            }

            public static class MonthsBean {
                /**
                 * Items sit at the month level: a bill groups months, and each item repeats its
                 * own year and month.
                 */
                private List<ItemsBean> items;

                public List<ItemsBean> getItems() {
                    return items;
                }

                public static class ItemsBean {
                    private String year;
                    private String month;
                    private String dayText;
                    private String type;
                    private String fee;

                    public String getYear() {
                        return year;
                    }

                    public String getMonth() {
                        return month;
                    }

                    public String getDayText() {
                        return dayText;
                    }

                    public String getType() {
                        return type;
                    }

                    public String getFee() {
                        return fee;
                    }
                }
            }
        }
    }
}
