/*
 * Shows the guide questions for one chosen symptom one page at a time, and hands age, sex and
 * symptom id on to SymptomQuestionResultActivity after the last page. onCreate reads age, sex,
 * symptom id and name from the launching Intent, then initDatas posts them with the user id to the
 * question-list endpoint, and the response fills bodySymtomQuestionAskList sorted by seq.
 * currentSymptomQuestionAskPage is 1-based and indexes that list as page - 1. The commit and
 * first-page buttons move it and call setCurrentSymptomQuestionAskPageContent, which rebuilds the
 * option adapter. Tapping an option only toggles that row's checkbox.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.IntelligentTreatGuide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.adapter.BodySymtomQuestionOptionsAdapter;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.SysActivityTool;
import com.galvovex.ihospital_patient_pingdingshan.httptools.NetWork;
import com.galvovex.ihospital_patient_pingdingshan.httptools.OnBaseHandler;
import com.galvovex.ihospital_patient_pingdingshan.httptools.WaitUtil;
import com.galvovex.ihospital_patient_pingdingshan.jsonTools.JsonData;
import com.galvovex.ihospital_patient_pingdingshan.method.ToastBreak;
import com.galvovex.ihospital_patient_pingdingshan.method.ToastTool;
import com.galvovex.ihospital_patient_pingdingshan.model.BodySymtomQuestion;
import com.galvovex.ihospital_patient_pingdingshan.model.BodySymtomQuestionPage;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 类名：BodySympotomQuestionListActivity
 */
