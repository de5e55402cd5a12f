/*
 * Bound service that polls a server for the queue number of each order handed to it. A client
 * binds, receives a MyLooperService binder and calls addModel; each new order id gets its own
 * thread that, every 5 seconds while the model's isRunning is true, launches a LooperTask posting
 * uid and reservation_id. The task parses each reply on the main thread and broadcasts
 * REFRESH_QUEEN_TREAT_UI with the queue number, or "500" for a non-200 code. The two lists belong
 * to the service and are shared by every binder it hands out.
 */
package com.galvovex.ihospital_patient_pingdingshan.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.galvovex.ihospital_patient_pingdingshan.helper.BroadcastHelper;
import com.galvovex.ihospital_patient_pingdingshan.helper.ReceiverKey;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.galvovex.ihospital_patient_pingdingshan.model.LooperModel;
import com.galvovex.ihospital_patient_pingdingshan.model.LooperResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LooperService extends Service {

    /**
     * Models accepted by addModel or addModels; deleteModel and isHavingData work on this list,
     * while each polling thread holds its own model reference.
     */
    private List<LooperModel> mModelList = new ArrayList<>();
    /**
     * Every order id passed to addModel, repeats included; it decides whether a polling thread is
     * started.
     */
    private List<String> mOrderIds = new ArrayList<>();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a fresh binder, but all of them reach the same two lists.
        return new MyLooperService();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    class LooperTask extends AsyncTask<Map<String, String>, Void, String> {

        private LooperModel model;

        public LooperTask(final LooperModel model) {
            this.model = model;
        }

        @Override
        protected String doInBackground(Map<String, String>... params) {
            HttpPostUtil postUtil = new HttpPostUtil();
            // Runs off the main thread and posts only the first map passed to execute.
            return postUtil.submitPostData(getApplicationContext(), params[0], HomeApplications.getApplication().encode, HomeApplications.callNumber);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null, empty or non-JSON reply sends no broadcast, and neither does a 200 reply
            // without data.
            if (!TextUtils.isEmpty(s)) {
                Gson gson = new Gson();
                LooperResponse response = null;
                try {
                    response = gson.fromJson(s, LooperResponse.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (response != null) {
                    // Any code other than 200 broadcasts the string "500" in place of a queue
                    // number, whether or not data is present.
                    if (response.code == 200) {
                        if (response.data != null) {
                            Intent intent = new Intent(ReceiverKey.REFRESH_QUEEN_TREAT_UI);
                            intent.putExtra(ReceiverKey.EXTRA_QUEEN_TREAT_COUNT, response.data.dqjzSeq);
                            BroadcastHelper.sendBroadcastReceiver(getApplicationContext(), intent);
                        }
                    } else {
                        Intent intent = new Intent(ReceiverKey.REFRESH_QUEEN_TREAT_UI);
                        intent.putExtra(ReceiverKey.EXTRA_QUEEN_TREAT_COUNT, "500");
                        BroadcastHelper.sendBroadcastReceiver(getApplicationContext(), intent);
                    }
                }
            }
        }
    }

    public class MyLooperService extends Binder {

        /**
         * Skips models already in the list by equals; unlike addModel it neither records order ids
         * nor starts polling.
         */
        public void addModels(List<LooperModel> models) {
            if (mModelList != null && models != null) {
                for (LooperModel model : models) {
                    if (!mModelList.contains(model)) {
                        mModelList.add(model);
                    }
                }
            }
        }

        public void addModel(LooperModel model) {
            if (mModelList != null && model != null) {
                // Duplicates are judged by orderId, so a second model with the same id is neither
                // listed nor polled, yet its id is still appended below.
                if (!mOrderIds.contains(model.orderId)) {
                    mModelList.add(model);
                    startLooper(model);
                }
                mOrderIds.add(model.orderId);

            }
        }

        /**
         * Each call starts a separate thread; calling it directly for an order already being
         * polled doubles the requests.
         */
        public void startLooper(final LooperModel model) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    Log.e("------", "startLooper");
                    // isRunning is checked once per pass, so clearing it stops polling only after
                    // the current 5-second sleep.
                    while (model.isRunning) {
                        Log.e("------", "running");
                        LooperTask task = new LooperTask(model);
                        Map<String, String> params = new HashMap<>();
                        params.put("uid", model.userId);
                        params.put("reservation_id", model.orderId);
                        task.execute(params);
                        SystemClock.sleep(5 * 1000);
                    }
                }
            };
            thread.start();
        }

        /**
         * Only removes the model from the list; its polling thread keeps going until isRunning is
         * false, and its order id stays recorded, so addModel will not restart it.
         */
        public void deleteModel(LooperModel model) {
            if (mModelList != null && mModelList.contains(model)) {
                mModelList.remove(model);
            }
        }

        public boolean isHavingData() {
            // True only when the list exists and is empty.
            return mModelList != null && mModelList.size() == 0;
        }

    }
}
