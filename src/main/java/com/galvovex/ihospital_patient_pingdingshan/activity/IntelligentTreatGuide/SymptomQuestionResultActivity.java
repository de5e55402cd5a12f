/*
 * Shows the recommendations for one symptom, fetched once when the screen opens. onCreate injects
 * the views, reads sex, symptom id and age from the launching intent, binds an adapter to an
 * in-memory list, and then posts those values to the recommend-list endpoint. A successful reply
 * replaces the list contents in place and refreshes the adapter; an invalid reply or a failed
 * request shows a toast instead. The activity adds itself to SysActivityTool's intelligent list on
 * create and removes itself on destroy, and the back button calls exitIntelligent before
 * finishing.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.IntelligentTreatGuide;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.adapter.SymptomQuestionResultAdapater;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.SysActivityTool;
import com.galvovex.ihospital_patient_pingdingshan.httptools.NetWork;
import com.galvovex.ihospital_patient_pingdingshan.httptools.OnBaseHandler;
import com.galvovex.ihospital_patient_pingdingshan.httptools.WaitUtil;
import com.galvovex.ihospital_patient_pingdingshan.jsonTools.JsonData;
import com.galvovex.ihospital_patient_pingdingshan.method.SymptomQustionResult;
import com.galvovex.ihospital_patient_pingdingshan.method.ToastBreak;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class SymptomQuestionResultActivity extends Activity {
    @ViewInject(R.id.body_symtom_question_resule_list)
    private ListView body_symtom_question_resule_list;
    @ViewInject(R.id.img_backMenu)
    private RelativeLayout img_backMenu;

    /**
     * Each of these three is read from the intent extra of the same name and sent unchanged as a
     * request parameter; a missing extra leaves it null.
     */
    private String currentSelectedSex;
    private String currentSymptomId;
    private String currentSelectedAge;

    private WaitUtil waitUtil;
    /**
     * The adapter holds this same list object, so it is only changed in place; assigning a new
     * list would leave the adapter showing the old one.
     */
    private List<SymptomQustionResult.RecommendsEntity> symptomQustionResultsList = new ArrayList<>();
    private SymptomQuestionResultAdapater questionResultAdapater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_symtom_question_option_result);
        SysActivityTool.getInstance().addToIntelligentList(this);
        // Injection must come before initDatas, which dereferences the injected list view and back
        // button.
        ViewUtils.inject(this);
        initDatas();
        // Created before initNetWorkData because that method calls showWait first.
        waitUtil = new WaitUtil(this);
        initNetWorkData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also leaves the list when closed by the system back key.
        SysActivityTool.getInstance().getIntelligentTreatActicityList().remove(this);
    }

    private void initDatas() {
        currentSelectedSex = getIntent().getStringExtra("currentSelectedSex");
        currentSymptomId = getIntent().getStringExtra("currentSymptomId");
        currentSelectedAge = getIntent().getStringExtra("currentSelectedAge");

        questionResultAdapater = new SymptomQuestionResultAdapater(this, symptomQustionResultsList);
        body_symtom_question_resule_list.setAdapter(questionResultAdapater);

        img_backMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity joined the intelligent list in onCreate, so exitIntelligent runs
                // before this screen finishes itself.
                SysActivityTool.getInstance().exitIntelligent();
                SymptomQuestionResultActivity.this.finish();
            }
        });
    }

    private void initNetWorkData() {
        waitUtil.showWait();
        RequestParams params = new RequestParams();
        params.put("sex", currentSelectedSex);
        params.put("symptomId", currentSymptomId);
        params.put("age", currentSelectedAge);
        // result is always sent as the string "0" next to the three intent values.
        params.put("result", "0");
        NetWork.basePost(com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications.Intelligent_Url+"/users/guide/recommend-list", params, new OnBaseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                JsonData<SymptomQustionResult> jd = new JsonData<SymptomQustionResult>(response, SymptomQustionResult.class);
                // val() chooses between using the parsed bean and showing the server's
                // getMessage() text.
                if (jd.val()) {
                    SymptomQustionResult tempSymptomQustionResult = jd.getBean();
                    if (tempSymptomQustionResult != null && tempSymptomQustionResult.getRecommends() != null) {
                        List<SymptomQustionResult.RecommendsEntity> list=tempSymptomQustionResult.getRecommends();
                        // An empty recommends list keeps the current rows and shows no toast; only
                        // a null bean or null recommends reaches the "no data" toast. For example,
                        // a reply with three recommends clears the list, adds those three and
                        // calls notifyDataSetChanged.
                        if (list != null && list.size() > 0) {
                            symptomQustionResultsList.clear();
                            symptomQustionResultsList.addAll(list);
                            questionResultAdapater.notifyDataSetChanged();
                        }
                    } else {
                        ToastBreak.showToast("没有数据", SymptomQuestionResultActivity.this);
                    }
                } else {
                    ToastBreak.showToast(jd.getMessage(), SymptomQuestionResultActivity.this);
                }
                waitUtil.cancelWait();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastBreak.showToast("请求失败，请稍后再试", SymptomQuestionResultActivity.this);
                waitUtil.cancelWait();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                waitUtil.cancelWait();
            }
        });
    }
}
