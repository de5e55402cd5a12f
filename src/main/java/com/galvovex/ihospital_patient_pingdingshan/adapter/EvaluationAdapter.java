/*
 * Feeds a ListView with rating questions, one row per item of the entity given to setData. Each
 * row shows the numbered question, five choice labels and a SeekBar with steps 0 to 4. Moving a
 * bar recolours the matching label and records the answer twice: in fraction, as the step keyed by
 * item index, and in param, as the question's poll id with choice id step plus 1. setData must run
 * before the list asks for rows, since getCount and getView read the entity and param unchecked.
 * Callers read the answers back through getFraction and getParam.
 */
package com.galvovex.ihospital_patient_pingdingshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.debugTools.LogTools;
import com.galvovex.ihospital_patient_pingdingshan.model.EvaluationEntity;
import com.galvovex.ihospital_patient_pingdingshan.model.EvaluationParamEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//满意度评分adpter
public class EvaluationAdapter extends BaseAdapter {
	private EvaluationEntity evaluationEntity;
	private Context context;
	/**
	 * Maps item index to a score. setData seeds every index with 0, and isSlide overwrites a row's
	 * score when its bar moves.
	 */
	private Map<Integer, Integer> fraction = new HashMap<Integer, Integer>();
	/**
	 * Holds one answer per item index and is sized by setData. getView puts a default choice of
	 * "1" into empty slots, and the SeekBar listener replaces the slot on each move.
	 */
	private EvaluationParamEntity[] param;
	/**
	 * Ids of the five choice labels in row order, so index 0 to 4 lines up with SeekBar progress 0
	 * to 4 in select.
	 */
	int[] menu = null;

	/**
	 * Colour resources for the highlighted and the plain label; select reads only index 0 of each.
	 */
	int[] selected = { R.color.themeBlue };
	int[] unselected = { R.color.black };

	public EvaluationAdapter(Context context) {
		super();
		menu = new int[] { R.id.grade1, R.id.grade2, R.id.grade3, R.id.grade4,
				R.id.grade5, };
		this.context = context;
	}

	/**
	 * getData() must be non-null here. The param size line dereferences it even though initDate
	 * checks for null. param gets one slot per item, filled with the default choice when that row is
	 * first shown.
	 */
	public void setData(EvaluationEntity evaluationEntity) {
		this.evaluationEntity = evaluationEntity;
		initDate();
		param = new EvaluationParamEntity[evaluationEntity.getData().getItems()
				.size()];
	}

	public Map<Integer, Integer> getFraction() {
		return fraction;
	}

	/**
	 * A replacement map needs a key for every row the list shows, because getView unboxes
	 * fraction.get(position) and a missing key fails there.
	 */
	public void setFraction(Map<Integer, Integer> fraction) {
		this.fraction = fraction;
	}

	private void initDate() {
		if (evaluationEntity.getData() != null) {
			for (int i = 0; i < evaluationEntity.getData().getItems().size(); i++) {
				getFraction().put(i, 0);
			}
		}
	}

	@Override
	public int getCount() {
		return evaluationEntity.getData().getItems().size();
	}

