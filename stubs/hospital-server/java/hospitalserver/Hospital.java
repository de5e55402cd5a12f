/*
 * The stand-in hospital server's endpoints (see HospitalServer): each reply is computed from the State and
 * the request. Replies are {"code":"200","msg":...,"data":...}; a refusal is code "500" with a Chinese msg,
 * except where the app's parser reads another shape (the call-number "ERROR", trade-list past its last page).
 */
package hospitalserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import hospitalserver.State.*;

class Hospital {

	private static final String[] STATUS = {"已预约", "已挂号", "已完成", "已取消", "已失效"};
	private static final int REPORT_PAGE = 5, PAGE = 10;

	State state;
	private final Random random = new Random();

	Hospital() {
		reset();
	}

	void reset() {
		state = State.load();
	}

	/** A refusal, answered as code "500" with msg. */
	static class Refuse extends RuntimeException {
		Refuse(String msg) {
			super(msg);
		}
	}

	/** The reply to path: a Map (JSON), a String (HTML), a byte[] (PNG), or null (no such path). */
	Object serve(String path, Map<String, String> q, String base) {
		try {
			return route(path, q, base);
		} catch (Refuse r) {
			return fail(r.getMessage());
		}
	}

	private Object route(String path, Map<String, String> q, String base) {
		String tail = path.substring(path.lastIndexOf('/') + 1);
		if (path.startsWith("/users/reservation/detail/")) return reservationDetail(tail, q);
		if (path.startsWith("/users/rule/detail/")) return ruleDetail(tail);
		if (path.startsWith("/manager/hospital-manager/news/detailMob/")) return newsPage(tail);
		if (path.startsWith("/manager/hospital-manager/hospital/mob/detail/")) return hospitalPage();
		if (path.startsWith("/images/")) return png();
		switch (path) {
			// accounts
			case "/api/pusers/login": return login(q);
			case "/api/verificationCodes/sandCode": return sendCode(q);
			case "/api/verificationCodes/checkCode": return checkCode(q);
			case "/api/pusers/checkPhone": return checkPhone(q);
			case "/api/pusers/register": return register(q);
			case "/users/password/modify": return modifyPassword(q);
			case "/users/phone/modify": return modifyPhone(q);
			case "/api/pusers/getPatientList": return ok(patientsJson(user(q)));
			case "/api/pusers/addPatient": return addPatient(q);
			case "/users/is-medicareUser": return medicare(q);
			case "/users/p-bar-code": return barCode(q);
			// departments, doctors, favourites
			case "/api/departments/getDeptList": return deptList(q);
			case "/users/department/list": return deptTypes();
			case "/api/doctors/getDocListByDept": return doctorList(q);
			case "/api/schedules/getScheduleByDoctor": return schedule(q);
			case "/api/pusers/collectDoctor": return collect(q);
			case "/api/pusers/collectList": return collectList(q, base);
			case "/users/collection/isCollect": return ok(m("isCollect", user(q).favourites.contains(q.get("DoctorCode")) ? 1 : 0));
			case "/users/common-url-access": return officialPage(q);
			case "/users/doctor/findDoctorsByKey": return findDoctors(q);
			// booking
			case "/api/registerRecords/register":
			case "/api/registerRecords/booking": return book(q);
			case "/api/registerRecords/getRecordList": return recordList(q);
			case "/api/registerRecords/cancelBooking": return cancel(q);
			case "/users/reservation/current-number": return currentNumber(q);
			case "/users/reservation/stop-visit": return stopVisits(base);
			// money
			case "/api/pusers/getPatientBills": return patientBills(q);
			case "/api/payOrders/create-order": return createOrder(q);
			case "/users/create-trade/wechat":
			case "/users/create-trade/alipay": return createTrade(q, tail);
			case "/users/trade/trade-list": return tradeList(q);
			case "/users/trade/trade-ticket-list": return ticketList(q);
			// messages, treatment timeline, poll
			case "/users/message/message-list": return messageList(q);
			case "/users/message/check-message": return checkMessage(q);
			case "/users/message/group-list": return treatDays(q);
			case "/users/message/message-patient-list": return treatDay(q);
			case "/users/poll/list": return pollList();
			case "/users/poll/poll": return poll(q);
			// hospital information and reports
			case "/users/rule/group-list": return ruleGroups();
			case "/api/news/getNewsList": return newsList();
			case "/app-version": return ok(m("version", state.appVersion.version, "download_url", base + state.appVersion.download_url,
					"upgrade", state.appVersion.upgrade));
			case "/users/inspect/list": return labList(q);
			case "/users/inspect/detail": return labDetail(q);
			case "/users/report/list": return imagingList(q);
			case "/users/report/detail": return imagingDetail(q);
			// triage
			case "/users/guide/body-list": return ok(m("items", state.bodyParts));
			case "/users/guide/symptom-list": return symptoms(q);
			case "/users/guide/question-list": return questions(q);
			case "/users/guide/recommend-list": return recommends(q);
			default: return null;
		}
	}

	// ---- accounts and patients

	private Object login(Map<String, String> q) {
		Account a = state.accountByPhone(need(q, "phone", "请输入手机号"));
		if (a == null) throw new Refuse("该手机号未注册");
		if (!a.password.equals(q.get("password"))) throw new Refuse("密码错误");
		return ok("登录成功", accountJson(a));
	}

	private Object sendCode(Map<String, String> q) {
		String phone = phone(q.get("phone"));
		String code = String.format("%06d", random.nextInt(1000000));
		state.smsCodes.put(phone, code);
		// The code is only printed to standard output here, and no SMS goes to the phone. A caller
		// must read it from the server's console, or from state.smsCodes, to pass checkCode.
		System.out.println("SMS to " + phone + ": " + code);
		return ok("验证码已发送", m());
	}

	private Object checkCode(Map<String, String> q) {
		String phone = q.get("phone");
		checkSms(phone, q.get("code"));
		state.verifiedPhones.add(phone);
		return ok("验证成功", m());
	}

	private Object checkPhone(Map<String, String> q) {
		if (state.accountByPhone(phone(q.get("phone"))) != null) throw new Refuse("该手机号已被注册");
		return ok("该手机号可以注册", m());
	}

