/*
 * Loads the list of body parts from the guide server and shows it in a list, as one step of the
 * guided triage flow. onCreate reads the sex and age passed in by the caller, connects an adapter
 * to a list it owns, wires the back button and row clicks, and then calls initDatas to fetch data.
 * A successful response refills that same list in place and refreshes the adapter. Tapping a row
 * opens BodyPartsSymptomListActivity and passes on the sex, the age and the chosen part's name and
 * id. This activity is added to a shared list kept by SysActivityTool, and the back button and
 * onDestroy remove it from that list.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.IntelligentTreatGuide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.adapter.BodyPartsListAdapter;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.SysActivityTool;
import com.galvovex.ihospital_patient_pingdingshan.httptools.NetWork;
import com.galvovex.ihospital_patient_pingdingshan.httptools.OnBaseHandler;
import com.galvovex.ihospital_patient_pingdingshan.httptools.WaitUtil;
import com.galvovex.ihospital_patient_pingdingshan.jsonTools.JsonData;
import com.galvovex.ihospital_patient_pingdingshan.method.ToastBreak;
import com.galvovex.ihospital_patient_pingdingshan.model.BodyParts;
import com.galvovex.ihospital_patient_pingdingshan.model.BodyPartsPage;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * @ClassName: BodyPartsListActivity
 * <p/>
 * 身体部位列表
 */
public class BodyPartsListActivity extends Activity {


    @ViewInject(R.id.img_backMenu)
    private RelativeLayout backMenu;

    @ViewInject(R.id.body_list)
    private ListView bodyListview;

    private List<BodyParts> bodyList;

    private BodyPartsListAdapter bodyPartsListAdapter;

    private WaitUtil waitUtil;

    private BodyPartsPage bodyPartsPage;

    private String currentSelectedSex;

    private String currentSelectedAge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        SysActivityTool.getInstance().addToIntelligentList(this);
        // The @ViewInject fields stay null until this call, so it must come after setContentView
        // and before the fields are used, for example in setAdapter below.
        ViewUtils.inject(this);

        // This screen's own request does not use sex or age; they are only passed on to the next
        // screen. getStringExtra returns null when the caller did not supply them.
        currentSelectedSex = getIntent().getStringExtra("currentSelectedSex");
        currentSelectedAge = getIntent().getStringExtra("currentSelectedAge");

        bodyList = new ArrayList<>();
        // The adapter keeps this exact list instance, so the success handler clears and refills it
        // in place instead of assigning a new list.
        bodyPartsListAdapter = new BodyPartsListAdapter(this, bodyList);
        bodyListview.setAdapter(bodyPartsListAdapter);

        waitUtil = new WaitUtil(this);

        backMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the last entry of the shared list, which is the most recently added
                // activity, before finishing.
                SysActivityTool.getInstance().getIntelligentTreatActicityList().remove(SysActivityTool.getInstance().getIntelligentTreatActicityList().size()-1);
                finish();
            }
        });

        bodyListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The name is read from the tapped row's ViewHolder, but the id comes from
                // bodyList at the same position. Both depend on row position matching the list
                // index.
                BodyPartsListAdapter.ViewHolder viewHolder = (BodyPartsListAdapter.ViewHolder) view.getTag();
                String bodyParts = viewHolder.item_name.getText().toString();
                String bodyPartsId = bodyList.get(position).getId();
                Intent intent = new Intent(BodyPartsListActivity.this, BodyPartsSymptomListActivity.class);
                intent.putExtra("currentSelectedSex", currentSelectedSex);
                intent.putExtra("currentSelectedAge", currentSelectedAge);
                intent.putExtra("bodyPartsName", bodyParts);
                intent.putExtra("bodyPartsId", bodyPartsId);
                startActivity(intent);
            }
        });

        initDatas();
    }

    /**
     * List.remove(Object) does nothing when the entry is absent, so this removal also covers
     * closing with the system back key.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 用系统返回键关闭时也移出列表
        SysActivityTool.getInstance().getIntelligentTreatActicityList().remove(this);
    }

    /**
     * Shows the wait dialog and then posts an empty parameter set to the body-list endpoint; the
     * callbacks below fill the list.
     */
    private void initDatas() {
        waitUtil.showWait();

        RequestParams params = new RequestParams();

        NetWork.basePost(com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications.Intelligent_Url+"/users/guide/body-list", params, new OnBaseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                // JsonData parses the response into a BodyPartsPage. val() decides success, and on
                // failure getMessage() supplies the toast text.
                JsonData<BodyPartsPage> jd = new JsonData<>(response, BodyPartsPage.class);


                if (jd.val()) {
                    bodyPartsPage = jd.getBean();

                    if (bodyPartsPage != null && bodyPartsPage.getItems() != null) {

                        List<BodyParts> list = bodyPartsPage.getItems();

                        for (BodyParts body : list) {
                        }
                        // A page whose items list is empty gives no toast and leaves the earlier
                        // rows in place; only a non-empty list replaces them.
                        if (list != null && list.size() > 0) {
                            bodyList.clear();
                            bodyList.addAll(list);

                            bodyPartsListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastBreak.showToast("没有数据", BodyPartsListActivity.this);
                    }
                } else {
                    ToastBreak.showToast(jd.getMessage(), BodyPartsListActivity.this);
                }
                waitUtil.cancelWait();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastBreak.showToast("请求失败，请稍后再试", BodyPartsListActivity.this);
                waitUtil.cancelWait();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish also dismisses the wait dialog, so it is hidden even on a path that
                // skips the cancel calls in onSuccess or onFailure.
                waitUtil.cancelWait();
            }
        });

    }
}
