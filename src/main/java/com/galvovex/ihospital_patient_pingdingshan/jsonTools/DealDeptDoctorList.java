/*
 * Maps the "data" array of a response into Doctor objects, reading the doctor's serial number,
 * doctor name, department serial number, department name and the integer "collected" flag. It
 * returns null for a null input, a code other than 200, or any JSONException, for example from a
 * missing key.
 */
package com.galvovex.ihospital_patient_pingdingshan.jsonTools;

import com.galvovex.ihospital_patient_pingdingshan.model.Doctor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DealDeptDoctorList {
    /**
     * @param jsonStr：
     * @return 处理json返回科室下所有医生的列表
     */
    public List<Doctor> dealDeptDoctorList(String jsonStr) {
        List<Doctor> doctorList=new ArrayList<Doctor>();
        if (jsonStr!=null){
            try {
                JSONObject jsonExternal=new JSONObject(jsonStr);
                if (jsonExternal.getInt("code")==200){
                    JSONArray ja=jsonExternal.getJSONArray("data");
                    JSONObject jo;
                    for (int i=0;i<ja.length();i++){
                        // The cast throws ClassCastException if an element is not an object; that
                        // exception is not caught here.
                        jo= (JSONObject) ja.get(i);
                        Doctor doc=new Doctor();
                        doc.setDoctorSn(jo.getString("doctorSn"));
                        doc.setDoctorName(jo.getString("doctorName"));
                        doc.setDeptSn(jo.getString("deptSn"));
                        doc.setDeptName(jo.getString("deptName"));
                        // getInt also accepts numeric strings such as "1"; a non-numeric value
                        // throws, and the whole list then comes back as null.
                        doc.setCollected(jo.getInt("collected"));
                        doctorList.add(doc);
                    }
                    return doctorList;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return  null;
    }
}