	private Object register(Map<String, String> q) {
		String phone = phone(q.get("phone"));
		if (state.accountByPhone(phone) != null) throw new Refuse("该手机号已被注册");
		if (!state.verifiedPhones.remove(phone)) throw new Refuse("请先验证手机号");
		if (empty(q.get("password"))) throw new Refuse("请输入密码");
		Pat p = newPatient(q);
		Account a = new Account();
		a.userId = state.newId("u");
		a.phone = phone;
		a.password = q.get("password");
		a.patients = new ArrayList<String>(Collections.singletonList(p.patientId));
		a.favourites = new java.util.LinkedHashSet<String>();
		state.accounts.add(a);
		return ok("注册成功", accountJson(a));
	}

	private Object modifyPassword(Map<String, String> q) {
		Account a;
		if (q.containsKey("uid")) {
			a = user(q);
			if (!a.password.equals(q.get("password"))) throw new Refuse("原密码错误");
		} else {
			a = state.accountByPhone(need(q, "phone", "请输入手机号"));
			if (a == null) throw new Refuse("该手机号未注册");
			checkSms(a.phone, q.get("code"));
			state.smsCodes.remove(a.phone);
		}
		String password = q.get("newPassword");
		if (password == null || password.length() < 6) throw new Refuse("新密码至少6位");
		a.password = password;
		return ok("修改成功", m());
	}

	private Object modifyPhone(Map<String, String> q) {
		Account a = user(q);
		if (!a.password.equals(q.get("password"))) throw new Refuse("密码错误");
		String phone = phone(q.get("phone"));
		if (state.accountByPhone(phone) != null) throw new Refuse("该手机号已被注册");
		checkSms(phone, q.get("code"));
		state.smsCodes.remove(phone);
		state.patient(a.patients.get(0)).phone = phone;
		a.phone = phone;
		return ok("修改成功", m("ok", 1));
	}

	private Object addPatient(Map<String, String> q) {
		Account a = user(q);
		if (a.patients.size() >= 5) throw new Refuse("每个账号最多添加5个就诊人");
		for (Pat p : state.patientsOf(a)) {
			if (p.certNo.equals(q.get("certNo"))) throw new Refuse("该就诊人已添加");
		}
		Pat p = newPatient(q);
		a.patients.add(p.patientId);
		return ok("添加成功", patientJson(p));
	}

	private Pat newPatient(Map<String, String> q) {
		Pat p = new Pat();
		p.name = need(q, "name", "请填写姓名");
		p.certNo = need(q, "certNo", "请填写证件号码");
		p._id = state.newId("p");
		p.patientId = state.newId("P");
		p.sex = q.get("sex");
		p.certType = need(q, "certType", "请选择证件类型");
		p.birthday = q.get("birthday");
		p.phone = q.get("phone");
		p.nation = q.get("nation");
		p.address = q.get("address");
		state.patients.add(p);
		return p;
	}

	private Object medicare(Map<String, String> q) {
		Pat p = state.patient(need(q, "PatientID", "就诊人不存在"));
		if (p == null) throw new Refuse("就诊人不存在");
		return ok(m("PatientType", p.insured ? "1" : "0"));
	}

	private Object barCode(Map<String, String> q) {
		Pat p = own(user(q), q.get("pid"));
		return ok(m("name", p.name, "patientId", p.patientId, "PbarCode", p.patientId));
	}

	private Map<String, Object> accountJson(Account a) {
		Pat self = state.patient(a.patients.get(0));
		return m("userId", a.userId, "phone", a.phone, "name", self.name, "sex", self.sex, "birthday", self.birthday,
				"age", age(self.birthday), "patient_id", self.patientId, "accBalance", state.balance(self.patientId).toPlainString(),
				"patients", patientsJson(a));
	}

	private List<Object> patientsJson(Account a) {
		List<Object> list = new ArrayList<Object>();
		for (Pat p : state.patientsOf(a)) list.add(patientJson(p));
		return list;
	}

	private Map<String, Object> patientJson(Pat p) {
		return m("_id", p._id, "patientId", p.patientId, "name", p.name, "sex", p.sex, "certType", p.certType,
				"certNo", p.certNo, "birthday", p.birthday, "phone", p.phone, "nation", p.nation, "address", p.address);
	}

	// ---- departments, doctors, favourites

	private Object deptList(Map<String, String> q) {
		List<Object> list = new ArrayList<Object>();
		String type = q.get("deptType_id");
		for (Dept d : state.depts) {
			if (type == null) list.add(m("deptSn", d.deptSn, "deptName", d.deptName));
			else if (type.equals(d.typeId)) list.add(m("dept_id", d.deptSn, "deptSn", d.deptSn, "deptName", d.deptName));
		}
		return type == null ? ok(list) : ok(m("dept", list));
	}

	private Object deptTypes() {
		List<Object> list = new ArrayList<Object>();
		for (DeptType t : state.deptTypes) {
			List<Object> depts = new ArrayList<Object>();
			for (Dept d : state.depts) {
				if (d.typeId.equals(t.id)) depts.add(m("dept_id", d.deptSn, "deptSn", d.deptSn, "deptName", d.deptName));
			}
			list.add(m("deptType_id", t.id, "deptTypeName", t.name, "dept", depts));
		}
		return ok(list);
	}

	private Object doctorList(Map<String, String> q) {
		Account a = state.account(first(q, "userId", "uid"));
		Dept dept = state.dept(first(q, "deptSn", "dept_sn"));
		if (dept == null) throw new Refuse("科室不存在");
		List<Object> list = new ArrayList<Object>();
		for (Doctor d : state.doctors) {
			if (d.deptSn.equals(dept.deptSn) && !openSlots(d).isEmpty()) {
				list.add(m("doctorSn", d.doctorSn, "doctorName", d.doctorName, "deptSn", d.deptSn, "deptName", dept.deptName,
						"JobTitle", d.jobTitle, "collected", a != null && a.favourites.contains(d.doctorSn) ? 1 : 0));
			}
		}
		return ok(list);
	}

	private Object schedule(Map<String, String> q) {
		Doctor d = state.doctor(q.get("doctorSn"));
		if (d == null) throw new Refuse("医生不存在");
		List<Object> list = new ArrayList<Object>();
		for (Slot s : openSlots(d)) {
			LocalDate date = LocalDate.parse(s.date);
			list.add(m("SchemaID", s.SchemaID, "doctorSn", d.doctorSn, "doctorName", d.doctorName, "deptSn", d.deptSn,
					"deptName", state.dept(d.deptSn).deptName, "reglevelName", d.reglevelName, "regFee", d.regFee,
					"requestDate", s.date, "requestDateText", s.date, "weekDay", weekDay(date), "ampm", s.ampm,
					"regLimit", String.valueOf(s.regLimit), "preLmt", String.valueOf(s.preLmt)));
		}
		return ok(list);
	}

