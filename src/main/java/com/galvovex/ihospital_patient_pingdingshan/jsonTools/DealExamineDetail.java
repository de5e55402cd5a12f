/*
 * Finds the entry in the "data" array whose "itemname" equals the requested name and copies it
 * into an ExamineItemDetail by reflection. Each declared field is filled from the JSON key of the
 * same name, except "subItem", whose array elements are each turned into an
 * ExamineItemDetail_SubItem the same way. It returns null for a null input, a code other than
 * "200", no matching entry, or a JSONException.
 */
package com.galvovex.ihospital_patient_pingdingshan.jsonTools;

import com.galvovex.ihospital_patient_pingdingshan.model.ExamineItemDetail;
import com.galvovex.ihospital_patient_pingdingshan.model.ExamineItemDetail_SubItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理传递过来的检查检验的细节包含子项的返回
 *
 */
public class DealExamineDetail {

	public ExamineItemDetail dealExamineDetail(String jsonStr, String itemname) {
		ExamineItemDetail examineItemDetail = new ExamineItemDetail();
		if (jsonStr != null) {
			try {
				JSONObject joExternal = new JSONObject(jsonStr);
				if (joExternal.getString("code").equals("200")) {
					JSONArray jaDatas = joExternal.getJSONArray("data");
					JSONObject jo;
					// Fields are matched to JSON keys by name, so renaming a model field changes
					// which key fills it.
					Field field_external[] = ExamineItemDetail.class.getDeclaredFields();
					for (int k = 0; k < jaDatas.length(); k++) {
						jo = jaDatas.getJSONObject(k);
						String itemname1 = jo.getString("itemname");
						// Only the first matching entry is used, and a null itemname argument
						// throws NullPointerException here.
						if (itemname.equals(itemname1)) {
							for (int m = 0; m < field_external.length; m++) {
								// getJSONArray throws when "subItem" is missing or not an array,
								// which ends the parse with null.
								if (field_external[m].getName().equals("subItem")) {
									JSONArray jaSubItem = jo.getJSONArray("subItem");
									List<ExamineItemDetail_SubItem> subItems = new ArrayList<ExamineItemDetail_SubItem>();
									ExamineItemDetail_SubItem subItem;
									JSONObject joSubItem;
									Field field[] = ExamineItemDetail_SubItem.class.getDeclaredFields();
									for (int i = 0; i < jaSubItem.length(); i++) {
										subItem = new ExamineItemDetail_SubItem();
										joSubItem = jaSubItem.getJSONObject(i);
										for (int j = 0; j < field.length; j++) {
											setField(subItem, joSubItem, field[j]);
										}
										subItems.add(subItem);
									}
									examineItemDetail.setSubItem(subItems);
								} else {
									// The remaining fields receive string values; a field of
									// another type fails inside setField and keeps its default.
									setField(examineItemDetail, jo, field_external[m]);
								}
							}
							return examineItemDetail;

						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Only keys that are present and not JSON null are copied.
	 */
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
