/*
 * Binds a list of payable items to checkbox rows and enforces selection rules between two trade
 * types: registration items (tradeType 挂号) and all other items, which the selection code checks as
 * 门诊. setData must run first: it stores the list and fills the static position-to-checked map that
 * getView, the checkbox listener, getSelectIds and getTotalPrice all read. A checkbox change
 * writes the map and applies the grouping rules. callBack then reports the selected type and total
 * to the registered listener and redraws. setCheckState switches rows between showing amountMoney
 * with checkboxes hidden and showing charge_price with checkboxes visible.
 */
package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.model.DemandsNoteEntity;
import com.galvovex.ihospital_patient_pingdingshan.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待缴费清单列表适配器
 * A类：挂号单 B类：门诊单
 */
public class DemandsNoteListAdapter extends BaseAdapter {

    private Context context;
    private List<DemandsNoteEntity.Items> items;
    /**
     * When true, rows and the total use amountMoney and the checkbox is hidden; when false they
     * use charge_price and the checkbox is visible.
     */
    private boolean isShow;
    // 用来控制CheckBox的选中状况
    private static HashMap<Integer, Boolean> isSelected;

    public DemandsNoteListAdapter(Context context) {
        this.context = context;
        // The map is static, so creating another adapter replaces the map that every instance and
        // the static getter read.
        isSelected = new HashMap<Integer, Boolean>();
    }

    /**
     * Replacing the list clears the map and sets positions 0..size-1 to unchecked.
     */
    public void setData(List<DemandsNoteEntity.Items> items) {
        this.items = items;
        initDate();
    }

    public void setCheckState(boolean isShow) {
        this.isShow = isShow;
    }

