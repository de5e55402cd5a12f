/*
 * Shows the patient's favourite doctors. onCreate builds a one-entry request map holding the user
 * id, and DownMyFavourite posts it to the collect-doctor list endpoint in the background and
 * parses the JSON with DealMyFavouriteDoctor. onPostExecute then either fills the ListView or
 * shows the empty-state text. Tapping a row opens DocInforActivity with that doctor's department,
 * id, name and collected flag. The loading dialog shown in initData is cancelled once the task
 * finishes, whatever the result.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.PersonalCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.adapter.ListViewAdapter_PersonalCenter_My_Favourite_Doc;
import com.galvovex.ihospital_patient_pingdingshan.customView.AlphaLoadingDialog;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.galvovex.ihospital_patient_pingdingshan.jsonTools.DealMyFavouriteDoctor;
import com.galvovex.ihospital_patient_pingdingshan.model.MyFavouriteDoctor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyFavouritesActivity extends Activity {
    private ImageView titlebar_back;
    private ListView listview;
    private TextView tvNothing;
    private Map<String, String> map_docList;
    private AlphaLoadingDialog dialog;
    /**
     * Parsed list, assigned on the background thread and also returned to onPostExecute.
     */
    private ArrayList<MyFavouriteDoctor> doctors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favourites);
        initView();
        initData();
        dealView();
        setDocListMap();
        // The list is only loaded here, so it is fetched once per activity creation and not on
        // resume.
        new DownMyFavourite().execute(map_docList);
    }

    private void initView() {
        titlebar_back = findViewById(R.id.titlebar_back);
        listview = findViewById(R.id.lv_my_favourites_listview);
        tvNothing = findViewById(R.id.nothing_content);

    }

    private void initData() {
        dialog = new AlphaLoadingDialog(this);
        // Shown before the request starts and cancelled at the end of onPostExecute.
        dialog.showLoadingDialog(HomeApplications.dialogWidth, HomeApplications.dialogHeight);
    }

    private void dealView() {
        titlebar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    //我的收藏，下载数据时需要的参数
    private void setDocListMap() {
        // A new map is built each call, holding only the patient's user id.
        map_docList = new HashMap<>();
        map_docList.put("userId", HomeApplications.getApplication().getPatient().getUserId());
    }

    class DownMyFavourite extends AsyncTask<Map<String, String>, Void, ArrayList<MyFavouriteDoctor>> {

        @Override
        protected ArrayList<MyFavouriteDoctor> doInBackground(Map<String, String>... params) {
            HttpPostUtil util = new HttpPostUtil();
            String jsonstr = util.submitPostData(MyFavouritesActivity.this, params[0], HomeApplications.getApplication().encode,
                    HomeApplications.collectDoctorList);
            // A null response skips parsing and returns null, which onPostExecute treats like an
            // empty list.
            if (jsonstr != null) {
                MyFavouritesActivity.this.doctors = new DealMyFavouriteDoctor().dealMayFavouriteDoctor(jsonstr);
                LogTools.e("我的收藏JSON＝＝" + jsonstr);
                LogTools.e("我的收藏＝＝" + doctors);
                return doctors;
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(final ArrayList<MyFavouriteDoctor> myFavouriteDoctors) {
            super.onPostExecute(myFavouriteDoctors);

            // Both null and empty results fall through to the empty-state text.
            if (myFavouriteDoctors != null && myFavouriteDoctors.size() > 0) {
                tvNothing.setVisibility(View.GONE);
                ListViewAdapter_PersonalCenter_My_Favourite_Doc adapter = new ListViewAdapter_PersonalCenter_My_Favourite_Doc(MyFavouritesActivity.this, myFavouriteDoctors);
                listview.setAdapter(adapter);

                // The listener captures the same final list the adapter was built from; no header
                // views are added, so position i indexes it directly.
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                        Intent intent = new Intent(MyFavouritesActivity.this, DocInforActivity.class);
                        // Each extra comes from the tapped doctor: department sn, doctor sn, name
                        // and collected flag.
                        intent.putExtra("dept_sn", myFavouriteDoctors.get(i).getDeptSn());
                        intent.putExtra("doctorSn", myFavouriteDoctors.get(i).getDoctorSn());
                        intent.putExtra("docName", myFavouriteDoctors.get(i).getDoctorName());
                        intent.putExtra("collected", myFavouriteDoctors.get(i).getCollected());
                        startActivity(intent);
                    }
                });

            } else {
                tvNothing.setVisibility(View.VISIBLE);
            }
            // Runs after both branches, so the loading dialog never stays up once the task
            // finishes.
            dialog.cancelLoadingDialog();
        }
    }
}
