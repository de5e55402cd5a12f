/*
 * Shows the front of a male body figure and routes taps on seven regions (arms, chest, head,
 * huiyin, legs, neck, stomach) to the next screen. onCreateView reads the part map and age from
 * the host activity, then stacks a base image and a fully transparent highlight image in rl_base.
 * A tap on the highlight view reaches addClickImg, which overlays the tapped region and opens
 * either the symptom list for that part or the head detail screen. onResume removes the overlay
 * again so the figure is plain when the user returns.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.IntelligentTreatGuide.fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.activity.IntelligentTreatGuide.BodyPartsSymptomListActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.IntelligentTreatGuide.IntelligentTreatGuideActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.IntelligentTreatGuide.MaleHeadDetailActivity;
import com.galvovex.ihospital_patient_pingdingshan.method.SerializableMap;
import com.galvovex.ihospital_patient_pingdingshan.method.ToastBreak;
import com.galvovex.ihospital_patient_pingdingshan.model.BodyParts;
import com.galvovex.ihospital_patient_pingdingshan.widget.MaleBodyPartsImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Map;

/**
 * 用于展示人体正面图的Fragment
 */
public class MaleFrontFragment extends Fragment {
    /**
     * Injected by ViewUtils.inject in onCreateView; every later use assumes onCreateView has
     * already run.
     */
    @ViewInject(R.id.rl_base)
    private RelativeLayout relativeLayout;
    /**
     * Held as a field so onResume can reach the view that reacts to taps.
     */
    private MaleBodyPartsImageView maleBodyPartsImageViewHihtLight = null;
    private Context context;
    /**
     * Maps part names to BodyParts. addClickImg checks only whether it is empty, then looks up a
     * fixed key for each region.
     */
    private Map<String, BodyParts> bodyPartsMap;
    private String currentSelectedAge;
    /**
     * A single Bundle shared by all head taps; each tap replaces its "bodyPartsMap" entry.
     */
    private Bundle bundle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_intelligent_treat_guide_male_front, container, false);
        ViewUtils.inject(this, v);

        // 从IntelligentTreatGuideActivity页面获取被选择的年龄段以及服务器返回的身体各部位与对应ID的map
        bodyPartsMap = ((IntelligentTreatGuideActivity) getActivity()).getBodyPartsMap();
        // Both casts throw ClassCastException if the fragment is hosted by any activity other than
        // IntelligentTreatGuideActivity.
        currentSelectedAge = ((IntelligentTreatGuideActivity) getActivity()).getCurrentSelectedAge();
        // One MATCH_PARENT params object is used for the base, highlight and overlay images, so
        // all of them cover rl_base at the same size.
        final ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The application context outlives this fragment and is used only to build the two stacked
        // views.
        context = getActivity().getApplicationContext();
        bundle = new Bundle();

        // 底图与透明的高亮图叠放，高亮图负责响应部位点击
        MaleBodyPartsImageView maleBodyPartsImageView = new MaleBodyPartsImageView(context, new MaleBodyPartsImageView.viewCallBack() {
            @Override
            public void startPartActivity(Context ctx, String bodyPartPosition) {

            }
        });
        // This base view's callback is empty, so only the highlight view's callback leads
        // anywhere.
        maleBodyPartsImageView.setImageResource(R.mipmap.male_body_front);

        maleBodyPartsImageView.setLayoutParams(params);
        relativeLayout.addView(maleBodyPartsImageView);

        maleBodyPartsImageViewHihtLight = new MaleBodyPartsImageView(context, new MaleBodyPartsImageView.viewCallBack() {
            @Override
            public void startPartActivity(Context ctx, String bodyPartPosition) {
                // The age is fetched again here instead of relying on the value from onCreateView,
                // so a change made in the activity afterwards is still picked up.
                currentSelectedAge = ((IntelligentTreatGuideActivity) getActivity()).getCurrentSelectedAge();
                addClickImg(getActivity(), params, bodyPartPosition, relativeLayout);
            }
        });

        maleBodyPartsImageViewHihtLight.setImageResource(R.mipmap.male_body_front_highlight);
        maleBodyPartsImageViewHihtLight.setLayoutParams(params);
        // At alpha 0 the highlight picture is invisible, but because it was added last it lies on
        // top and receives the touches.
        maleBodyPartsImageViewHihtLight.setAlpha(0.0f);
        relativeLayout.addView(maleBodyPartsImageViewHihtLight);

        return v;
    }

    private void startBodyPartsSymptomListActivity(String age, String bodyParts, String bodyPartsId) {
        // The sex is always sent as "M"; the receiving screen also gets the age, the part's
        // display name and its id.
        Intent intent = new Intent(getActivity(), BodyPartsSymptomListActivity.class);

        intent.putExtra("currentSelectedSex", "M");
        intent.putExtra("currentSelectedAge", age);
        intent.putExtra("bodyPartsName", bodyParts);
        intent.putExtra("bodyPartsId", bodyPartsId);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The two views added in onCreateView come first, so a third child at index 2 is the
        // overlay from the last tap. Only that single child is removed.
        final int count = relativeLayout.getChildCount();

        if (count > 2) {
            relativeLayout.removeViewAt(2);
        }

        // Passes true to setClickble on the highlight view each time the fragment resumes.
        if (maleBodyPartsImageViewHihtLight != null) {
            maleBodyPartsImageViewHihtLight.setClickble(true);
        }
    }

    // 当点击了相应的身体部位后，叠加该部位的图片并跳转到对应页面
    private void addClickImg(Context ctx, ViewGroup.LayoutParams params, String bodyPartPosition, RelativeLayout relativeLayout) {
        // Created on every call, but left unused when the map is empty or the key is unknown.
        final ImageView imageView = new ImageView(ctx);

        switch (bodyPartPosition) {
            // Example: key "arms" → the upper-limb entry → its name and id go to the symptom list,
            // and the arms overlay is added. The other symptom-list regions follow the same steps
            // with their own key and image.
            case "arms":
                // Every branch first checks for an empty map, meaning the part data did not load;
                // in that case it shows only a toast, with no overlay and no navigation.
                if (bodyPartsMap.size() == 0) {
                    ToastBreak.showToast("数据请求错误！", ctx);
                } else {
                    BodyParts bodyPartsArms = bodyPartsMap.get("上肢");
                    startBodyPartsSymptomListActivity(currentSelectedAge, bodyPartsArms.getName(), bodyPartsArms.getId());
                    imageView.setImageResource(R.mipmap.male_arms);
                    imageView.setLayoutParams(params);
                    relativeLayout.addView(imageView);
                }
                break;
            case "chest":
                if (bodyPartsMap.size() == 0) {
                    ToastBreak.showToast("数据请求错误！", ctx);
                } else {
                    BodyParts bodyPartsChest = bodyPartsMap.get("胸部");
                    startBodyPartsSymptomListActivity(currentSelectedAge, bodyPartsChest.getName(), bodyPartsChest.getId());
                    imageView.setImageResource(R.mipmap.male_chest);
                    imageView.setLayoutParams(params);
                    relativeLayout.addView(imageView);
                }
                break;
            // The head is the one region that opens MaleHeadDetailActivity instead of the symptom
            // list; the overlay is added before the screen starts.
            case "head":
                if (bodyPartsMap.size() == 0) {
                    ToastBreak.showToast("数据请求错误！", ctx);
                } else {
                    imageView.setImageResource(R.mipmap.male_head);
                    imageView.setLayoutParams(params);
                    relativeLayout.addView(imageView);
                    Intent intent1 = new Intent(ctx, MaleHeadDetailActivity.class);
                    // Wrapped because putSerializable needs a Serializable and the field is
                    // declared as the Map interface; the whole map and the current age go with the
                    // intent.
                    SerializableMap tmpmap = new SerializableMap();
                    tmpmap.setMap(bodyPartsMap);
                    bundle.putSerializable("bodyPartsMap", tmpmap);
                    intent1.putExtras(bundle);
                    intent1.putExtra("currentSelectedAge", currentSelectedAge);
                    startActivity(intent1);
                }
                break;
            case "huiyin":
                if (bodyPartsMap.size() == 0) {
                    ToastBreak.showToast("数据请求错误！", ctx);
                } else {
                    BodyParts bodyPartsHuiyin = bodyPartsMap.get("会阴");
                    startBodyPartsSymptomListActivity(currentSelectedAge, bodyPartsHuiyin.getName(), bodyPartsHuiyin.getId());
                    imageView.setImageResource(R.mipmap.male_huiyin);
                    imageView.setLayoutParams(params);
                    relativeLayout.addView(imageView);
                }
                break;
            case "legs":
                if (bodyPartsMap.size() == 0) {
                    ToastBreak.showToast("数据请求错误！", ctx);
                } else {
                    BodyParts bodyPartsLegs = bodyPartsMap.get("下肢");
                    startBodyPartsSymptomListActivity(currentSelectedAge, bodyPartsLegs.getName(), bodyPartsLegs.getId());
                    imageView.setImageResource(R.mipmap.male_legs);
                    imageView.setLayoutParams(params);
                    relativeLayout.addView(imageView);
                }
                break;
            case "neck":
                if (bodyPartsMap.size() == 0) {
                    ToastBreak.showToast("数据请求错误！", ctx);
                } else {
                    BodyParts bodyPartsNeck = bodyPartsMap.get("颈部");
                    startBodyPartsSymptomListActivity(currentSelectedAge, bodyPartsNeck.getName(), bodyPartsNeck.getId());
                    imageView.setImageResource(R.mipmap.male_neck);
                    imageView.setLayoutParams(params);
                    relativeLayout.addView(imageView);
                }
                break;
            case "stomach":
                if (bodyPartsMap.size() == 0) {
                    ToastBreak.showToast("数据请求错误！", ctx);
                } else {
                    BodyParts bodyPartsStomach = bodyPartsMap.get("腹部");
                    startBodyPartsSymptomListActivity(currentSelectedAge, bodyPartsStomach.getName(), bodyPartsStomach.getId());
                    imageView.setImageResource(R.mipmap.male_stomach);
                    imageView.setLayoutParams(params);
                    relativeLayout.addView(imageView);
                }
                break;
            // Keys not listed here do nothing.
            default:
                break;
        }
    }
}
