/*
 * Builds a list of Treat_treatManTime from a data array. Each element holds an _id object (idcard,
 * sendTime, username) and a value object (count), and every field is copied as text.
 */
package com.galvovex.ihospital_patient_pingdingshan.jsonTools;

import com.galvovex.ihospital_patient_pingdingshan.model.Treat_treatManTime;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DealTreatManTime {
	public List<Treat_treatManTime> dealTreatManTime(String jsonStr) {
		List<Treat_treatManTime> treatManTimeList = new ArrayList<Treat_treatManTime>();
		try {
			if (jsonStr != null) {
				JSONObject jsonExternal = new JSONObject(jsonStr);
				if (jsonExternal.getInt("code") == 200) {
					JSONArray ja = jsonExternal.getJSONArray("data");
					// An empty data array returns an empty list. If any element lacks one of these
					// keys, the JSONException drops the whole list and the call returns null.
					for(int i = 0;i < ja.length();i++){
						Treat_treatManTime treatManTime = new Treat_treatManTime();
						JSONObject jo = ja.getJSONObject(i);
						JSONObject jo_id = jo.getJSONObject("_id");
						JSONObject jo_value = jo.getJSONObject("value");
						// get(...).toString() accepts numbers as well as strings, so a numeric
						// count such as 3 is stored as "3".
						treatManTime.setIdcard(jo_id.get("idcard").toString());
						treatManTime.setSendTime(jo_id.get("sendTime").toString());
						treatManTime.setUsername(jo_id.get("username").toString());
						treatManTime.setCount(jo_value.get("count").toString());
						treatManTimeList.add(treatManTime);
					}
					return treatManTimeList;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
