/*
 * Adapter that shows one patient's (TreatMan's) details as a single row. setData must be called
 * with a non-null TreatMan before the list draws, because getView reads it without checking.
 * getView writes name, birth date, sex, certificate type, masked certificate number, outpatient
 * number and phone. The coded sex and certificate type pass through the switch helpers, and the
 * number is masked by setCardNo.
 */
package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.content.Context;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.model.OneDimensionalEntity;
import com.galvovex.ihospital_patient_pingdingshan.model.TreatMan;

public class ChoosePersonAdapter extends BaseAdapter {

    private Context mContext;
    private TreatMan mtreatMan;
    private OneDimensionalEntity.Data mData;

    public ChoosePersonAdapter(Context mContext){
        this.mContext=mContext;

    }
    /**
     * Only stores the reference; it does not refresh the list, so a caller replacing the patient
     * after the adapter is attached must trigger a redraw itself.
     */
    public void setData(TreatMan mtreatMan){
        this.mtreatMan = mtreatMan;
    }
    public void setData2(OneDimensionalEntity.Data mData){
        this.mData=mData;
    }
    @Override
    public int getCount() {
        // Fixed at one row, whatever has been set, so getView runs for position 0 even before
        // setData.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder  vh;

        // A recycled row reuses its cached views; otherwise the detail layout is inflated and
        // every field is looked up once.
        if(convertView==null){
            vh=new ViewHolder();
            convertView=LayoutInflater.from(mContext).inflate(R.layout.choose_person_deail_item,null);
            vh.tvName = convertView.findViewById(R.id.tv_name);
            vh.tv_data = convertView.findViewById(R.id.tv_data);
            vh.tv_sex = convertView.findViewById(R.id.tv_sex);
            vh.tv_age = convertView.findViewById(R.id.tv_age);
            vh.tv_type = convertView.findViewById(R.id.tv_type);
            vh.tv_num = convertView.findViewById(R.id.tv_num);
            vh.tv_patient = convertView.findViewById(R.id.tv_patient);
            vh.tv_relationship = convertView.findViewById(R.id.tv_relationship);
            vh.tv_phone_num = convertView.findViewById(R.id.tv_phone_num);
            vh.tv_code = convertView.findViewById(R.id.tv_code);
            vh.tv_pa_code = convertView.findViewById(R.id.tv_pa_code);
            convertView.setTag(vh);
        }else{
            vh=(ViewHolder)convertView.getTag();
        }

        // The labels are padded with spaces so that the colons line up across rows.
        vh.tvName.setText("姓        名:  "+mtreatMan.getName());
        vh.tv_data.setText("出生日期:  "+mtreatMan.getBirthday());
        // The sex code string is converted to text; an unmatched code gives null, which the
        // concatenation shows as "null".
        String sex = chargeSexType(mtreatMan.getSex());
        vh.tv_sex.setText("性        别:  "+sex);
        String type = chargeCardType(mtreatMan.getCertType());
        vh.tv_type.setText("证件类型:  "+type);
        // The certificate number is masked before display, while the outpatient number and phone
        // are shown as stored.
        vh.tv_num.setText("证  件  号:  "+setCardNo(mtreatMan.getCertNo()));
        vh.tv_patient.setText("门  诊  号:  "+mtreatMan.getPatientId());
        vh.tv_phone_num.setText("手  机  号:  "+mtreatMan.getPhone());
        return convertView;
    }
    /**
     * Numbers longer than eight characters keep their first and last four characters with ten
     * asterisks in between, whatever the original length; for example "123456789012345678" becomes
     * "1234**********5678". Shorter numbers are returned unchanged, and a null number fails on
     * length().
     */
    private String setCardNo(String cardNum){
        if(cardNum.length() > 8){
            String start = cardNum.substring(0,4);
            String end = cardNum.substring(cardNum.length()-4,cardNum.length());
            StringBuffer result = new StringBuffer(start);
            result.append("**********"+end);
            cardNum = result.toString();
        }

        return cardNum;
    }

    private String getAge(String brithday){
        int birthYear = Integer.parseInt(brithday.substring(0,4));
        Time t = new Time("GMT+8");
        t.setToNow(); // 取得系统时间。
        int nowyear = t.year;
       int age = nowyear-birthYear;
        return age+"";
    }


    private String chargeCardType(String type){
        String cardType = null;
        // The code must be a decimal string: null or non-numeric input makes parseInt throw
        // NumberFormatException.
        int cardNum = Integer.parseInt(type);
        // Codes 1 to 7 map to resident ID card, household register, passport, military officer's
        // card, driving licence, Hong Kong/Macau permit and Taiwan permit, and 99 maps to other.
        // Any other number leaves cardType null.
        switch (cardNum){
            case 1:
                cardType= "居民身份证";
                break;
            case 2:
                cardType= "居民户口本";
                break;
            case 3:
                cardType= "护照";
                break;
            case 4:
                cardType= "军官证";
                break;
            case 5:
                cardType= "驾驶证";
                break;
            case 6:
                cardType= "港澳居民通行证";
                break;
            case 7:
                cardType= "台湾居民通行证";
                break;
            case 99:
                cardType= "其他";
                break;

        }
        return cardType;
    }

    /**
     * 转换性别
     */
    private String chargeSexType(String sex){
        String sexs = null ;
        // As with the certificate type, parseInt throws on null or non-numeric input.
        int sexNum = Integer.parseInt(sex);
        // Code 1 gives male and 2 gives female; every other number returns null.
        switch (sexNum){
            case 1:
                sexs = "男";
                break;
            case 2:
                sexs = "女";
                break;
        }

        return sexs;
    }



    /**
     * Caches the child views of one detail row so that a recycled row skips findViewById.
     */
    public class ViewHolder{
        TextView tvName;
        TextView tv_data;
        TextView tv_age;
        TextView tv_sex;
        TextView tv_type;
        TextView tv_num;
        TextView tv_patient;
        TextView tv_relationship;
        TextView tv_phone_num;
        ImageView tv_code;
        TextView tv_pa_code;

    }
}
