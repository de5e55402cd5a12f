/*
 * Sets the booking button of one schedule row from a remaining-ticket count and a date comparison
 * code. The constructor finds the button text view inside the given row view.
 * checkNumberAndRefreshView passes the date code to isOverdue and then either shows the expired
 * look or calls dealView. dealView either sets a click that opens the booking confirmation screen
 * with the stored schedule, or shows the fully booked look.
 */
package com.galvovex.ihospital_patient_pingdingshan.method;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.activity.GuaHao.GuaHaoInformationActivity;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.model.DoctorWorkTime;

public class CheckNumberTool {
	private Context context;//上下文对象
	private DoctorWorkTime.DataBean workTime_workinfor;//排班信息
	
	private View view;//当前view
	
	TextView tv_order = null;
	

	/**
	 * 
	 * @param view  请给出view对象，用于内部操作改变view本身
	 */
	public CheckNumberTool(View view , Context context,DoctorWorkTime.DataBean workTime_workinfor){
		this.view = view;//操作对象
		this.context = context;
		this.workTime_workinfor = workTime_workinfor;
		tv_order = view.findViewById(R.id.tv_component_guahao_information_chooseperson_intreattime_order);
	}
	
	/**
	 * 检测排班剩余号数，并随之 刷新view 的方法
	 * @param num 剩余号数
	 * @param isOverdue 日期比较结果
	 */
	public void checkNumberAndRefreshView(String num , int isOverdue ){
		
		// Throws NumberFormatException for null or non-numeric text, before the view is touched.
		int reserveNum = Integer.parseInt(num);//解析
		
		LogTools.e(" 当前排班剩余号数 ＝＝" + num);
		
		// Only code 0 counts as bookable: ("3", 0) reaches dealView(true), ("0", 0) reaches
		// dealView(false), and ("3", 1) shows the expired look.
		if(isOverdue(isOverdue)){//未过期日期，显示状态

			if(reserveNum > 0){//有号
				dealView(true);
			}else{//无号
				dealView(false);
			}
			
		}else{//已过期
			
			tv_order.setText("已过期");
			tv_order.setBackgroundColor(Color.GRAY);
			
		}
		
	}
	
	/**
	 * 检测 并 返回 当前日期是否可约
	 * 0可约 ，1不可约，-1日期不正确
	 * @param isOverdue 日期比较结果
	 * @return true 可约，false不可约
	 */
	public boolean isOverdue(int isOverdue){
		
		boolean rechoose = false;//默认当前日期不可约
		
		// Codes other than 0, 1 and -1 also leave the result false.
		switch(isOverdue){
		case 1:
		case -1:
			//不可约
			break;
		case 0:
			rechoose = true;
			break;
		}
		
		return rechoose;
	}
	
	
	/**
	 * 根据排班信息的有无号控制 可约view
	 * @param flag true 有号，false 无号
	 */
	public void dealView(boolean flag){
		
		if(flag){//有号
			tv_order.setText("预约挂号");
			tv_order.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,GuaHaoInformationActivity.class);//跳转到排班确认界面
					Bundle bundle = new Bundle();
					// Passes the schedule given to the constructor as a Serializable extra under
					// docWorkTime_info.
					bundle.putSerializable("docWorkTime_info", workTime_workinfor);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
			
		}else{//无号
			tv_order.setText("已约满");
			tv_order.setBackgroundResource(R.color.gray_text_dark_light);
		}
		
	}

	

	
}
