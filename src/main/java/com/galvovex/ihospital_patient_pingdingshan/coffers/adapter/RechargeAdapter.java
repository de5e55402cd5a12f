/*
 * Supplies six fixed amount tiles to the recharge grid and tracks one selected position in curPos.
 * Tapping an unselected tile reports its label, such as "50元", to the listener, stores the
 * position and redraws the grid. After the redraw, only that tile gets the selected colour and
 * background. setCurPos lets the activity change or clear the highlight without the listener being
 * called.
 */
package com.galvovex.ihospital_patient_pingdingshan.coffers.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;

public class RechargeAdapter extends BaseAdapter {

    private Context mCxt;
    /**
     * Index of the highlighted tile: 0 highlights "10元" at start, and -1, which matches no
     * position, highlights none.
     */
    private int curPos = 0;

    @Override
    public int getCount() {
        // Fixed at 6 to match the length of datas. Changing either without the other makes getItem
        // or getView index past the array, or leaves tiles unshown.
        return 6;
    }

    private String[] datas = {"10元", "20元", "50元", "100元", "200元", "500元"};

    public RechargeAdapter(Context cxt) {
        this.mCxt = cxt;
    }

    @Override
    public Object getItem(int position) {
        return datas[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mCxt).inflate(R.layout.item_recharge_layout, null);
            vh.itemTxt = convertView.findViewById(R.id.item_per_set_money_txt);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.itemTxt.setText(datas[position]);
        // The listener is set again on every bind, because a recycled view still carries the
        // listener, and the captured position, of the row it last showed.
        vh.itemTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tile that is already selected does nothing, so the listener is not
                // told again.
                if (curPos != position) {
                    if(mItemChooseListener != null) {
                        mItemChooseListener.onItemChoosed(datas[position]);
                    }
                    curPos = position;
                    notifyDataSetChanged();
                }
            }
        });

        // Both branches set the colour and the background, because a recycled view keeps the
        // styling of whichever tile it showed before.
        if (curPos == position) {
            vh.itemTxt.setTextColor(Color.parseColor("#008AFF"));
            vh.itemTxt.setBackgroundResource(R.drawable.btn_per_set_money_selected_shape);
        } else {
            vh.itemTxt.setTextColor(Color.parseColor("#505050"));
            vh.itemTxt.setBackgroundResource(R.drawable.btn_per_set_money_shape);
        }
        return convertView;
    }

    public int getCurPos() {
        return curPos;
    }

    public void setCurPos(int curPos) {
        // Redraws only on a real change. For example, repeated typing calls setCurPos(-1) on each
        // keystroke, but only the first call refreshes the grid.
        if (this.curPos != curPos) {
            this.curPos = curPos;
            notifyDataSetChanged();
        }
    }

    private class ViewHolder {
        private TextView itemTxt;
    }

    private OnItemChoosedListener mItemChooseListener;

    public interface OnItemChoosedListener {
        void onItemChoosed(String money);
    }

    public void setItemChooseListener(OnItemChoosedListener itemChooseListener) {
        this.mItemChooseListener = itemChooseListener;
    }
}
