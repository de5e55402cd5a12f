/*
 * Holds a fee-detail response made of a code, a message and a Data block. That block's datas list
 * contains Item groups, each with department names, a total price, a ticket id and a trade list of
 * Items. Each Items entry can link to an Outpatient_record holding drug and pricing detail such as
 * specification, quantity and unit price. As in the first-level model, the classes only store and
 * return references, and every scalar value is a String. None of these classes implements
 * Serializable, so handing one to Java object serialization throws NotSerializableException.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

import java.util.ArrayList;

/*
费用清单二级界面
 */
public class DemandsNoteTwoEntity {

    private String code;

    /**
     * Null until setData is called; check before walking into datas.
     */
    private Data data;

    private String msg;      //返回错误信息

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * One group in Data.datas, a different class from Items below despite the one-letter
     * difference in name. Its trade list holds the Items, and total_price is stored as set rather
     * than summed from them.
     */
    public class Item {
        private ArrayList<String> department;
        private String total_price;
        /**
         * Group-level ticket id. Each Items also has its own TicketID field, and nothing here
         * requires the two to match.
         */
        private String TicketID;
        private ArrayList<Items> trade;

        public String getTicketID() {
            return TicketID;
        }

        public void setTicketID(String ticketID) {
            TicketID = ticketID;
        }


        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public ArrayList<String> getDepartment() {
            return department;
        }

        public void setDepartment(ArrayList<String> department) {
            this.department = department;
        }

        /**
         * Returns the live list, or null when setTrade was never called.
         */
        public ArrayList<Items> getTrade() {
            return trade;
        }

        public void setTrade(ArrayList<Items> trade) {
            this.trade = trade;
        }

    }

    /**
     * A single fee line. Unlike the Items of DemandsNoteEntity, it has no money, order_no,
     * isChoosed or reservation fields, and its payStauts is a String rather than a boolean.
     */
    public class Items {
        private String _id;
        private String trade_id;
        private String TicketType;     //缴费项目 ----待缴费和已缴费
        private String Date;         //缴费日期
        private String Charge_no;     //发票号
        private String VisitsNumber;       //流水号
        private String CheckOuts;      //结算号
        private String created_at;
        private String charge_price;      //检查金额
        private String AmountMoney;      //流水金额
        private String PaymentOrderNumber;
        private String tradeType;
        private String PaymentMethod;      //支付方式
        private String user_id;
        /**
         * Kept as text, so an unset value is null rather than false.
         */
        private String payStauts;
        private String PaymentAccount;
        private String PatientType;
        private String PatientID;
        private String TicketID;
        private String submitDate;
        private String updated_at;
        private String deleted_at;
        /**
         * Optional; it is null unless setOutpatient_record was called.
         */
        private Outpatient_record  outpatient_record;

        public Outpatient_record getOutpatient_record() {
            return outpatient_record;
        }

        public void setOutpatient_record(Outpatient_record outpatient_record) {
            this.outpatient_record = outpatient_record;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getTicketID() {
            return TicketID;
        }

        public void setTicketID(String ticketID) {
            TicketID = ticketID;
        }

        public String getTrade_id() {
            return trade_id;
        }

        public void setTrade_id(String trade_id) {
            this.trade_id = trade_id;
        }

        public String getTradeType() {
            return tradeType;
        }

        public void setTradeType(String tradeType) {
            this.tradeType = tradeType;
        }



        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String date) {
            Date = date;
        }

        public String getCharge_price() {
            return charge_price;
        }

        public void setCharge_price(String charge_price) {
            this.charge_price = charge_price;
        }

        public String getSubmitDate() {
            return submitDate;
        }

        public void setSubmitDate(String submitDate) {
            this.submitDate = submitDate;
        }

        public String getAmountMoney() {
            return AmountMoney;
        }

        public void setAmountMoney(String amountMoney) {
            AmountMoney = amountMoney;
        }

        public String getPaymentMethod() {
            return PaymentMethod;
        }

        public void setPaymentMethod(String paymentMethod) {
            PaymentMethod = paymentMethod;
        }

        public String getPaymentAccount() {
            return PaymentAccount;
        }

        public void setPaymentAccount(String paymentAccount) {
            PaymentAccount = paymentAccount;
        }

