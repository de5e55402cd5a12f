/*
 * Holds one fee-list response as a tree of plain objects. A code and message sit at the top, and a
 * Data block holds paging info, a user id, a status string and a list of Datas groups. Each group
 * carries a date, department names, a visit number, a total price and a trade list of Items, and
 * each Items entry can link to a Reservation and an Outpatient_record. A reader walks
 * getData().getDatas().get(i).getTrade().get(j) and then into either link. The classes do no
 * parsing, validation or arithmetic: setters store the reference they receive and getters return
 * that same reference. Every nested class is a non-static inner class, so an instance can only be
 * created through an enclosing object, as in outer.new Data().
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

import java.util.ArrayList;

/**
 * Top-level response object that implements java.io.Serializable without declaring a
 * serialVersionUID. Because of that, the JVM computes the UID from the class shape. Adding,
 * removing or renaming any member here or in the inner classes changes it, and copies serialized
 * before the change then fail to load.
 */
public class DemandsNoteEntity implements java.io.Serializable {
    /**
     * Stored exactly as set; this class never interprets or checks the value.
     */
    private String code;

    private String msg;        //获取数据接口返回的错误信息

    /**
     * Stays null until setData is called, so any chained read through getData() needs a null check
     * first.
     */
    private Data data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Hands back the same Data instance that was set, not a copy.
     */
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Payload block. As a non-static inner class it keeps a hidden reference to its enclosing
     * DemandsNoteEntity, and Java serialization writes that enclosing object out together with it.
     */
    public class Data implements java.io.Serializable {
        /**
         * Kept as whatever object was set; nothing in this file reads it.
         */
        private ReservationList_page_info page_info;
        /**
         * Ordered list of groups. Until setDatas is called it is null, not an empty list, so loops
         * over getDatas() must check for null first.
         */
        private ArrayList<Datas> datas;
        /**
         * Response-level user id. Items and Reservation each hold their own user_id field, and
         * nothing here checks that the three agree.
         */
        private String user_id;
        /**
         * A String here, while the field of the same name in Items is a primitive boolean. Code
         * that moves a value between the two must convert it itself.
         */
        private String payStauts;

        public ReservationList_page_info getPage_info() {
            return page_info;
        }

        public void setPage_info(ReservationList_page_info page_info) {
            this.page_info = page_info;
        }


        public ArrayList<Datas> getDatas() {
            return datas;
        }

        /**
         * Stores the caller's list itself, so later additions or removals the caller makes to that
         * list show up through this Data as well.
         */
        public void setDatas(ArrayList<Datas> datas) {
            this.datas = datas;
        }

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
    }


    /**
     * One group of fee entries. Its total_price is stored as set and is not recomputed from trade,
     * so it keeps its value even if Items are added to or removed from the list.
     */
    public class Datas implements java.io.Serializable {
        private String date;
        private ArrayList<String> department;
        /**
         * The field keeps its upper-case name, and the setter below can assign without this.
         * because its lower-case parameter does not shadow the field.
         */
        private String VisitsNumber;
        private String total_price;
        /**
         * Holds Items despite its name. Each element may carry its own Reservation or
         * Outpatient_record, or neither.
         */
        private ArrayList<Items> trade;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        /**
         * Returns the stored list itself. Modifying it changes this Datas for every other holder
         * of the same object.
         */
        public ArrayList<String> getDepartment() {
            return department;
        }

        public void setDepartment(ArrayList<String> department) {
            this.department = department;
        }

        public String getVisitsNumber() {
            return VisitsNumber;
        }

        public void setVisitsNumber(String visitsNumber) {
            VisitsNumber = visitsNumber;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        /**
         * Returns null rather than an empty list when setTrade was never called.
         */
        public ArrayList<Items> getTrade() {
            return trade;
        }

        public void setTrade(ArrayList<Items> trade) {
            this.trade = trade;
        }
    }


    /**
     * A single charge or payment line. Besides its descriptive strings it carries two booleans and
     * two optional links to richer records. It also shares many field names with Reservation, but
     * the two sets are separate fields and nothing copies values between them.
     */
    public class Items implements java.io.Serializable {
        private String _id;
        private String trade_id;
        private String TicketType;
        private String Date;
        private String Charge_no;
        private String VisitsNumber;
        private String CheckOuts;
        private String created_at;
        /**
         * charge_price, AmountMoney and money are three separate String amounts, and nothing here
         * keeps them consistent or converts them. A caller doing arithmetic must parse each one,
         * for example "12.50" to 12.50, and handle null or non-numeric text itself.
         */
        private String charge_price;
        private String AmountMoney;
        private String money;
        private String PaymentOrderNumber;
        /**
         * Order number as a String; Reservation has its own order_no field, filled independently.
         */
        private String order_no;
        private String tradeType;
        private String PaymentMethod;      //支付方式
        private String user_id;
        /**
         * A primitive boolean, so it reads false both when set to false and when never set;
         * callers cannot tell those two cases apart.
         */
        private boolean payStauts;
        private String PaymentAccount;
        private String PatientType;
        private String PatientID;
        private String TicketID;
        private String submitDate;
        private String updated_at;
        private String deleted_at;

