/*
 * Lets the user pick which treated person (就诊人) is current for registration, storing the choice in
 * the shared HomeApplications object that other screens read. onCreate reads the isGuaHaoChoose
 * flag, builds the title bar and body views, shows the current person with a masked certificate
 * number, and starts DownTreatMen. DownTreatMen posts the patient's userId, parses the reply into
 * treatManList and rebuilds the list. Tapping a row makes it current, and outside registration
 * mode also opens a detail screen. onResume reloads the list each time the user returns after the
 * first showing, and onActivityResult reacts to the add and detail screens.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.GuaHao;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.adapter.GuahaoChoosePersonAdapter;
import com.galvovex.ihospital_patient_pingdingshan.customView.RegistrationInformationDialog;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.httptools.HttpPostUtil;
import com.galvovex.ihospital_patient_pingdingshan.jsonTools.DealTreatmen;
import com.galvovex.ihospital_patient_pingdingshan.method.ToastTool;
import com.galvovex.ihospital_patient_pingdingshan.model.Patient;
import com.galvovex.ihospital_patient_pingdingshan.model.TreatMan;
import com.galvovex.ihospital_patient_pingdingshan.widget.PercentLinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 挂号就诊人选择
 */
public class GuaHaoChoosePersonActivity extends FragmentActivity{

    private TextView tvCurrentName;
    private TextView tvCurrentNum;
    private PercentLinearLayout contentLayout;
    private View titleView, bodyView;
    private ListView lv_guahaoInfo_treatMen;
    private TextView tv_addperson;

    private Patient patient;
    private TreatMan treatMan;

    private List<TreatMan> treatManList;
    private GuahaoChoosePersonAdapter adapter;
    /**
     * Defaults to true. When false, tapping a row also opens the detail screen for that person.
     */
    private boolean isGuaHaoChoose=true;
    /**
     * Lets onResume skip its reload the first time, because initData has already started one.
     */
    private boolean isFirst=true;

