/*
 * Shows the female head picture and turns taps on its parts into a BodyPartsSymptomListActivity
 * launch for that part. onCreate adds a base HeadPartsImageView with an empty callback to rl_base,
 * then a fully transparent highlight HeadPartsImageView on top of it. The highlight's callback
 * receives a part key, adds that part's picture over the head, and looks up the part's name and id
 * in the SerializableMap taken from the Intent. onResume removes the child at index 2 and makes
 * the highlight view clickable again. Every launch from here passes sex as F.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.IntelligentTreatGuide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.SysActivityTool;
import com.galvovex.ihospital_patient_pingdingshan.method.SerializableMap;
import com.galvovex.ihospital_patient_pingdingshan.method.ToastBreak;
import com.galvovex.ihospital_patient_pingdingshan.model.BodyParts;
import com.galvovex.ihospital_patient_pingdingshan.widget.HeadPartsImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 类名：FemaleHeadDetailActivity
 */
public class FemaleHeadDetailActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.img_mal_back)
    private ImageView mal_back;  //返回按钮


    @ViewInject(R.id.male_show_body_symptom)
    private Button male_show_body_symptom;       // 查看总的部位症状列表


    /**
     * Top, transparent layer whose callback handles part taps; onResume re-enables its clicks.
     */
    private HeadPartsImageView headPartsImageViewHighLight = null; // 变换部位的图片


    /**
     * Age from the Intent, forwarded unchanged to both screens this one can open.
     */
    private String currentSelectedAge;


    // 展示部位
    private RelativeLayout relativeLayout;

    // 总的部位Map
    private SerializableMap serializableMap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests a garbage collection before the layout and the head bitmaps are loaded.
        System.gc();
        setContentView(R.layout.activity_intelligent_treat_guide_head_detailed);
        // Registers in the shared guide activity list; the back button and onDestroy take entries
        // out again.
        SysActivityTool.getInstance().addToIntelligentList(this);
        ViewUtils.inject(this);
        mal_back.setOnClickListener(this);
        male_show_body_symptom.setOnClickListener(this);
        currentSelectedAge = this.getIntent().getStringExtra("currentSelectedAge");
        // Needs the Intent to carry extras; the map is keyed by part name and is read only inside
        // the highlight callback.
        serializableMap = (SerializableMap) this.getIntent().getExtras().get("bodyPartsMap");
        relativeLayout = findViewById(R.id.rl_base);
        // Base picture; its callback is empty, so any screen that opens is started from the
        // highlight layer above it.
        HeadPartsImageView headPartsImageView = new HeadPartsImageView(FemaleHeadDetailActivity.this, new HeadPartsImageView.viewCallBack() {
            @Override
            public void startPartActivity(Context context, String data) {
            }
        });
        headPartsImageView.setImageResource(R.mipmap.female_body_head);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        headPartsImageView.setLayoutParams(layoutParams);
        // Added before the highlight view, so it lies underneath it.
        relativeLayout.addView(headPartsImageView);

        headPartsImageViewHighLight = new HeadPartsImageView(FemaleHeadDetailActivity.this, new HeadPartsImageView.viewCallBack() {
            @Override
            public void startPartActivity(Context context, String data) {
                // A new overlay image is created on each callback, but it is only added in a
                // matched case.
                ImageView imageView = new ImageView(FemaleHeadDetailActivity.this);
                // An empty map means there is no part data, so a toast is shown and no screen
                // opens.
                if (serializableMap.getMap().size() == 0) {
                    ToastBreak.showToast("数据请求错误！", context);
                } else {
                    // Keys that match no case fall through the switch and do nothing.
                    switch (data) {
                        case "lugu": // 颅部
                            imageView.setImageResource(R.mipmap.female_lugu);
                            relativeLayout.addView(imageView);
                            BodyParts bodyLugu = serializableMap.getMap().get("颅部");
                            startBodyPartsSymptomListActivity(currentSelectedAge, bodyLugu.getName(), bodyLugu.getId());
                            break;
                        case "face": // 脸部
                            imageView.setImageResource(R.mipmap.female_face);
                            relativeLayout.addView(imageView);
                            BodyParts bodyFace = serializableMap.getMap().get("面部");
                            startBodyPartsSymptomListActivity(currentSelectedAge, bodyFace.getName(), bodyFace.getId());
                            break;
                        // Ears and nose both look up the same map entry, so both open the same
                        // part's symptom list.
                        case "ears": // 耳朵
                            imageView.setImageResource(R.mipmap.female_ears);
                            relativeLayout.addView(imageView);
                            BodyParts bodyEars = serializableMap.getMap().get("五官");
                            startBodyPartsSymptomListActivity(currentSelectedAge, bodyEars.getName(), bodyEars.getId());
                            break;
                        case "eyes": // 眼睛
                            imageView.setImageResource(R.mipmap.female_eyes);
                            relativeLayout.addView(imageView);
                            BodyParts bodyEyes = serializableMap.getMap().get("眼");
                            startBodyPartsSymptomListActivity(currentSelectedAge, bodyEyes.getName(), bodyEyes.getId());
                            break;
                        case "nose": // 鼻子
                            imageView.setImageResource(R.mipmap.female_nose);
                            relativeLayout.addView(imageView);
                            BodyParts bodyNose = serializableMap.getMap().get("五官");
                            startBodyPartsSymptomListActivity(currentSelectedAge, bodyNose.getName(), bodyNose.getId());
                            break;
                        case "mouth": // 嘴巴
                            imageView.setImageResource(R.mipmap.female_mouth);
                            relativeLayout.addView(imageView);
                            BodyParts bodyMouth = serializableMap.getMap().get("口腔");
                            startBodyPartsSymptomListActivity(currentSelectedAge, bodyMouth.getName(), bodyMouth.getId());
                            break;
                    }
                }
            }
        });
        // Alpha 0 hides the highlight picture while the view still lies over the base picture.
        headPartsImageViewHighLight.setAlpha(0.0F);
        headPartsImageViewHighLight.setImageResource(R.mipmap.female_face_highlight);
        relativeLayout.addView(headPartsImageViewHighLight);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also leaves the list when closed by the system back key.
        SysActivityTool.getInstance().getIntelligentTreatActicityList().remove(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only the child at index 2 is removed, and only when more than two children are present,
        // so one overlay goes per resume.
        int count = relativeLayout.getChildCount();
        if (count > 2) {
            relativeLayout.removeViewAt(2);
        }
        if (headPartsImageViewHighLight != null)
        {
            // Lets the highlight layer take taps again after returning to this screen.
            headPartsImageViewHighLight.setClickble(true);
        }
    }

    // 打开部位症状列表
    private void startBodyPartsSymptomListActivity(String age, String bodyParts, String bodyPartsId) {
        Intent intent = new Intent(FemaleHeadDetailActivity.this, BodyPartsSymptomListActivity.class);
        // The sex is fixed to F for this female head screen.
        intent.putExtra("currentSelectedSex", "F");
        intent.putExtra("currentSelectedAge", age);
        intent.putExtra("bodyPartsName", bodyParts);
        intent.putExtra("bodyPartsId", bodyPartsId);
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_mal_back:
                // Removes the last entry of the shared list by position rather than by identity,
                // then closes the screen.
                SysActivityTool.getInstance().getIntelligentTreatActicityList().remove(SysActivityTool.getInstance().getIntelligentTreatActicityList().size() - 1);
                finish();
                break;
            case R.id.male_show_body_symptom:
                // Opens the full body-parts list with the same age and sex F.
                Intent intent = new Intent(FemaleHeadDetailActivity.this, BodyPartsListActivity.class);
                intent.putExtra("currentSelectedAge", currentSelectedAge);
                intent.putExtra("currentSelectedSex", "F");
                startActivity(intent);
                break;
        }
    }
}
