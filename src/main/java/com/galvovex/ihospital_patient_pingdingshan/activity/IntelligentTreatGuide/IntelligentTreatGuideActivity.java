/*
 * Shows a clickable body diagram for guided triage and gathers the sex, age and server-side
 * body-part list that the next screens need. onCreate runs initView, then dealView, then
 * initDatas. initView binds the views and shows the male front diagram, dealView fills the age
 * spinner, and initDatas fetches the body parts asynchronously into a name-keyed map that
 * getBodyPartsMap exposes. The field currentFragment is the shared state: onClick reads it to
 * toggle sex or side, and to derive the "M"/"F" code sent to BodyPartsListActivity together with
 * the selected age.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.IntelligentTreatGuide;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.activity.IntelligentTreatGuide.fragments.FemaleBackFragment;
import com.galvovex.ihospital_patient_pingdingshan.activity.IntelligentTreatGuide.fragments.FemaleFrontFragment;
import com.galvovex.ihospital_patient_pingdingshan.activity.IntelligentTreatGuide.fragments.MaleBackFragment;
import com.galvovex.ihospital_patient_pingdingshan.activity.IntelligentTreatGuide.fragments.MaleFrontFragment;
import com.galvovex.ihospital_patient_pingdingshan.adapter.AgeSpinnerAdapter;
import com.galvovex.ihospital_patient_pingdingshan.customView.CustomDialog;
import com.galvovex.ihospital_patient_pingdingshan.httptools.NetWork;
import com.galvovex.ihospital_patient_pingdingshan.httptools.OnBaseHandler;
import com.galvovex.ihospital_patient_pingdingshan.httptools.WaitUtil;
import com.galvovex.ihospital_patient_pingdingshan.jsonTools.JsonData;
import com.galvovex.ihospital_patient_pingdingshan.method.ToastBreak;
import com.galvovex.ihospital_patient_pingdingshan.model.BodyParts;
import com.galvovex.ihospital_patient_pingdingshan.model.BodyPartsPage;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * A single onClick handles every clickable view by switching on its id, so a new button needs both
 * setOnClickListener in initView and a case here.
 */
public class IntelligentTreatGuideActivity extends Activity implements View.OnClickListener {
    private WaitUtil waitUtil;
    private TextView tv_warning;
    private ImageView img_sex;
    private ImageView img_side;
    private RelativeLayout itlebar_back;
    private Spinner spinner_age;
    private MaleFrontFragment maleFrontFragment;
    private MaleBackFragment maleBackFragment;
    private FemaleFrontFragment femaleFrontFragment;
    private FemaleBackFragment femaleBackFragment;
    private RelativeLayout bodyContainerLayout;
    private Button bodyPartsList;
    /**
     * Ages 16 through 120 inclusive, 105 entries, built in dealView; position 0 is 16.
     */
    private List<Integer> ageList;
    private BodyPartsPage bodyPartsPage;
    private int age = 0;
    /**
     * Set only when the parts-list button is pressed, from currentFragment: "F" for either female
     * side, "M" for either male side.
     */
    private String currentSelectedSex;
    /**
     * Age as a bare number string without the "岁" suffix. It starts at "16" and is updated by the
     * spinner listener.
     */
    private String currentSelectedAge;
    /**
     * Body parts keyed by name, filled by initDatas once the response arrives, and empty before
     * that. getBodyPartsMap hands out this same instance, so callers see later contents.
     */
    private Map<String, BodyParts> bodyPartsMap = new HashMap<>();

