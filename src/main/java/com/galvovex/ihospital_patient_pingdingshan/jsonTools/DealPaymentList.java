/*
 * Turns a paged payment reply into one PaymentList. Gson maps data.items into PaymentListItem
 * objects, and page_info is copied field by field into a PaymentList_page_info. Returns null when
 * code is not 200 or a JSONException is raised.
 */
package com.galvovex.ihospital_patient_pingdingshan.jsonTools;

import com.galvovex.ihospital_patient_pingdingshan.model.PaymentList;
import com.galvovex.ihospital_patient_pingdingshan.model.PaymentListItem;
import com.galvovex.ihospital_patient_pingdingshan.model.PaymentList_page_info;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DealPaymentList {
	public PaymentList paymentList(String jsonStr){
		try {
			PaymentList paymentList=new PaymentList();
			JSONObject joExternal = new JSONObject(jsonStr);
			//外侧json
			if (joExternal.getInt("code")==200) {
				JSONObject joData=joExternal.getJSONObject("data");
				//items得jsonArray，用来存放paymentlistItem对象
				JSONArray jaItems=joData.getJSONArray("items");
				
				Type type = new TypeToken<ArrayList<PaymentListItem>>(){}.getType();
				//gson逐个解析
				Gson gson = new Gson();
				ArrayList<PaymentListItem> items=gson.fromJson(jaItems.toString(),type);
				paymentList.setItems(items);
				//解析page_info部分
				JSONObject joPage=joData.getJSONObject("page_info");
				PaymentList_page_info pageInfo=new PaymentList_page_info();
				// count is required: getString throws when it is absent, and the whole call then
				// yields null. current_page and page_size use optString, so a missing key gives an
				// empty string instead.
				pageInfo.setCount(joPage.getString("count"));
				pageInfo.setCurrent_page(joPage.optString("current_page"));
				pageInfo.setPage_size(joPage.optString("page_size"));
				paymentList.setPage_info(pageInfo);
				return  paymentList;			
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}
}
