package com.galvovex.ihospital_patient_pingdingshan.jsonTools;

import com.galvovex.ihospital_patient_pingdingshan.model.MyFavouriteDoctor;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DealMyFavouriteDoctor {

	/**
	 * Returns the data array as doctors, or null when there is no response, code is not 200 or
	 * parsing fails. An empty data array gives an empty list.
	 */
	public ArrayList<MyFavouriteDoctor> dealMayFavouriteDoctor(String jsonStr) {

		ArrayList<MyFavouriteDoctor> doctors = new ArrayList<MyFavouriteDoctor>();

		try {
			if (jsonStr != null) {
				JSONObject joExternal = new JSONObject(jsonStr);

				if (joExternal.getInt("code") == 200) {
					JSONArray jaData = joExternal.getJSONArray("data");

					// The anonymous TypeToken keeps the element type so Gson builds
					// MyFavouriteDoctor objects.
					Type type = new TypeToken<ArrayList<MyFavouriteDoctor>>() {
					}.getType();
					Gson gson = new Gson();

					 doctors = gson.fromJson(jaData.toString(),	type);

					 return doctors;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}
}