    private void initDate() {
        getIsSelected().clear();
        // A null list leaves the map empty, but getCount and getView still need a non-null list.
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                getIsSelected().put(i, false);
            }
        }

    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * The supplied map must hold an entry for every position, because getView unboxes
     * get(position) directly; only getSelectIds tolerates a missing key.
     */
    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        DemandsNoteListAdapter.isSelected = isSelected;
    }

    @Override
    public int getCount() {
        // Reads items.size() directly, so setData must have supplied a non-null list before the
        // list view asks for the count.
        return items.size() == 0 ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Each row is inflated once and its views are cached in a ViewHolder stored as the
            // tag; a recycled row gets its holder back through getTag.
            convertView = LayoutInflater.from(context).inflate(R.layout.demands_note_listview_item, null);
            viewHolder.ivSelectBtn = convertView.findViewById(R.id.select_money_btn);
            viewHolder.tvMoneyNum = convertView.findViewById(R.id.money_num);
            viewHolder.tvCostName = convertView.findViewById(R.id.note_list_item);
            viewHolder.tvAppointment_date = convertView.findViewById(R.id.tvAppointment_date);
            viewHolder.tvDepartments = convertView.findViewById(R.id.tvDepartments);
            viewHolder.tvDoctorNmae = convertView.findViewById(R.id.tvDoctorNmae);
            viewHolder.tvNumber = convertView.findViewById(R.id.tvNumber);
            viewHolder.tvTime = convertView.findViewById(R.id.tvTime);
            viewHolder.tvRegisteredCost = convertView.findViewById(R.id.tvRegisteredCost);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        DemandsNoteEntity.Items bean = items.get(position);
        // Registration rows fill the text fields from the reservation; every other trade type
        // reads the outpatient record, visit number and date instead. Each field is written only
        // when its value is non-null.
        if (bean.getTradeType().equals("挂号")) {
            if (bean.getReservation().getVisitsDate() != null) {
                viewHolder.tvAppointment_date.setText("预约日期:  " + bean.getReservation().getVisitsDate());
            }

            if (bean.getReservation().getDeptName() != null) {
                viewHolder.tvDepartments.setText("科        室:  " + bean.getReservation().getDeptName());
            }
            if (bean.getReservation().getDoctorName() != null) {
                viewHolder.tvDoctorNmae.setText("医生姓名:  " + bean.getReservation().getDoctorName());
            }
            if (bean.getReservation().getSequenceNumber() != null) {
                viewHolder.tvNumber.setText("号        数:  " + bean.getReservation().getSequenceNumber());
            }
            if (bean.getAmountMoney() != null) {
                // isShow picks amountMoney, otherwise charge_price is shown.
                viewHolder.tvRegisteredCost.setText("挂号费用:  ¥" + (isShow ? bean.getAmountMoney() : bean.getCharge_price()) + "元");
            }

        } else {

            if (bean.getOutpatient_record().getTicketContent() != null) {
                viewHolder.tvAppointment_date.setText("名        称:  " + bean.getOutpatient_record().getTicketContent());
            }

            if (bean.getOutpatient_record().getDeptName() != null) {
                viewHolder.tvDepartments.setText("科        室:  " + bean.getOutpatient_record().getDeptName());
            }
            if (bean.getVisitsNumber() != null) {
                viewHolder.tvDoctorNmae.setText("次        数:  " + bean.getVisitsNumber());
            }
            if (bean.getDate() != null) {
                viewHolder.tvNumber.setText("时        间:  " + bean.getDate());
            }
            if (bean.getAmountMoney()!= null) {
                // Here an empty string in the chosen field is shown as 0.00, e.g. charge_price ""
                // with isShow false gives "费 用: ¥0.00元".
                viewHolder.tvRegisteredCost.setText("费        用:  ¥" + (isShow ? (bean.getAmountMoney().equals("")?"0.00":bean.getAmountMoney()) : (bean.getCharge_price().equals("")?"0.00":bean.getCharge_price())) + "元");
            }
        }


        viewHolder.ivSelectBtn.setVisibility(isShow ? View.GONE : View.VISIBLE);
        // The cost name is the trade type with 费 appended, e.g. 挂号 becomes 挂号费.
        viewHolder.tvCostName.setText(bean.getTradeType() + "费");
        // An empty amount, or a missing amount due, is shown as 0.00. Any other text that is not a
        // number makes parseFloat throw NumberFormatException.
        viewHolder.tvMoneyNum.setText(isShow ? "¥" + StringUtils.formatMoney(Float.parseFloat(TextUtils.isEmpty(bean.getAmountMoney()) ? "0.00" : bean.getAmountMoney())) + "" : "¥" + StringUtils.formatMoney(Float.parseFloat(bean.getCharge_price().equals("") ? "0.00" : bean.getCharge_price())) + "");
        // The tag carries the row position. The listener of a recycled checkbox is removed before
        // setChecked, so binding a row changes no selection.
        viewHolder.ivSelectBtn.setTag(position);
        viewHolder.ivSelectBtn.setOnCheckedChangeListener(null);
        // Unboxes the map entry, so each position needs an entry, which setData provides.
        viewHolder.ivSelectBtn.setChecked(getIsSelected().get(position));
        viewHolder.ivSelectBtn.setOnCheckedChangeListener(new CheckBoxChangedListener());
        return convertView;
    }

    /**
     * Receives the selected type and total after each checkbox change; when null, callBack only
     * redraws.
     */
    IDemandsNoteSelectCallBack demandsNoteSelectCallBack;

    /**
     * Worked trace: with registration row 0 checked, checking outpatient row 1 leaves
     * {0:true,1:true}; isSelectA is true, so selectAllB clears row 1 and the registration item
     * wins. With only outpatient rows checked, checking row 3 also checks every row sharing row
     * 3's ticketID and visitsNumber. Unchecking a row while any outpatient row is still checked
     * clears every row with that row's ticketID.
     */
    private class CheckBoxChangedListener implements CheckBox.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean ischeck) {
            int position = (Integer) compoundButton.getTag();
            // 每次点击的时候要改变相应位置的CheckBox的状态
            DemandsNoteListAdapter.getIsSelected().put(position, ischeck);
            DemandsNoteEntity.Items entity = items.get(position);
            if (ischeck) {
                if (isSelectA()) {// 选了A类别，需要清空B类别已选的所有数据
                    selectAllB(false);// 清空B类别的所有CheckBox
                }

                if (isSelectB()) {// 选了B类别，需要清空A类别的所有数据
                    // At this point no registration row is checked in the map, because isSelectA
                    // would have cleared the outpatient rows first; selectA only resets the
                    // isChoosed flags on registration items.
                    selectA(false);
                    // 选中同一票据、同一就诊次数的项
                    selectAllBA(true, entity.getTicketID(), entity.getVisitsNumber());
                }

            } else {

                if (isSelectA()) {
                    //选择的A类别
                }
                if (isSelectB()) {
                    //选择的B类别
                    selectAllBA(false, entity.getTicketID(), entity.getVisitsNumber());
                }
            }
            // Runs after every change, so rows changed by the grouping rules are reported and
            // redrawn too.
            callBack();
        }
    }

    public class ViewHolder {
        private CheckBox ivSelectBtn;//是否缴费
        private TextView tvMoneyNum;//费用
        private TextView tvCostName;//名
        private TextView tvAppointment_date;//预约日期 名        称
        private TextView tvDepartments;//科        室
        private TextView tvDoctorNmae;//医生姓名 次        数
        private TextView tvNumber;//号        数 时        间
        private TextView tvTime;//时        间
        private TextView tvRegisteredCost;//挂号费用 费        用
    }

    /**
     * The type is reservation when any checked row is a registration item, and outpatient
     * otherwise, including when nothing is checked. notifyDataSetChanged runs even with no
     * listener, so rows changed by the grouping rules redraw with their new state.
     */
    private void callBack() {
        if (demandsNoteSelectCallBack != null) {
            String type = "" ;
            if (isSelectA()){
                type = "reservation";
            }else {
                type = "outpatient";
            }
            demandsNoteSelectCallBack.onDemandsNoteSelected(type, getTotalPrice());
        }
        notifyDataSetChanged();
    }

    /**
     * Marks every row whose non-empty visitsNumber equals the given one as chosen, in both the
     * item flag and the map, then redraws.
     */
    private void resetSelect(String visitsNumber) {
        for (int i = 0; i < items.size(); i++) {
            DemandsNoteEntity.Items item = items.get(i);
            if (!TextUtils.isEmpty(item.getVisitsNumber()) && item.getVisitsNumber().equals(visitsNumber)) {
                item.setIsChoosed(true);
                isSelected.put(i, true);
            }
        }
        notifyDataSetChanged();
    }

    private boolean isTypeA() {
        return false;
    }

    private boolean isTypeB() {
        return false;
    }

    /**
     * Returns true as soon as one checked row has the given ticketID, and prints each map entry it
     * visits to standard output.
     */
    private boolean isTypeBA(String ticketID) {
        boolean is = false;
        for (Map.Entry<Integer, Boolean> entry : isSelected.entrySet()) {
            System.out.println(entry.getKey() + "--->" + entry.getValue());
            if (entry.getValue()) {
                DemandsNoteEntity.Items item = items.get(entry.getKey());
                if (item.getTicketID().equals(ticketID)) {
                    is = true;
                    return is;
                }
            }
        }
        return is;
    }

    /**
     * Same scan as isTypeBA, but matches on visitsNumber.
     */
    private boolean isTypeBB(String visitsNumber) {
        boolean is = false;
        for (Map.Entry<Integer, Boolean> entry : isSelected.entrySet()) {
            System.out.println(entry.getKey() + "--->" + entry.getValue());
            if (entry.getValue()) {
                DemandsNoteEntity.Items item = items.get(entry.getKey());
                if (item.getVisitsNumber().equals(visitsNumber)) {
                    is = true;
                    return is;
                }
            }
        }
        return is;
    }


    private void selectAllBB(boolean isChecked) {

    }

    /**
     * Acts only when unchecking: it clears isChoosed on items with the given visitsNumber and
     * leaves the map untouched.
     */
    private void selectBB(boolean isChecked, String visitsNumber) {
        if (!isChecked) {
            for (DemandsNoteEntity.Items item : items) {
                if (item.getVisitsNumber().equals(visitsNumber)) {
                    item.setIsChoosed(false);
                }
            }
        }
    }


    /**
     * 判断是否选择了A类型
     */
    private boolean isSelectA() {
        boolean is = false;
        // Scans the map rather than the list, so the answer reflects checkbox state and not the
        // isChoosed flags. HashMap order does not matter, since any hit returns true.
        for (Map.Entry<Integer, Boolean> entry : isSelected.entrySet()) {
            System.out.println(entry.getKey() + "--->" + entry.getValue());
            if (entry.getValue()) {
                DemandsNoteEntity.Items item = items.get(entry.getKey());
                if (item.getTradeType().equals("挂号")) {
                    is = true;
                    return is;
                }
            }
        }
        return is;
    }

    /**
     * 不选择A类型的所有项
     */
    private void selectA(boolean isChecked) {
        if (!isChecked) {
            for (DemandsNoteEntity.Items item : items) {
                if (item.getTradeType().equals("挂号")) {
                    item.setIsChoosed(false);
                }
            }
        }
    }

    /**
     * 判断是否选择了B类型
     */
    private boolean isSelectB() {
        boolean is = false;
        for (Map.Entry<Integer, Boolean> entry : isSelected.entrySet()) {
            System.out.println(entry.getKey() + "--->" + entry.getValue());
            if (entry.getValue()) {
                DemandsNoteEntity.Items item = items.get(entry.getKey());
                if (item.getTradeType().equals("门诊")) {
                    is = true;
                    return is;
                }
            }
        }
        return is;
    }

    /**
     * 不选择B类型的所有项
     */
    private void selectAllB(boolean isChecked) {
        // isChecked 为 false 时清空所有B类的选中标识
        if (items != null && !isChecked) {
            for (int i = 0; i < items.size(); i++) {
                DemandsNoteEntity.Items item = items.get(i);
                // Clears both the item flag and the map entry, so these rows show as unchecked
                // after the next redraw.
                if (item.getTradeType().equals("门诊")) {
                    item.setIsChoosed(false);
                    isSelected.put(i, false);
                }
            }
        }

    }

    /**
     * 选中时选中同一票据、同一就诊次数的项；取消时取消同一票据的所有项
     */
    private void selectAllBA(boolean isChecked, String ticketID, String visitsNumber) {
        if (items != null) {
            if (isChecked) {
                for (int i = 0; i < items.size(); i++) {
                    DemandsNoteEntity.Items item = items.get(i);
                    String tid = item.getTicketID();
                    String visid = item.getVisitsNumber();
                    // Both ids must match to join the group, e.g. ticket T1 visit 2 checks T1/2
                    // rows but not T1/3. Unchecking below matches on ticketID alone, so it clears
                    // both T1/2 and T1/3. Every item needs a non-null visitsNumber and ticketID
                    // here.
                    if (visid.equals(visitsNumber) && tid.equals(ticketID)) {
                        item.setIsChoosed(true);
                        isSelected.put(i, true);
                    }
                }
            } else {
                for (int i = 0; i < items.size(); i++) {
                    DemandsNoteEntity.Items item = items.get(i);
                    String tid = item.getTicketID();
                    if (tid.equals(ticketID)) {
                        item.setIsChoosed(false);
                        isSelected.put(i, false);
                    }
                }
            }
        }
    }

    /**
     * 清空所有
     */
    private void unSelectAll() {
        // put on a key that already exists is not a structural change to a HashMap, so updating
        // values inside the entry loop does not throw ConcurrentModificationException.
        for (Map.Entry<Integer, Boolean> entry : isSelected.entrySet()) {
            if (entry.getValue()) {
                DemandsNoteEntity.Items item = items.get(entry.getKey());
                item.setIsChoosed(false);
                isSelected.put(entry.getKey(), false);
            }
        }
    }


    private boolean isSelectBA() {
        return false;
    }

    private boolean isSelectBB() {
        return false;
    }

    /**
     * Joins the trade_id of checked rows in position order with commas and drops the trailing
     * comma. For example, rows 0 and 2 checked with ids 11 and 13 give "11,13", and nothing
     * checked gives an empty string. A missing map key counts as unchecked.
     */
    public String getSelectIds() {
        String ids = "";
        for (int i = 0; i < items.size(); i++) {
            if (isSelected.get(i) != null && isSelected.get(i)) {
                DemandsNoteEntity.Items bean = items.get(i);
                ids += bean.getTrade_id() + ",";
            }
        }
        if (ids.length() == 0) {
            return ids;
        }
        return ids.substring(0, ids.lastIndexOf(","));
    }

    public void setDemandsNoteSelectCallBack(IDemandsNoteSelectCallBack demandsNoteSelectCallBack) {
        this.demandsNoteSelectCallBack = demandsNoteSelectCallBack;
    }

    /**
     * 获取已选项的总费用
     */
    private float getTotalPrice() {
        // Sums the checked entries using the same field as the display. Each amount is passed
        // through StringUtils.formatMoney and parsed back before adding, so the sum is built from
        // the formatted values. Text that is not numeric throws NumberFormatException.
        float money = 0;
        for (Map.Entry<Integer, Boolean> entry : isSelected.entrySet()) {

            if (entry.getValue()) {
                DemandsNoteEntity.Items item = items.get(entry.getKey());
                // The item counts as zero when the field in use is empty or missing.
                if (TextUtils.isEmpty(isShow ? item.getAmountMoney() : item.getCharge_price())) {
                    money = money + Float.parseFloat("0.00");
                } else {
                    float m = Float.parseFloat(isShow ? item.getAmountMoney() : item.getCharge_price());
                    String mVal = StringUtils.formatMoney(m);
                    money = money + Float.parseFloat(mVal);
                }
            }
        }
        return money;
    }

    public interface IDemandsNoteSelectCallBack {
        /**
         * type is reservation or outpatient as chosen in callBack; allMoney is the float total
         * widened to double.
         */
        void onDemandsNoteSelected(String type, double allMoney);
    }
}
