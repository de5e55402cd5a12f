/*
 * Turns a department response into a list of Department objects taken from the "data.dept" array.
 * It returns null when the code is not 200 or a JSONException is thrown.
 */
package com.galvovex.ihospital_patient_pingdingshan.jsonTools;

import com.galvovex.ihospital_patient_pingdingshan.model.Department;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DealDepartment {
	// 用于处理所有科室的集合，在选择就诊人界面
	public ArrayList<Department> dealDepartment(String jsonStr) {

		ArrayList<Department> deptList = new ArrayList<Department>();

		try {
			JSONObject jsonExternal = new JSONObject(jsonStr); // 获取到返回的json，并判断是否有成功
			// getInt accepts either 200 or "200", because org.json converts numeric strings.
			if (jsonExternal.getInt("code") == 200) {

				JSONObject jsonData = jsonExternal.getJSONObject("data");
				JSONArray jsonDept = jsonData.getJSONArray("dept");
				for (int i = 0; i < jsonDept.length(); i++) { // 遍历所有科室，存到集合
					JSONObject jo = jsonDept.getJSONObject(i);
					String deptId = jo.getString("dept_id");
					String deptSn = jo.getString("deptSn");
					String deptName = jo.getString("deptName");
					// Entries with an empty dept_id or deptSn are skipped, while an empty deptName
					// is kept. A missing key of any of the three throws from getString and makes
					// the whole call return null.
					if (deptId != null && !"".equals(deptId) && deptSn != null
							&& !"".equals(deptSn)) {
						Department dept = new Department();
						dept.setDeptName(deptName);
						dept.setDeptSn(deptSn);
						dept.setDeptId(deptId);
						deptList.add(dept); // 添加到集合中
					}
				}
				return deptList;

			}
		} catch (JSONException e) {

			e.printStackTrace();
		}

		return null;
	}


}