        public String getPaymentOrderNumber() {
            return PaymentOrderNumber;
        }

        public void setPaymentOrderNumber(String paymentOrderNumber) {
            PaymentOrderNumber = paymentOrderNumber;
        }

        public String getPatientType() {
            return PatientType;
        }

        public void setPatientType(String patientType) {
            PatientType = patientType;
        }

        public String getPatientID() {
            return PatientID;
        }

        public void setPatientID(String patientID) {
            PatientID = patientID;
        }

        public String getCharge_no() {
            return Charge_no;
        }

        public void setCharge_no(String charge_no) {
            Charge_no = charge_no;
        }

        public String getVisitsNumber() {
            return VisitsNumber;
        }

        public void setVisitsNumber(String visitsNumber) {
            VisitsNumber = visitsNumber;
        }

        public String getCheckOuts() {
            return CheckOuts;
        }

        public void setCheckOuts(String checkOuts) {
            CheckOuts = checkOuts;
        }

        public String getTicketType() {
            return TicketType;
        }

        public void setTicketType(String ticketType) {
            TicketType = ticketType;
        }

        public String getDeleted_at() {
            return deleted_at;
        }

        public void setDeleted_at(String deleted_at) {
            this.deleted_at = deleted_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getPayStauts() {
            return payStauts;
        }

        public void setPayStauts(String payStauts) {
            this.payStauts = payStauts;
        }


    }

    /**
     * Per-line detail whose count and price fields are Strings. Computing a line total from
     * ChargeAmount and ChargePrice means parsing both, for example "2" and "3.50" giving 7.00, and
     * handling null or non-numeric text.
     */
    public class Outpatient_record {
        private String PbarCode;
        private String DeptName;

        private String TicketContent;
        private String Ybtype;  //医保类型
        private String DrugStatus; //发药状态
        private String Specification; //规格
        private String ChargeAmount;   //数量
        private String ChargePrice;    //单价
        private String Caoyao_Fu; //付数

        public String getCaoyao_Fu() {
            return Caoyao_Fu;
        }

        public void setCaoyao_Fu(String caoyao_Fu) {
            Caoyao_Fu = caoyao_Fu;
        }

        public String getChargeAmount() {
            return ChargeAmount;
        }

        public void setChargeAmount(String chargeAmount) {
            ChargeAmount = chargeAmount;
        }

        public String getChargePrice() {
            return ChargePrice;
        }

        public void setChargePrice(String chargePrice) {
            ChargePrice = chargePrice;
        }



        public String getSpecification() {
            return Specification;
        }

        public void setSpecification(String specification) {
            Specification = specification;
        }


        public String getPbarCode() {
            return PbarCode;
        }

        public void setPbarCode(String pbarCode) {
            PbarCode = pbarCode;
        }

        public String getDeptName() {
            return DeptName;
        }

        public void setDeptName(String deptName) {
            DeptName = deptName;
        }

        public String getTicketContent() {
            return TicketContent;
        }

        public void setTicketContent(String ticketContent) {
            TicketContent = ticketContent;
        }

        public String getYbtype() {
            return Ybtype;
        }

        public void setYbtype(String ybtype) {
            Ybtype = ybtype;
        }

        public String getDrugStatus() {
            return DrugStatus;
        }

        public void setDrugStatus(String drugStatus) {
            DrugStatus = drugStatus;
        }

    }

    /**
     * Payload block whose datas list holds Item groups. Its VisitsNumber, user_id and payStauts
     * are separate from the same-named fields on each Items and are never copied into them.
     */
    public class Data {

        private ArrayList<Item> datas;

        private String VisitsNumber;

        private String user_id;

        private String payStauts;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getPayStauts() {
            return payStauts;
        }

        public void setPayStauts(String payStauts) {
            this.payStauts = payStauts;
        }


        public String getVisitsNumber() {
            return VisitsNumber;
        }

        public void setVisitsNumber(String visitsNumber) {
            VisitsNumber = visitsNumber;
        }


        /**
         * Returns the stored list reference, or null when never set; changes made through it alter
         * this Data.
         */
        public ArrayList<Item> getDatas() {
            return datas;
        }

        public void setDatas(ArrayList<Item> datas) {
            this.datas = datas;
        }

    }
}
