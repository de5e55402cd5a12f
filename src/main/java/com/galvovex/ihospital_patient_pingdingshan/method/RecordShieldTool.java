/*
 * Removes inpatient records in place from grouped report lists, then drops groups left empty. Each
 * of the two methods walks every child record and reads patientdomain from its origin_data JSON
 * text. A child is removed when that value is 02; 01 and any other value are kept.
 */
package com.galvovex.ihospital_patient_pingdingshan.method;

import com.galvovex.ihospital_patient_pingdingshan.model.CheckList;
import com.galvovex.ihospital_patient_pingdingshan.model.ExamineList;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordShieldTool {
	//屏蔽处理

	/**
	 * 屏蔽指定的检查项目，屏蔽掉住院子节点中的数据（此方法为屏蔽住院处理）
	 * 
	 * @param data
	 */
	public static void shieldInhosItem_jianyan(List<ExamineList> data) {
		try {
			if (data != null && data.size() != 0) {
				for (int i = 0; i < data.size(); i++) {
					for (int j = 0; j < data.get(i).getInspect().size(); j++) {
						String origin_data = data.get(i).getInspect().get(j)
								.getOrigin_data();
						JSONObject jo = new JSONObject(origin_data);
						if (jo.getString("patientdomain").equals("01")) {// 门诊
						} else {// 住院
							if (jo.getString("patientdomain").equals("02")) {
								data.get(i).getInspect().remove(j);
								// Stepping j back after the removal stops the next child, which
								// shifted into slot j, from being skipped.
								j--;
							}
						}
					}
				}
				for (int i = 0; i < data.size(); i++) {
					// This pass runs only after all children are filtered, so a group whose
					// children were all inpatient is removed; i-- again offsets the shift.
					if (data.get(i).getInspect().size() == 0) {
						data.remove(i);
						i--;
					}
				}
			}
		} catch (JSONException e) {
			// A missing patientdomain key or malformed JSON ends the whole pass here, leaving
			// earlier removals done and later records unfiltered.
			e.printStackTrace();
		}

	}

	/**
	 * 屏蔽指定的检查项目，屏蔽掉住院子节点中的数据（此方法为屏蔽住院处理）
	 * 
	 * @param data
	 */
	public static void shieldInhosItem_jiancha(List<CheckList> data) {
		try {
			if (data != null && data.size() != 0) {
				for (int i = 0; i < data.size(); i++) {
					for (int j = 0; j < data.get(i).getReport().size(); j++) {
						String origin_data = data.get(i).getReport().get(j)
								.getOrigin_data();
						JSONObject jo = new JSONObject(origin_data);
						if (jo.getString("patientdomain").equals("01")) {// 门诊
						} else {// 住院
							if (jo.getString("patientdomain").equals("02")) {
								data.get(i).getReport().remove(j);
								j--;
							}
						}
					}
				}

				for (int i = 0; i < data.size(); i++) {
					if (data.get(i).getReport().size() == 0) {
						data.remove(i);
						i--;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
