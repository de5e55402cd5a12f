/*
 * Holds one record as 36 String fields, among them reservation, schedule, patient, department,
 * doctor, fee, visit-date and order identifiers. Code elsewhere creates an instance, fills it
 * through the setters and reads it back through the getters. No method checks, converts or links
 * one field to another, so each value is returned exactly as it was last stored. The toString
 * method joins all 36 fields into a single line of text.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

/**
 * No constructor is declared, so Java supplies a public no-argument one. Every field therefore
 * starts as null, and filling an instance takes one setter call per field.
 */
public class MessageGuaHao {

	/**
	 * Every value, dates and fees included, is kept as raw text. Nothing is parsed, so a malformed
	 * date or fee is stored and returned unchanged.
	 */
	private String reservation_id;
	private String ampm;
	private String schedule_id;
	private String user_id;
	private String phone;
	private String patient_id;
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
	/**
	 * registerFee is a String, so any sum or comparison must parse it first; the class offers no
	 * numeric view of it.
	 */
	private String registerFee;
	private String submitDate;
	/**
	 * The fields from VisitsDate to PlaceOfVisit, plus AppType, ReqType, Times, CheckOuts and
	 * VisitsDate_text, begin with a capital letter while their accessors use the usual getX/setX
	 * form. Code that maps by field name therefore sees a different spelling from code that maps
	 * by accessor name.
	 */
	private String VisitsDate;
	private String VisitingTime;
	private String SequenceNumber;
	private String OneDimensionalCode;
	private String PlaceOfVisit;
	/**
	 * reserverStauts is spelled this way in the field, getter, setter and toString label, so any
	 * lookup by name must use that exact spelling.
	 */
	private String reserverStauts;
	private String searchCode;
	/**
	 * out_trade_no and order_no are independent fields, and nothing here keeps them in step with
	 * each other.
	 */
	private String out_trade_no;
	private String order_no;
	private String AppType;
	private String ReqType;
	private String Times;
	private String CheckOuts;
	private String created_at;
	private String updated_at;
	/**
	 * submitDate_text, VisitsDate_text and week_day have their own setters. Setting submitDate or
	 * VisitsDate does not update them, so callers must set both the date and its text form to keep
	 * them consistent.
	 */
	private String submitDate_text;
	private String VisitsDate_text;
	private String week_day;


	public String getReservation_id() {
		return reservation_id;
	}
	/**
	 * Setters store the argument as given, including null or an empty string, with no trimming or
	 * checks.
	 */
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
	/**
	 * The parameter is lower-case while the field is upper-case, so the bare assignment reaches
	 * the field. If the parameter were renamed to VisitsDate, the line would assign it to itself
	 * and leave the field unchanged; the same holds for every capitalized field below.
	 */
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
	/**
	 * created_at and updated_at are plain text set by callers. The class never stamps them itself,
	 * so updated_at keeps whatever value was last passed in.
	 */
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
	public String getWeek_day() {
		return week_day;
	}
	public void setWeek_day(String week_day) {
		this.week_day = week_day;
	}
	/**
	 * Builds the text by plain concatenation in declaration order, each value wrapped in single
	 * quotes without escaping. A null field prints as the word null, as in phone='null', and a
	 * value that contains a quote makes the output ambiguous. The output includes phone,
	 * patient_name and patient_idcard, so any log line that prints the object carries those
	 * values.
	 */
	@Override
	public String toString() {
		return "MessageGuaHao{" +
				"reservation_id='" + reservation_id + '\'' +
				", ampm='" + ampm + '\'' +
				", schedule_id='" + schedule_id + '\'' +
				", user_id='" + user_id + '\'' +
				", phone='" + phone + '\'' +
				", patient_id='" + patient_id + '\'' +
				", patient_name='" + patient_name + '\'' +
				", patient_idcard='" + patient_idcard + '\'' +
				", clinicType='" + clinicType + '\'' +
				", deptType_id='" + deptType_id + '\'' +
				", deptName='" + deptName + '\'' +
				", deptSn='" + deptSn + '\'' +
				", dept_id='" + dept_id + '\'' +
				", doctorName='" + doctorName + '\'' +
				", doctorSn='" + doctorSn + '\'' +
				", empTitName='" + empTitName + '\'' +
				", registerFee='" + registerFee + '\'' +
				", submitDate='" + submitDate + '\'' +
				", VisitsDate='" + VisitsDate + '\'' +
				", VisitingTime='" + VisitingTime + '\'' +
				", SequenceNumber='" + SequenceNumber + '\'' +
				", OneDimensionalCode='" + OneDimensionalCode + '\'' +
				", PlaceOfVisit='" + PlaceOfVisit + '\'' +
				", reserverStauts='" + reserverStauts + '\'' +
				", searchCode='" + searchCode + '\'' +
				", out_trade_no='" + out_trade_no + '\'' +
				", order_no='" + order_no + '\'' +
				", AppType='" + AppType + '\'' +
				", ReqType='" + ReqType + '\'' +
				", Times='" + Times + '\'' +
				", CheckOuts='" + CheckOuts + '\'' +
				", created_at='" + created_at + '\'' +
				", updated_at='" + updated_at + '\'' +
				", submitDate_text='" + submitDate_text + '\'' +
				", VisitsDate_text='" + VisitsDate_text + '\'' +
				", week_day='" + week_day + '\'' +
				'}';
	}


}
