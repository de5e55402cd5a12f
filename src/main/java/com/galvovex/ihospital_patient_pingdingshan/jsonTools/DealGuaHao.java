/*
 * Turns the "data" object of a registration response into one GuaHaoInfor through Gson. It returns
 * null when the code is not 200 or a JSONException is thrown, and a null input also ends there.
 */
package com.galvovex.ihospital_patient_pingdingshan.jsonTools;

import com.galvovex.ihospital_patient_pingdingshan.model.GuaHaoInfor;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类是用于 处理挂号界面
 *
 */
public class DealGuaHao {
    /*****
     * 处理挂号界面的号源信息
     * @return
     */
    public GuaHaoInfor dealGuaHao(String jsonStr) {
        GuaHaoInfor guahaoInfor = new GuaHaoInfor();
        try {
            JSONObject jsonExternal = new JSONObject(jsonStr);
            // getInt accepts both 200 and "200".
            if (jsonExternal.getInt("code") == 200) {
                JSONObject joData = jsonExternal.getJSONObject("data");
                Gson gson = new Gson();
                guahaoInfor = gson.fromJson(joData.toString(), GuaHaoInfor.class);
                return guahaoInfor;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
