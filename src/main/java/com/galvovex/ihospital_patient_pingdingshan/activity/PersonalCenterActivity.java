/*
 * Shows the signed-in patient's profile card and a menu of account actions. onCreate registers the
 * activity with SysActivityTool, then initView nests the title bar and body layouts and looks up
 * their views. dealView then fills the card from the application's patient record and wires the
 * click handlers, so it must follow initView. The age shown comes from parsing the patient's
 * birthday string and passing the resulting Date to getAgeByBirthday. Signing out goes through
 * setDialog, whose confirm button calls exitSignUp: it rewrites the stored login flag, opens
 * LoginActivity and finally calls into SysActivityTool.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.activity.GuaHao.GuaHaoChoosePersonActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.PersonalCenter.GuaHaoRecordActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.PersonalCenter.MyFavouritesActivity;
import com.galvovex.ihospital_patient_pingdingshan.customView.CustomsDialog;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.HomeApplications;
import com.galvovex.ihospital_patient_pingdingshan.homeApplication.SysActivityTool;
import com.galvovex.ihospital_patient_pingdingshan.method.Shared_LoginInformation;
import com.galvovex.ihospital_patient_pingdingshan.widget.PercentLinearLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PersonalCenterActivity extends Activity{
	/**
	 * 挂号管理
	 */
	private TextView tv_DiagonseManage;
	/**
	 * 缴费历史
	 */
	private TextView tv_PaymentHistory;
	/**
	 * 预约记录
	 */
	private TextView tv_RegisterRecord;
	/**
	 * 在线客服
	 */
	private TextView tv_LocalRecord;
	/**
	 * 我的收藏
	 */
	private TextView tv_MyFavourites;
	/**
	 * 暂无
	 */
	private TextView tv_test;
	/**
	 * 更换手机号
	 */
	private TextView tv_PhoneNumberChange;
	/**
	 * 修改登录密码
	 */
	private TextView tv_PassportChange;
	/**
	 * 退出登录
	 */
	private TextView tv_offLine;
	/**
	 * Rebuilt by setDialog on every sign-out tap; the cancel and confirm listeners read this field
	 * to close the dialog they belong to.
	 */
	private CustomsDialog dialog;
	/**
	 * Stays null until getSharedPreferenced assigns it from the "loginInformation" preferences
	 * file, after which exitSignUp passes it on.
	 */
	private SharedPreferences sp_data;
	private Map<String,String> loginInfo;//登录信息
	/**
	 * title的back，返回键
	 */
	private ImageView titlebar_back;
	/**
	 * title中的文字
	 */
	private TextView titlebar_titleContentText;
	/**
	 * title的根目录
	 */
	private PercentLinearLayout titlebar_contentLayout;
	/**
	 * title
	 */
	private View titleBarView;
	/**
	 * 根目录的外布局
	 */
	private PercentLinearLayout contentlayout;
	/**
	 * 显示的界面的内容
	 */
	private View bodyView;
	/**
	 * 名字
	 */
	private TextView tv_fragmentPersonCenter_name;
	/**
	 * 年龄
	 */
	private TextView tv_fragmentPersonCenter_age;
	/**
	 * 性别
	 */
	private TextView tv_fragmentPersonCenter_sex;
	/**
	 * 根据性别来
	 */
	private ImageView image_judgh_by_sex;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_center);
		// Adds this screen to the list kept by SysActivityTool, which is called again from
		// exitSignUp when the user signs out.
		SysActivityTool.getInstance().addToSysList(this);
		// initView has to run first, because dealView reads and sets listeners on the fields it
		// assigns and would otherwise hit null references.
		initView();
		dealView();
		
	}
	/**
	 * 初始化控件
	 */
	private void initView() {
		contentlayout= findViewById(R.id.perLinLayout_personalCenter_contentlayout);
		// Both layouts are inflated with a null parent, so they only join the screen through the
		// addView calls below.
		titleBarView = LayoutInflater.from(this).inflate(
				R.layout.componentview_main_titlebar_back, null);
		bodyView=LayoutInflater.from(this).inflate(R.layout.component_personal_center, null);
		// The title bar goes into the outer layout, and the body is then placed inside the title
		// bar's own content layout, so the body sits beneath the title.
		contentlayout.addView(titleBarView);
		titlebar_back = titleBarView
				.findViewById(R.id.titlebar_back);
		titlebar_titleContentText = titleBarView
				.findViewById(R.id.titlebar_titleContentText);
		titlebar_contentLayout = titleBarView
				.findViewById(R.id.titlebar_contentLayout);
		titlebar_contentLayout.addView(bodyView);
		// These lookups come after both addView calls because contentlayout's search only reaches
		// views already attached under it, including those inside bodyView.
		tv_DiagonseManage=contentlayout.findViewById(R.id.tv_fragmentPersonCenter_DiagonseManage);
		tv_PaymentHistory=contentlayout.findViewById(R.id.tv_fragmentPersonCenter_PaymentHistory);
		tv_RegisterRecord=contentlayout.findViewById(R.id.tv_fragmentPersonCenter_RegisterRecord);
		tv_LocalRecord=contentlayout.findViewById(R.id.tv_fragmentPersonCenter_LocalRecord);
		tv_MyFavourites=contentlayout.findViewById(R.id.tv_fragmentPersonCenter_MyFavourites);
		tv_PhoneNumberChange=contentlayout.findViewById(R.id.tv_fragmentPersonCenter_PhoneNumberChange);
		tv_PassportChange=contentlayout.findViewById(R.id.tv_fragmentPersonCenter_PassportChange);
		tv_offLine=contentlayout.findViewById(R.id.tv_fragmentPersonCenter_offLine);
		// Looked up through the activity's content view, which by now also contains the inflated
		// body.
		tv_fragmentPersonCenter_name=findViewById(R.id.tv_fragmentPersonCenter_name);
		tv_fragmentPersonCenter_age=findViewById(R.id.tv_fragmentPersonCenter_age);
		tv_fragmentPersonCenter_sex=findViewById(R.id.tv_fragmentPersonCenter_sex);
		image_judgh_by_sex=findViewById(R.id.image_judgh_by_sex);
	}

	private void dealView() {
		// The birthday is read as a compact year-month-day string: characters 0-3 give the year,
		// 4-5 the month and 6-7 the day, which are rejoined with dashes to match the yyyy-MM-dd
		// pattern below.
		String birthday=HomeApplications.getApplication().getPatient().getBirthday();
		String year=birthday.substring(0, 4);
		String month=birthday.substring(4,6);
		String day=birthday.substring(6,8);
		LogTools.e("这是年=" + year+"月"+month+"天"+day);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date;
		try {
			// If parsing fails, the stack trace is printed and the age line is left as the layout
			// defines it, while name, sex and listeners are still set.
			date = sdf.parse(year+"-"+month+"-"+day);
			int age = getAgeByBirthday(date);
			tv_fragmentPersonCenter_age.setText("年龄:"+age);
			LogTools.e("这是年龄=" + age);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		tv_fragmentPersonCenter_name.setText(HomeApplications.getApplication().getPatient().getName());
		// Only the exact string "1" picks the male label and head image; any other value,
		// including an empty one, takes the else branch.
		if(HomeApplications.getApplication().getPatient().getSex().equals("1"))
		{
			tv_fragmentPersonCenter_sex.setText("性别:男");
			image_judgh_by_sex.setImageResource(R.drawable.patient_head_man);
		}else
		{
			tv_fragmentPersonCenter_sex.setText("性别:女");
			image_judgh_by_sex.setImageResource(R.drawable.patient_head_woman);
		}
	
		titlebar_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The title bar shows the same patient name as the name field on the card.
		titlebar_titleContentText.setText(HomeApplications.getApplication().getPatient().getName());
		/**
		 * 挂号管理
		 */
		tv_DiagonseManage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(PersonalCenterActivity.this,GuaHaoChoosePersonActivity.class);
				intent.putExtra("isGuaHaoChoose",false);
				startActivity(intent);
			}
		});
		
		/**
		 * 缴费历史
		 */
		tv_PaymentHistory.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(PersonalCenterActivity.this, "开发中...",Toast.LENGTH_SHORT).show();
			}
		});
		
		/**
		 * 预约记录
		 */
		tv_RegisterRecord.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(PersonalCenterActivity.this,GuaHaoRecordActivity.class);
				startActivity(intent);
				System.out.println(" 这是 预约记录!!========");
			}
		});
		
		/**
		 * 我的收藏
		 */
		tv_MyFavourites.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent=new Intent(PersonalCenterActivity.this,MyFavouritesActivity.class);
				startActivity(intent);
			}
		});
		/**
		 * 在线客服
		 */
		tv_LocalRecord.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(PersonalCenterActivity.this, "开发中...",Toast.LENGTH_SHORT).show();
			}
		});
		
		/**
		 * 更换手机号
		 */
		tv_PhoneNumberChange.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(PersonalCenterActivity.this, "开发中...",Toast.LENGTH_SHORT).show();
			}
		});
		
		/**
		 * 修改登录密码
		 */
		tv_PassportChange.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(PersonalCenterActivity.this, "开发中...",Toast.LENGTH_SHORT).show();
			}
		});
		
		/**
		 * 退出登录
		 */
		tv_offLine.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Sign-out is not immediate: it only happens if the user confirms in the dialog
				// built by setDialog.
				setDialog();
				
			}
		});
		
	}
	/**
	 * 设置dialog的显示
	 */
	private void setDialog(){
		// A new dialog is built from the simple dialog layout on each call, and its title and
		// message are set before show().
		dialog=new CustomsDialog(this, R.layout.dialog_simple, R.style.customDialog);
			TextView tv_dialog_simple_title=dialog.findViewById(R.id.tv_dialog_simple_title);
			TextView tv_dialog_simple_contentText=dialog.findViewById(R.id.tv_dialog_simple_contentText);
			TextView tv_dialog_simple_cancel=dialog.findViewById(R.id.tv_dialog_simple_cancel);
			TextView tv_dialog_simple_commit=dialog.findViewById(R.id.tv_dialog_simple_commit);
			tv_dialog_simple_contentText.setText("确定要退出登录吗？");
			tv_dialog_simple_title.setText("退出登录");
			tv_dialog_simple_cancel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Cancelling only closes the dialog; the stored login data is left untouched.
					dialog.cancel();
				}
			});
			tv_dialog_simple_commit.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The dialog is dismissed before exitSignUp starts LoginActivity, so it is
					// closed while this activity is still its host.
					dialog.dismiss();
					exitSignUp();//退出登录
				}
			});
			dialog.show();
	}
	/** 
	 *  退出登录
	 *  
	 * */ 
	private void exitSignUp() {
		// Must run before the setPreferences call below: getSharedPreferenced() is what assigns sp_data.
		loginInfo= getSharedPreferenced();
		// Only the flag entry changes to "no"; phone and password are written back with the values
		// just read.
		loginInfo.put("flag","no");
		// The whole map goes to Shared_LoginInformation to be stored, together with the
		// preferences handle assigned in getSharedPreferenced.
		new Shared_LoginInformation(this, sp_data).setPreferences(loginInfo);
		Intent intent=new Intent(this,LoginActivity.class);
		// LoginActivity is requested before the call into SysActivityTool, which runs last in the
		// sign-out sequence.
		startActivity(intent);
		SysActivityTool.getInstance().exitSignUp();
	}
	
	
	/**
	 * 获取保存的登录信息
	 * @return Map<String, String>
	 */
	private Map<String, String> getSharedPreferenced() {
		// Opens the app-private "loginInformation" file; keeping the handle in a field lets a
		// caller write back through the same object.
		sp_data = getSharedPreferences("loginInformation", MODE_PRIVATE);
		Map<String,String> info=new HashMap<String,String>();
		// Missing keys read as an empty string, so the returned map always holds these three keys.
		info.put("phone",sp_data.getString("phone", ""));
		info.put("password",sp_data.getString("password", ""));
		info.put("flag",sp_data.getString("flag", ""));
		return info;
	}


	/**
     * 根据出生日期算出当前年龄
     * @return 整岁数
     */
    public static int getAgeByBirthday(Date birthday) {
        // Holds the current time in the default time zone; the same object is reused for the
        // birthday once today's fields have been read.
        Calendar cal = Calendar.getInstance();
     
        if (cal.before(birthday)) { //出生日期晚于当前时间，无法计算
            throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
        }
        int yearNow = cal.get(Calendar.YEAR);  //当前年份
        // Calendar.MONTH counts from 0, so one is added to both dates to give 1-12, which keeps
        // the month comparison consistent.
        int monthNow = cal.get(Calendar.MONTH)+1;  //当前月份
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH); //当前日期
        cal.setTime(birthday);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH)+1;
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        // Starts from the difference in years and subtracts one if this year's birthday has not
        // come yet. Example: born month 6 day 15, and today is month 6 day 14, 34 years later. Age
        // starts at 34, the months are equal and 14 < 15, so 33 is returned; on day 15 it stays
        // 34.
        int age = yearNow - yearBirth;   //计算整岁数
        // A birthday in a later month always costs a year; in the same month only a later day of
        // month does, so the birthday itself counts as a full year.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) age--;//当前日期在生日之前，年龄减一
            }else{
                age--;//当前月份在生日之前，年龄减一
            }
        }
        return age;
    }

}
