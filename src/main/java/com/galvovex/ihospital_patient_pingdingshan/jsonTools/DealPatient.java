/*
 * Parses a patient reply. When code is 200, Gson maps the data object onto a Patient. Any other
 * code, or any exception thrown while parsing, gives null.
 */
package com.galvovex.ihospital_patient_pingdingshan.jsonTools;

import com.galvovex.ihospital_patient_pingdingshan.model.Patient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 解析个人信息 patient类
 */
public class DealPatient {

	public Patient dealPatient(String jsonStr) {
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			// Only code 200 maps data; every other code falls through to the final null.
			if (jsonObject.getInt("code") == 200) {

				Type type = new TypeToken<Patient>() {
				}.getType();
				JSONObject jsonResult = jsonObject.getJSONObject("data");
				Gson gson = new Gson();

				return gson.fromJson(jsonResult.toString(), type);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