	/** The doctor's slots after today that no stop-visit notice cancels, by date and half day. */
	private List<Slot> openSlots(Doctor d) {
		List<Slot> list = new ArrayList<Slot>();
		for (Slot s : state.slots.values()) {
			if (s.doctorSn.equals(d.doctorSn) && s.date.compareTo(state.today.toString()) > 0 && !stopped(s)) list.add(s);
		}
		Collections.sort(list, Comparator.comparing((Slot s) -> s.date + s.ampm));
		return list;
	}

	private boolean stopped(Slot s) {
		for (Stop st : state.stops) {
			if (st.doctorSn.equals(s.doctorSn) && st.ampm.equals(s.ampm) && state.date(st.day).equals(s.date)) return true;
		}
		return false;
	}

	private Object collect(Map<String, String> q) {
		Account a = user(q);
		Doctor d = state.doctor(q.get("doctorSn"));
		if (d == null) throw new Refuse("医生不存在");
		if (a.favourites.remove(d.doctorSn)) return ok("已取消收藏", m("collected", 0));
		a.favourites.add(d.doctorSn);
		return ok("收藏成功", m("collected", 1));
	}

	private Object collectList(Map<String, String> q, String base) {
		List<Object> list = new ArrayList<Object>();
		for (String sn : user(q).favourites) {
			Doctor d = state.doctor(sn);
			list.add(m("doctorSn", sn, "DoctorCode", sn, "doctorName", d.doctorName, "deptSn", d.deptSn,
					"deptName", state.dept(d.deptSn).deptName, "JobTitle", d.jobTitle, "picture", base + "/images/doctor/" + sn + ".png",
					"collected", "1"));
		}
		return ok(list);
	}

	/** The official site's department (deptid=) and doctor (empid=) pages, as attribute lists. */
	private Object officialPage(Map<String, String> q) {
		String url = need(q, "url", "页面不存在");
		Dept dept = state.dept(urlParam(url, "deptid"));
		if (dept != null) {
			return ok(m("attrZhs", list(m("nameZh", "科室简介", "value", "<p>" + dept.intro + "</p>"),
					m("nameZh", "就诊位置", "value", "<p>" + dept.place + "</p>"))));
		}
		Doctor d = state.doctor(urlParam(url, "empid"));
		if (d == null) throw new Refuse("页面不存在");
		return ok(m("photoImg", "", "duty", m("name", d.jobTitle), "attrZhs", list(m("nameZh", "专长", "value", "<p>" + d.skill + "</p>"),
				m("nameZh", "个人简历", "value", "<p>" + d.brief + "</p>"))));
	}

	private Object findDoctors(Map<String, String> q) {
		String key = q.containsKey("keyword") ? q.get("keyword") : "";
		List<Object> list = new ArrayList<Object>();
		for (Doctor d : state.doctors) {
			String deptName = state.dept(d.deptSn).deptName;
			if (d.doctorName.contains(key) || deptName.contains(key)) {
				list.add(m("doctorCode", d.doctorSn, "doctorName", d.doctorName, "departmentId", d.deptSn, "deptName", deptName));
			}
		}
		return ok(list);
	}

	// ---- booking

	private Object book(Map<String, String> q) {
		Account a = user(q);
		Pat p = own(a, need(q, "patientId", "请选择就诊人"));
		Slot slot = state.slots.get(q.get("SchemaID"));
		if (slot == null || slot.date.compareTo(state.today.toString()) <= 0 || stopped(slot)) throw new Refuse("号源不存在或已停诊");
		for (Record r : state.records) {
			if (r.patientId.equals(p.patientId) && slot.SchemaID.equals(r.SchemaID) && "0".equals(status(r))) {
				throw new Refuse("该就诊人已预约此号源");
			}
		}
		// As the app reads it: a slot is full only when both counts are 0; a booking takes one place.
		if (slot.preLmt <= 0 && slot.regLimit <= 0) throw new Refuse("该时段号源已约满");
		Doctor d = state.doctor(slot.doctorSn);
		BigDecimal balance = state.balance(p.patientId);
		if (balance.compareTo(new BigDecimal(d.regFee)) < 0) throw new Refuse("余额不足，当前余额" + balance + "元，请先充值");
		if (slot.preLmt > 0) slot.preLmt--;
		else slot.regLimit--;
		Record r = new Record();
		r.recordId = state.newId("R");
		r.userId = a.userId;
		r.patientId = p.patientId;
		r.SchemaID = slot.SchemaID;
		r.requestDate = slot.date;
		r.ampm = slot.ampm;
		r.deptSn = d.deptSn;
		r.doctorSn = d.doctorSn;
		r.reglevelName = d.reglevelName;
		r.regFee = d.regFee;
		r.status = "0";
		r.seq = ++slot.taken;
		r.searchCode = String.format("20%011d", state.nextId++);
		r.createTime = state.today + " " + DateTimeFormatter.ofPattern("HH:mm:ss").format(java.time.LocalTime.now());
		state.records.add(r);
		state.addLedger(p.patientId, "-", d.regFee);
		Dept dept = state.dept(d.deptSn);
		state.addMessage(a.userId, "挂号成功", p.name + "，您已成功预约" + dept.deptName + d.doctorName + "医生" + r.requestDate
				+ ("a".equals(r.ampm) ? "上午" : "下午") + "的" + d.reglevelName + "，取号码" + r.searchCode + "。");
		return ok("挂号成功", recordJson(r));
	}

	private Object recordList(Map<String, String> q) {
		Account a = user(q);
		int page = num(q, "page", 1), limit = num(q, "limit", PAGE);
		LocalDate from = date(q.get("startDateTime")), to = date(q.get("endDateTime"));
		List<Record> all = new ArrayList<Record>();
		for (Record r : state.records) {
			if (a.patients.contains(r.patientId) && in(r.requestDate, from, to)) all.add(r);
		}
		Collections.sort(all, Comparator.comparing((Record r) -> r.createTime).thenComparing(r -> r.recordId).reversed());
		List<Object> items = new ArrayList<Object>();
		for (Record r : page(all, page, limit)) items.add(recordJson(r));
		int pages = pages(all.size(), limit);
		return ok(m("items", items, "pageInfo", m("pageCount", pages), "page_info", pageInfo(pages, page, limit)));
	}

