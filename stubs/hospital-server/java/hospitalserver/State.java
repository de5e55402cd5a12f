/*
 * The stand-in hospital server's state (see HospitalServer): read from hospital-seed.json, whose keys are the
 * field names here; "day" fields are offsets from today, turned into dates when the state is loaded.
 */
package hospitalserver;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

class State {
	static class Info { String name, address, phone, intro; }
	static class AppVersion { String version, download_url; List<String> upgrade; }
	static class DeptType { String id, name; }
	static class Dept { String deptSn, deptName, typeId, place, intro; }
	static class Doctor { String doctorSn, doctorName, deptSn, jobTitle, reglevelName, regFee, skill, brief; List<List<String>> sessions; }
	static class Slot { String SchemaID, doctorSn, ampm, date; int regLimit, preLmt, taken; }
	static class Stop { String doctorSn, ampm; int day; }
	static class Pat { String _id, patientId, name, sex, certType, certNo, birthday, phone, nation, address; boolean insured; }
	static class Account { String userId, phone, password; List<String> patients; LinkedHashSet<String> favourites; }
	static class Record {
		String recordId, userId, patientId, SchemaID, ampm, deptSn, doctorSn, reglevelName, regFee, status, searchCode, requestDate, createTime;
		int day, seq;
	}
	static class Ledger { String patientId, type, fee, date; int day; }
	static class Lab {
		String inspect_id, patientId, itemname, sampletypename, labdoctor, reportername, appdept, applydoctorname, domain, date;
		int day; List<List<String>> sub;
	}
	static class Imaging {
		String report_id, patientId, itemname, applydoctor, orderdept, examdept, reportdoctor, imageindexno, domain, findings, result, date;
		int day;
	}
	static class Receipt { String TicketID, TicketType; List<List<String>> lines; }
	static class Bill { String VisitsNumber, patientId, time, dept, date; int day; boolean paid; List<Receipt> receipts; }
	static class Message { String message_id, userId, messageType, title, messageContent, time, date; int day; boolean read; }
	static class News { String id, title, content, date; int day; }
	static class Rule { String id, title, content; }
	static class RuleGroup { String name; List<String> rules; }
	static class Poll { String qusetion_id, question; List<String> choices; }
	static class QueueEntry { String PatientID, Times, ghSequence, identifyFlag, recordId; int visitFlag; }
	static class Queue { String DeptCode, doctorSn, Room; List<QueueEntry> entries; }
	static class BodyPart { String id, name; }
	static class Question { int seq; String title; List<String> options; }
	static class Symptom { String id, bodyId, name, sex; int minAge, maxAge; List<String> diseases, depts; List<Question> questions; }

	Info info;
	AppVersion appVersion;
	List<DeptType> deptTypes;
	List<Dept> depts;
	List<Doctor> doctors;
	List<Stop> stops;
	List<Pat> patients;
	List<Account> accounts;
	List<Record> records;
	List<Ledger> ledger;
	List<Lab> labReports;
	List<Imaging> imagingReports;
	List<Bill> bills;
	List<Message> messages;
	List<News> news;
	List<Rule> rules;
	List<RuleGroup> ruleGroups;
	List<Poll> polls;
	List<Queue> queues;
	List<BodyPart> bodyParts;
	List<Symptom> symptoms;

	// built at load time or as the server runs
	transient LocalDate today;
	transient Map<String, Slot> slots;
	transient Map<String, String> smsCodes;
	transient List<String> verifiedPhones;
	transient List<Map<String, Object>> orders, pollAnswers;
	transient int nextId;

	static State load() {
		Reader in = new InputStreamReader(State.class.getResourceAsStream("/hospital-seed.json"), StandardCharsets.UTF_8);
		State s = new Gson().fromJson(in, State.class);
		s.today = LocalDate.now();
		s.slots = new LinkedHashMap<String, Slot>();
		for (Doctor d : s.doctors) {
			for (List<String> se : d.sessions) {
				Slot slot = new Slot();
				slot.SchemaID = d.doctorSn + "-" + se.get(0) + se.get(1);
				slot.doctorSn = d.doctorSn;
				slot.date = s.date(Integer.parseInt(se.get(0)));
				slot.ampm = se.get(1);
				slot.regLimit = Integer.parseInt(se.get(2));
				slot.preLmt = Integer.parseInt(se.get(3));
				s.slots.put(slot.SchemaID, slot);
			}
		}
		for (Record r : s.records) {
			r.requestDate = s.date(r.day);
			r.createTime = s.date(r.day - 2) + " 10:15:00";
		}
		for (Ledger l : s.ledger) l.date = s.date(l.day);
		for (Lab l : s.labReports) l.date = s.date(l.day);
		for (Imaging i : s.imagingReports) i.date = s.date(i.day);
		for (Bill b : s.bills) b.date = s.date(b.day);
		for (Message m : s.messages) m.date = s.date(m.day);
		for (News n : s.news) n.date = s.date(n.day);
		s.smsCodes = new HashMap<String, String>();
		s.verifiedPhones = new ArrayList<String>();
		s.orders = new ArrayList<Map<String, Object>>();
		s.pollAnswers = new ArrayList<Map<String, Object>>();
		s.nextId = 5001;
		return s;
	}

	String date(int day) {
		return today.plusDays(day).toString();
	}

	String newId(String prefix) {
		return prefix + nextId++;
	}

	Account account(String userId) {
		for (Account a : accounts) if (a.userId.equals(userId)) return a;
		return null;
	}

	Account accountByPhone(String phone) {
		for (Account a : accounts) if (a.phone.equals(phone)) return a;
		return null;
	}

	Pat patient(String patientId) {
		for (Pat p : patients) if (p.patientId.equals(patientId) || p._id.equals(patientId)) return p;
		return null;
	}

	List<Pat> patientsOf(Account a) {
		List<Pat> list = new ArrayList<Pat>();
		for (String id : a.patients) list.add(patient(id));
		return list;
	}

	Dept dept(String deptSn) {
		for (Dept d : depts) if (d.deptSn.equals(deptSn)) return d;
		return null;
	}

	Doctor doctor(String doctorSn) {
		for (Doctor d : doctors) if (d.doctorSn.equals(doctorSn)) return d;
		return null;
	}

	/** The card balance of a patient: the sum of its ledger (top-ups "+", fees "-"). */
	BigDecimal balance(String patientId) {
		BigDecimal sum = BigDecimal.ZERO.setScale(2);
		for (Ledger l : ledger) {
			if (l.patientId.equals(patientId)) sum = "+".equals(l.type) ? sum.add(new BigDecimal(l.fee)) : sum.subtract(new BigDecimal(l.fee));
		}
		return sum;
	}

	void addLedger(String patientId, String type, String fee) {
		Ledger l = new Ledger();
		l.patientId = patientId;
		l.type = type;
		l.fee = fee;
		l.date = today.toString();
		ledger.add(l);
	}

	void addMessage(String userId, String title, String content) {
		Message m = new Message();
		m.message_id = newId("M");
		m.userId = userId;
		m.messageType = "GUAHAO";
		m.title = title;
		m.messageContent = content;
		m.date = today.toString();
		m.time = java.time.format.DateTimeFormatter.ofPattern("HH:mm:ss").format(java.time.LocalTime.now());
		messages.add(m);
	}
}
