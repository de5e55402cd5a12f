/*
 * Parses the "data" array of a department-type response into DepartmentType_item objects and wraps
 * them in one DepartmentType. Every entry and the final list are written to LogTools. It returns
 * null when the code is not "200" or a JSONException is thrown. The private setField helper
 * assigns a JSONObject value to a reflected field of the same name.
 */
package com.galvovex.ihospital_patient_pingdingshan.jsonTools;

import android.text.TextUtils;

import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.model.DepartmentType;
import com.galvovex.ihospital_patient_pingdingshan.model.DepartmentType_item;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析科室类型的集合
 *
 */
public class DealDepartmentType {
    public DepartmentType dealDeptType(String jsonString) {
        DepartmentType deptType = new DepartmentType();
        try {
            JSONObject jsonExternal = new JSONObject(jsonString);
            // getString converts a numeric code to text, so both 200 and "200" pass.
            if (jsonExternal.getString("code").equals("200")) {
                JSONArray jsonItemList = jsonExternal.getJSONArray("data");
                ArrayList<DepartmentType_item> itemArrayList = new ArrayList<DepartmentType_item>();
                for (int i = 0; i < jsonItemList.length(); i++) {
                    JSONObject jo = jsonItemList.getJSONObject(i);
                    LogTools.e("  这是科室类型的 jo===" + jo);
                    DepartmentType_item deptType_item = new DepartmentType_item();
                    // getString throws when deptType_id is absent, which aborts the whole parse
                    // and returns null; an empty value just leaves the id unset.
                    if (!TextUtils.isEmpty(jo.getString("deptType_id"))) {
                        deptType_item.setDeptType_id(jo.getString("deptType_id"));
                    }
                    LogTools.e("科室类型的deptTypeName＝＝＝＝＝＝＝＝＝＝＝" + jo.optString("deptTypeName"));
                    // optString returns "" for a missing deptTypeName, so the item is still added
                    // with its name unset.
                    if (!TextUtils.isEmpty(jo.optString("deptTypeName"))) {
                        deptType_item.setDeptTypeName(jo.optString("deptTypeName"));
                    }
                    itemArrayList.add(deptType_item);
                }
                LogTools.e("科室类型的集合＝＝＝＝＝＝＝＝＝＝＝" + itemArrayList);
                deptType.setItems(itemArrayList);
                return deptType;
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }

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
