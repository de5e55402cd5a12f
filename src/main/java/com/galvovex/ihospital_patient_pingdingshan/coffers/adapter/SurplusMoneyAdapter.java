package com.galvovex.ihospital_patient_pingdingshan.coffers.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.coffers.bean.SurplusRecordBean;
import com.galvovex.ihospital_patient_pingdingshan.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Flat list of bill items. A row shows a month header for this year or a year header for other
 * years, but only when that value differs from the row above it.
 */
public class SurplusMoneyAdapter extends BaseAdapter {

    private Activity mCxt;
    /**
     * Null until the first non-empty setDatas call, and getCount reports 0 for it.
     */
    private List<SurplusRecordBean.DataBean.BillsBean.MonthsBean.ItemsBean> mDatas;

    /**
     * These hold the month and year of the row above the one being bound ("" for the first row).
     */
    private String mMonthTag = "";
    private String mYearTag = "";

    public SurplusMoneyAdapter(Activity cxt) {
        this.mCxt = cxt;
    }

    public void setDatas(List<SurplusRecordBean.DataBean.BillsBean> datas) {
        // A null or empty list is ignored rather than clearing the list, so old rows stay on
        // screen.
        if (datas != null && datas.size() != 0) {
            mDatas = dealDataBean(datas);
            notifyDataSetChanged();
        }
    }

    // 将按年、月分组的账单展开为单条记录列表
    private List<SurplusRecordBean.DataBean.BillsBean.MonthsBean.ItemsBean> dealDataBean(List<SurplusRecordBean.DataBean.BillsBean> datas) {
        List<SurplusRecordBean.DataBean.BillsBean.MonthsBean.ItemsBean> retList = new ArrayList<SurplusRecordBean.DataBean.BillsBean.MonthsBean.ItemsBean>();
        // Order is kept exactly as received, and headers depend on neighbouring rows, so the input
        // must already be grouped. For example, items this year in months 3, 3, 2 show "3月" on row
        // 0, no header on row 1, and "2月" on row 2.
        for (int i = 0; i < datas.size(); i++) {
            // Assumes that every year has a non-null months list and every month a non-null items
            // list.
            for (int j = 0; j < datas.get(i).getMonths().size(); j++) {
                retList.addAll(datas.get(i).getMonths().get(j).getItems());
            }
        }
        return retList;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bill item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final   SurplusRecordBean.DataBean.BillsBean.MonthsBean.ItemsBean
                data = mDatas.get(position);
        ViewHolder vHolder;
        if (convertView == null) {
            vHolder = new ViewHolder();
            convertView = LayoutInflater.from(mCxt).inflate(R.layout.item_surplus_money_layout, null);
            vHolder.type_date_txt = convertView.findViewById(R.id.type_date_txt);
            vHolder.date_txt = convertView.findViewById(R.id.date_txt);
            vHolder.content_txt = convertView.findViewById(R.id.content_txt);
            vHolder.more_txt = convertView.findViewById(R.id.more_txt);
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }

        // Recomputed from the previous row on each bind, not carried over from the last getView
        // call. This keeps headers right whatever order the list binds rows in, such as when
        // scrolling upward.
        mMonthTag = position == 0 ? "" : mDatas.get(position - 1).getMonth();
        mYearTag = position == 0 ? "" : mDatas.get(position - 1).getYear();
        // This year's rows are headed by month and other years' rows by year. For example, a
        // last-year row after a this-year row shows its year, because the previous row's year
        // differs.
        if (DataUtils.isThisYear(data.getYear())) {
            if (!TextUtils.equals(mMonthTag, data.getMonth())) {
                vHolder.type_date_txt.setText(data.getMonth() + "月");
                vHolder.type_date_txt.setVisibility(View.VISIBLE);
            } else {
                vHolder.type_date_txt.setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.equals(mYearTag, data.getYear())) {
                vHolder.type_date_txt.setText(data.getYear());
                vHolder.type_date_txt.setVisibility(View.VISIBLE);
            } else {
                vHolder.type_date_txt.setVisibility(View.GONE);
            }
        }
        vHolder.date_txt.setText(data.getDayText());
        // Type "-" is shown as a registration fee with a minus sign, and "+" as a recharge with a
        // plus sign. Any other type leaves content_txt unchanged.
        if ("-".equals(data.getType())) {
            vHolder.content_txt.setText("挂号费  -" + data.getFee());
        } else if ("+".equals(data.getType())) {
            vHolder.content_txt.setText("充值  +" + data.getFee());
        }

        vHolder.more_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView type_date_txt;
        private TextView date_txt;
        private TextView content_txt;
        private TextView more_txt;
    }
}
