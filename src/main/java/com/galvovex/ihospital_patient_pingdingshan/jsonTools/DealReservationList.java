/*
 * Parses a paged reservation reply into one ReservationList. Gson maps data.items into
 * ReservationList_item objects, and page_info is copied into a ReservationList_page_info, which is
 * set beside them.
 */
package com.galvovex.ihospital_patient_pingdingshan.jsonTools;

import com.galvovex.ihospital_patient_pingdingshan.model.ReservationList;
import com.galvovex.ihospital_patient_pingdingshan.model.ReservationList_item;
import com.galvovex.ihospital_patient_pingdingshan.model.ReservationList_page_info;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DealReservationList {
	/**
	 * Returns null when there is no reply, code is not 200 or a required key (data, items, page_info, count) is
	 * missing.
	 */
	public ReservationList dealReservationList(String jsonStr){
		ReservationList reservationList=new ReservationList();
		if (jsonStr == null) {
			return null;
		}
		try {
			JSONObject joExternal = new JSONObject(jsonStr);
			// A reply that parses but carries a code other than 200 skips this block and returns
			// null without printing anything.
			if (joExternal.getInt("code")==200) {
				JSONObject joData=joExternal.getJSONObject("data");
				//item内容得JSONArray
				JSONArray jaItems=joData.getJSONArray("items");
				//gson逐个解析
				Type type=new TypeToken<ArrayList<ReservationList_item>>(){}.getType();
				Gson gson=new Gson();
				// An empty items array gives an empty list. Gson reports a malformed item with its
				// own exception, which the JSONException catch below does not handle.
				ArrayList<ReservationList_item> items=gson.fromJson(jaItems.toString(), type);
				reservationList.setItems(items);
				JSONObject joPage=joData.getJSONObject("page_info");
				ReservationList_page_info pageInfo=new ReservationList_page_info();
				// Only count must exist; a missing current_page or page_size becomes an empty
				// string.
				pageInfo.setCount(joPage.getString("count"));
				pageInfo.setCurrent_page(joPage.optString("current_page"));
				pageInfo.setPage_size(joPage.optString("page_size"));
				reservationList.setPage_info(pageInfo);
				return reservationList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
