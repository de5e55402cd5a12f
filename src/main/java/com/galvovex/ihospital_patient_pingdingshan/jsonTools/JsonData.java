/*
 * Wraps a reply JSONObject, keeping its code, msg and raw data. It stores data as JSON text so
 * that getBean or getListBean can map it onto clazz with fastjson. Any failure while reading the
 * reply sets code to "1", so val() then returns false.
 */
package com.galvovex.ihospital_patient_pingdingshan.jsonTools;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.galvovex.ihospital_patient_pingdingshan.httptools.ValidateUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonData<T> {
    private String code;
    private String message;
    private Object data;

    private Class<T> clazz;
    private String json = "";

    public JsonData(JSONObject response, Class<T> clazz) {
        try {
            this.clazz = clazz;
            message = response.getString("msg");
            code = response.getString("code");
            data = response.get("data");
            // Only array or object data is serialized; any other value leaves json empty.
            if (data instanceof JSONArray) {
                json = ((JSONArray) data).toString();
            } else if (data instanceof JSONObject) {
                json = ((JSONObject) data).toString();
            }
        } catch (Exception e) {
            code = "1";
        }

    }

    public boolean val() {
        return code.equals("200");
    }

    public boolean nul() {
        return code.equals("2");
    }

    public T getBean() {
        T obj = null;
        try {
            // Returns null if fastjson cannot parse json into clazz; the error is dropped.
            obj = JSON.parseObject(json, clazz);
        } catch (Exception e) {

        }
        return obj;
    }

    public List<T> getListBean() {
        List<T> list = null;
        try {
            list = JSON.parseArray(json, clazz);
        } catch (Exception e) {
            Log.i("RESULT", json);
            Log.i("RESULT", e.getMessage());
        }
        return list;
    }

    public boolean copy(List<T> from, List<T> to) {
        boolean flag = false;
        // When from and to are the same list, equals is true, so to is not cleared; clearing it
        // would empty from before addAll. Returns true only when to was replaced.
        if (!from.equals(to)) {
            to.clear();
            to.addAll(from);
            flag = true;
        }
        return flag;
    }

    public boolean add(List<T> from, List<T> to) {
        boolean flag = false;
        try {
            // flag becomes true whether or not anything was appended; only an exception leaves it
            // false.
            if (ValidateUtil.isValid(from) && ValidateUtil.isValid(to)) {
                to.addAll(from);
            }
            flag = true;
        } catch (Exception e) {
        }
        return flag;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

}
