/*
 * Maps the "data" object of a response into one LastTimeVisiting through Gson. It returns null for
 * a null input, a code other than 200, or a JSONException.
 */
package com.galvovex.ihospital_patient_pingdingshan.jsonTools;

import com.galvovex.ihospital_patient_pingdingshan.model.LastTimeVisiting;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最近就诊人的信息
 *
 */
public class DealLastTimeVisiting {

	public LastTimeVisiting dealLastTimeVisiting(String jsonStr) {
		LastTimeVisiting lastTime = new LastTimeVisiting();
		if (jsonStr != null) {
			try {
				JSONObject joExternal = new JSONObject(jsonStr);
				if (joExternal.getInt("code") == 200) {
					JSONObject joData = joExternal.getJSONObject("data");
					Gson gson = new Gson();
					lastTime = gson
							.fromJson(joData.toString(), LastTimeVisiting.class);
					return lastTime;
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
		return null;
	}
}