public class BodySympotomQuestionListActivity extends Activity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.img_backMenu)
    private RelativeLayout backMenu;         // 返回按钮

    @ViewInject(R.id.tv_change_page_other)
    private TextView change_page_other;       // 总页数


    @ViewInject(R.id.tv_change_page_one)
    private TextView change_page_one;         // 当前页号


    @ViewInject(R.id.tv_show_symtom_question)
    private TextView show_symtom_question;        // 展现问题


    @ViewInject(R.id.lv_symtomquestion_list)
    private ListView symtomquestion_list;     //症状问题显示列表


    @ViewInject(R.id.tv_commit)
    private TextView tv_commit;

    @ViewInject(R.id.tv_page_one)
    private TextView tv_page_one;


    @ViewInject(R.id.question_text_name)
    private TextView question_text_name;

    /**
     * 症状的问题列表
     */
    private List<BodySymtomQuestion> bodySymtomQuestionAskList;
    /**
     * Stays 0 until the response loads; with the size also 0, a commit click before loading goes
     * straight to the result screen.
     */
    private int currentSymptomQuestionAskPage; //当前问题列表中展现的问题的Page


    /**
     * Number of loaded questions, which is also the last valid page number that the commit button
     * compares against.
     */
    private int maxbodySymtomQuestionAskListSize; // 问题的最大长度


    private String currentSelectedAge; // 选择的准确的年龄
    private String bodySymtomName;  // 具体选择的症状的名称
    private String currentSelectedSex;  // 选择的具体性别

    private String currentSymptomId;   // 选择的具体症状的Id


    private WaitUtil waitUtil; // 等待加载效果框


    private BodySymtomQuestionPage bodySymtomQuestionPage; //所有具体问题的封装实体

    private List<BodySymtomQuestion.Options> currentSymptomQuestionAskPageOptions;   // 每一页有多个选择


    private BodySymtomQuestionOptionsAdapter bodySymtomQuestionOptionsAdapter; // 症状问题选择适配器


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_symtom_question_list);
        // Registers this screen in the shared guide activity list; the back button and onDestroy
        // take entries out again.
        SysActivityTool.getInstance().addToIntelligentList(this);
        // Fills the @ViewInject fields, so it must run before any of them is used, including the
        // setText just below.
        ViewUtils.inject(this);
        currentSelectedAge = this.getIntent().getStringExtra("currentSelectedAge");
        currentSelectedSex = this.getIntent().getStringExtra("currentSelectedSex");
        currentSymptomId = this.getIntent().getStringExtra("bodySymtomId");
        bodySymtomName = this.getIntent().getStringExtra("bodySymtomName");
        question_text_name.setText(bodySymtomName);

        // Created before initDatas and the listeners, so the isEmpty check and the response's
        // addAll never see null.
        bodySymtomQuestionAskList = new ArrayList<BodySymtomQuestion>();
        waitUtil = new WaitUtil(BodySympotomQuestionListActivity.this);
        initDatas(); // 初始化数据

        backMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the last entry of the shared list by position rather than by identity,
                // then closes the screen.
                SysActivityTool.getInstance().getIntelligentTreatActicityList().remove(SysActivityTool.getInstance().getIntelligentTreatActicityList().size() - 1);
                finish();
            }
        });


        tv_page_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps until the response has filled the list.
                if (bodySymtomQuestionAskList.isEmpty()) {
                    return;     // 问题列表还没有取到
                }
                currentSymptomQuestionAskPage = 1;     //修改当前页号
                setCurrentSymptomQuestionAskPageContent(bodySymtomQuestionAskList.get(currentSymptomQuestionAskPage - 1));
                // Only undoes the submit state set on the last page; on any other page the label
                // is left as it is.
                if ("提交".equals(tv_commit.getText().toString())) {
                    tv_commit.setText("下一页");
                    tv_commit.setBackgroundColor(Color.parseColor("#6FAE17"));
                    change_page_one.setText(1 + "");
                }
            }
        });


        tv_commit.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Example with 3 questions: page 1 goes to 2, then 2 goes to 3 and the label
                // switches to submit, and the next click takes the else branch. With a single
                // question the first click already submits, because 1 is not below 1.
                if (currentSymptomQuestionAskPage < maxbodySymtomQuestionAskListSize) {
                    currentSymptomQuestionAskPage += 1;   //修改当前页号
                    //展现下一页的内容
                    setCurrentSymptomQuestionAskPageContent(bodySymtomQuestionAskList.get(currentSymptomQuestionAskPage - 1));
                    if (currentSymptomQuestionAskPage == maxbodySymtomQuestionAskListSize) {
                        tv_commit.setText("提交");
                        tv_commit.setBackgroundColor(Color.parseColor("#6FAE17"));
                    }
                } else {
                    // The result screen gets the symptom id under the key currentSymptomId, not
                    // the bodySymtomId key this screen read it from.
                    Intent intent = new Intent(BodySympotomQuestionListActivity.this.getApplication(), SymptomQuestionResultActivity.class);
                    intent.putExtra("currentSelectedAge", currentSelectedAge);
                    intent.putExtra("currentSelectedSex", currentSelectedSex);
                    intent.putExtra("currentSymptomId", currentSymptomId);
                    startActivity(intent);
                }
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also leaves the list when closed by the system back key.
        SysActivityTool.getInstance().getIntelligentTreatActicityList().remove(this);
    }


    // 要展示的症状的及其选项
    private void setCurrentSymptomQuestionAskPageContent(BodySymtomQuestion bodySymtomQuestion) {
        // Each call replaces the previous page's adapter with a new one over this question's
        // options, and sets this activity as the list's item click listener again.
        show_symtom_question.setText(bodySymtomQuestion.getTitle());
        change_page_one.setText(String.valueOf(currentSymptomQuestionAskPage));
        currentSymptomQuestionAskPageOptions = bodySymtomQuestion.getOptions();//获得当前的选择的具体选项
        bodySymtomQuestionOptionsAdapter = new BodySymtomQuestionOptionsAdapter(BodySympotomQuestionListActivity.this, currentSymptomQuestionAskPageOptions);
        symtomquestion_list.setAdapter(bodySymtomQuestionOptionsAdapter);
        bodySymtomQuestionOptionsAdapter.notifyDataSetChanged();
        symtomquestion_list.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Relies on the adapter having stored its ViewHolder as the row's tag; the checked state
        // is kept on that row's checkbox.
        BodySymtomQuestionOptionsAdapter.ViewHolder viewHolder = (BodySymtomQuestionOptionsAdapter.ViewHolder) view.getTag();
        if (viewHolder.symptom_question_choose.isChecked()) {
            viewHolder.symptom_question_choose.setChecked(false);
        } else {
            viewHolder.symptom_question_choose.setChecked(true);
        }

    }

    /**
     * 根据年龄，性别以及症状Id
     * 返回得到症状问题列表
     */
    private void initDatas() {
        // The wait dialog is closed again from onSuccess, onFailure and onFinish.
        waitUtil.showWait();
        RequestParams params = new RequestParams();
        params.put("uid", HomeApplications.getApplication().getPatient().getUserId());
        // Only page 1 is requested; the screen's pages are the questions of this one response.
        params.put("page", "1");
        params.put("sex", currentSelectedSex);
        params.put("symptomId", currentSymptomId);
        params.put("age", currentSelectedAge);
        NetWork.basePost(HomeApplications.Intelligent_Url+"/users/guide/question-list", params, new OnBaseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                JsonData<BodySymtomQuestionPage> jd = new JsonData<BodySymtomQuestionPage>(response, BodySymtomQuestionPage.class);
                // val() decides between using the parsed bean and showing jd's message.
                if (jd.val()) {
                    bodySymtomQuestionPage = jd.getBean();
                    // A null page or items list only shows a toast; the list, page count and
                    // current page stay as they were.
                    if (bodySymtomQuestionPage == null || bodySymtomQuestionPage.getItems() == null) {
                        new ToastTool().initShortToast(BodySympotomQuestionListActivity.this, "亲，还没有数据哦");
                    } else {
                        //获取对象
                        List<BodySymtomQuestion> list = bodySymtomQuestionPage.getItems();

                        // Logs each received item as JSON under the tag smf.
                        for (BodySymtomQuestion itemm : list) {
                            Log.i("smf", "onSuccess : " + JSON.toJSON(itemm));
                        }

                        // An empty result leaves the list untouched, so on first load it stays
                        // empty and the check below finishes the screen.
                        if (list != null && list.size() > 0) {
                            bodySymtomQuestionAskList.clear();
                            bodySymtomQuestionAskList.addAll(list);
                        }

                        // Ascending by seq, so page n shows the question with the n-th smallest
                        // seq, whatever order the server used.
                        Collections.sort(bodySymtomQuestionAskList, new Comparator<BodySymtomQuestion>() {
                            @Override
                            public int compare(BodySymtomQuestion lhs, BodySymtomQuestion rhs) {
                                return lhs.getSeq().compareTo(rhs.getSeq());
                            }
                        });


                        // The size and the total-pages label are set before the page resets to 1,
                        // so the commit button's bounds match the sorted list.
                        maxbodySymtomQuestionAskListSize = bodySymtomQuestionAskList.size();
                        change_page_other.setText(String.valueOf(maxbodySymtomQuestionAskListSize));
                        currentSymptomQuestionAskPage = 1;      //所有症状问题页从第一页开始
                        if (bodySymtomQuestionAskList == null || bodySymtomQuestionAskList.size() <= 0) {
                            // Closes the screen when no questions came back; the toast still uses
                            // this activity as its context.
                            BodySympotomQuestionListActivity.this.finish();
                            new ToastTool().initShortToast(BodySympotomQuestionListActivity.this, "亲，还没有数据哦");
                        } else {
                            setCurrentSymptomQuestionAskPageContent(bodySymtomQuestionAskList.get(currentSymptomQuestionAskPage - 1));
                        }
                    }
                } else {
                    ToastBreak.showToast(jd.getMessage(), BodySympotomQuestionListActivity.this);
                }
                waitUtil.cancelWait();
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Any failed request only shows a retry toast; the list stays empty, so the page
                // buttons do nothing.
                ToastBreak.showToast("请求失败，请稍后再试", BodySympotomQuestionListActivity.this);
                waitUtil.cancelWait();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the dialog here as well, so it is dismissed however the request ends.
                waitUtil.cancelWait();
            }
        });

    }

}
