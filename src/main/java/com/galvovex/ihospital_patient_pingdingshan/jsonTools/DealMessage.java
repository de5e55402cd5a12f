package com.galvovex.ihospital_patient_pingdingshan.jsonTools;

import com.galvovex.ihospital_patient_pingdingshan.model.MessageGuaHaoData;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DealMessage {

	/**
	 * Keeps only items whose messageType is GUAHAO, as MessageGuaHaoData; DAIJIAOFEI, BAOGAO and
	 * other types add nothing. Returns null when there is no reply or code is not 200.
	 */
	public ArrayList<Object> dealJson(String jsonStr) {

		ArrayList<Object> resultList = new ArrayList<Object>();

		if (jsonStr == null) {
			return null;
		}
		try {
			JSONObject jsonExternal = new JSONObject(jsonStr);

			if (jsonExternal.getInt("code") == 200) {

				JSONArray jaItems = jsonExternal.getJSONObject("data")
						.getJSONArray("items");

				for (int i = 0; i < jaItems.length(); i++) {

					JSONObject jo = jaItems.getJSONObject(i);

					// getString throws when messageType is missing, and one such item turns the
					// whole result into null.
					if (jo.getString("messageType").equals("GUAHAO")) {

						MessageGuaHaoData msgGuahaoData = new MessageGuaHaoData();

						Gson gson = new Gson();
						msgGuahaoData = gson.fromJson(jo.toString(),
								MessageGuaHaoData.class);

						resultList.add(msgGuahaoData);

					} else if (jo.getString("messageType").equals("DAIJIAOFEI")) {

					} else if (jo.getString("messageType").equals("BAOGAO")) {

					}

				}
				return resultList;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}
	
	

}