	private Object cancel(Map<String, String> q) {
		Account a = user(q);
		Record r = record(a, q.get("recordId"));
		String status = status(r);
		if (!"0".equals(status)) throw new Refuse("该预约" + STATUS[Integer.parseInt(status)] + "，不能取消");
		r.status = "3";
		Slot slot = state.slots.get(r.SchemaID);
		if (slot != null) {
			slot.preLmt++;
		}
		state.addLedger(r.patientId, "+", r.regFee);
		Pat p = state.patient(r.patientId);
		state.addMessage(a.userId, "取消预约", p.name + "，您" + r.requestDate + "的预约已取消，挂号费" + r.regFee + "元已退回。");
		return ok("取消成功，挂号费已退回", m());
	}

	private Object reservationDetail(String recordId, Map<String, String> q) {
		Record r = record(user(q), recordId);
		Dept dept = state.dept(r.deptSn);
		return ok(m("patient_name", state.patient(r.patientId).name, "searchCode", r.searchCode,
				"visitsDate_text", r.requestDate + " " + weekDay(LocalDate.parse(r.requestDate)),
				"visitingTime", "a".equals(r.ampm) ? "08:00-12:00" : "14:00-17:30", "deptName", dept.deptName,
				"doctorName", state.doctor(r.doctorSn).doctorName, "sequenceNumber", String.valueOf(r.seq),
				"placeOfVisit", dept.place, "rule", rule("3002").content));
	}

	private Record record(Account a, String recordId) {
		for (Record r : state.records) {
			if (r.recordId.equals(recordId) && a.patients.contains(r.patientId)) return r;
		}
		throw new Refuse("预约记录不存在");
	}

	/** The stored status, with a booking whose day has passed shown as expired ("4"). */
	private String status(Record r) {
		return "0".equals(r.status) && r.requestDate.compareTo(state.today.toString()) < 0 ? "4" : r.status;
	}

	private Map<String, Object> recordJson(Record r) {
		return m("recordId", r.recordId, "status", status(r), "createTime", r.createTime, "requestDate", r.requestDate,
				"ampm", r.ampm, "deptSn", r.deptSn, "deptName", state.dept(r.deptSn).deptName, "doctorSn", r.doctorSn,
				"doctorName", state.doctor(r.doctorSn).doctorName, "reglevelName", r.reglevelName, "regFee", r.regFee,
				"name", state.patient(r.patientId).name, "patientId", r.patientId, "searchCode", r.searchCode);
	}

	/** The queue of the day: by patient and department (the call-number screen), or by booking (polling). */
	private Object currentNumber(Map<String, String> q) {
		if (q.containsKey("reservation_id")) {
			Record r = record(user(q), q.get("reservation_id"));
			Queue queue = queue(r.deptSn);
			if (queue == null) throw new Refuse("当前科室暂无叫号信息");
			int current = 0;
			for (QueueEntry e : queue.entries) {
				if (e.visitFlag == 3 || e.visitFlag == 4 || e.visitFlag == 8) current = Math.max(current, Integer.parseInt(e.ghSequence));
			}
			return ok(m("dqjzSeq", String.valueOf(current)));
		}
		Queue queue = queue(q.get("DeptCode"));
		if (queue == null || state.account(q.get("uid")) == null) return m("code", "ERROR", "msg", "当前科室暂无叫号信息");
		int[] counts = new int[4];
		List<Object> list = new ArrayList<Object>();
		boolean found = false;
		for (QueueEntry e : queue.entries) {
			found |= e.PatientID.equals(q.get("PatientID")) && e.Times.equals(q.get("Times"));
			int f = e.visitFlag;
			counts[f == 4 || f == 8 ? 0 : f == 3 ? 2 : f == 2 || f == 5 || f == 6 ? 3 : 1]++;
			list.add(m("PatientID", e.PatientID, "Times", e.Times, "DeptCode", queue.DeptCode, "ghSequence", e.ghSequence,
					"identifyFlag", e.identifyFlag, "visitFlag", e.visitFlag, "Room", queue.Room));
		}
		if (!found) return m("code", "ERROR", "msg", "未查询到您今天的排队信息");
		return ok(m("alreadyExamine", String.valueOf(counts[0]), "notExamine", String.valueOf(counts[1]),
				"medicalExamine", String.valueOf(counts[2]), "diagnosisExamine", String.valueOf(counts[3]), "RealTimeBase", list));
	}

	private Queue queue(String deptCode) {
		for (Queue qu : state.queues) if (qu.DeptCode.equals(deptCode)) return qu;
		return null;
	}

	private Object stopVisits(String base) {
		List<Object> list = new ArrayList<Object>();
		for (Stop st : state.stops) {
			if (st.day < 0) continue;
			Doctor d = state.doctor(st.doctorSn);
			list.add(m("doctor_name", d.doctorName, "dept_name", state.dept(d.deptSn).deptName, "request_date", state.date(st.day),
					"ampm", "a".equals(st.ampm) ? "上午" : "下午", "specializes", d.skill, "picture", base + "/images/doctor/" + d.doctorSn + ".png"));
		}
		// The app shows its "no notices" text for any reply but code "200" with data.
		if (list.isEmpty()) return m("code", "ERROR", "msg", "暂无停诊信息");
		return ok(list);
	}

	// ---- balance, orders, bills

	private Object patientBills(Map<String, String> q) {
		Pat p = state.patient(need(q, "patientId", "就诊人不存在"));
		if (p == null) throw new Refuse("就诊人不存在");
		List<Ledger> entries = new ArrayList<Ledger>();
		for (Ledger l : state.ledger) if (l.patientId.equals(p.patientId)) entries.add(l);
		Collections.reverse(entries);
		Collections.sort(entries, Comparator.comparing((Ledger l) -> l.date).reversed());
		// newest first, grouped by year, then month
		Map<String, Map<String, List<Object>>> years = new LinkedHashMap<String, Map<String, List<Object>>>();
		for (Ledger l : entries) {
			LocalDate d = LocalDate.parse(l.date);
			String year = String.valueOf(d.getYear()), month = String.valueOf(d.getMonthValue());
			years.computeIfAbsent(year, k -> new LinkedHashMap<String, List<Object>>()).computeIfAbsent(month, k -> new ArrayList<Object>())
					.add(m("year", year, "month", month, "dayText", String.format("%02d日", d.getDayOfMonth()), "type", l.type, "fee", l.fee));
		}
		List<Object> bills = new ArrayList<Object>();
		for (Map.Entry<String, Map<String, List<Object>>> y : years.entrySet()) {
			List<Object> months = new ArrayList<Object>();
			for (Map.Entry<String, List<Object>> mo : y.getValue().entrySet()) months.add(m("month", mo.getKey(), "items", mo.getValue()));
			bills.add(m("year", y.getKey(), "months", months));
		}
		return ok(m("patient", m("patientId", p.patientId, "name", p.name, "accBalance", state.balance(p.patientId).toPlainString()),
				"bills", bills));
	}

