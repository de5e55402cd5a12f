/*
 * Converts the latest-message reply into Message_simple objects, one for each element of data. The
 * fields of Message_simple are found by reflection. The field named object receives a model that
 * Gson parses from the sub-object chosen by typeName. Every other field is filled through setField
 * with the element's value of the same name. A null reply, a code other than 200 or a
 * JSONException partway through returns whatever list has been built so far, which may be empty.
 */
package com.galvovex.ihospital_patient_pingdingshan.jsonTools;

import android.content.Context;

import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.model.MessageGuaHao;
import com.galvovex.ihospital_patient_pingdingshan.model.MessageReport;
import com.galvovex.ihospital_patient_pingdingshan.model.MessageTreat;
import com.galvovex.ihospital_patient_pingdingshan.model.Message_simple;
import com.galvovex.ihospital_patient_pingdingshan.model.QueenModel;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DealTreatMessage {
	
	public String mUserId = "";
	public String mReservationId = "";
	
	/**
	 * 功能:获取最新的消息记录<br/>
	 * @param jsonStr
	 * @param context
	 * @return List<Message_simple>
	 */
	public List<Message_simple> dealLatestTreatMessage(String jsonStr,Context context) {

		List<Message_simple> message_simples = new ArrayList<Message_simple>();

		try {
			if (jsonStr != null) {
				JSONObject joExternal = new JSONObject(jsonStr);

				// 数据交互成功
				if (joExternal.getInt("code") == 200) {
					//数据data内容的解析
					JSONArray jaData = joExternal.getJSONArray("data");
					//对每个工作单元的解析
					for (int i = 0; i < jaData.length(); i++) {

						Field[] field = Message_simple.class
								.getDeclaredFields();

						JSONObject jo = jaData.getJSONObject(i);

						Message_simple simpleMsg = new Message_simple();

						for (int j = 0; j < field.length; j++) {
							if (field[j].getName().equals("object")) {
								// DAIQUHAO reads the GUAHAO key. DAIJIAOFEI, BAOGAO and
								// SHISHIJIAOHAO each read a key equal to their own name. Any other
								// typeName leaves object unset.
								if (jo.get("typeName").equals("DAIQUHAO")) {

									MessageGuaHao guahao = new MessageGuaHao();
									Gson gson = new Gson();
									guahao = gson.fromJson(jo.get("GUAHAO")
											.toString(), MessageGuaHao.class);
									simpleMsg.setObject(guahao);

								} else if (jo.get("typeName").equals(
										"DAIJIAOFEI")) {
									MessageTreat treat = new MessageTreat();
									Gson gson = new Gson();
									treat = gson.fromJson(jo.get("DAIJIAOFEI")
											.toString(), MessageTreat.class);
									simpleMsg.setObject(treat);

								} else if (jo.get("typeName")
										.equals("BAOGAO")) {
									MessageReport report = new MessageReport();
									Gson gson = new Gson();
									report = gson.fromJson(jo.get("BAOGAO")
											.toString(), MessageReport.class);
									simpleMsg.setObject(report);

								} else if (jo.get("typeName").equals("SHISHIJIAOHAO")) {
									
									QueenModel queenModel = new QueenModel();
									Gson gson = new Gson();
									queenModel = gson.fromJson(jo.get("SHISHIJIAOHAO").toString(), QueenModel.class);

									LogTools.e("解析前的 QueenModel =="+ jo.get("SHISHIJIAOHAO").toString());
									LogTools.e("解析后的 QueenModel ==" + queenModel.toString());
									
									simpleMsg.setObject(queenModel);
								}

							} else {
								setField(simpleMsg, jo, field[j]);
							}
						}

						// The message is added even when object was left unset.
						message_simples.add(simpleMsg);

					}

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return message_simples;
	}

	/**
	 * Copies the JSON value whose name matches the field into the field as a String. A missing or
	 * null key leaves the field untouched. A field whose type cannot hold a String raises
	 * IllegalArgumentException, which is only printed.
	 */
	private void setField(Object obj, JSONObject jo, Field field) {
		// setAccessible lets private fields of Message_simple be written.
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