	@Override
	public Object getItem(int position) {
		// An empty item list yields the Integer 0 instead of an item.
		return evaluationEntity.getData().getItems().size() == 0 ? 0
				: evaluationEntity.getData().getItems().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the live array, not a copy. Rows never shown are still null.
	 */
	public EvaluationParamEntity[] getParam() {

		return param;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.evauation_view_item, null);
			viewHolder.seekBar = convertView
					.findViewById(R.id.evaluation_bar);
			viewHolder.question = convertView
					.findViewById(R.id.question);
			viewHolder.grade1 = convertView.findViewById(R.id.grade1);
			viewHolder.grade2 = convertView.findViewById(R.id.grade2);
			viewHolder.grade3 = convertView.findViewById(R.id.grade3);
			viewHolder.grade4 = convertView.findViewById(R.id.grade4);
			viewHolder.grade5 = convertView.findViewById(R.id.grade5);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A fresh entity is made on each bind, and the listener below captures it. After a move,
		// param[position] holds the entity from the latest bind of that row.
		final EvaluationParamEntity entity = new EvaluationParamEntity();
		final ArrayList<EvaluationEntity.Items> itemsList = evaluationEntity.getData()
				.getItems();
		EvaluationEntity.Items items = itemsList.get(position);
		viewHolder.question.setText((position + 1) + "." + items.getQuestion());
		System.out.print("position" + position);
		// An item with any choices needs at least five, since indexes 0 to 4 are read.
		int choosenum = items.getChoices().size();
		for (int j = 0; j < choosenum; j++) {
			viewHolder.grade1.setText(items.getChoices().get(0).getChoice_text());
			viewHolder.grade2.setText(items.getChoices().get(1).getChoice_text());
			viewHolder.grade3.setText(items.getChoices().get(2).getChoice_text());
			viewHolder.grade4.setText(items.getChoices().get(3).getChoice_text());
			viewHolder.grade5.setText(items.getChoices().get(4).getChoice_text());
		}
		// Max 4 gives five steps, one per label in menu.
		viewHolder.seekBar.setMax(4);
		viewHolder.seekBar.setTag(position);
		final View convertViewItems = convertView;
		if (param[position] == null) {
			String pollid = evaluationEntity.getData().getItems()
					.get(position).getQusetion_id();
			entity.setPoll_id(pollid);
			// The default answer is choice "1", which matches the progress 0 that initDate seeds
			// in fraction.
			entity.setChoice_id(1 + "");
			param[position] = entity;
			LogTools.e("默认的数据是:" + param.length);
		}
		viewHolder.seekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Example: dragging to progress 2 highlights grade3, stores choice id "3"
						// under this question's poll id and puts 2 under this position in
						// fraction. The callback also fires for the setProgress call below when
						// the value differs from the bar's previous one, writing the same values
						// back.
						select(progress, convertViewItems);
						LogTools.e("现在的进度是" + progress + "posion是" + position);
						String pollid = evaluationEntity.getData().getItems()
								.get(position).getQusetion_id();
						entity.setPoll_id(pollid);
						entity.setChoice_id((progress + 1) + "");
						param[position] = entity;

						LogTools.e("选中后的数据是数据是:" + param.length);

						isSlide(position, progress);
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}
				});
		// Set after the listener, so a recycled view shows this question's own choice, recoloured,
		// and the listener of the question it showed before is not told of it.
		viewHolder.seekBar.setProgress(fraction.get(position));
		return convertView;
	}

	public final class ViewHolder {
		private SeekBar seekBar;
		private TextView question, grade1, grade2, grade3, grade4, grade5;
	}

	/**
	 * Stores the progress of the moved row under its item index.
	 */
	private void isSlide(int position, int progress) {
		fraction.put(position, progress);
	}

	private String getProgressValue() {
		String value = "";
		String id = "";
		for (Map.Entry<Integer, Integer> entry : fraction.entrySet()) {
			id = String.valueOf(evaluationEntity.getData().getItems()
					.get(entry.getKey()));
			value += id;
		}
		return value;
	}

	/*
	 * seekbar选中 设置颜色
	 * */
	private void select(int pos, View view) {
		// Every label is reset to the plain colour first, then only the label at pos is
		// highlighted. A pos outside 0 to 4 leaves all labels plain.
		for (int i = 0; i < menu.length; i++) {
			TextView item = view.findViewById(menu[i]);
			item.setTextColor(context.getResources().getColor(unselected[0]));
		}
		if (pos > -1 && pos < menu.length) {
			TextView item = view.findViewById(menu[pos]);
			item.setTextColor(context.getResources().getColor(selected[0]));
		}

	}

}
