package com.galvovex.ihospital_patient_pingdingshan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.galvovex.ihospital_patient_pingdingshan.jsonTools.DealPatient;
import com.galvovex.ihospital_patient_pingdingshan.model.Patient;

import hospitalserver.HospitalServer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs the app under Robolectric against the stand-in hospital server, started once and re-seeded before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
	/** The seeded demo account; its patient pays from a balance of 100.00. */
	protected static final String PHONE = "13800000001";
	/** The seeded account whose patient is insured and has a balance of 5.00. */
	protected static final String PHONE_INSURED = "13800000002";
	protected static final String PASSWORD = "123456";

	protected static HospitalServer server;

	@BeforeClass
	public static void startServer() {
		if (server == null) {
			server = HospitalServer.start(0);
			// the app's one setting for its server addresses, read when HomeApplications loads
			System.setProperty("hospital.server", "http://127.0.0.1:" + server.port());
		}
	}

	@Before
	public void resetServer() {
		server.reset();
	}

	/** Idles the main looper until done, as the app's background replies are posted to it. */
	protected static void waitUntil(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs in as the login screen does (login_n, DealPatient) and sets the patient and the first 就诊人. */
	protected static Patient login(String phone) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("password", PASSWORD);
		String json = new HttpPostUtil().submitPostData(RuntimeEnvironment.getApplication(), params,
				"utf-8", HomeApplications.login_n);
		Patient patient = new DealPatient().dealPatient(json);
		HomeApplications.getApplication().setPatient(patient);
		HomeApplications.getApplication().setTreatman(patient.getPatients().get(0));
		return patient;
	}
}