    private ImageView titlebar_back;
    private TextView titlebar_titleContentText;
    private TextView titlebar_symboltext;
    private PercentLinearLayout titlebar_contentLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gua_hao_choose_person);
        // A missing extra keeps registration mode on.
        isGuaHaoChoose=getIntent().getBooleanExtra("isGuaHaoChoose",true);
        // initView must run before dealView and initData, because both use the views it looks up.
        initView();
        dealView();
        initData();
    }

    private void initView() {
        contentLayout= findViewById(R.id.perLinLayout_Guahao_choosePerson_contentLayout);
        titleView=LayoutInflater.from(this).inflate(R.layout.componentview_main_titlebar_back,null);
        bodyView=LayoutInflater.from(this).inflate(R.layout.componentview_guahao_information_chooseperson,null);
        // The title view must be attached before the activity-level findViewById calls below can
        // find the titlebar_* views inside it. The body is then nested into the title bar's
        // content layout.
        contentLayout.addView(titleView);

        titlebar_contentLayout= findViewById(R.id.titlebar_contentLayout);
        titlebar_back= findViewById(R.id.titlebar_back);
        titlebar_titleContentText= findViewById(R.id.titlebar_titleContentText);
        titlebar_symboltext= findViewById(R.id.titlebar_symboltext);
        titlebar_contentLayout.addView(bodyView);

        tvCurrentName= bodyView.findViewById(R.id.tv_component_guahao_information_chooseperson_currentName);
        tvCurrentNum= bodyView.findViewById(R.id.tv_component_guahao_information_chooseperson_currentID);
        // This view is looked up through the whole activity hierarchy rather than through
        // bodyView, so it is only found once the body has been attached above.
        tv_addperson= findViewById(R.id.tv_component_guahao_information_chooseperson_addperson);
        lv_guahaoInfo_treatMen= bodyView.findViewById(R.id.lv_guahaoInfo_treatMen);
    }


    private void dealView() {
        titlebar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuaHaoChoosePersonActivity.this.finish();
            }
        });

        titlebar_titleContentText.setText("就诊人");


        tv_addperson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A list of 5 entries is the limit: the user plus four others, as the message
                // says. If the list has not loaded yet it is null, and adding is allowed.
                if(treatManList!=null && treatManList.size()==5){
                    new ToastTool().initShortToast(GuaHaoChoosePersonActivity.this,"就诊人总数不计算本人,不能超过4位。您的就诊人数量已经满啦，无法添加。");
                }else{
                    Intent intent=new Intent(GuaHaoChoosePersonActivity.this,GuaHaoAddPersonActivity.class);
                    // Request code 0. The add screen's answer is handled in onActivityResult by
                    // its result code, not by this request code.
                    startActivityForResult(intent,0);
                }
            }
        });


    }


    RegistrationInformationDialog dialog;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add screen reports back with RESULT_CANCELED and an intent holding a "result" flag.
        // The notice is shown only when that flag is true.
        if(resultCode==RESULT_CANCELED && data!=null){//添加就诊人
            LogTools.e("添加就诊人的实名认证须知"+data.getBooleanExtra("result",false));
            if(data.getBooleanExtra("result",false)){
                dialog = new RegistrationInformationDialog(GuaHaoChoosePersonActivity.this, "请到院后在窗口进行实名认证", "实名认证须知","addregistrationshiming");
                // The dialog is shown only when takeSharedPreferences returns true for the
                // "addregistrationshiming" key.
                if(dialog.takeSharedPreferences(GuaHaoChoosePersonActivity.this,"addregistrationshiming")){
                    LogTools.e("是否显示"+dialog.takeSharedPreferences(GuaHaoChoosePersonActivity.this,"addregistrationshiming"));
                    dialog.show();
                }else{
                    dialog.dismiss();
                    LogTools.e("是否显示"+dialog.takeSharedPreferences(GuaHaoChoosePersonActivity.this,"addregistrationshiming"));
                }
                LogTools.e("弹须知的这里－－－－－－－－－－－－－－－－－－－－－－－");
            }
        }else if(resultCode==1){//查看就诊人详情后的所有操作
            LogTools.e("这里执行了－－－－－－－－－－－－－－－－－－－－－－－");
            HomeApplications.getApplication().setTreatman(treatManList.get(0));
            tvCurrentName.setText(treatManList.get(0).getName());
            tvCurrentNum.setText(setCardNo(treatManList.get(0).getCertNo()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!isFirst){
            new DownTreatMen().execute(getEleMap());
            // The labels come from the shared person at once, while the reload started just above
            // finishes in the background.
            tvCurrentName.setText(HomeApplications.getApplication().getTreatman().getName());
            tvCurrentNum.setText(setCardNo(HomeApplications.getApplication().getTreatman().getCertNo()));
        }
        isFirst=false;
    }

    private void initData() {
        patient= HomeApplications.getApplication().getPatient();
        treatMan=HomeApplications.getApplication().getTreatman();
        tvCurrentName.setText(treatMan.getName());
        tvCurrentNum.setText(setCardNo(treatMan.getCertNo()));
        // This is the first load. Later loads come from onResume.
        new DownTreatMen().execute(getEleMap());
    }

    private void initListView() {
        // The adapter and click listener are rebuilt each time a load succeeds, so the rows always
        // show the newest treatManList.
        adapter=new GuahaoChoosePersonAdapter(treatManList,GuaHaoChoosePersonActivity.this);
        lv_guahaoInfo_treatMen.setAdapter(adapter);
        lv_guahaoInfo_treatMen.setDivider(null);
        lv_guahaoInfo_treatMen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same row choice updates this field, the shared application state and the two
                // labels, so all of them stay in step.
                treatMan=treatManList.get(position);
                HomeApplications.getApplication().setTreatman(treatMan);
                tvCurrentName.setText(treatMan.getName());
                tvCurrentNum.setText(setCardNo(treatMan.getCertNo()));
                if(!isGuaHaoChoose){
                    Intent intent=new Intent(GuaHaoChoosePersonActivity.this,ChoosePersonDeailActivity.class);
                    intent.putExtra("treatMan",treatMan);
                    intent.putExtra("isGuaHaoChoose",false);
                    startActivityForResult(intent,1);
                }
            }
        });
    }

    /**
     * Masks a certificate number. A null value becomes 18 asterisks, and 8 characters or fewer are
     * returned unchanged. Longer values keep the first and last four characters around ten
     * asterisks, for example "ABCDEFGHIJKL" becomes "ABCD**********IJKL".
     */
    private String setCardNo(String cardNo){
        if(cardNo==null){
            cardNo="******************";
        }else if(cardNo.length()>8) {
            String cardNo1=cardNo.substring(0,4);
            String cardNo2=cardNo.substring(cardNo.length()-4,cardNo.length());
            cardNo=cardNo1+"**********"+cardNo2;
        }
        return cardNo;
    }

    /**
     * doInBackground runs the network post and parsing on a worker thread. onPostExecute then
     * updates the list on the UI thread.
     */
    class DownTreatMen extends AsyncTask<Map<String,String>,Void,List<TreatMan>>{

        @Override
        protected List<TreatMan> doInBackground(Map<String, String>... maps) {
            HttpPostUtil post=new HttpPostUtil();
            // Only the first map passed to execute is sent. It goes to the treatman_list address
            // using the application's encode value.
            String json=post.submitPostData(GuaHaoChoosePersonActivity.this,maps[0], HomeApplications.getApplication().encode,HomeApplications.treatman_list);

            System.out.println(json);

            DealTreatmen deal=new DealTreatmen();
            return deal.deal(json);
        }

        @Override
        protected void onPostExecute(List<TreatMan> treatMen) {
            super.onPostExecute(treatMen);

            // A null result from DealTreatmen counts as failure. The previous list and adapter
            // stay as they were.
            if(treatMen==null) {
                Toast.makeText(GuaHaoChoosePersonActivity.this,"获取就诊人失败", Toast.LENGTH_SHORT).show();
            }else{
                treatManList=treatMen;
                initListView();
            }

        }
    }


    /**
     * Builds the request body with the single key userId. It depends on patient having been set in
     * initData, which runs before any load.
     */
    private Map<String, String> getEleMap() {
        Map<String,String> eleMap=new HashMap<>();
        eleMap.put("userId", patient.getUserId());

        return eleMap;

    }
    /**
     * A one-method callback that receives the chosen TreatMan.
     */
    public interface ChooseTreatMan{
        void chooseTreatMan(TreatMan treatMan);
    }
}
