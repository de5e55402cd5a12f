/*
 * Shows the back of a male body figure and turns taps on body regions into navigation.
 * onCreateView stacks a plain base image and a fully transparent highlight image inside rl_base.
 * The highlight view's callback passes a region key to addClickImg, which looks up the matching
 * part in the host activity's map, lays a region image on top and opens either the symptom list or
 * the head detail screen. onResume removes that overlay so the figure is plain again when the user
 * comes back.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.IntelligentTreatGuide.fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
 * 用于展示人体背面图的Fragment
 */
public class MaleBackFragment extends Fragment {
    /**
     * Filled by ViewUtils.inject in onCreateView and null before that, so onResume and addClickImg
     * depend on onCreateView having run first.
     */
    @ViewInject(R.id.rl_base)
    private RelativeLayout relativeLayout;
    /**
     * Kept as a field because onResume has to reach the view that receives the taps.
     */
    private MaleBodyPartsImageView maleBodyPartsImageViewHihtLight = null;
    private Context context;
    /**
     * Maps part names to BodyParts and is read once from the host activity; addClickImg treats an
     * empty map as failed data.
     */
    private Map<String, BodyParts> bodyPartsMap;
    private String currentSelectedAge;
    /**
     * Reused for every head tap; putSerializable overwrites the same key each time.
     */
    private Bundle bundle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_intelligent_treat_guide_male_back, container, false);
        ViewUtils.inject(this, v);

        // Both casts require the host to be IntelligentTreatGuideActivity; any other host throws
        // ClassCastException here.
        bodyPartsMap = ((IntelligentTreatGuideActivity) getActivity()).getBodyPartsMap();
        currentSelectedAge = ((IntelligentTreatGuideActivity) getActivity()).getCurrentSelectedAge();
        // Shared by the base, highlight and overlay images so that all of them fill the layout and
        // line up.
        final ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        context = getActivity().getApplicationContext();

        bundle = new Bundle();

        // Base picture; its callback is empty, so any tap it reports is ignored.
        MaleBodyPartsImageView maleBodyPartsImageView = new MaleBodyPartsImageView(context, new MaleBodyPartsImageView.viewCallBack() {
            @Override
            public void startPartActivity(Context ctx, String bodyPartPosition) {

            }
        });
        maleBodyPartsImageView.setImageResource(R.mipmap.male_body_back);
        maleBodyPartsImageView.setLayoutParams(params);
        relativeLayout.addView(maleBodyPartsImageView);

        // The top view carries the working callback. The age is read again on each tap, so a
        // change made in the activity after this view was built is still used.
        maleBodyPartsImageViewHihtLight = new MaleBodyPartsImageView(context, new MaleBodyPartsImageView.viewCallBack() {
            @Override
            public void startPartActivity(Context ctx, String bodyPartPosition) {
                currentSelectedAge = ((IntelligentTreatGuideActivity) getActivity()).getCurrentSelectedAge();
                addClickImg(getActivity(), params, bodyPartPosition, relativeLayout);
            }
        });
        maleBodyPartsImageViewHihtLight.setImageResource(R.mipmap.male_body_back_highlight);
        maleBodyPartsImageViewHihtLight.setLayoutParams(params);
        // Alpha 0 hides the highlight picture, but the view still sits on top and receives
        // touches.
        maleBodyPartsImageViewHihtLight.setAlpha(0.0f);
        relativeLayout.addView(maleBodyPartsImageViewHihtLight);

        return v;
    }

    // 检测部位点击后，跳转到相关症状列表
    private void startBodyPartsSymptomListActivity(String age, String bodyParts, String bodyPartsId) {
        // The sex is fixed to "M" for this figure; the age, part name and part id come from the
        // caller.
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

        // The base and highlight views are the first two children added, so index 2 holds the
        // overlay that addClickImg added before the user left. Only that one child is removed on
        // each resume.
        final int count = relativeLayout.getChildCount();

        if (count > 2) {
            relativeLayout.removeViewAt(2);
        }

        // Passes true to setClickble on the highlight view every time the fragment resumes.
        if (maleBodyPartsImageViewHihtLight != null) {
            maleBodyPartsImageViewHihtLight.setClickble(true);
        }
    }

    // 为点击的部位加阴影
    private void addClickImg(Context ctx, ViewGroup.LayoutParams params, String bodyPartPosition, RelativeLayout relativeLayout) {
        // A new overlay is built on every call, but it is added to the layout only in a branch
        // that finds data.
        final ImageView imageView = new ImageView(ctx);
        switch (bodyPartPosition) {
            // Example: key "back" looks up the back entry, passes its name and id to the symptom
            // list, then adds the overlay.
            case "back":
                // An empty map means no part data was loaded: a toast is shown, and neither the
                // overlay nor any navigation happens.
                if (bodyPartsMap.size() == 0) {
                    ToastBreak.showToast("数据请求错误！", ctx);
                } else {
                    BodyParts bodyPartsBack = bodyPartsMap.get("背部");
                    startBodyPartsSymptomListActivity(currentSelectedAge, bodyPartsBack.getName(), bodyPartsBack.getId());
                    imageView.setImageResource(R.mipmap.male_chest);
                    imageView.setLayoutParams(params);
                    relativeLayout.addView(imageView);
                }
                break;
            case "head_back":
                if (bodyPartsMap.size() == 0) {
                    ToastBreak.showToast("数据请求错误！", ctx);
                } else {
                    imageView.setImageResource(R.mipmap.male_head);
                    imageView.setLayoutParams(params);
                    relativeLayout.addView(imageView);

                    // The head does not go to the symptom list; the detail screen receives the
                    // whole map plus the age.
                    Intent intent1 = new Intent(ctx, MaleHeadDetailActivity.class);
                    // Wrapped in SerializableMap because the field is typed as the Map interface,
                    // which putSerializable cannot take directly.
                    SerializableMap tmpmap = new SerializableMap();
                    tmpmap.setMap(bodyPartsMap);
                    bundle.putSerializable("bodyPartsMap", tmpmap);
                    intent1.putExtras(bundle);
                    intent1.putExtra("currentSelectedAge", currentSelectedAge);
                    startActivity(intent1);
                }
                break;
            case "waist":
                if (bodyPartsMap.size() == 0) {
                    ToastBreak.showToast("数据请求错误！", ctx);
                } else {
                    BodyParts bodyPartsWaist = bodyPartsMap.get("腰部");
                    startBodyPartsSymptomListActivity(currentSelectedAge, bodyPartsWaist.getName(), bodyPartsWaist.getId());
                    imageView.setImageResource(R.mipmap.male_waist);
                    imageView.setLayoutParams(params);
                    relativeLayout.addView(imageView);
                }
                break;
            case "tunbu":
                if (bodyPartsMap.size() == 0) {
                    ToastBreak.showToast("数据请求错误！", ctx);
                } else {
                    BodyParts bodyParts = bodyPartsMap.get("臀部");
                    startBodyPartsSymptomListActivity(currentSelectedAge, bodyParts.getName(), bodyParts.getId());
                    imageView.setImageResource(R.mipmap.male_tunbu);
                    imageView.setLayoutParams(params);
                    relativeLayout.addView(imageView);
                }
                break;
            // Unknown keys do nothing, and the overlay is discarded.
            default:
                break;
        }
    }
}