        /**
         * Starts false for every new Items and changes only through setIsChoosed. Because it is
         * not transient, Java serialization writes it out with the other fields.
         */
        private boolean isChoosed;
        /**
         * Optional link that is null unless setReservation was called, so check it before reading
         * any Reservation field.
         */
        private Reservation reservation;
        /**
         * Also null until set. An Items may hold either link, both or neither, since nothing here
         * requires one or the other.
         */
        private Outpatient_record outpatient_record;

        public Outpatient_record getOutpatient_record() {
            return outpatient_record;
        }

        public void setOutpatient_record(Outpatient_record outpatient_record) {
            this.outpatient_record = outpatient_record;
        }

        public boolean isChoosed() {
            return isChoosed;
        }

        /**
         * Writes the same field that isChoosed() reads, so a value set here is returned there
         * unchanged.
         */
        public void setIsChoosed(boolean isChoosed) {
            this.isChoosed = isChoosed;
        }

        public Reservation getReservation() {
            return reservation;
        }

        /**
         * Replaces any earlier link; passing null removes it.
         */
        public void setReservation(Reservation reservation) {
            this.reservation = reservation;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getCharge_price() {
            return charge_price;
        }

        public void setCharge_price(String charge_price) {
            this.charge_price = charge_price;
        }


        public String getAmountMoney() {
            return AmountMoney;
        }

        public void setAmountMoney(String amountMoney) {
            AmountMoney = amountMoney;
        }

        public String getCharge_no() {
            return Charge_no;
        }

        public void setCharge_no(String charge_no) {
            Charge_no = charge_no;
        }

        public String getCheckOuts() {
            return CheckOuts;
        }

        public void setCheckOuts(String checkOuts) {
            CheckOuts = checkOuts;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String date) {
            Date = date;
        }

        public String getPatientID() {
            return PatientID;
        }

        public void setPatientID(String patientID) {
            PatientID = patientID;
        }

        public String getPatientType() {
            return PatientType;
        }

        public void setPatientType(String patientType) {
            PatientType = patientType;
        }

        public String getPaymentAccount() {
            return PaymentAccount;
        }

        public void setPaymentAccount(String paymentAccount) {
            PaymentAccount = paymentAccount;
        }

        public String getPaymentMethod() {
            return PaymentMethod;
        }

        public void setPaymentMethod(String paymentMethod) {
            PaymentMethod = paymentMethod;
        }

        public String getPaymentOrderNumber() {
            return PaymentOrderNumber;
        }

        public void setPaymentOrderNumber(String paymentOrderNumber) {
            PaymentOrderNumber = paymentOrderNumber;
        }

        public String getTicketID() {
            return TicketID;
        }

        public void setTicketID(String ticketID) {
            TicketID = ticketID;
        }

        public String getTicketType() {
            return TicketType;
        }

        public void setTicketType(String ticketType) {
            TicketType = ticketType;
        }

        public String getVisitsNumber() {
            return VisitsNumber;
        }

        public void setVisitsNumber(String visitsNumber) {
            VisitsNumber = visitsNumber;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }


        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getDeleted_at() {
            return deleted_at;
        }

        public void setDeleted_at(String deleted_at) {
            this.deleted_at = deleted_at;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        /**
         * Uses the is prefix because the field is boolean, unlike getPayStauts on Data, which
         * returns a String.
         */
        public boolean isPayStauts() {
            return payStauts;
        }

        /**
         * Takes a primitive, so unlike the String-typed setters it cannot store null.
         */
        public void setPayStauts(boolean payStauts) {
            this.payStauts = payStauts;
        }

        public String getSubmitDate() {
            return submitDate;
        }

        public void setSubmitDate(String submitDate) {
            this.submitDate = submitDate;
        }

        public String getTradeType() {
            return tradeType;
        }

        public void setTradeType(String tradeType) {
            this.tradeType = tradeType;
        }

        public String getTrade_id() {
            return trade_id;
        }

        public void setTrade_id(String trade_id) {
            this.trade_id = trade_id;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }

    /**
     * Booking details attached to an Items entry: patient, department, doctor, schedule, visit and
     * payment fields, all kept as Strings. Several names also appear on Items, such as
     * PaymentOrderNumber, PaymentAccount, PaymentMethod, AmountMoney, CheckOuts, charge_price,
     * money, order_no, user_id and submitDate. Those are separate copies that nothing here keeps
     * in step.
     */
    public class Reservation implements java.io.Serializable {
        private String reservation_id;
        private String ampm;
        private String schedule_id;
        private String user_id;
        private String phone;
        private String patient_id;
        /**
         * patient_name and patient_idcard identify a person. Because the class is Serializable and
         * these fields are not transient, they are included whenever an instance is serialized.
         */
        private String patient_name;
        private String patient_idcard;
        private String clinicType;
        private String deptType_id;
        private String deptName;
        private String deptSn;
        private String dept_id;
        private String doctorName;
        private String doctorSn;
        private String empTitName;
        private String registerFee;
        private String submitDate;
        /**
         * VisitsDate and VisitsDate_text are set independently, and neither is derived from the
         * other here, so updating one leaves the other unchanged.
         */
        private String VisitsDate;
        private String VisitsDate_text;
        private String week_day;
        private String VisitingTime;
        private String SequenceNumber;
        private String OneDimensionalCode;
        private String PlaceOfVisit;
        /**
         * reserverStauts, fee_status, number_status, trade_status and payStatus are five
         * independent String status fields. This class defines no allowed values for any of them
         * and checks none.
         */
        private String reserverStauts;
        private String searchCode;
        private String out_trade_no;
        private String PaymentOrderNumber;
        private String PaymentAccount;
        private String PaymentMethod;
        private String AmountMoney;
        /**
         * Card type kept as free text; no set of values is enforced here.
         */
        private String CardType;

        private String fee_status;
        private String number_status;
        private String Address;
        private String gh_record_sn;
        private String trade_status;
        private String order_no;
        private String AppType;
        private String ReqType;
        private String Times;       //流水号
        private String CheckOuts;      //结算号
        private String charge_price;      //检查金额
        private String money;      //订单里金额总数 不能全加
        /**
         * Spelled payStatus here, while Data and Items use payStauts. The accessors follow each
         * spelling, so status-reading code must call the right one for each class.
         */
        private String payStatus;     //缴费状态

        private String created_at;
        private String updated_at;
        /**
         * Like VisitsDate_text, this text form is stored separately from submitDate and is not
         * computed from it.
         */
        private String submitDate_text;
        public String getReservation_id() {
            return reservation_id;
        }

        public void setReservation_id(String reservation_id) {
            this.reservation_id = reservation_id;
        }

        public String getAmpm() {
            return ampm;
        }

        public void setAmpm(String ampm) {
            this.ampm = ampm;
        }

        public String getSchedule_id() {
            return schedule_id;
        }

        public void setSchedule_id(String schedule_id) {
            this.schedule_id = schedule_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPatient_id() {
            return patient_id;
        }

        public void setPatient_id(String patient_id) {
            this.patient_id = patient_id;
        }

        public String getPatient_name() {
            return patient_name;
        }

        public void setPatient_name(String patient_name) {
            this.patient_name = patient_name;
        }

        public String getPatient_idcard() {
            return patient_idcard;
        }

        public void setPatient_idcard(String patient_idcard) {
            this.patient_idcard = patient_idcard;
        }

        public String getClinicType() {
            return clinicType;
        }

        public void setClinicType(String clinicType) {
            this.clinicType = clinicType;
        }

        public String getDeptType_id() {
            return deptType_id;
        }

        public void setDeptType_id(String deptType_id) {
            this.deptType_id = deptType_id;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getDeptSn() {
            return deptSn;
        }

        public void setDeptSn(String deptSn) {
            this.deptSn = deptSn;
        }

        public String getDept_id() {
            return dept_id;
        }

        public void setDept_id(String dept_id) {
            this.dept_id = dept_id;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getDoctorSn() {
            return doctorSn;
        }

        public void setDoctorSn(String doctorSn) {
            this.doctorSn = doctorSn;
        }

        public String getEmpTitName() {
            return empTitName;
        }

        public void setEmpTitName(String empTitName) {
            this.empTitName = empTitName;
        }

        public String getRegisterFee() {
            return registerFee;
        }

        public void setRegisterFee(String registerFee) {
            this.registerFee = registerFee;
        }

        public String getSubmitDate() {
            return submitDate;
        }

        public void setSubmitDate(String submitDate) {
            this.submitDate = submitDate;
        }

        public String getVisitsDate() {
            return VisitsDate;
        }

        public void setVisitsDate(String visitsDate) {
            VisitsDate = visitsDate;
        }

        public String getVisitingTime() {
            return VisitingTime;
        }

        public void setVisitingTime(String visitingTime) {
            VisitingTime = visitingTime;
        }

        public String getSequenceNumber() {
            return SequenceNumber;
        }

        public void setSequenceNumber(String sequenceNumber) {
            SequenceNumber = sequenceNumber;
        }

        public String getOneDimensionalCode() {
            return OneDimensionalCode;
        }

        public void setOneDimensionalCode(String oneDimensionalCode) {
            OneDimensionalCode = oneDimensionalCode;
        }

        public String getPlaceOfVisit() {
            return PlaceOfVisit;
        }

        public void setPlaceOfVisit(String placeOfVisit) {
            PlaceOfVisit = placeOfVisit;
        }

        public String getReserverStauts() {
            return reserverStauts;
        }

        public void setReserverStauts(String reserverStauts) {
            this.reserverStauts = reserverStauts;
        }

        public String getSearchCode() {
            return searchCode;
        }

        public void setSearchCode(String searchCode) {
            this.searchCode = searchCode;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public String getPaymentOrderNumber() {
            return PaymentOrderNumber;
        }

        public void setPaymentOrderNumber(String paymentOrderNumber) {
            PaymentOrderNumber = paymentOrderNumber;
        }

        public String getPaymentAccount() {
            return PaymentAccount;
        }

        public void setPaymentAccount(String paymentAccount) {
            PaymentAccount = paymentAccount;
        }

        public String getPaymentMethod() {
            return PaymentMethod;
        }

        public void setPaymentMethod(String paymentMethod) {
            PaymentMethod = paymentMethod;
        }

        public String getAmountMoney() {
            return AmountMoney;
        }

        public void setAmountMoney(String amountMoney) {
            AmountMoney = amountMoney;
        }

        public String getCardType() {
            return CardType;
        }

        public void setCardType(String cardType) {
            CardType = cardType;
        }

        public String getFee_status() {
            return fee_status;
        }

        public void setFee_status(String fee_status) {
            this.fee_status = fee_status;
        }

        public String getNumber_status() {
            return number_status;
        }

        public void setNumber_status(String number_status) {
            this.number_status = number_status;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getGh_record_sn() {
            return gh_record_sn;
        }

        public void setGh_record_sn(String gh_record_sn) {
            this.gh_record_sn = gh_record_sn;
        }

        public String getTrade_status() {
            return trade_status;
        }

        public void setTrade_status(String trade_status) {
            this.trade_status = trade_status;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getAppType() {
            return AppType;
        }

        public void setAppType(String appType) {
            AppType = appType;
        }

        public String getReqType() {
            return ReqType;
        }

        public void setReqType(String reqType) {
            ReqType = reqType;
        }

        public String getTimes() {
            return Times;
        }

        public void setTimes(String times) {
            Times = times;
        }

        public String getCheckOuts() {
            return CheckOuts;
        }

        public void setCheckOuts(String checkOuts) {
            CheckOuts = checkOuts;
        }

        public String getCharge_price() {
            return charge_price;
        }

        public void setCharge_price(String charge_price) {
            this.charge_price = charge_price;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getSubmitDate_text() {
            return submitDate_text;
        }

        public void setSubmitDate_text(String submitDate_text) {
            this.submitDate_text = submitDate_text;
        }

        public String getVisitsDate_text() {
            return VisitsDate_text;
        }

        public void setVisitsDate_text(String visitsDate_text) {
            VisitsDate_text = visitsDate_text;
        }

        /**
         * Returns week_day as it was set. It is not derived from VisitsDate, so the two can
         * disagree if only one is updated.
         */
        public String getWeek_day() {
            return week_day;
        }

        public void setWeek_day(String week_day) {
            this.week_day = week_day;
        }

    }



    /**
     * Minimal outpatient detail for an Items entry: a bar code, a department name and ticket
     * content. DemandsNoteTwoEntity declares its own class with the same simple name and more
     * fields. The two are distinct types and cannot be assigned to each other.
     */
    public class Outpatient_record implements java.io.Serializable {
        private String PbarCode;
        private String DeptName;

        private String TicketContent;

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
    }
}
