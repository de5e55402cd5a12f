/*
 * Builds one group row per CheckList: the date is the group title, and the item names of its
 * reports fill a nested ListView through a plain ArrayAdapter. The nested list is then sized
 * through ListViewAdapter_LocalRecord_Examine. A tap on a report opens CheckDetailActivity with
 * the report id, the ordering doctor, and the ordering department read from the report's raw JSON.
 */
package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.activity.PersonalCenter.ReportList.CheckDetailActivity;
import com.galvovex.ihospital_patient_pingdingshan.model.CheckList;
import com.galvovex.ihospital_patient_pingdingshan.model.CheckList_ReportItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * target: 本地档案  影像报告单适配器，每天一组，组内列出检查项目
 */
public class ListViewAdapter_LocalRecord_Check extends BaseAdapter {
    private List<CheckList> checkLists;
    private Context context;

    public ListViewAdapter_LocalRecord_Check(Context context, List<CheckList> checkLists) {
        this.context = context;
        this.checkLists = checkLists;
    }

    @Override
    public int getCount() {
        return checkLists.size();
    }

    @Override
    public Object getItem(int position) {
        return checkLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_examine_group, null);
            groupHolder = new GroupHolder();
            groupHolder.tv_groupTitle = convertView.findViewById(R.id.tv_item_list_examine_group_title);
            groupHolder.listview = convertView.findViewById(R.id.lv_item_list_examine_group_title);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        // Final so the nested click listener can read it. itemnames keeps the same order, so one
        // nested position indexes both lists.
        final List<CheckList_ReportItem> reportList = checkLists.get(position).getReport();
        List<String> itemnames = new ArrayList<String>();
        for (CheckList_ReportItem item : reportList) {
            itemnames.add(item.getItemname());
        }
        groupHolder.tv_groupTitle.setText(checkLists.get(position).getDate());
        groupHolder.listview.setDivider(null);
        groupHolder.listview.setAdapter(new ArrayAdapter<String>(context, R.layout.item_list_simple, itemnames));
        // Called after setAdapter, so it works on the current group's adapter rather than one left
        // from a recycled row.
        ListViewAdapter_LocalRecord_Examine.setListViewHeightBasedOnChildren(groupHolder.listview);
        groupHolder.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, CheckDetailActivity.class);
                intent.putExtra("report_id", reportList.get(position).getReport_id());
                intent.putExtra("applydoctor", reportList.get(position).getApplydoctor());
                // orderdept is not a field of the report item, so it is taken from the item's
                // origin_data JSON instead.
                intent.putExtra("orderdept", getOrderdept(reportList.get(position).getOrigin_data()));
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * 取得原始数据中的开单科室，解析失败时为空字符串
     */
    private String getOrderdept(String origin_data) {
        String orderdept = "";
        try {
            // getString throws JSONException for a missing key, so a report without orderdept
            // falls into the same catch as unparsable text.
            orderdept = new JSONObject(origin_data).getString("orderdept");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderdept;
    }

    class GroupHolder {
        TextView tv_groupTitle;
        ListView listview;
    }
}
