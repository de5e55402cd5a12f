/*
 * Lists the people a registration can be made for, showing each person's name and a masked
 * certificate number. A null list passed to the constructor is replaced by an empty one through
 * clear, so getCount returns 0 rather than failing.
 */
package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.model.TreatMan;

import java.util.ArrayList;
import java.util.List;

public class GuahaoChoosePersonAdapter extends BaseAdapter {

    private Context context;
    private List<TreatMan> data;

    public GuahaoChoosePersonAdapter(List<TreatMan> data, Context context) {
        super();
        if (data == null) {
            this.clear();
        } else {
            System.out.println(data);
            this.data = data;
        }
        this.context = context;

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Integer position, not the person; to get the person, index the data list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HoderView holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_list_guahao_chooseperson, null);
            holder = new HoderView();
            holder.tvName = convertView
                    .findViewById(R.id.tv_list_guahao_information_chooseperson_currentName);
            holder.tvCardNum = convertView
                    .findViewById(R.id.tv_list_guahao_information_chooseperson_currentID);

            convertView.setTag(holder);
        } else {
            holder = (HoderView) convertView.getTag();
        }
        holder.tvName.setText(data.get(position).getName());
        holder.tvCardNum.setText(setCardNo(data.get(position).getCertNo()));
        // Adds 50 pixels of padding above and below on each bind.
        convertView.setPadding(0, 50, 0, 50);
        return convertView;
    }

    class HoderView {
        TextView tvName;
        TextView tvCardNum;
    }

    /**
     * 将身份证号中间用 * 代替
     */
    private String setCardNo(String s) {
        int minLength = 8;
        String newcardNo = s;
        // Keeps the first and last four characters and puts ten asterisks between them, whatever
        // the length. For example, "123456789012345678" becomes "1234**********5678". Strings of 8
        // or fewer characters come back unchanged, and s must be non-null.
        if (s.length() > minLength) {
            String head = s.substring(0, 4);
            String end = s.substring(s.length() - 4, s.length());
            newcardNo = head + "**********" + end;
        }
        return newcardNo;
    }

    /**
     * Replaces the list with a new empty one, leaving the list passed in untouched, then redraws.
     */
    public void clear() {
        data = new ArrayList<TreatMan>();
        notifyDataSetChanged();
    }
}
