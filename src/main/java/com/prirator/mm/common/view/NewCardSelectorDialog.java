/*
 * Shows the caller's cards in a list dialog where one row at a time is marked through each Card's
 * selectedFlag, so the marking lives on the caller's objects. curPosition tracks the marked row
 * while the dialog is open, and lastPosition holds the last confirmed row. Confirm reports the
 * marked card to the callback and makes it the new confirmed row. Cancel moves the mark back to
 * the confirmed row. Confirm only reports and closes once setCardDiaLogCallBack has been called.
 */
package com.prirator.mm.common.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.mm.common.adapter.MySimpleAdapter;
import com.prirator.mm.entity.CardResult.Card;
import com.prirator.mm_baseevent.R;

import java.util.List;

/**
 * 就诊卡选择对话框
 */
public class NewCardSelectorDialog extends Dialog {

	private MySimpleAdapter<Card> adpt;
	private ListView cardLv;
	private List<Card> dataList;
	private cardDiaLogCallBack callBack;
	private TextView mCancelTv;
	private TextView mConfirmTv;
	private Context context;
	/**
	 * 上一个选中的位置
	 */
	private int lastPosition = 0;
	/**
	 * 当前选中的位置
	 */
	private int curPosition = 0;
	private TextView mCardTypeTv;

	public NewCardSelectorDialog(Context context, List<Card> dataList, String deptName) {
		super(context, R.style.MyDialogStyle);
		View view = this.getLayoutInflater().inflate(R.layout.view_dialog_cardlist_new, null, true);
		this.cardLv = (ListView) view.findViewById(R.id.card_select_list);
		this.setContentView(view);
		mCancelTv = (TextView) view.findViewById(R.id.tv_dialog_left);
		mConfirmTv = (TextView) view.findViewById(R.id.tv_dialog_right);
		mCardTypeTv = (TextView) view.findViewById(R.id.tv_card_type);
		this.dataList = dataList;
		this.context = context;
		this.setCanceledOnTouchOutside(false);
		// deptName is placed inside HTML markup so the department appears in the blue font span of
		// the prompt.
		mCardTypeTv.setText(Html.fromHtml("请选择您在<font color='#1D8BF2'>“"+deptName+"”</font>的就诊卡"));
		initView();
	}

	private void initView() {
		mCancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Moves the mark back to the last confirmed row, e.g. last=0, cur=2: row 2 is
				// cleared, row 0 is flagged and curPosition returns to 0.
				dataList.get(curPosition).setSelectedFlag(false);
				dataList.get(lastPosition).setSelectedFlag(true);
				curPosition = lastPosition;
				dismiss();
			}
		});
		mConfirmTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				if (null != callBack){
					// A position of -1 reports null instead of indexing the list.
					if (curPosition == -1) {
						callBack.callBackCardNo(null);
					} else {
						callBack.callBackCardNo(dataList.get(curPosition));
					}
					// Recording the confirmed row lets a later cancel roll the mark back to it.
					lastPosition = curPosition;
					NewCardSelectorDialog.this.dismiss();
				}
			}
		});

		// Keys and view ids are paired by position: cardNo to the number text, selectedFlag to the
		// radio button, cardName to the name text.
		this.adpt = new MySimpleAdapter<Card>(this.context, this.dataList,
				R.layout.view_item_card_lv_new,
				new String[] { "cardNo", "selectedFlag", "cardName" },
				new int[] {R.id.item_card_no, R.id.choose_rb,R.id.tv_card_name});
		cardLv.setAdapter(adpt);

		cardLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Card card = null;
				// Tapping the currently marked row changes nothing. Otherwise only curPosition's flag is
				// cleared before the tapped row is marked.
				if(curPosition!=position){
					card = dataList.get(curPosition);
					card.setSelectedFlag(false);
					card = dataList.get(position);
					card.setSelectedFlag(true);
					curPosition = position;
				}
				// Redraws the rows so the radio buttons follow the changed flags.
				adpt.notifyDataSetChanged();
			}
		});
	}

	public void setCardDiaLogCallBack(cardDiaLogCallBack callBack){
		this.callBack = callBack;
	}

	public interface cardDiaLogCallBack{
		void callBackCardNo(Card card);
	}

}
