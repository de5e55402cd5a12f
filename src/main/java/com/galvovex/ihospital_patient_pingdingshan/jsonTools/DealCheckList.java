/*
 * Parses a paged check-list response: the "data.datas" array becomes a list of CheckList through
 * Gson, and "data.page_info" becomes a ReservationList_page_info kept in a field. Callers must
 * call dealCheckList first and then read the page info through the getter. A null input, a code
 * other than the string "200", or any JSON error returns null and leaves the page info unchanged.
 */
package com.galvovex.ihospital_patient_pingdingshan.jsonTools;

import com.galvovex.ihospital_patient_pingdingshan.model.CheckList;
import com.galvovex.ihospital_patient_pingdingshan.model.ReservationList_page_info;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DealCheckList {
	private ReservationList_page_info reservationList_page_info;
	public ReservationList_page_info getReservationList_page_info() {
		return reservationList_page_info;
	}
	public void setReservationList_page_info(
			ReservationList_page_info reservationList_page_info) {
		this.reservationList_page_info = reservationList_page_info;
	}
	public List<CheckList> dealCheckList(String jsonStr) {
		List<CheckList> checkLists = new ArrayList<CheckList>();
		if (jsonStr != null) {
			try {
				JSONObject joExternal = new JSONObject(jsonStr);
				// get returns the raw value, so this only matches when the code is the JSON string
				// "200"; a numeric 200 is an Integer, fails equals, and the method returns null.
				if (joExternal.get("code").equals("200")) {
					JSONObject joData = joExternal.getJSONObject("data");
					JSONArray jaDatas = joData.getJSONArray("datas");
						Type type = new TypeToken< List<CheckList> >() {
						}.getType();
						Gson gson = new Gson();
						checkLists = gson.fromJson(jaDatas.toString(), type);
					// Stored as a side effect of this call so getReservationList_page_info
					// reflects the most recent successful parse.
					JSONObject jsonPage=joData.getJSONObject("page_info");
					Type type1 = new TypeToken<ReservationList_page_info>() {
					}.getType();
					Gson gson1 = new Gson();
					reservationList_page_info = gson1.fromJson(jsonPage.toString(), type1);
					return checkLists;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
