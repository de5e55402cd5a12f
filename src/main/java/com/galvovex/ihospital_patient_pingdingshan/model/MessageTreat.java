/*
 * Holds one record as 24 String fields. They cover order and payment numbers, amounts, ticket
 * details, patient and card identifiers, and bookkeeping values such as _id, __v and the created,
 * updated and deleted times. An instance can be built in one step through the 24-argument
 * constructor, or built empty and then filled through setters. No method validates, parses or
 * relates fields, and toString lists all 24 on one line.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

public class MessageTreat {

	/**
	 * Most fields are capitalized while the parameters are lower-case, so their assignments work
	 * without this.
	 */
	private String OrderNo;
	private String PaymentMethod;
	private String PaymentAccount;
	private String PaymentOrderNumber;
	private String submitDate;
	private String VisitingTime;
	private String MedicalInsuranceLevel;
	/**
	 * AmountMoney, ChargeAmount and ChargePrice are text, so totals or comparisons need parsing by
	 * the caller. No method relates these three values to one another.
	 */
	private String AmountMoney;
	private String ChargeAmount;
	private String ChargePrice;
	private String Specification;
	private String TicketContent;
	private String TicketType;
	private String TicketID;
	private String PatientType;
	private String MedicalCard;
	private String PatientID;
	private String user_id;
	private String _id;
	/**
	 * __v keeps both underscores in its accessors, get__v and set__v.
	 */
	private String __v;
	private String deleted_at;
	private String updated_at;
	private String created_at;
	private String payStauts;

	/**
	 * The arguments are positional, all Strings, and follow the field declaration order. Swapping
	 * two of them compiles without error but stores the values in the wrong fields; for example,
	 * passing paymentAccount first would land it in OrderNo.
	 */
	public MessageTreat(String orderNo, String paymentMethod,
			String paymentAccount, String paymentOrderNumber,
			String submitDate, String visitingTime,
			String medicalInsuranceLevel, String amountMoney,
			String chargeAmount, String chargePrice, String specification,
			String ticketContent, String ticketType, String ticketID,
			String patientType, String medicalCard, String patientID,
			String user_id, String _id, String __v, String deleted_at,
			String updated_at, String created_at, String payStauts) {
		// The constructor assigns every one of the 24 fields. Adding a field means adding a
		// parameter here and updating every call.
		super();
		OrderNo = orderNo;
		PaymentMethod = paymentMethod;
		PaymentAccount = paymentAccount;
		PaymentOrderNumber = paymentOrderNumber;
		// this. is required here because the parameter submitDate has the field's exact name.
		// Without it, the field would stay null.
		this.submitDate = submitDate;
		VisitingTime = visitingTime;
		MedicalInsuranceLevel = medicalInsuranceLevel;
		AmountMoney = amountMoney;
		ChargeAmount = chargeAmount;
		ChargePrice = chargePrice;
		Specification = specification;
		TicketContent = ticketContent;
		TicketType = ticketType;
		TicketID = ticketID;
		PatientType = patientType;
		MedicalCard = medicalCard;
		PatientID = patientID;
		// From here on, each parameter shares its field's name, so each of these assignments needs
		// this. for the same reason.
		this.user_id = user_id;
		this._id = _id;
		this.__v = __v;
		this.deleted_at = deleted_at;
		this.updated_at = updated_at;
		this.created_at = created_at;
		this.payStauts = payStauts;
	}

	/**
	 * Declaring the 24-argument constructor removes Java's implicit default constructor. This
	 * empty constructor is what allows creating an instance with all fields null and filling it
	 * through setters.
	 */
	public MessageTreat() {
		super();

	}

	public String getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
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

	public String getSubmitDate() {
		return submitDate;
	}

	public void setSubmitDate(String submitDate) {
		this.submitDate = submitDate;
	}

	public String getVisitingTime() {
		return VisitingTime;
	}

	public void setVisitingTime(String visitingTime) {
		VisitingTime = visitingTime;
	}

	public String getMedicalInsuranceLevel() {
		return MedicalInsuranceLevel;
	}

	public void setMedicalInsuranceLevel(String medicalInsuranceLevel) {
		MedicalInsuranceLevel = medicalInsuranceLevel;
	}

	public String getAmountMoney() {
		return AmountMoney;
	}

	public void setAmountMoney(String amountMoney) {
		AmountMoney = amountMoney;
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

	public String getTicketContent() {
		return TicketContent;
	}

	public void setTicketContent(String ticketContent) {
		TicketContent = ticketContent;
	}

	public String getTicketType() {
		return TicketType;
	}

	public void setTicketType(String ticketType) {
		TicketType = ticketType;
	}

	public String getTicketID() {
		return TicketID;
	}

	public void setTicketID(String ticketID) {
		TicketID = ticketID;
	}

	public String getPatientType() {
		return PatientType;
	}

	public void setPatientType(String patientType) {
		PatientType = patientType;
	}

	public String getMedicalCard() {
		return MedicalCard;
	}

	public void setMedicalCard(String medicalCard) {
		MedicalCard = medicalCard;
	}

	public String getPatientID() {
		return PatientID;
	}

	public void setPatientID(String patientID) {
		PatientID = patientID;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String get__v() {
		return __v;
	}

	public void set__v(String __v) {
		this.__v = __v;
	}

	public String getDeleted_at() {
		return deleted_at;
	}

	/**
	 * deleted_at is an ordinary field that nothing in this class reads, so a non-null value
	 * changes how no getter or setter behaves.
	 */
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

	/**
	 * Writes every field in declaration order as name='value', with no escaping. A null prints as,
	 * for example, payStauts='null', and the output includes the PaymentAccount and MedicalCard
	 * values.
	 */
	@Override
	public String toString() {
		return "MessageTreat{OrderNo='" + OrderNo + "', PaymentMethod='"
				+ PaymentMethod + "', PaymentAccount='" + PaymentAccount
				+ "', PaymentOrderNumber='" + PaymentOrderNumber
				+ "', submitDate='" + submitDate + "', VisitingTime='"
				+ VisitingTime + "', MedicalInsuranceLevel='"
				+ MedicalInsuranceLevel + "', AmountMoney='" + AmountMoney
				+ "', ChargeAmount='" + ChargeAmount + "', ChargePrice='"
				+ ChargePrice + "', Specification='" + Specification
				+ "', TicketContent='" + TicketContent + "', TicketType='"
				+ TicketType + "', TicketID='" + TicketID + "', PatientType='"
				+ PatientType + "', MedicalCard='" + MedicalCard
				+ "', PatientID='" + PatientID + "', user_id='" + user_id
				+ "', _id='" + _id + "', __v='" + __v + "', deleted_at='"
				+ deleted_at + "', updated_at='" + updated_at + "', created_at='"
				+ created_at + "', payStauts='" + payStauts + "'}";
	}

}