	/** A top-up order; it stays unpaid, as nothing here pays. */
	private Object createOrder(Map<String, String> q) {
		Account a = user(q);
		Pat p = own(a, q.get("patientId"));
		BigDecimal fee;
		try {
			fee = new BigDecimal(q.get("fee")).setScale(2, BigDecimal.ROUND_HALF_UP);
		} catch (RuntimeException e) {
			throw new Refuse("充值金额不正确");
		}
		if (fee.signum() <= 0) throw new Refuse("充值金额不正确");
		Map<String, Object> order = m("orderNo", state.newId("O"), "userId", a.userId, "patientId", p.patientId,
				"payWay", q.get("payWay"), "fee", fee.toPlainString(), "subject", "就诊卡充值", "payStatus", "0");
		state.orders.add(order);
		return ok("订单已创建", order);
	}

	/** A payment order for unpaid bill items; it stays unpaid, as nothing here pays. */
	private Object createTrade(Map<String, String> q, String payWay) {
		Account a = user(q);
		String ids = need(q, "trade_id", "请选择缴费项目");
		BigDecimal total = BigDecimal.ZERO;
		for (String id : ids.split(",")) {
			List<String> line = unpaidLine(a, id.trim());
			if (line == null) throw new Refuse("缴费项目不存在或已缴费");
			total = total.add(lineTotal(line));
		}
		Map<String, Object> order = m("order_no", state.newId("O"), "trade_id", ids, "orderType", q.get("orderType"),
				"payWay", payWay, "total_fee", total.setScale(2).toPlainString(), "payStatus", "0");
		state.orders.add(order);
		return ok("订单已创建", order);
	}

	private List<String> unpaidLine(Account a, String tradeId) {
		for (Bill b : state.bills) {
			if (b.paid || !a.patients.contains(b.patientId)) continue;
			for (Receipt r : b.receipts) {
				for (int i = 0; i < r.lines.size(); i++) if (tradeId.equals(r.TicketID + "-" + (i + 1))) return r.lines.get(i);
			}
		}
		return null;
	}

	private Object tradeList(Map<String, String> q) {
		Account a = user(q);
		boolean paid = "true".equals(q.get("payStauts"));
		int page = num(q, "page", 1);
		LocalDate from = date(q.get("startDateTime")), to = date(q.get("endDateTime"));
		List<Bill> all = new ArrayList<Bill>();
		for (Bill b : state.bills) {
			if (b.paid == paid && a.patients.contains(b.patientId) && in(b.date, from, to)) all.add(b);
		}
		Collections.sort(all, Comparator.comparing((Bill b) -> b.date + b.time).reversed());
		int pages = pages(all.size(), PAGE);
		if (page > 1 && page > pages) return m("code", "ERROR", "msg", "没有更多记录了");
		List<Object> datas = new ArrayList<Object>();
		for (Bill b : page(all, page, PAGE)) {
			List<Object> trade = new ArrayList<Object>();
			for (Receipt r : b.receipts) trade.addAll(tradesJson(b, r));
			datas.add(m("date", b.date + " " + b.time, "department", list(b.dept), "VisitsNumber", b.VisitsNumber,
					"total_price", billTotal(b).toPlainString(), "PatientID", b.patientId, "trade", trade));
		}
		return ok(m("page_info", pageInfo(pages, page, PAGE), "datas", datas, "user_id", a.userId, "payStauts", String.valueOf(paid)));
	}

	private Object ticketList(Map<String, String> q) {
		Account a = user(q);
		for (Bill b : state.bills) {
			if (!b.VisitsNumber.equals(q.get("VisitsNumber")) || !a.patients.contains(b.patientId)) continue;
			if (b.paid != "true".equals(q.get("payStauts"))) throw new Refuse(b.paid ? "该账单已缴费" : "该账单未缴费");
			List<Object> datas = new ArrayList<Object>();
			for (Receipt r : b.receipts) {
				datas.add(m("department", list(b.dept), "total_price", receiptTotal(r).toPlainString(), "TicketID", r.TicketID,
						"trade", tradesJson(b, r)));
			}
			return ok(m("VisitsNumber", b.VisitsNumber, "user_id", a.userId, "payStauts", String.valueOf(b.paid), "datas", datas));
		}
		throw new Refuse("账单不存在");
	}

	private List<Object> tradesJson(Bill b, Receipt r) {
		List<Object> list = new ArrayList<Object>();
		for (int i = 0; i < r.lines.size(); i++) {
			List<String> l = r.lines.get(i);
			String id = r.TicketID + "-" + (i + 1);
			list.add(m("_id", id, "trade_id", id, "TicketType", r.TicketType, "TicketID", r.TicketID, "Date", b.date,
					"VisitsNumber", b.VisitsNumber, "charge_price", lineTotal(l).toPlainString(),
					"AmountMoney", receiptTotal(r).toPlainString(), "payStauts", b.paid, "PatientID", b.patientId,
					"created_at", b.date + " " + b.time, "outpatient_record", m("DeptName", b.dept, "TicketContent", l.get(0),
							"ChargePrice", l.get(1), "ChargeAmount", l.get(2), "Caoyao_Fu", l.get(3))));
		}
		return list;
	}

	/** price x amount x doses (付数) */
	private static BigDecimal lineTotal(List<String> line) {
		return new BigDecimal(line.get(1)).multiply(new BigDecimal(line.get(2))).multiply(new BigDecimal(line.get(3))).setScale(2);
	}

	private static BigDecimal receiptTotal(Receipt r) {
		BigDecimal sum = BigDecimal.ZERO.setScale(2);
		for (List<String> l : r.lines) sum = sum.add(lineTotal(l));
		return sum;
	}

