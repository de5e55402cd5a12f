/*
 * Shows examination results grouped by date: each outer row holds a date title and a nested
 * ListView of that date's report items, backed by ListViewAdapter_LocalRecord_Examine_Group. A
 * list inside a list row does not size itself to its content, so setListViewHeightBasedOnChildren
 * measures every inner row and fixes the inner list's height to show all items without inner
 * scrolling. Tapping an inner item opens ExamineDetailActivity with the item's id, lab doctor,
 * reporter, item name and department as extras. getOrderdept reads the appdept field from an
 * item's raw JSON and returns an empty string when parsing fails.
 */
package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.activity.PersonalCenter.ReportList.ExamineDetailActivity;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.model.ExamineList;
import com.galvovex.ihospital_patient_pingdingshan.model.Examine_ReportItem;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * target: 本地档案  检查结果适配器
 *
 */
public class ListViewAdapter_LocalRecord_Examine extends BaseAdapter {
    private List<ExamineList> examineLists;
    private Context context;



    public ListViewAdapter_LocalRecord_Examine(Context context, List<ExamineList> examineLists) {
        this.context = context;
        this.examineLists = examineLists;
    }

    @Override
    public int getCount() {
        return examineLists.size();
    }

    @Override
    public Object getItem(int position) {
        return examineLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        // The layout is inflated and both views looked up only for a fresh row. Recycled rows
        // reuse the GroupHolder from the tag.
        if (null == convertView) {
            convertView = LayoutInflater
                    .from(context)
                    .inflate(
                            R.layout.item_list_examine_group, null);
            groupHolder = new GroupHolder();
            groupHolder.tv_groupTitle = convertView.findViewById(R.id.tv_item_list_examine_group_title);
            //这一点必须是清楚的，就是listview是不适合嵌套在scrollview的，但是我们可以手动为其指定高度，ListView的高度是各个子项高度的总和
            groupHolder.listview = convertView.findViewById(R.id.lv_item_list_examine_group_title);
            convertView.setTag(groupHolder);
        }else {
            groupHolder = (GroupHolder)convertView.getTag();
        }

        //创建二级条目，注意此处的集合是二级条目的集合，也就是说里面存放的是一个集合
        final List<Examine_ReportItem> examineItemList = examineLists.get(position).getInspect();
        // A new inner adapter is built on every getView call, including for recycled rows, so the
        // nested list always reflects the current group's items.
        ListViewAdapter_LocalRecord_Examine_Group adapter = new ListViewAdapter_LocalRecord_Examine_Group(context, examineLists.get(position).getInspect());

        /*在此处就是把二级条目填充到一级条目的下面，就可以创造层级关系了*/
        groupHolder.tv_groupTitle.setText(examineLists.get(position).getDate().toString());

        // With no divider the list's divider height is zero, so the height calculation below adds
        // no space between rows.
        groupHolder.listview.setDivider(null);
        groupHolder.listview.setAdapter(adapter);
        // This must run after setAdapter, because the height is computed from the adapter that
        // getAdapter returns.
        setListViewHeightBasedOnChildren(groupHolder.listview);
       /*二级条目的点击事件处理*/
        groupHolder.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                LogTools.e(" 当前位置 ＝＝ "+position);

                Intent intent = new Intent(context, ExamineDetailActivity.class);
                intent.putExtra("inspect_id",examineItemList.get(position).getInspect_id());
                intent.putExtra("labdoctor", examineItemList.get(position).getLabdoctor());
                LogTools.e(" Inspect_id=="+examineItemList.get(position).getInspect_id());
                intent.putExtra("reporter_name", examineItemList.get(position).getReportername());
                intent.putExtra("itemname", examineItemList.get(position).getItemname());
                intent.putExtra("appdept",examineItemList.get(position).getAppdept());
                context.startActivity(intent);
            }

        });
        return convertView;
    }

    /**
     * 取得原始数据中的开单科室信息
     * @param examineLists  总体数据集合
     * @param groupPosition  第几天的检查
     * @param itemPosition  第几项检查
     * @return 开单科室，解析失败时为空字符串
     */
    private String getOrderdept(List<ExamineList> examineLists,int groupPosition,int itemPosition) {
        // Both indexes must be in range, or the list lookups throw before the try block is
        // reached.
        String origin_data = examineLists.get(groupPosition).getInspect().get(itemPosition).getOrigin_data();
        String orderdept = "";
        try {
            JSONObject jsonObject = new JSONObject(origin_data);
            // A JSON parse error or a missing appdept key both land in the catch, which leaves
            // orderdept as the empty string.
            orderdept = jsonObject.getString("appdept");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderdept;
    }
    /*遍历所有的子项，每一次都计算一次高度，最后将高度相加*/

    /**
     * 重新计算listView的高度
     * @param listView   以便二级条目可以正常显示出来
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter set, the height is left unchanged.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Passing null as convertView inflates a fresh row for each item, used only for
            // measuring and never shown.
            View listItem = listAdapter.getView(i, null, listView);
            // Zero for both measure specs means UNSPECIFIED, so each row reports its natural
            // height without a width limit.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three rows measuring 120 px each with a divider height of 0 give 360 px; with a
        // 2 px divider they would give 360 + 2 × 2 = 364 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Caches the date title and the nested list of one outer row so they are looked up only when
     * the row is first inflated.
     */
    class GroupHolder{
        TextView tv_groupTitle;
        ListView listview;
    }



}
