/*
 * Builds the visit-progress views of a treatment screen from lists of Message_simple events.
 * Callers use the public methods in pairs. One fills a horizontal strip with a title circle for
 * the first event's type, then adds lighter circles from addHistoryCircle, or four gray
 * placeholders. The other inflates one card per event, chosen by getTypeName, and wires the card's
 * taps to start other activities. Both detail methods reverse the given list in place before
 * building cards. The constructor's Context is used for all inflation and activity starts.
 * refreshNumberUI changes mNumberText only for the reservation set through setReservationId.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity.Treat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.activity.Payment.DemandsNoteActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.PersonalCenter.ReportList.LocalRecordActivity;
import com.galvovex.ihospital_patient_pingdingshan.activity.QrCodeActivity;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.method.QRBarCode;
import com.galvovex.ihospital_patient_pingdingshan.model.MessageGuaHao;
import com.galvovex.ihospital_patient_pingdingshan.model.MessageReport;
import com.galvovex.ihospital_patient_pingdingshan.model.MessageTreat;
import com.galvovex.ihospital_patient_pingdingshan.model.Message_simple;
import com.galvovex.ihospital_patient_pingdingshan.model.QueenModel;
import com.galvovex.ihospital_patient_pingdingshan.widget.PercentLinearLayout;
import com.google.zxing.WriterException;

import java.util.Collections;
import java.util.List;

public class TreatDetails {
	/**
	 * Used for every LayoutInflater call and every startActivity, so it must be able to start
	 * activities for the click handlers to work.
	 */
	private Context context;
	/**
	 * A caller sets this public field. While it is null, refreshNumberUI does nothing.
	 */
	public TextView mNumberText;
	/**
	 * These are state codes passed to addHistoryCircle, whose fall-through switch sets how many
	 * lighter circles follow the title: 4 adds none, 3 adds one, 2 adds two, 1 adds three and 5
	 * adds four.
	 */
	private int GUAHAO = 4;
	private int DAIJIAOFEI = 2;
	private int BAOGAO = 1;
	private int SHISHIJIAOHAO = 3;
	private int PINGJIA = 5;
	/**
	 * Starts empty. refreshNumberUI compares the incoming id against it.
	 */
	private String mReservationId = "";

	public TreatDetails(Context context) {
		this.context = context;
	}

	/**
	 * refreshNumberUI compares incoming ids against this value, so set it before number updates
	 * arrive.
	 */
	public void setReservationId(String id){
		mReservationId = id;
	}
	/**
	 * 就诊历程中的小圆点部分，按最近发生的事件显示
	 */
	public void dealCircleBlock_lastestMsg(List<Message_simple> lastMsgList,
			PercentLinearLayout circleLayout) {
		// Clearing first makes each call replace the strip instead of adding to what a previous
		// call left.
		circleLayout.removeAllViews();
		circleLayout.setLayoutDirection(LinearLayout.HORIZONTAL);
		circleLayout.setGravity(Gravity.LEFT | Gravity.CENTER);

		
		// Only the first element decides the strip; later elements are ignored. For example, a
		// first event of type DAIJIAOFEI gives its title circle plus two lighter circles (实时叫号,
		// 待取号), three views in all.
		if (lastMsgList.size() > 0) {
			// A null type name at index 0 would throw here, so callers must supply non-null type
			// names.
			if (lastMsgList.get(0).getTypeName().equals("DAIQUHAO")) {
				circleLayout.addView(addViewToTitle(lastMsgList.get(0).getTitle()
						.toString()));
				addHistoryCircle(GUAHAO, circleLayout);
			} else if (lastMsgList.get(0).getTypeName().equals("DAIJIAOFEI")) {
				circleLayout.addView(addViewToTitle(lastMsgList.get(0).getTitle()
						.toString()));
				addHistoryCircle(DAIJIAOFEI, circleLayout);
			} else if (lastMsgList.get(0).getTypeName().equals("BAOGAO")) {
				circleLayout.addView(addViewToTitle(lastMsgList.get(0).getTitle()
						.toString()));
				addHistoryCircle(BAOGAO, circleLayout);
			}else if (lastMsgList.get(0).getTypeName().equals("SHISHIJIAOHAO")) {
				circleLayout.addView(addViewToTitle(lastMsgList.get(0).getTitle()
						.toString()));
				addHistoryCircle(SHISHIJIAOHAO, circleLayout);
			}else if (lastMsgList.get(0).getTypeName().equals("PINGJIA")) {
				circleLayout.addView(addViewToTitle(lastMsgList.get(0).getTitle()
						.toString()));
				addHistoryCircle(PINGJIA, circleLayout);
			}else {
				for (int i = 0; i < 4; i++) {
					circleLayout.addView(addViewToTitle_grayCircle());
				}
			}
		}else{
			for (int i = 0; i < 4; i++) {
				circleLayout.addView(addViewToTitle_grayCircle());
			}
		}
	}

	/**
	 * 就诊历程中的卡片部分，显示最近发生事件的小卡片
	 */
	public void dealDetailBlock_lastestMsg(List<Message_simple> lastMsgList,
			PercentLinearLayout detailLayout) {
		// Cleared so that a repeated call rebuilds the cards rather than stacking them.
		detailLayout.removeAllViews();

		// 最新创建的事件不断插到最上面去
		// 由于建立就诊历程的卡片的时候，是逐个叠加在最顶端的，所以循环的存数据的时候，得把数据倒序加
		Collections.reverse(lastMsgList);
		for (int i = 0; i < lastMsgList.size(); i++) {
			if (lastMsgList.get(i).getTypeName().equals("DAIQUHAO")) {
				View guahaoView = LayoutInflater.from(context).inflate(
						R.layout.fragment_treat_details_ele_ticket, null);
				detailLayout.addView(guahaoView,0);
				// Assumes that an event typed DAIQUHAO carries a MessageGuaHao object. Any other
				// object makes this cast throw ClassCastException.
				setQrcode(guahaoView, ((MessageGuaHao) lastMsgList.get(i).getObject())
						.getSearchCode());
			} else if (lastMsgList.get(i).getTypeName().equals("DAIJIAOFEI")) {

				View daijiaofeiView = LayoutInflater.from(context).inflate(
						R.layout.fragment_treat_details_payment, null);
				detailLayout.addView(daijiaofeiView,0);

				Message_simple message_simple = lastMsgList.get(i);
				LogTools
						.e("\u6536\u5230\u5e26\u7f34\u8d39\u7684\u6d88\u606f\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d");
				// The event object must be a MessageTreat for this cast to succeed.
				paymentPendingView((MessageTreat) (message_simple.getObject()),daijiaofeiView);
			} else if (lastMsgList.get(i).getTypeName().equals("BAOGAO")) {
				View baogaoView = LayoutInflater.from(context).inflate(
						R.layout.fragment_treat_details_report, null);// 加布局
				detailLayout.addView(baogaoView,0);
				Message_simple message_simple = lastMsgList.get(i);
				// The patient name on the report card comes from the wrapper event, not from the
				// MessageReport.
				String name = message_simple.getUsername();
				LogTools
				.e("\u6536\u5230\u62a5\u544a\u7684\u6d88\u606f\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d");
				reportView((MessageReport) (message_simple.getObject()), baogaoView,name);
			}
			else if (lastMsgList.get(i).getTypeName().equals("PINGJIA")) {
				View satisfactionView = LayoutInflater.from(context)
						.inflate(R.layout.fragment_treat_details_satisfaction,						
								null);// 加布局
				// Unlike the ticket, payment and report cards, this card is appended rather than
				// inserted at index 0. It therefore stays below every card inserted at the top.
				// For [PINGJIA, BAOGAO] the report card ends up above the evaluation card.
				detailLayout.addView(satisfactionView);
				LogTools
				.e("\u6536\u5230\u8bc4\u4ef7\u7684\u6d88\u606f\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d");
				evaluationView(satisfactionView);
			
			} else if (lastMsgList.get(i).getTypeName().equals("SHISHIJIAOHAO")) {
				View callNumber = LayoutInflater.from(context)
						.inflate(R.layout.fragment_treat_details_numberdetail,
								null);// 加布局
				// Also appended at the bottom. Several queue cards keep the reversed order, so the
				// last one in the caller's list ends up highest among them.
				detailLayout.addView(callNumber);
				Message_simple message_simple = lastMsgList.get(i);
				setQueueNumber(callNumber, message_simple);

			}
		}
	}
	
	/**
	 * 设置评价视图
	 * @param satisfactionView
	 */
	private void evaluationView(View satisfactionView) {
		// The tap opens EvaluationActivity with no extras, so that screen gets no data about which
		// visit is being rated.
		TextView evaluation = satisfactionView
				.findViewById(R.id.tv_frg_treat_details_payment_satisfaction_go);
		evaluation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context,EvaluationActivity.class));
			}
		});
	}

	/**
	 * 赋值给报告对应的内容
	 * @param messageReport
	 * @param baogaoView
	 * @param names 
	 */
	private void reportView(MessageReport messageReport, View baogaoView, String names) {
		TextView prescription = baogaoView.findViewById(R.id.tv_frg_treat_details_report_result);
		TextView oodNumber = baogaoView.findViewById(R.id.tv_frg_treat_details_report_number);
		TextView name = baogaoView.findViewById(R.id.tv_frg_treat_details_report_name);
		TextView doctor = baogaoView.findViewById(R.id.tv_frg_treat_details_report_doctor_name);
		TextView goreport = baogaoView.findViewById(R.id.look_report);
		
		// Fills the card from the MessageReport fields: item name, order number and applying
		// doctor. The name comes from the wrapper instead.
		prescription.setText(messageReport.getItemname());
		oodNumber.setText(messageReport.getOrdersn());
		name.setText(names);
		doctor.setText(messageReport.getApplydoctor());
		goreport.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the local record list without extras rather than the specific report.
				context.startActivity(new Intent(context, LocalRecordActivity.class));
			}
		});
	}

	/**
	 * 设置缴费视图内容
	 * @param messageTreat
	 * @param daijiaofeiView
	 */
	private void paymentPendingView(MessageTreat messageTreat,View daijiaofeiView) {
		TextView prescription = daijiaofeiView.findViewById(R.id.tv_frg_treat_details_payment_prescriptionPay_result);
		TextView oodNumber = daijiaofeiView.findViewById(R.id.tv_frg_treat_details_payment_prescriptionPay_number);
		TextView price = daijiaofeiView.findViewById(R.id.tv_frg_treat_details_payment_prescriptionPay_name);
		TextView time = daijiaofeiView.findViewById(R.id.tv_frg_treat_details_payment_prescriptionPay_docName);
		TextView gopay = daijiaofeiView.findViewById(R.id.tv_frg_treat_details_payment_prescriptionPay_goToPay);
		
			prescription.setText(messageTreat.getTicketType());
			// The labels are added in front of the raw values. For example, an amount of 12.5 is
			// shown as 价格:12.5元.
			oodNumber.setText("单号:"+messageTreat.getTicketID());
			price.setText("价格:"+messageTreat.getAmountMoney()+"元");
			time.setText("时间:"+messageTreat.getCreated_at());
					
		gopay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, DemandsNoteActivity.class);
				// The flag is passed as the String "0", not an int, so the receiving activity must
				// read it as a string extra.
				intent.putExtra("flag", "0");
				context.startActivity(intent);
			}
		});
	
	}

	/**
	 * 定位到某一天后，显示当天的事件的小圆点(滑动左右灰点事件）
	 */
	public void dealCircleBlock_currentChooseDayMsg(
			List<Message_simple> currentMessageList,
			PercentLinearLayout circleLayout) {
		
		circleLayout.removeAllViews();
		circleLayout.setLayoutDirection(LinearLayout.HORIZONTAL);
		circleLayout.setGravity(Gravity.LEFT | Gravity.CENTER);
		
		// The log lines are guarded by a size check, so an empty list does not throw here.
		if (currentMessageList.size() > 0) {
			LogTools.e("当前点击的事件分组 typeName＝＝"
					+ currentMessageList.get(0).getTypeName().toString());
			LogTools.e("当前点击的事件分组 title＝＝"
					+ currentMessageList.get(0).getTitle().toString());
		}
		
		// Only the first element picks the title. If that type matches none of the five names, the
		// strip is left empty. Gray placeholders are added only when the list is empty.
		if (currentMessageList.size() > 0) {
			if (currentMessageList.get(0).getTypeName().equals("DAIQUHAO")) {
				circleLayout.addView(addViewToTitle(currentMessageList.get(0)
						.getTitle().toString()));
				addHistoryCircle(GUAHAO, circleLayout);
			} else if (currentMessageList.get(0).getTypeName()
					.equals("DAIJIAOFEI")) {
				circleLayout.addView(addViewToTitle(currentMessageList.get(0)
						.getTitle().toString()));
				addHistoryCircle(DAIJIAOFEI, circleLayout);
			} else if (currentMessageList.get(0).getTypeName().equals("BAOGAO")) {
				circleLayout.addView(addViewToTitle(currentMessageList.get(0)
						.getTitle().toString()));
				addHistoryCircle(BAOGAO, circleLayout);
			}else if(currentMessageList.get(0).getTypeName().equals("SHISHIJIAOHAO")){
				circleLayout.addView(addViewToTitle(currentMessageList.get(0)
						.getTitle().toString()));
				addHistoryCircle(SHISHIJIAOHAO, circleLayout);
			}else if (currentMessageList.get(0).getTypeName().equals("PINGJIA")) {
				circleLayout.addView(addViewToTitle(currentMessageList.get(0)
						.getTitle().toString()));
				addHistoryCircle(PINGJIA, circleLayout);
			}
		}else{
			for (int j = 0; j < 4; j++) {
				circleLayout.addView(addViewToTitle_grayCircle());
			}
		}
	}

	/**
	 * 定位到某一天后，显示当天的事件的具体事件（滑动左右灰点事件）
	 */
	public void dealDetailBlock_currentChooseDayMsg(
			List<Message_simple> currentMessageList,
			PercentLinearLayout detailLayout) {
		detailLayout.removeAllViews();
		// Reverses the caller's list in place, as dealDetailBlock_lastestMsg does. If the same
		// list object is passed to both methods, the second call reverses it back.
		Collections.reverse(currentMessageList);
		if (currentMessageList.size() > 0) {
			for (int i = 0; i < currentMessageList.size(); i++) {
				if (currentMessageList.get(i).getTypeName().equals("DAIQUHAO")) {
					View guahaoView = LayoutInflater.from(context)
							.inflate(R.layout.fragment_treat_details_ele_ticket,
									null);
					// Inserting at the top after the reversal restores the original order among
					// the ticket, payment and report cards.
					detailLayout.addView(guahaoView,0);
					setQrcode(guahaoView, ((MessageGuaHao) currentMessageList.get(
							i).getObject()).getSearchCode());
				} else if (currentMessageList.get(i).getTypeName()
						.equals("DAIJIAOFEI")) {

					View daijiaofeiView = LayoutInflater.from(context).inflate(
							R.layout.fragment_treat_details_payment, null);
					detailLayout.addView(daijiaofeiView,0);
					Message_simple message_simple = currentMessageList.get(i);
					LogTools
							.e("\u6536\u5230\u5e26\u7f34\u8d39\u7684\u6d88\u606f\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d");
					paymentPendingView((MessageTreat) (message_simple.getObject()),daijiaofeiView);
				} else if (currentMessageList.get(i).getTypeName()
						.equals("BAOGAO")) {
					View baogaoView = LayoutInflater.from(context).inflate(
							R.layout.fragment_treat_details_report, null);// 加布局
					detailLayout.addView(baogaoView,0);
					
					Message_simple message_simple = currentMessageList.get(i);
					String name = message_simple.getUsername();
					LogTools
					.e("\u6536\u5230\u62a5\u544a\u7684\u6d88\u606f\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d");
					reportView((MessageReport) (message_simple.getObject()), baogaoView,name);
				}else if (currentMessageList.get(i).getTypeName()
						.equals("PINGJIA")) {
					View satisfactionView = LayoutInflater.from(context)
							.inflate(R.layout.fragment_treat_details_satisfaction,						
									null);// 加布局
					// Appended at the bottom, so evaluation cards stay below all cards inserted at
					// index 0.
					detailLayout.addView(satisfactionView);
					LogTools
					.e("\u6536\u5230\u8bc4\u4ef7\u7684\u6d88\u606f\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d");
					evaluationView(satisfactionView);
				} else if (currentMessageList.get(i).getTypeName()
						.equals("SHISHIJIAOHAO")) {
					View callNumber = LayoutInflater.from(context).inflate(
							R.layout.fragment_treat_details_numberdetail, null);
					Message_simple message_simple = currentMessageList.get(i);
					// Queue cards are appended too and stack below the index-0 cards.
					detailLayout.addView(callNumber);
					setQueueNumber(callNumber, message_simple);
				}
			}
		}
	}

	public void refreshNumberUI(String count, String currentId) {
		// Updates the text only when a number view exists and currentId is non-empty and equals
		// the stored reservation id. Any other reservation's count is dropped, including any
		// update that arrives while mNumberText is null.
		if(mNumberText != null && !TextUtils.isEmpty(currentId) && currentId.equals(mReservationId)){
			mNumberText.setText(count);
		}
	}

	/**
	 * 加上一个分类形式，如：待取号、待缴费
	 */
	private View addViewToTitle(String str) {
		// Inflated with a null parent, so the root's layout params come from the
		// PercentLinearLayout it is later added to.
		View temp = LayoutInflater.from(context).inflate(
				R.layout.item_treat_circle, null);
		TextView tv = temp
				.findViewById(R.id.tv_item_treatCircle_title);
		tv.setText(str);
		// Fixes the label width at two ems, so titles of different lengths give circles of the
		// same width.
		tv.setEms(2);
		return temp;
	}

	/**
	 * 浅色填充圆角矩形
	 */
	private View addViewToTitle_lightCircle(String str) {
		View temp = LayoutInflater.from(context).inflate(
				R.layout.item_treat_circle_lightcolor, null);
		TextView tv = temp
				.findViewById(R.id.tv_item_treatCircle_title_lightColor);
		tv.setText(str);
		tv.setEms(2);
		return temp;
	}

	/**
	 * 灰色圆角矩形
	 */
	private View addViewToTitle_grayCircle() {
		// Unlike the titled circles, it shows no text.
		return LayoutInflater.from(context).inflate(
				R.layout.item_treat_circle_empty, null);
	}

	/**
	 * 根据当前状态，依次追加其后的浅色圆点
	 */
	private void addHistoryCircle(int state, PercentLinearLayout circleLayout) {
		// Cases fall through, so each state adds its own circle and every circle of the cases
		// below it. For example, 1 adds 待缴费, 实时叫号 and 待取号, three circles. 0 and 5 add all four. 4
		// reaches default and adds nothing.
		switch (state) {
		case 0:
		case 5:
			circleLayout.addView(addViewToTitle_lightCircle("报告单"));
		case 1:
			circleLayout.addView(addViewToTitle_lightCircle("待缴费"));
		case 2:
			circleLayout.addView(addViewToTitle_lightCircle("实时叫号"));
		case 3:
			circleLayout.addView(addViewToTitle_lightCircle("待取号"));
			// Stops the fall-through after the last lighter circle.
			break;
		default:
			break;
		}

	}

	/**
	 * 显示挂号单号及其二维码、条形码
	 */
	private void setQrcode(View guahaoView, final String guaHaoNum) {
		TextView orderReference = guahaoView
				.findViewById(R.id.tv_treat_details_orderReference);
		// The same number feeds the text, both images and both click intents.
		orderReference.setText(guaHaoNum);

		ImageView qrCode = guahaoView
				.findViewById(R.id.iv_treat_details_qrcode);
		ImageView barCode = guahaoView
				.findViewById(R.id.iv_treat_details_barcode);
		QRBarCode qrBarCode = new QRBarCode();
		// The QR image is set before the try block, so it still appears if the bar code fails.
		qrCode.setImageBitmap(qrBarCode.createQRImage(guaHaoNum, 300, 300));
		try {
			// Only the bar code step can throw WriterException here. When it does, the trace is
			// printed, the bar code ImageView keeps whatever the layout gave it, and its click
			// handler is still set.
			barCode.setImageBitmap(qrBarCode.CreateOneDCode(guaHaoNum));
		} catch (WriterException e) {
			e.printStackTrace();
		}

		// Both images open QrCodeActivity with the same number. The int flag tells it which image
		// was tapped: 1 for the QR code, 2 for the bar code.
		qrCode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, QrCodeActivity.class);
				intent.putExtra("guahaoNumber", guaHaoNum);
				intent.putExtra("flag", 1);
				context.startActivity(intent);
			}
		});
		barCode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, QrCodeActivity.class);
				intent.putExtra("guahaoNumber", guaHaoNum);
				intent.putExtra("flag", 2);
				context.startActivity(intent);
			}
		});

	}

	/**
	 * 某一缴费项目的内容
	 * 
	 */
	private void setPayment(View paymentView, Message_simple message_simple) {
	}

	/**
	 * 设置当前患者的排队排号的详细消息
	 */
	private void setQueueNumber(View queueView,
			Message_simple message_simple) {
		// The ids text_patientname, tv_docName and tv_ordertime must exist in the numberdetail
		// layout, or findViewById returns null and setText throws.
		TextView patientName = queueView.findViewById(R.id.text_patientname);
		TextView  docName= queueView.findViewById(R.id.tv_docName);
		TextView view = queueView.findViewById(R.id.tv_ordertime);

		// Assumes that a SHISHIJIAOHAO event carries a QueenModel. Otherwise each cast below
		// throws ClassCastException.
		patientName.setText(((QueenModel) message_simple.getObject()).getPatient_name());
		docName.setText(((QueenModel) message_simple.getObject()).getDoctorName());
        LogTools.e(" QueenModel =="+message_simple.getObject().toString());

		// The values are read once while the card is built and captured as finals. A tap therefore
		// sends them as they were at binding time, even if the model changes later.
		final String reservation_id = ((QueenModel) message_simple.getObject()).getReservation_id();
		final String patientID = ((QueenModel) message_simple.getObject()).getPatient_id();
		final String  deptCode= ((QueenModel) message_simple.getObject()).getDeptSn();
		final String times = ((QueenModel) message_simple.getObject()).getTimes();
		final String doctorName = ((QueenModel) message_simple.getObject()).getDoctorName();
		final String  deptName= ((QueenModel) message_simple.getObject()).getDeptName();
		((QueenModel) message_simple.getObject()).getPlaceOfVisit();

        TextView tv_goToCallNumber = queueView.findViewById(R.id.tv_frg_treat_details_numberdetail);
		tv_goToCallNumber.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the captured reservation, patient, department and doctor fields under the
				// extra keys that CallNumberActivity is expected to read.
				Intent intent = new Intent(context, CallNumberActivity.class);
				intent.putExtra("reservation_id", reservation_id);
				intent.putExtra("PatientID", patientID);
				intent.putExtra("DeptCode", deptCode);
				intent.putExtra("Times", times);
				intent.putExtra("DeptName", deptName);
				intent.putExtra("DoctorName", doctorName);
				context.startActivity(intent);
			}
		});

	}


}
