/*
 * Shows the symptoms for one body part and narrows them by the patient's sex and age, as the step
 * after the body-part list in the guided triage flow. onCreate reads the part's name and id and
 * the sex and age from the launching intent, uses the name as the title, connects an adapter to a
 * list it owns, and then calls initDatas. initDatas posts the user id, part id, sex and age to the
 * symptom-list endpoint, and a successful response refills the list in place. Tapping a symptom
 * opens BodySympotomQuestionListActivity and passes on that symptom's name and id together with
 * the sex and age. Unlike the body-part screen, this activity is not added to SysActivityTool's
 * list, so its back button only finishes it.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.IntelligentTreatGuide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.adapter.BodyPartsSymtomListAdapter;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.NetWork;
import com.galvovex.ihospital_patient_pingdingshan.httptools.OnBaseHandler;
import com.galvovex.ihospital_patient_pingdingshan.httptools.WaitUtil;
import com.galvovex.ihospital_patient_pingdingshan.jsonTools.JsonData;
import com.galvovex.ihospital_patient_pingdingshan.method.ToastBreak;
import com.galvovex.ihospital_patient_pingdingshan.model.BodyPartsSymtom;
import com.galvovex.ihospital_patient_pingdingshan.model.BodyPartsSymtomPage;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * @ClassName: BodyPartsSymptomListActivity
 * <p/>
 * 身体部位症状列表
 */
public class BodyPartsSymptomListActivity extends Activity {

    @ViewInject(R.id.img_backMenu)
    private RelativeLayout backMenu;

    @ViewInject(R.id.tv_text_name)
    private TextView textName;

    @ViewInject(R.id.body_list)
    private ListView bodyListview;

    private List<BodyPartsSymtom> bodyPartsSymtomList;

    private BodyPartsSymtomListAdapter bodyPartsSymtomListAdapter;

    private WaitUtil waitUtil;

    private BodyPartsSymtomPage bodyPartsSymtomPage;

    private String bodyPartsName = "";

    private String bodyPartsId = "";

    private String currentSelectedSex;

    private String currentSelectedAge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        ViewUtils.inject(this);

        // The "" defaults are overwritten here; getStringExtra returns null for any key the caller
        // left out. The body-part screen always supplies all four keys.
        bodyPartsName = getIntent().getStringExtra("bodyPartsName");
        bodyPartsId = getIntent().getStringExtra("bodyPartsId");
        currentSelectedSex = getIntent().getStringExtra("currentSelectedSex");
        currentSelectedAge = getIntent().getStringExtra("currentSelectedAge");

        // The screen title is the body-part name chosen on the previous screen.
        textName.setText(bodyPartsName);
        bodyPartsSymtomList = new ArrayList<>();
        bodyPartsSymtomListAdapter = new BodyPartsSymtomListAdapter(this, bodyPartsSymtomList);
        // The adapter keeps this list instance, so responses must refill it rather than replace
        // it.
        bodyListview.setAdapter(bodyPartsSymtomListAdapter);

        waitUtil = new WaitUtil(this);

        backMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bodyListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The name comes from the row view's ViewHolder and the id comes from the list at
                // the same position; both rely on rows matching list order.
                BodyPartsSymtomListAdapter.ViewHolder viewHolder = (BodyPartsSymtomListAdapter.ViewHolder) view.getTag();
                String bodySymtomName = viewHolder.item_name.getText().toString();
                String bodySymtomId = bodyPartsSymtomList.get(position).getId();
                // Four extras are passed on: sex, age, and the tapped symptom's name and id.
                Intent intent = new Intent(BodyPartsSymptomListActivity.this, BodySympotomQuestionListActivity.class);
                intent.putExtra("currentSelectedSex", currentSelectedSex);
                intent.putExtra("bodySymtomName", bodySymtomName);
                intent.putExtra("bodySymtomId", bodySymtomId);
                intent.putExtra("currentSelectedAge", currentSelectedAge);
                startActivity(intent);
            }
        });

        initDatas();
    }

    /**
     * Shows the wait dialog and then sends the filter parameters; the handler either fills the
     * list or shows a toast.
     */
    private void initDatas() {
        waitUtil.showWait();

        RequestParams params = new RequestParams();

        // This assumes the application already holds the current patient. The uid is sent along
        // with the part id and the sex and age filters.
        params.put("uid", HomeApplications.getApplication().getPatient().getUserId());
        params.put("bodyId", bodyPartsId);
        params.put("sex", currentSelectedSex);
        params.put("age", currentSelectedAge);
        // Logs the filter values sent, which helps check why a symptom list comes back empty.
        Log.i("BodyPartsSymtom:", " ,bodyId:" + bodyPartsId + "  ,age:" + currentSelectedAge + "  ,sex:" + currentSelectedSex);
        NetWork.basePost(HomeApplications.Intelligent_Url+"/users/guide/symptom-list", params, new OnBaseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                // JsonData parses the response into a BodyPartsSymtomPage; val() decides success
                // and getMessage() gives the server's error text.
                JsonData<BodyPartsSymtomPage> jd = new JsonData<>(response, BodyPartsSymtomPage.class);


                if (jd.val()) {
                    bodyPartsSymtomPage = jd.getBean();

                    // Three outcomes: a null page or null items gives the "没有数据" toast; an empty
                    // items list leaves the earlier rows unchanged; a non-empty list replaces them
                    // and refreshes the adapter.
                    if (bodyPartsSymtomPage != null && bodyPartsSymtomPage.getItems() != null) {

                        List<BodyPartsSymtom> list = bodyPartsSymtomPage.getItems();
                        if (list != null && list.size() > 0) {
                            bodyPartsSymtomList.clear();
                            bodyPartsSymtomList.addAll(list);

                            bodyPartsSymtomListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastBreak.showToast("没有数据", BodyPartsSymptomListActivity.this);
                    }
                } else {
                    ToastBreak.showToast(jd.getMessage(), BodyPartsSymptomListActivity.this);
                }
                waitUtil.cancelWait();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // A transport or HTTP failure shows a generic retry toast, and the list keeps
                // whatever it showed before.
                ToastBreak.showToast("请求失败，请稍后再试", BodyPartsSymptomListActivity.this);
                waitUtil.cancelWait();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismissing the dialog again here makes it close after both success and failure.
                waitUtil.cancelWait();
            }
        });

    }
}