    /**
     * 当前显示的人体图（性别与正反面）
     */
    private FragmentType currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_treat_guide_male_nomal);
        // initView must run first: it looks up spinner_age, which dealView uses. Its setFragment
        // call needs bodyContainerLayout to be non-null, or it returns without showing anything.
        initView();
        dealView();
        // The request runs last and asynchronously, so the diagram is visible while the wait
        // indicator covers the load.
        initDatas();
    }


    private void initView() {
        bodyContainerLayout = findViewById(R.id.bodyContainer);
        img_sex = findViewById(R.id.img_component_intelligent_treat_guide_sex);
        img_side = findViewById(R.id.img_component_intelligent_treat_guide_side);
        tv_warning = findViewById(R.id.tv_component_intelligent_treat_guide_warning);
        itlebar_back = findViewById(R.id.intelligent_back);
        spinner_age = findViewById(R.id.spinner_component_intelligent_treat_guide_age);
        bodyPartsList = findViewById(R.id.add_patient);
        img_sex.setOnClickListener(this);
        img_side.setOnClickListener(this);
        tv_warning.setOnClickListener(this);
        itlebar_back.setOnClickListener(this);
        bodyPartsList.setOnClickListener(this);

        //默认加载男性正面图
        setFragment(FragmentType.MALE_NORMAL_FRAGMENT);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.intelligent_back:
                finish();
                break;
            case R.id.add_patient:
                // The sex is derived from the diagram on screen rather than stored separately. If
                // currentFragment were still null, currentSelectedSex would keep its previous
                // value.
                if (currentFragment == FragmentType.FEMALE_NORMAL_FRAGMENT || currentFragment == FragmentType.FEMALE_BACK_FRAGMENT){
                    currentSelectedSex = "F";
                }else if (currentFragment == FragmentType.MALE_NORMAL_FRAGMENT || currentFragment == FragmentType.MALE_BACK_FRAGMENT){
                    currentSelectedSex = "M";
                }

                // The extras are read by BodyPartsListActivity under these exact keys.
                Intent intent = new Intent(IntelligentTreatGuideActivity.this, BodyPartsListActivity.class);
                intent.putExtra("currentSelectedSex",currentSelectedSex);
                intent.putExtra("currentSelectedAge",currentSelectedAge);
                startActivity(intent);
                break;
            case R.id.img_component_intelligent_treat_guide_sex:
                // Switching sex always resets to the front side, so both the sex icon and the side
                // icon are updated together with the fragment.
                if (currentFragment == FragmentType.MALE_NORMAL_FRAGMENT || currentFragment == FragmentType.MALE_BACK_FRAGMENT){
                    img_sex.setImageResource(R.mipmap.female_normal);
                    img_side.setImageResource(R.mipmap.front_side);
                    setFragment(FragmentType.FEMALE_NORMAL_FRAGMENT);
                }else if (currentFragment == FragmentType.FEMALE_NORMAL_FRAGMENT || currentFragment == FragmentType.FEMALE_BACK_FRAGMENT){
                    img_sex.setImageResource(R.mipmap.male_normal);
                    img_side.setImageResource(R.mipmap.front_side);
                    setFragment(FragmentType.MALE_NORMAL_FRAGMENT);
                }
                break;
            case R.id.tv_component_intelligent_treat_guide_warning:
                // Builds and shows a one-button informational dialog; pressing the button only
                // dismisses it.
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setMessage("点击人体图上的相应部位，选择症状、伴随症状。病史记录等信息，查看可能疾病和推荐就诊科室。该测试结束结果仅供参考，可能产生误诊、漏诊，如有疑问请咨询导医台工作人员。");
                builder.setTitle("提示");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
            case R.id.img_component_intelligent_treat_guide_side:
                // Toggling the side keeps the sex: male front and male back swap, female front and
                // female back swap, and the side icon shows the side that is now displayed.
                if (currentFragment == FragmentType.MALE_NORMAL_FRAGMENT){
                    img_side.setImageResource(R.mipmap.back_side);
                    setFragment(FragmentType.MALE_BACK_FRAGMENT);
                }else if (currentFragment == FragmentType.MALE_BACK_FRAGMENT){
                    img_side.setImageResource(R.mipmap.front_side);
                    setFragment(FragmentType.MALE_NORMAL_FRAGMENT);
                }else if (currentFragment == FragmentType.FEMALE_NORMAL_FRAGMENT){
                    img_side.setImageResource(R.mipmap.back_side);
                    setFragment(FragmentType.FEMALE_BACK_FRAGMENT);
                }else if (currentFragment == FragmentType.FEMALE_BACK_FRAGMENT){
                    img_side.setImageResource(R.mipmap.front_side);
                    setFragment(FragmentType.FEMALE_NORMAL_FRAGMENT);
                }
                break;
        }
    }

    /**
     * 根据患者性别和位置展示对应的信息
     */
    private void setFragment(FragmentType fragmentType) {
        try {
            // When the container is missing or the activity is finishing, nothing is shown and
            // currentFragment keeps its old value, so the sex and side toggles act on the previous
            // state.
            if (bodyContainerLayout == null || isFinishing() || this == null) {
                return;
            }
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (fragmentType.equals(FragmentType.MALE_NORMAL_FRAGMENT)) {//正面男性
                // Each of the four fragments is created once and cached in its field, so flipping
                // back and forth reuses the same instance instead of building a new one.
                if (maleFrontFragment == null) {
                    maleFrontFragment = new MaleFrontFragment();
                }
                transaction.replace(R.id.bodyContainer, maleFrontFragment);
                // currentFragment changes only in the branch that actually replaces the fragment,
                // keeping it in step with what the container holds.
                currentFragment = FragmentType.MALE_NORMAL_FRAGMENT;
                // commitAllowingStateLoss does not throw when called after the activity's state
                // has been saved; the replacement may then be missing if that state is restored.
                transaction.commitAllowingStateLoss();
            } else if (fragmentType.equals(FragmentType.MALE_BACK_FRAGMENT)) {
                if (maleBackFragment == null) {
                    maleBackFragment = new MaleBackFragment();
                }
                transaction.replace(R.id.bodyContainer, maleBackFragment);
                currentFragment = FragmentType.MALE_BACK_FRAGMENT;
                transaction.commitAllowingStateLoss();
            } else if (fragmentType.equals(FragmentType.FEMALE_NORMAL_FRAGMENT)) {
                if (femaleFrontFragment == null) {
                    femaleFrontFragment = new FemaleFrontFragment();
                }
                transaction.replace(R.id.bodyContainer, femaleFrontFragment);
                currentFragment = FragmentType.FEMALE_NORMAL_FRAGMENT;
                transaction.commitAllowingStateLoss();
            } else if (fragmentType.equals(FragmentType.FEMALE_BACK_FRAGMENT)) {
                if (femaleBackFragment == null) {
                    femaleBackFragment = new FemaleBackFragment();
                }
                transaction.replace(R.id.bodyContainer, femaleBackFragment);
                currentFragment = FragmentType.FEMALE_BACK_FRAGMENT;
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dealView() {
        //年龄
        ageList = new ArrayList<>();
        for (int i = 16; i <= 120; i++) {
            ageList.add(i);
        }
        //默认选择16岁
        currentSelectedAge = "16";
        AgeSpinnerAdapter spinnerAdapter = new AgeSpinnerAdapter(this, ageList);
        ArrayAdapter aa = new ArrayAdapter(this, R.layout.item_list_simple, ageList);
        aa.setDropDownViewResource(R.layout.item_list_simple);
        // The spinner is backed by AgeSpinnerAdapter, whose row views carry a ViewHolder tag that
        // the listener below relies on.
        spinner_age.setAdapter(spinnerAdapter);
        spinner_age.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The age is taken from the selected row's displayed text rather than from
                // ageList. For example, a row reading "30岁" becomes "30" after the suffix is
                // removed.
                AgeSpinnerAdapter.ViewHolder viewHolder = (AgeSpinnerAdapter.ViewHolder) view.getTag();
                viewHolder.tv_title.setTextColor(Color.parseColor("#00BAFF"));
                currentSelectedAge = viewHolder.tv_title.getText().toString().replace("岁","");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Returns the live map, not a copy, so the fragments read whatever initDatas has stored so
     * far.
     */
    public Map<String,BodyParts> getBodyPartsMap(){
        return bodyPartsMap;
    }

    public String getCurrentSelectedAge(){
        return currentSelectedAge;
    }

    private void initDatas() {
        // The wait indicator is created once and reused on later calls.
        if (waitUtil == null) {
            waitUtil = new WaitUtil(this);
        }
        waitUtil.showWait();
        RequestParams params = new RequestParams();
        // POSTs with empty parameters to the body-list endpoint under
        // HomeApplications.Intelligent_Url. The callbacks below run when the async HTTP client
        // delivers the response.
        NetWork.basePost(com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications.Intelligent_Url+"/users/guide/body-list", params, new OnBaseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                JsonData<BodyPartsPage> jd = new JsonData<>(response, BodyPartsPage.class);
                // When val() is false, the server's own message from getMessage() is shown instead
                // of the items.
                if (jd.val()) {
                    bodyPartsPage = jd.getBean();
                    if (bodyPartsPage!=null && bodyPartsPage.getItems()!=null){
                        List<BodyParts> list = bodyPartsPage.getItems();
                        for (BodyParts parts:list){

                        }
                        // The map is cleared only when the new list is non-empty, so an empty
                        // result keeps the earlier contents. Items with the same name overwrite
                        // each other, and the last one wins.
                        if (list!=null && list.size()>0){
                            bodyPartsMap.clear();
                            for (BodyParts bodyParts : list){
                                bodyPartsMap.put(bodyParts.getName(),bodyParts);
                            }
                        }
                    }else{
                        // Shown when the page or its item list is null.
                        ToastBreak.showToast("没有数据", IntelligentTreatGuideActivity.this);
                    }

                } else {
                    ToastBreak.showToast(jd.getMessage(), IntelligentTreatGuideActivity.this);
                }
                waitUtil.cancelWait();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // A network or HTTP failure leaves bodyPartsMap as it was, which is empty on first
                // load.
                Toast.makeText(IntelligentTreatGuideActivity.this, "没有数据", Toast.LENGTH_LONG).show();
                waitUtil.cancelWait();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish also hides the wait indicator, so it is dismissed whichever of success
                // or failure ran.
                waitUtil.cancelWait();
            }
        });
    }

}
