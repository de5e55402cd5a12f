/*
 * Draws the female back view as two stacked full-size body images and turns a tap on a region into
 * navigation. The base image's callback is empty; the transparent highlight copy on top handles
 * the tap by re-reading the age from IntelligentTreatGuideActivity and passing the part string to
 * addClickImg. addClickImg adds an overlay for the part as a further child of the container, then
 * opens either the symptom list for back, waist or tunbu, or the head detail screen with the whole
 * body-part map. onResume removes that overlay and calls setClickble(true) on the highlight layer
 * when the user comes back.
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
import com.galvovex.ihospital_patient_pingdingshan.activity.IntelligentTreatGuide.FemaleHeadDetailActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.IntelligentTreatGuide.IntelligentTreatGuideActivity;
import com.galvovex.ihospital_patient_pingdingshan.method.SerializableMap;
import com.galvovex.ihospital_patient_pingdingshan.method.ToastBreak;
import com.galvovex.ihospital_patient_pingdingshan.model.BodyParts;
import com.galvovex.ihospital_patient_pingdingshan.widget.FemaleBodyPartsImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Map;

public class FemaleBackFragment extends Fragment {
    /**
     * One bundle serves every head tap; each tap overwrites its "bodyPartsMap" entry before
     * copying it into the intent.
     */
    private Bundle bundle;
    private Context context;

    @ViewInject(R.id.rl_base)
    private RelativeLayout relativeLayout;

    /**
     * Taken from the hosting activity; addClickImg looks parts up in it by their Chinese names.
     */
    private Map<String,BodyParts> bodyPartsMap;
    private String currentSelectedAge;
    /**
     * 高亮图
     */
    private FemaleBodyPartsImageView femaleBodyPartsImageViewHihtLight = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intelligent_treat_guide_female_back, container, false);
        ViewUtils.inject(this,view);

        // Both casts require the host to be IntelligentTreatGuideActivity, or a ClassCastException
        // is thrown here; the age is read again on every tap.
        bodyPartsMap = ((IntelligentTreatGuideActivity)getActivity()).getBodyPartsMap();
        currentSelectedAge = ((IntelligentTreatGuideActivity)getActivity()).getCurrentSelectedAge();

        final ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        context = getActivity().getApplicationContext();
        bundle = new Bundle();
        // Bottom layer at child index 0, for display only, since its tap callback does nothing.
        FemaleBodyPartsImageView femaleBodyPartsImageView =new FemaleBodyPartsImageView(context, new FemaleBodyPartsImageView.viewCallBack() {
            @Override
            public void startPartActivity(Context context, String part) {

            }
        });
        femaleBodyPartsImageView.setImageResource(R.mipmap.female_body_back);
        femaleBodyPartsImageView.setLayoutParams(params);
        relativeLayout.addView(femaleBodyPartsImageView);

        femaleBodyPartsImageViewHihtLight=new FemaleBodyPartsImageView(context, new FemaleBodyPartsImageView.viewCallBack() {
            @Override
            public void startPartActivity(Context context, String part) {
                // Re-read at tap time so the age sent on is the host's current value, not the one
                // captured in onCreateView.
                currentSelectedAge = ((IntelligentTreatGuideActivity) getActivity()).getCurrentSelectedAge();
                addClickImg(getActivity(),params,part,relativeLayout);
            }
        });
        femaleBodyPartsImageViewHihtLight.setImageResource(R.mipmap.female_body_back_highlight);
        femaleBodyPartsImageViewHihtLight.setLayoutParams(params);
        // At alpha 0 this layer stays invisible but is still the top child at index 1 and still
        // receives touches, so its callback is the one that reacts.
        femaleBodyPartsImageViewHihtLight.setAlpha(0.0f);
        relativeLayout.addView(femaleBodyPartsImageViewHihtLight);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Children are the base at 0, the highlight at 1 and the overlay from the last tap at 2.
        // For example, after tapping the waist the count is 3, index 2 is removed and the count
        // returns to 2; with no tap since the last resume nothing is removed.
        int count=relativeLayout.getChildCount();
        if(count>2){
            relativeLayout.removeViewAt(2);
        }
        if(femaleBodyPartsImageViewHihtLight!=null){
            femaleBodyPartsImageViewHihtLight.setClickble(true);
        }
    }

    /**
     *
     * @param age
     * @param bodyParts  部位名称
     * @param bodyPartsId  部位id
     */
    private void startBodyPartsSymptomListActivity(String age,String bodyParts,String bodyPartsId) {
        // Sex is fixed to "F" in this fragment; age, part name and part id go out as the other
        // extras.
        Intent intent = new Intent(getActivity(), BodyPartsSymptomListActivity.class);
        intent.putExtra("currentSelectedSex", "F");
        intent.putExtra("currentSelectedAge",age);
        intent.putExtra("bodyPartsName", bodyParts);
        intent.putExtra("bodyPartsId", bodyPartsId);
        startActivity(intent);
    }

    /**
     * Only the highlight layer's callback calls this. With an empty map the toast is all that
     * happens and the new ImageView is never added; a part string matching no case is likewise
     * ignored. Each matched case adds one full-size overlay, which onResume removes later.
     */
    private void addClickImg(Context context, ViewGroup.LayoutParams params, String part, RelativeLayout relativeLayout) {
        ImageView imageView = new ImageView(context);
        if(bodyPartsMap.size()==0){
            ToastBreak.showToast("数据请求错误！",context);
        }else {
            switch (part) {
                case "back"://背部
                    imageView.setImageResource(R.mipmap.female_chest);
                    imageView.setLayoutParams(params);
                    relativeLayout.addView(imageView);
                    BodyParts bodyBack=bodyPartsMap.get("背部");
                    // The lookup key is the Chinese part name, and the found entry's own name and
                    // id are what the next screen receives.
                    startBodyPartsSymptomListActivity(currentSelectedAge,bodyBack.getName(),bodyBack.getId());
                    break;
                case "waist"://腰部
                    // Here the activity is started before the overlay is added, but both happen
                    // within this one call.
                    BodyParts bodyWaist=bodyPartsMap.get("腰部");
                    startBodyPartsSymptomListActivity(currentSelectedAge,bodyWaist.getName(),bodyWaist.getId());
                    imageView.setImageResource(R.mipmap.female_waist);
                    imageView.setLayoutParams(params);
                    relativeLayout.addView(imageView);
                    break;
                case "tunbu"://臀部
                    BodyParts bodyTunbu=bodyPartsMap.get("臀部");
                    startBodyPartsSymptomListActivity(currentSelectedAge,bodyTunbu.getName(),bodyTunbu.getId());
                    imageView.setImageResource(R.mipmap.female_tunbu);
                    imageView.setLayoutParams(params);
                    relativeLayout.addView(imageView);
                    break;
                case "head_back"://头后
                    imageView.setImageResource(R.mipmap.female_head);
                    imageView.setLayoutParams(params);
                    relativeLayout.addView(imageView);
                    // The back of the head opens a detail screen instead of the symptom list, so
                    // the whole map travels with the intent as a SerializableMap, together with
                    // the age.
                    Intent intent = new Intent(context, FemaleHeadDetailActivity.class);
                    SerializableMap tmpmap = new SerializableMap();
                    tmpmap.setMap(bodyPartsMap);
                    bundle.putSerializable("bodyPartsMap", tmpmap);
                    intent.putExtras(bundle);
                    intent.putExtra("currentSelectedAge",currentSelectedAge);
                    startActivity(intent);
                    break;
            }
        }
    }
}