	private static BigDecimal billTotal(Bill b) {
		BigDecimal sum = BigDecimal.ZERO.setScale(2);
		for (Receipt r : b.receipts) sum = sum.add(receiptTotal(r));
		return sum;
	}

	// ---- messages, treatment timeline, poll

	private Object messageList(Map<String, String> q) {
		Account a = user(q);
		List<Message> all = new ArrayList<Message>();
		for (Message msg : state.messages) if (msg.userId.equals(a.userId)) all.add(msg);
		Collections.reverse(all);
		Collections.sort(all, Comparator.comparing((Message msg) -> msg.date + msg.time).reversed());
		int page = num(q, "page", 1);
		List<Object> items = new ArrayList<Object>();
		for (Message msg : page(all, page, PAGE)) {
			items.add(m("message_id", msg.message_id, "messageType", msg.messageType, "title", msg.title,
					"messageContent", msg.messageContent, "isRead", String.valueOf(msg.read), "updated_at", msg.date + " " + msg.time));
		}
		return ok(m("items", items, "page_info", pageInfo(pages(all.size(), PAGE), page, PAGE)));
	}

	private Object checkMessage(Map<String, String> q) {
		Account a = user(q);
		for (Message msg : state.messages) {
			if (msg.message_id.equals(q.get("message_id")) && msg.userId.equals(a.userId)) {
				msg.read = true;
				return ok("", m());
			}
		}
		throw new Refuse("消息不存在");
	}

