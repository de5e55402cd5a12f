/*
 * Parses a reply's data array into TreatMan objects with Gson and keeps the reply's msg text for
 * getMsg. Any exception gives null.
 */
package com.galvovex.ihospital_patient_pingdingshan.jsonTools;

import com.galvovex.ihospital_patient_pingdingshan.model.TreatMan;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人主页看过的医生处理类
 * 
 */
public class DealTreatmen {
	private String msg = null;
	
	public List<TreatMan> deal(String json) {
		List<TreatMan> treatmanList = new ArrayList<TreatMan>();
		List<TreatMan> result = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			// code is compared with the string "200". A numeric 200, which get returns as an
			// Integer, does not match. On no match the call returns an empty list and leaves msg
			// from the previous call.
			if (jsonObject.get("code").equals("200")) {

				msg = jsonObject.getString("msg");
				JSONArray jsonResult = jsonObject.getJSONArray("data");
				Type type = new TypeToken<List<TreatMan>>() {
				}.getType();
				Gson gson = new Gson();
				treatmanList = gson.fromJson(jsonResult.toString(), type);
			}
			result = treatmanList;

		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;

	}

	public String getMsg() {
		return msg;
	}

}
