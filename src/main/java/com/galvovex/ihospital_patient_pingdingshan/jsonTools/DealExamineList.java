/*
 * Parses a paged examination-list response: the "data.datas" array becomes ExamineList objects
 * through Gson, and "data.page_info" is saved in a field for the getter. The code must equal the
 * string "200"; otherwise, or on a null input or a JSONException, the method returns null and
 * keeps the previous page info.
 */
package com.galvovex.ihospital_patient_pingdingshan.jsonTools;

import com.galvovex.ihospital_patient_pingdingshan.model.ExamineList;
import com.galvovex.ihospital_patient_pingdingshan.model.ReservationList_page_info;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DealExamineList {
    /**
     * Set only when dealExmineList succeeds, so it must be read after that call.
     */
    private ReservationList_page_info reservationList_page_info;

    public List<ExamineList> dealExmineList(String jsonStr) {
        List<ExamineList> examineLists = new ArrayList<ExamineList>();
        if (jsonStr != null) {
            try {
                JSONObject joExternal = new JSONObject(jsonStr);
                // A numeric 200 comes back from get as an Integer and fails this string
                // comparison.
                if (joExternal.get("code").equals("200")) {
                    JSONObject joData = joExternal.getJSONObject("data");
                    JSONArray jaDatas = joData.getJSONArray("datas");
                    Type type = new TypeToken<List<ExamineList>>() {
                    }.getType();
                    Gson gson = new Gson();
                    examineLists = gson.fromJson(jaDatas.toString(), type);
                    JSONObject jsonPage = joData.getJSONObject("page_info");
                    Type type1 = new TypeToken<ReservationList_page_info>() {
                    }.getType();
                    Gson gson1 = new Gson();
                    reservationList_page_info = gson1.fromJson(jsonPage.toString(), type1);
                    return examineLists;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public ReservationList_page_info getReservationList_page_info() {
        return reservationList_page_info;
    }

    public void setReservationList_page_info(ReservationList_page_info reservationList_page_info) {
        this.reservationList_page_info = reservationList_page_info;
    }
}