	/** The account's treatment events: bookings to pick up, the queue, bills, reports and visits to rate. */
	private List<Map<String, Object>> events(Account a) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Pat p : state.patientsOf(a)) {
			for (Record r : state.records) {
				if (r.patientId.equals(p.patientId) && "0".equals(status(r))) {
					Dept dept = state.dept(r.deptSn);
					list.add(event(a, p, r.requestDate, 0, "DAIQUHAO", "待取号", "GUAHAO", m("reservation_id", r.recordId,
							"patient_id", p.patientId, "patient_name", p.name, "deptSn", r.deptSn, "deptName", dept.deptName,
							"doctorName", state.doctor(r.doctorSn).doctorName, "VisitsDate", r.requestDate, "ampm", r.ampm,
							"searchCode", r.searchCode, "PlaceOfVisit", dept.place, "SequenceNumber", String.valueOf(r.seq))));
				}
			}
			for (Queue qu : state.queues) {
				for (QueueEntry e : qu.entries) {
					if (!e.PatientID.equals(p.patientId)) continue;
					list.add(event(a, p, state.today.toString(), 1, "SHISHIJIAOHAO", "实时叫号", "SHISHIJIAOHAO", m("reservation_id",
							e.recordId, "patient_id", p.patientId, "patient_name", p.name, "deptSn", qu.DeptCode,
							"deptName", state.dept(qu.DeptCode).deptName, "doctorName", state.doctor(qu.doctorSn).doctorName,
							"Times", e.Times, "PlaceOfVisit", qu.Room)));
				}
			}
			for (Bill b : state.bills) {
				if (!b.patientId.equals(p.patientId)) continue;
				if (b.paid) list.add(event(a, p, b.date, 4, "PINGJIA", "满意度评价", null, null));
				else for (Receipt r : b.receipts) {
					list.add(event(a, p, b.date, 2, "DAIJIAOFEI", "待缴费", "DAIJIAOFEI", m("TicketType", r.TicketType,
							"TicketID", r.TicketID, "AmountMoney", receiptTotal(r).toPlainString(), "created_at", b.date + " " + b.time,
							"PatientID", p.patientId, "payStauts", "false")));
				}
			}
			for (Lab l : state.labReports) {
				if (l.patientId.equals(p.patientId)) {
					list.add(event(a, p, l.date, 3, "BAOGAO", "检验报告", "BAOGAO", m("itemname", l.itemname, "ordersn", l.inspect_id,
							"applydoctor", l.applydoctorname, "reportdate", l.date, "PatientID", p.patientId)));
				}
			}
		}
		return list;
	}

	private Map<String, Object> event(Account a, Pat p, String day, int stage, String type, String title, String key, Object payload) {
		Map<String, Object> e = m("idcard", p.certNo, "sendTime", day, "username", p.name, "user_id", a.userId, "typeName", type,
				"title", title, "stage", stage);
		if (key != null) e.put(key, payload);
		return e;
	}

	private Object treatDays(Map<String, String> q) {
		Map<String, Map<String, Object>> days = new LinkedHashMap<String, Map<String, Object>>();
		for (Map<String, Object> e : events(user(q))) {
			Map<String, Object> day = days.computeIfAbsent(e.get("idcard") + " " + e.get("sendTime"), k -> m("_id",
					m("idcard", e.get("idcard"), "sendTime", e.get("sendTime"), "username", e.get("username")), "value", m("count", 0)));
			Map<String, Object> value = cast(day.get("value"));
			value.put("count", (Integer) value.get("count") + 1);
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(days.values());
		Collections.sort(list, Comparator.comparing((Map<String, Object> d) -> (String) cast(d.get("_id")).get("sendTime")).reversed());
		return ok(list);
	}

	private Object treatDay(Map<String, String> q) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> e : events(user(q))) {
			if (e.get("idcard").equals(q.get("idcard")) && e.get("sendTime").equals(q.get("sendTime"))) list.add(e);
		}
		Collections.sort(list, Comparator.comparing((Map<String, Object> e) -> (Integer) e.get("stage")).reversed());
		return ok(list);
	}

	private Object pollList() {
		List<Object> items = new ArrayList<Object>();
		for (Poll p : state.polls) {
			List<Object> choices = new ArrayList<Object>();
			for (int i = 0; i < p.choices.size(); i++) choices.add(m("choice_id", String.valueOf(i + 1), "choice_text", p.choices.get(i)));
			items.add(m("qusetion_id", p.qusetion_id, "question", p.question, "choices", choices));
		}
		return ok(m("items", items));
	}

	private Object poll(Map<String, String> q) {
		String who = need(q, "patient_id", "用户不存在");
		if (state.account(who) == null && state.patient(who) == null) throw new Refuse("用户不存在");
		List<Object> answers = new ArrayList<Object>();
		try {
			for (JsonElement el : JsonParser.parseString(need(q, "poll_result", "请完成评价")).getAsJsonArray()) {
				if (el.isJsonNull()) continue;
				JsonObject o = el.getAsJsonObject();
				String pollId = o.get("poll_id").getAsString();
				int choice = o.get("choice_id").getAsInt();
				boolean known = false;
				for (Poll p : state.polls) known |= p.qusetion_id.equals(pollId) && choice >= 1 && choice <= p.choices.size();
				if (!known) throw new Refuse("评价内容有误");
				answers.add(m("poll_id", pollId, "choice_id", choice));
			}
		} catch (IllegalStateException | NullPointerException | com.google.gson.JsonParseException | NumberFormatException e) {
			throw new Refuse("评价内容有误");
		}
		if (answers.isEmpty()) throw new Refuse("请完成评价");
		state.pollAnswers.add(m("patient_id", who, "answers", answers));
		return ok("评价成功", m());
	}

	// ---- hospital information and reports

	private Object ruleGroups() {
		List<Object> list = new ArrayList<Object>();
		for (RuleGroup g : state.ruleGroups) {
			List<Object> rules = new ArrayList<Object>();
			for (String id : g.rules) rules.add(m("id", id, "title", rule(id).title));
			list.add(m("name", g.name, "rules", rules));
		}
		return ok(list);
	}

	private Object ruleDetail(String id) {
		Rule r = rule(id);
		if (r == null) throw new Refuse("内容不存在");
		return ok(m("id", r.id, "title", r.title, "content", r.content));
	}

	private Rule rule(String id) {
		for (Rule r : state.rules) if (r.id.equals(id)) return r;
		return null;
	}

	private Object newsList() {
		List<News> all = new ArrayList<News>(state.news);
		Collections.sort(all, Comparator.comparing((News n) -> n.date).reversed());
		List<Object> list = new ArrayList<Object>();
		for (News n : all) list.add(m("id", n.id, "title", n.title, "createTime", n.date));
		return ok(list);
	}

	private Object newsPage(String id) {
		for (News n : state.news) {
			if (n.id.equals(id)) return page(n.title, "<h3>" + n.title + "</h3><p>" + n.date + "</p><p>" + n.content + "</p>");
		}
		return null;
	}

	private Object hospitalPage() {
		StringBuilder body = new StringBuilder("<h3>" + state.info.name + "</h3><p>" + state.info.intro + "</p><h4>科室设置</h4>");
		for (DeptType t : state.deptTypes) {
			body.append("<p>").append(t.name).append("：");
			for (Dept d : state.depts) if (d.typeId.equals(t.id)) body.append(d.deptName).append(" ");
			body.append("</p>");
		}
		body.append("<h4>联系我们</h4><p>地址：").append(state.info.address).append("</p><p>电话：").append(state.info.phone).append("</p>");
		return page(state.info.name, body.toString());
	}

	private static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
	}

	private Object labList(Map<String, String> q) {
		Account a = user(q);
		LocalDate from = date(q.get("startDateTime")), to = date(q.get("endDateTime"));
		List<Lab> all = new ArrayList<Lab>();
		for (Lab l : state.labReports) if (a.patients.contains(l.patientId) && in(l.date, from, to)) all.add(l);
		Collections.sort(all, Comparator.comparing((Lab l) -> l.date).reversed().thenComparing(l -> l.inspect_id));
		int page = num(q, "page", 1);
		Map<String, List<Object>> groups = new LinkedHashMap<String, List<Object>>();
		for (Lab l : page(all, page, REPORT_PAGE)) {
			groups.computeIfAbsent(l.date, k -> new ArrayList<Object>()).add(m("inspect_id", l.inspect_id, "itemname", l.itemname,
					"labdoctor", l.labdoctor, "reportername", l.reportername, "appdept", l.appdept, "applydoctorname", l.applydoctorname,
					"PatientID", l.patientId, "username", state.patient(l.patientId).name,
					"origin_data", new Gson().toJson(m("patientdomain", l.domain, "appdept", l.appdept))));
		}
		return reportPage(groups, "inspect", pages(all.size(), REPORT_PAGE), page);
	}

	private Object labDetail(Map<String, String> q) {
		Account a = user(q);
		for (Lab l : state.labReports) {
			if (!l.inspect_id.equals(q.get("inspect_id")) || !a.patients.contains(l.patientId)) continue;
			List<Object> sub = new ArrayList<Object>();
			for (List<String> s : l.sub) {
				sub.add(m("subitemname", s.get(0), "numresult", orNull(s.get(1)), "textresult", orNull(s.get(2)),
						"referencemin", s.get(3), "referencemax", s.get(4), "unit", s.get(5)));
			}
			return ok(list(m("itemname", l.itemname, "sampletypename", l.sampletypename, "reportdate", l.date + " 15:30:00",
					"requesttime", l.date + " 08:40:00", "reportname", l.reportername, "applydoctorname", l.applydoctorname,
					"labdoctor", l.labdoctor, "reportno", l.inspect_id, "subItem", sub)));
		}
		throw new Refuse("报告不存在");
	}

	private Object imagingList(Map<String, String> q) {
		Account a = user(q);
		LocalDate from = date(q.get("startDateTime")), to = date(q.get("endDateTime"));
		List<Imaging> all = new ArrayList<Imaging>();
		for (Imaging i : state.imagingReports) if (a.patients.contains(i.patientId) && in(i.date, from, to)) all.add(i);
		Collections.sort(all, Comparator.comparing((Imaging i) -> i.date).reversed().thenComparing(i -> i.report_id));
		int page = num(q, "page", 1);
		Map<String, List<Object>> groups = new LinkedHashMap<String, List<Object>>();
		for (Imaging i : page(all, page, REPORT_PAGE)) {
			groups.computeIfAbsent(i.date, k -> new ArrayList<Object>()).add(m("report_id", i.report_id, "itemname", i.itemname,
					"applydoctor", i.applydoctor, "examdate", i.date + " 09:00:00", "examdate_text", i.date, "examdept", i.examdept,
					"reportdoctor", i.reportdoctor, "imageindexno", i.imageindexno, "PatientID", i.patientId,
					"origin_data", new Gson().toJson(m("patientdomain", i.domain, "orderdept", i.orderdept))));
		}
		return reportPage(groups, "report", pages(all.size(), REPORT_PAGE), page);
	}

	private Object imagingDetail(Map<String, String> q) {
		Account a = user(q);
		for (Imaging i : state.imagingReports) {
			if (i.report_id.equals(q.get("report_id")) && a.patients.contains(i.patientId)) {
				return ok(list(m("examdate", i.date + " 09:00:00", "reportdate", i.date + " 16:00:00", "imageindexno", i.imageindexno,
						"reportdoctor", i.reportdoctor, "examdept", i.examdept, "imagingfindings", i.findings, "imagingresult", i.result)));
			}
		}
		throw new Refuse("报告不存在");
	}

	private Object reportPage(Map<String, List<Object>> groups, String key, int pages, int page) {
		List<Object> datas = new ArrayList<Object>();
		for (Map.Entry<String, List<Object>> g : groups.entrySet()) datas.add(m("date", g.getKey(), key, g.getValue()));
		return ok(m("datas", datas, "page_info", pageInfo(pages, page, REPORT_PAGE)));
	}

	// ---- triage

	private Object symptoms(Map<String, String> q) {
		String bodyId = q.get("bodyId");
		boolean known = false;
		for (BodyPart b : state.bodyParts) known |= b.id.equals(bodyId);
		if (!known) throw new Refuse("部位不存在");
		List<Object> list = new ArrayList<Object>();
		for (Symptom s : state.symptoms) {
			if (s.bodyId.equals(bodyId) && fits(s, q)) list.add(m("id", s.id, "name", s.name));
		}
		return ok(m("items", list));
	}

	private Object questions(Map<String, String> q) {
		Symptom s = symptom(q);
		List<Object> list = new ArrayList<Object>();
		if (fits(s, q)) {
			for (State.Question qu : s.questions) {
				List<Object> options = new ArrayList<Object>();
				for (String o : qu.options) options.add(m("content", o));
				list.add(m("seq", qu.seq, "title", qu.title, "options", options));
			}
		}
		return ok(m("items", list));
	}

	private Object recommends(Map<String, String> q) {
		Symptom s = symptom(q);
		List<Object> list = new ArrayList<Object>();
		if (fits(s, q)) {
			List<Object> diseases = new ArrayList<Object>(), depts = new ArrayList<Object>();
			for (String d : s.diseases) diseases.add(m("name", d));
			for (String sn : s.depts) depts.add(m("deptCode", sn, "deptName", state.dept(sn).deptName));
			list.add(m("disease_list", diseases, "faculty_name", depts));
		}
		return ok(m("recommends", list));
	}

	private Symptom symptom(Map<String, String> q) {
		for (Symptom s : state.symptoms) if (s.id.equals(q.get("symptomId"))) return s;
		throw new Refuse("症状不存在");
	}

	/** Whether the symptom applies to the sex (M/F) and age asked about. */
	private static boolean fits(Symptom s, Map<String, String> q) {
		int age = num(q, "age", -1);
		if (age < 0) throw new Refuse("年龄不正确");
		return (s.sex.isEmpty() || s.sex.equals(q.get("sex"))) && age >= s.minAge && age <= s.maxAge;
	}

	private static byte[] png() {
		// Every /images/ path gets this same 48×48 filled circle; the rest of the path chooses no
		// particular picture here.
		BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(0x4F96D2));
		g.fillOval(0, 0, 48, 48);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	// ---- helpers

	private Account user(Map<String, String> q) {
		Account a = state.account(first(q, "userId", "uid"));
		if (a == null) throw new Refuse("用户不存在，请重新登录");
		return a;
	}

	/** The account's own patient by patientId or _id. */
	private Pat own(Account a, String id) {
		Pat p = id == null ? null : state.patient(id);
		if (p == null || !a.patients.contains(p.patientId)) throw new Refuse("就诊人不存在");
		return p;
	}

	private void checkSms(String phone, String code) {
		if (code == null || phone == null || !code.equals(state.smsCodes.get(phone))) throw new Refuse("验证码错误");
	}

	private static String phone(String phone) {
		if (phone == null || !phone.matches("^1\\d{10}$")) throw new Refuse("手机号格式不正确");
		return phone;
	}

	private String age(String birthday) {
		try {
			return String.valueOf(Period.between(LocalDate.parse(birthday, DateTimeFormatter.BASIC_ISO_DATE), state.today).getYears());
		} catch (RuntimeException e) {
			return "";
		}
	}

	private static String weekDay(LocalDate d) {
		return "星期" + "一二三四五六日".charAt(d.getDayOfWeek().getValue() - 1);
	}

	/** "yyyy-M-d" or "yyyy-MM-dd"; null for none. */
	private static LocalDate date(String s) {
		if (empty(s)) return null;
		try {
			String[] p = s.trim().split("-");
			return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
		} catch (RuntimeException e) {
			throw new Refuse("日期格式不正确");
		}
	}

	private static boolean in(String date, LocalDate from, LocalDate to) {
		LocalDate d = LocalDate.parse(date);
		return (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to));
	}

	private static String urlParam(String url, String key) {
		int i = url.indexOf(key + "=");
		if (i < 0) return null;
		int end = url.indexOf('&', i);
		return url.substring(i + key.length() + 1, end < 0 ? url.length() : end);
	}

	private static <T> List<T> page(List<T> all, int page, int size) {
		int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
		return all.subList(from, Math.min(all.size(), from + size));
	}

	private static int pages(int n, int size) {
		return (n + size - 1) / size;
	}

	private static Map<String, Object> pageInfo(int pages, int page, int size) {
		return m("count", String.valueOf(pages), "current_page", String.valueOf(page), "page_size", String.valueOf(size));
	}

	private static int num(Map<String, String> q, String key, int def) {
		try {
			return empty(q.get(key)) ? def : Integer.parseInt(q.get(key).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static String need(Map<String, String> q, String key, String refusal) {
		if (empty(q.get(key))) throw new Refuse(refusal);
		return q.get(key);
	}

	private static String first(Map<String, String> q, String key, String other) {
		return q.containsKey(key) ? q.get(key) : q.get(other);
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static String orNull(String s) {
		return empty(s) ? null : s;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> cast(Object o) {
		return (Map<String, Object>) o;
	}

	private static List<Object> list(Object... items) {
		return new ArrayList<Object>(java.util.Arrays.asList(items));
	}

	static Map<String, Object> m(Object... kv) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
		return map;
	}

	static Map<String, Object> ok(Object data) {
		return ok("成功", data);
	}

	static Map<String, Object> ok(String msg, Object data) {
		return m("code", "200", "msg", msg, "data", data);
	}

	static Map<String, Object> fail(String msg) {
		return m("code", "500", "msg", msg, "data", m());
	}
}
