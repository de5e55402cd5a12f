/*
 * Deserializes the "data" array of a schedule response into DoctorWorkTime.DataBean objects with
 * Gson, and returns null when the code is not 200 or the JSON cannot be parsed. The private
 * setField helper copies a same-named JSON value into a reflected String field.
 */
package com.galvovex.ihospital_patient_pingdingshan.jsonTools;

import com.galvovex.ihospital_patient_pingdingshan.model.DoctorWorkTime;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DealDeptDoctorWorkTimesList {
	/**
	 * @param jsonStr
	 * @return 科室排班的医生时间的集合
	 */
	public List<DoctorWorkTime.DataBean> dealDeptDoctorWorkTimelist(String jsonStr) {
		List<DoctorWorkTime.DataBean> docWorkTimeList = new ArrayList<DoctorWorkTime.DataBean>();
		try {
			JSONObject jsonExternal = new JSONObject(jsonStr);
			if (jsonExternal.getInt("code") == 200) {
				JSONArray ja = jsonExternal.getJSONArray("data");
				// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
				// DataBean objects and not plain maps.
				Type type = new TypeToken<ArrayList<DoctorWorkTime.DataBean>>() {
				}.getType();
				Gson gson = new Gson();
				docWorkTimeList = gson.fromJson(ja.toString(), type);
				return docWorkTimeList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A null jsonStr makes the JSONObject constructor throw a JSONException, so that case also
		// ends here.
		return null;
	}

	// 用反射进行设值
	private void setField(Object obj, JSONObject jo, Field field) {
		field.setAccessible(true);
		if (!jo.isNull(field.getName())) {
			try {
				field.set(obj, jo.getString(field.getName()));
			} catch (IllegalAccessException e) {

				e.printStackTrace();
			} catch (IllegalArgumentException e) {

				e.printStackTrace();
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
	}
}
