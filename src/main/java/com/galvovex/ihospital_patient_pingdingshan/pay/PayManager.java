/*
 * Runs a payment off the main thread in two steps: it posts the order parameters to a server
 * address, then hands the returned data object to PayService.pay. Each pay call builds a new
 * PayTask, because an AsyncTask can execute only once. On the main thread the result makes PayTask
 * show a toast on failure and call one PayCallback method.
 */
package com.galvovex.ihospital_patient_pingdingshan.pay;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import paystub.PayService;

/**
 * 支付管理:先在服务器创建订单(createOrder)或交易，再把订单交给支付服务，结果在主线程通过PayCallback返回
 */
public class PayManager {

    private Activity mActivity;
    private PayCallback mCallback;

    public PayManager(Activity activity, PayCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    public void alipay(Map<String, String> params) {
        pay(HomeApplications.createOrder, params);
    }

    /**
     * 在url创建订单或交易，再交给支付服务
     */
    public void pay(String url, Map<String, String> params) {
        new PayTask(url).execute(params);
    }

    class PayTask extends AsyncTask<Map<String, String>, Void, Boolean> {
        private String url;
        /**
         * Starts as the network message and is replaced by the server's msg on a non-200 code, so
         * onPostExecute reports either cause through this one field.
         */
        private String errInfo = "服务器异常，请检查网络";

        PayTask(String url) {
            this.url = url;
        }

        /**
         * null表示订单没有创建成功，否则为支付服务的结果(是否已支付)
         */
        @Override
        protected Boolean doInBackground(Map<String, String>... params) {
            // Only the first map is used, and a null reply ends the task with null so that the
            // callback sees a service failure.
            String jsonStr = new HttpPostUtil().submitPostData(mActivity, params[0], HomeApplications.getApplication().encode, url);
            if (jsonStr == null) {
                return null;
            }
            try {
                JSONObject jo = new JSONObject(jsonStr);
                // Any code other than "200" counts as a refused order; when msg is missing,
                // optString keeps the current text.
                if (!"200".equals(jo.getString("code"))) {
                    errInfo = jo.optString("msg", errInfo);
                    return null;
                }
                return PayService.pay(jo.getJSONObject("data").toString());
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Boolean paid) {
            super.onPostExecute(paid);
            // null covers no reply, bad JSON and a refused order, while false means the pay
            // service returned without completing payment.
            if (paid == null) {
                Toast.makeText(mActivity, errInfo, Toast.LENGTH_SHORT).show();
                mCallback.onServiceFailed(errInfo);
            } else if (paid) {
                mCallback.onPaySuccess();
            } else {
                Toast.makeText(mActivity, "支付未完成", Toast.LENGTH_SHORT).show();
                mCallback.onPayFailed();
            }
        }
    }

    public interface PayCallback {
        void onServiceFailed(String errInfo);

        void onPaySuccess();

        void onPayWaitSure();

        void onPayFailed();
    }
}
