/*
 * Shows the male head in detail and sends a tap on a head region to BodyPartsSymptomListActivity
 * with the matching body part's name and id. The container rl_base receives two stacked
 * HeadPartsImageView layers: a visible base image whose callback does nothing, and a fully
 * transparent highlight layer on top whose callback maps a region key to an overlay image and a
 * lookup in the body-part map passed in the intent. The activity adds itself to SysActivityTool's
 * intelligent-treat list on create and removes itself on destroy. onResume strips the click
 * overlay and re-enables the highlight layer.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.IntelligentTreatGuide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

public class MaleHeadDetailActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.img_mal_back)
    private ImageView mal_back;
    @ViewInject(R.id.male_show_body_symptom)
    private Button male_show_body_symptom;
    private RelativeLayout relativeLayout = null;
    private SerializableMap serializableMap;
    private String currentSelectedAge;
    /**
     * The top, transparent layer; it is the one whose callback reacts to taps.
     */
    private HeadPartsImageView headPartsImageViewHighLight = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_treat_guide_head_detailed);

        SysActivityTool.getInstance().addToIntelligentList(this);
        ViewUtils.inject(this);
        mal_back.setOnClickListener(this);
        male_show_body_symptom.setOnClickListener(this);
        // The age string comes from the previous screen and is only forwarded, never checked.
        currentSelectedAge = getIntent().getStringExtra("currentSelectedAge");
        // The intent must carry extras, with "bodyPartsMap" holding a SerializableMap; otherwise
        // this line throws.
        serializableMap = (SerializableMap) getIntent().getExtras().get("bodyPartsMap");


        relativeLayout = findViewById(R.id.rl_base);
        // The base layer only draws the head image; its empty callback means taps on it lead
        // nowhere.
        HeadPartsImageView headPartsImageView = new HeadPartsImageView(this, new HeadPartsImageView.viewCallBack() {
            @Override
            public void startPartActivity(Context mcontext, String symptom) {
            }
        });
        headPartsImageView.setImageResource(R.mipmap.male_body_head);
        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        headPartsImageView.setLayoutParams(layoutParams);

        relativeLayout.addView(headPartsImageView);

        // The callback receives a region key such as "eyes". It adds that region's overlay image,
        // then opens the symptom list for the map entry under the fixed name paired with that key.
        headPartsImageViewHighLight = new HeadPartsImageView(this, new HeadPartsImageView.viewCallBack() {
            @Override
            public void startPartActivity(Context mcontext, String symptom) {
                ImageView imageView = new ImageView(MaleHeadDetailActivity.this);
                // An empty map means the body-part list never arrived, so a toast is shown and no
                // screen is opened.
                if (serializableMap.getMap().size()==0){
                    ToastBreak.showToast("数据请求错误！",mcontext);
                }else{
                    switch (symptom) {
                        case "lugu":
                            imageView.setImageResource(R.mipmap.male_lugu);
                            // The overlay is added above both image layers and stays until
                            // onResume removes it on return.
                            relativeLayout.addView(imageView);
                            // The map must contain this name; get returns null otherwise, and the
                            // following getName call throws.
                            BodyParts bodyLugu = serializableMap.getMap().get("颅部");
                            startBodyPartsSymptomListActivity(currentSelectedAge, bodyLugu.getName(),bodyLugu.getId());
                            break;
                        case "eyes":
                            imageView.setImageResource(R.mipmap.male_eyes);
                            relativeLayout.addView(imageView);
                            BodyParts bodyEyes = serializableMap.getMap().get("眼");
                            startBodyPartsSymptomListActivity(currentSelectedAge, bodyEyes.getName(),bodyEyes.getId());
                            break;
                        case "ears":
                            imageView.setImageResource(R.mipmap.male_ears);
                            relativeLayout.addView(imageView);
                            // "ears" and "nose" both look up "五官", so the two regions open the
                            // same body part.
                            BodyParts bodyEars = serializableMap.getMap().get("五官");
                            startBodyPartsSymptomListActivity(currentSelectedAge, bodyEars.getName(),bodyEars.getId());
                            break;
                        case "face":
                            imageView.setImageResource(R.mipmap.male_face);
                            relativeLayout.addView(imageView);
                            BodyParts bodyFace = serializableMap.getMap().get("面部");
                            startBodyPartsSymptomListActivity(currentSelectedAge, bodyFace.getName(),bodyFace.getId());
                            break;
                        case "nose":
                            imageView.setImageResource(R.mipmap.male_nose);
                            relativeLayout.addView(imageView);
                            BodyParts bodyNose = serializableMap.getMap().get("五官");
                            startBodyPartsSymptomListActivity(currentSelectedAge, bodyNose.getName(),bodyNose.getId());
                            break;
                        case "mouth":
                            imageView.setImageResource(R.mipmap.male_mouth);
                            relativeLayout.addView(imageView);
                            BodyParts bodyMouth = serializableMap.getMap().get("口腔");
                            startBodyPartsSymptomListActivity(currentSelectedAge, bodyMouth.getName(),bodyMouth.getId());
                            break;
                    }
                }
            }
        });

        // Alpha 0 hides the highlight image while the view still sits on top and receives the
        // taps.
        headPartsImageViewHighLight.setAlpha(0f);
        headPartsImageViewHighLight.setImageResource(R.mipmap.male_head_highlight);
        relativeLayout.addView(headPartsImageViewHighLight);
    }


    @Override
    protected void onResume() {
        super.onResume();
        //移除点击部位时叠加的高亮图
        int count = relativeLayout.getChildCount();
        // The two image layers come first; the overlay added by a tap is expected at index 2. Only
        // one overlay is removed per resume.
        if (count > 2) {
            relativeLayout.removeViewAt(2);
        }
        Log.e("oooooo", "click2");
        if (headPartsImageViewHighLight != null) {
            // Re-enables taps on the highlight layer when the user comes back from the symptom
            // list.
            headPartsImageViewHighLight.setClickble(true);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also leaves the list when closed by the system back key.
        SysActivityTool.getInstance().getIntelligentTreatActicityList().remove(this);
    }

    /**
     * The sex is fixed to "M" because this screen shows only the male head; the extra keys must
     * match those read by BodyPartsSymptomListActivity.
     */
    private void startBodyPartsSymptomListActivity(String age, String bodyParts,String bodyPartsId) {
        Intent intent = new Intent(this, BodyPartsSymptomListActivity.class);
        intent.putExtra("currentSelectedSex", "M");
        intent.putExtra("currentSelectedAge", age);
        intent.putExtra("bodyPartsName", bodyParts);
        intent.putExtra("bodyPartsId", bodyPartsId);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_mal_back:
                // Drops the most recently added list entry, expected to be this activity, before
                // finishing. The list must not be empty, since index size() - 1 would then be -1.
                SysActivityTool.getInstance().getIntelligentTreatActicityList().remove(SysActivityTool.getInstance().getIntelligentTreatActicityList().size() - 1);
                finish();
                break;
            case R.id.male_show_body_symptom:
                // Opens the full body-parts list with this screen's age and the fixed male sex
                // code.
                Intent intent = new Intent(this, BodyPartsListActivity.class);
                intent.putExtra("currentSelectedAge", currentSelectedAge);
                intent.putExtra("currentSelectedSex", "M");
                startActivity(intent);
                break;
        }
    }
}
