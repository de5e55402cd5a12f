/*
 * Renders the female front view as a base body image with a transparent, tap-handling highlight
 * copy stacked above it inside the injected container. A tap on the highlight layer re-reads the
 * age from IntelligentTreatGuideActivity and hands the part string to addClickImg. addClickImg
 * adds a matching overlay image and opens BodyPartsSymptomListActivity for arms, chest, huiyin,
 * legs, neck or stomach, or FemaleHeadDetailActivity for the head. The body-part map comes from
 * the host and is looked up by Chinese part names. onResume drops the overlay left by the previous
 * tap, so the body shows without it on return.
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
import com.galvovex.ihospital_patient_pingdingshan.activity.IntelligentTreatGuide.FemaleHeadDetailActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.IntelligentTreatGuide.IntelligentTreatGuideActivity;
import com.galvovex.ihospital_patient_pingdingshan.method.SerializableMap;
import com.galvovex.ihospital_patient_pingdingshan.method.ToastBreak;
import com.galvovex.ihospital_patient_pingdingshan.model.BodyParts;
import com.galvovex.ihospital_patient_pingdingshan.widget.FemaleBodyPartsImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Map;

public class FemaleFrontFragment extends Fragment {
    /**
     * Reused for every head tap; its "bodyPartsMap" entry is replaced each time and copied into
     * that tap's intent.
     */
    private Bundle bundle;
    /**
     * Holds the application context, not the activity; both image layers are built with it.
     */
    private Context context;
    /**
     * Set in onCreateView and set again on every tap, so the value sent is the host's current age.
     */
    private String currentSelectedAge;
    /**
     * The same map object the host returns; when it is empty, every tap shows an error toast
     * instead of navigating.
     */
    private Map<String, BodyParts> bodyPartsMap;

    @ViewInject(R.id.rl_base)
    private RelativeLayout relativeLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intelligent_treat_guide_female_front, container, false);
        ViewUtils.inject(this, view);
        // Both casts assume the host is IntelligentTreatGuideActivity; any other host throws a
        // ClassCastException here.
        bodyPartsMap = ((IntelligentTreatGuideActivity) getActivity()).getBodyPartsMap();
        currentSelectedAge = ((IntelligentTreatGuideActivity) getActivity()).getCurrentSelectedAge();

        // One params object is shared by both layers and by every overlay, so they all fill the
        // container and line up on top of each other.
        final ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        context = getActivity().getApplicationContext();
        bundle = new Bundle();

        // Bottom layer at child index 0, for display only, since its callback body is empty.
        FemaleBodyPartsImageView femaleBodyPartsImageView = new FemaleBodyPartsImageView(context, new FemaleBodyPartsImageView.viewCallBack() {
            @Override
            public void startPartActivity(Context context, String part) {
            }
        });
        femaleBodyPartsImageView.setImageResource(R.mipmap.female_body_front);
        femaleBodyPartsImageView.setLayoutParams(params);
        relativeLayout.addView(femaleBodyPartsImageView);

        femaleBodyPartsImageViewHihtLight = new FemaleBodyPartsImageView(context, new FemaleBodyPartsImageView.viewCallBack() {
            @Override
            public void startPartActivity(Context context, String part) {
                currentSelectedAge = ((IntelligentTreatGuideActivity) getActivity()).getCurrentSelectedAge();
                // getActivity() is passed here instead of the stored application context, so the
                // toast and the head-detail intent are built with the activity.
                addClickImg(getActivity(), params, part, relativeLayout);
            }
        });
        femaleBodyPartsImageViewHihtLight.setImageResource(R.mipmap.female_body_front_highlight);
        femaleBodyPartsImageViewHihtLight.setLayoutParams(params);
        // With alpha 0 the highlight stays invisible yet is still the top child at index 1, so it
        // receives the tap and runs the callback above.
        femaleBodyPartsImageViewHihtLight.setAlpha(0.0f);
        relativeLayout.addView(femaleBodyPartsImageViewHihtLight);
        return view;
    }

    /**
     * A field so onResume can reach it; it stays null until onCreateView runs, which is why
     * onResume checks for null.
     */
    FemaleBodyPartsImageView femaleBodyPartsImageViewHihtLight = null;

    /**
     * @param age
     * @param bodyParts   部位名称
     * @param bodyPartsId 部位id
     */
    private void startBodyPartsSymptomListActivity(String age, String bodyParts, String bodyPartsId) {
        // Sex is always "F" here; the other extras carry the age and the tapped part's name and
        // id.
        Intent intent = new Intent(getActivity(), BodyPartsSymptomListActivity.class);
        intent.putExtra("currentSelectedSex", "F");
        intent.putExtra("currentSelectedAge", age);
        intent.putExtra("bodyPartsName", bodyParts);
        intent.putExtra("bodyPartsId", bodyPartsId);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Expected children are the base at 0, the highlight at 1 and the overlay from the last
        // tap at 2. For example, after tapping the chest the count is 3, index 2 is removed and
        // the count returns to 2; with no tap since the last resume nothing is removed.
        int count = relativeLayout.getChildCount();
        if (count > 2) {
            relativeLayout.removeViewAt(2);
        }
        if (femaleBodyPartsImageViewHihtLight != null) {
            // Runs on every resume once the highlight layer exists.
            femaleBodyPartsImageViewHihtLight.setClickble(true);
        }
    }


    /**
     * Only the highlight layer's callback calls this. With an empty map the toast is all that
     * happens and the new ImageView is never added; otherwise the part string picks one case, and
     * a string matching none adds and starts nothing.
     */
    private void addClickImg(Context context, ViewGroup.LayoutParams params, String part, RelativeLayout relativeLayout) {
        ImageView imageView = new ImageView(context);
        if (bodyPartsMap.size() == 0) {
            ToastBreak.showToast("数据请求错误！", context);
        } else {
            switch (part) {
                case "arms"://上肢
                    // Keys are the Chinese part names; the entry's own name and id are what the
                    // next screen receives.
                    BodyParts bodyParts = bodyPartsMap.get("上肢");
                    startBodyPartsSymptomListActivity(currentSelectedAge, bodyParts.getName(), bodyParts.getId());
                    imageView.setImageResource(R.mipmap.female_arms);
                    imageView.setLayoutParams(params);
                    relativeLayout.addView(imageView);
                    break;
                case "chest"://胸部
                    BodyParts bodyChest = bodyPartsMap.get("胸部");
                    startBodyPartsSymptomListActivity(currentSelectedAge, bodyChest.getName(), bodyChest.getId());
                    imageView.setImageResource(R.mipmap.female_chest);
                    imageView.setLayoutParams(params);
                    relativeLayout.addView(imageView);
                    break;
                case "huiyin"://会阴
                    BodyParts bodyHuiyin = bodyPartsMap.get("会阴");
                    startBodyPartsSymptomListActivity(currentSelectedAge, bodyHuiyin.getName(), bodyHuiyin.getId());
                    imageView.setImageResource(R.mipmap.female_huiyin);
                    imageView.setLayoutParams(params);
                    relativeLayout.addView(imageView);
                    break;
                case "legs"://下肢
                    BodyParts bodyLegs = bodyPartsMap.get("下肢");
                    startBodyPartsSymptomListActivity(currentSelectedAge, bodyLegs.getName(), bodyLegs.getId());
                    imageView.setImageResource(R.mipmap.female_legs);
                    imageView.setLayoutParams(params);
                    relativeLayout.addView(imageView);
                    break;
                case "neck"://颈部
                    BodyParts bodyNeck = bodyPartsMap.get("颈部");
                    startBodyPartsSymptomListActivity(currentSelectedAge, bodyNeck.getName(), bodyNeck.getId());
                    imageView.setImageResource(R.mipmap.female_neck);
                    imageView.setLayoutParams(params);
                    relativeLayout.addView(imageView);
                    break;
                case "stomach"://腹部
                    BodyParts bodyStomach = bodyPartsMap.get("腹部");
                    startBodyPartsSymptomListActivity(currentSelectedAge, bodyStomach.getName(), bodyStomach.getId());
                    imageView.setImageResource(R.mipmap.female_stomach);
                    imageView.setLayoutParams(params);
                    relativeLayout.addView(imageView);
                    break;
                case "head"://头前
                    imageView.setImageResource(R.mipmap.female_head);
                    imageView.setLayoutParams(params);
                    relativeLayout.addView(imageView);
                    // The head gets its own detail screen, so the whole map travels with the
                    // intent as a SerializableMap, together with the age and sex "F".
                    Intent intent = new Intent(context, FemaleHeadDetailActivity.class);
                    SerializableMap tmpmap = new SerializableMap();
                    tmpmap.setMap(bodyPartsMap);
                    bundle.putSerializable("bodyPartsMap", tmpmap);
                    intent.putExtras(bundle);
                    intent.putExtra("currentSelectedAge", currentSelectedAge);
                    intent.putExtra("currentSelectedSex", "F");
                    startActivity(intent);
                    break;
            }
        }
    }
}
