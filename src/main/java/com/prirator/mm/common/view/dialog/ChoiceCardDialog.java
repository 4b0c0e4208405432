/*
 * Lists a set of cards and passes the tapped card to the caller, and routes to the matching
 * add-card dialog when no card could be linked. Views are built in show() rather than in the
 * constructor. The adapter reads mList directly. Each item tap stores the chosen card in the row
 * view's tag, calls the listener with that view, and then always dismisses. guanlianResult picks a
 * follow-up dialog or a toast from mCard's type and from whether it accepts input, and it needs a
 * non-null listener.
 */
package com.prirator.mm.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.CardResult;
import com.cynerio.newlib.R;

import java.util.ArrayList;
import java.util.List;

public class ChoiceCardDialog extends Dialog {

	/**
	 * 根布局
	 */
	private View mRoot;
	/**
	 * 取消图标
	 */
	private ImageView mCancle;
	/**
	 * 列表
	 */
	private ListView mListView;

	/**
	 * 数据
	 */
	private List<CardResult.Card> mList = new ArrayList<>();

	/**
	 * 监听
	 */
	private View.OnClickListener mListener;

	/**
	 * 取出的数据
	 */
	private CardResult.Card mCard;

	/**
	 * 构造方法
	 *
	 * @param context 上下文
	 * @param list    数据结果集
	 */
	public ChoiceCardDialog(Context context, List<CardResult.Card> list, CardResult.Card card) {
		// Only stores the data; no views exist until show() runs init().
		super(context, R.style.dialog_simple_style);
		this.mList = list;
		this.mCard = card;
	}

	@Override
	public void show() {
		// Each call to show() inflates a fresh layout and adapter, so the dialog can be shown
		// again after its list changes.
		init();
		super.show();
	}

	protected void init() {
		mRoot = View.inflate(getContext(), com.prirator.medical.R.layout.view_dia_choise_list, null);
		setContentView(mRoot);

		mCancle = (ImageView) mRoot.findViewById(R.id.tv_cancel);
		mListView = (ListView) findViewById(R.id.listView);

		mListView.setAdapter(new MyAdapter());
		mCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mListener != null) {
					// The caller reads the chosen card back through v.getTag(); the dialog closes
					// whether or not a listener was set.
					view.setTag(mList.get(position));
					mListener.onClick(view);
				}
				dismiss();
			}
		});
	}
	/**
	 * 关联就诊卡有结果的时候就是通知
	 * @param listener 回调对象
	 */
	public void guanlianResult(View.OnClickListener listener){
		if(listener != null){
			// Medical-record-number cards always go to BingliCardDialog, even when they do not
			// accept input; other types that do not accept input get a "not linked" toast.
			if(mCard.getCardNoType().equals(CardResult.Card.Type.病历号.getType())){
				new BingliCardDialog(getContext()).setListener(mCard, listener).show();
			}else if(!mCard.isCanInput()) {
				AbToastUtil.showToast(MmApplication.getInstance(), "未关联到" + mCard.getCardName());
			}else {
				// Insurance cards open AddSheBaoCardDialog, medical cards open
				// AddYiLiaoCardDialog, and the "other" type shows a toast; any remaining type
				// falls through this switch and does nothing.
				switch (CardResult.Card.Type.toType(mCard.getCardNoType())){
					case 医保卡:
						new AddSheBaoCardDialog(getContext()).setListener(mCard, listener).show();
						break;
					case 医疗卡:
						new AddYiLiaoCardDialog(getContext()).setListener(mCard, listener).show();
						break;
					case 其他:
						AbToastUtil.showToast(MmApplication.getInstance(), "暂不支持新建就诊卡");
						break;
				}
			}
		}else{
			// A null listener is rejected outright, because each follow-up dialog hands its result
			// back through it.
			throw new RuntimeException("这里listener必须有");
		}
	}

	/**
	 * 添加监听
	 *
	 * @param listener 监听
	 * @return 当前对象
	 */
	public ChoiceCardDialog setListener(View.OnClickListener listener) {
		this.mListener = listener;
		return this;
	}

	/**
	 * getItemId uses the position, so ids stay valid only while mList keeps its order.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rootView = null;
			Holder holder = null;
			// Rows are reused: a new Holder is inflated only when there is no convertView, and the
			// Holder travels in the view's tag.
			if (convertView == null) {
				holder = new Holder(parent.getContext(), com.prirator.medical.R.layout.view_item_choise_card);
				rootView = holder.mRoot;
				rootView.setTag(holder);
			} else {
				rootView = convertView;
				holder = (Holder) rootView.getTag();
			}
			// 当前实体
			CardResult.Card card = mList.get(position);
			// Only the number text is set; the icon view is found but left as the layout defines
			// it.
			holder.mNo.setText(card.getCardNoOrPatientId());
			return rootView;
		}

		class Holder {
			private View mRoot;

			/**
			 * 图标
			 */
			private TextView mIco;

			/**
			 * 号码
			 */
			private TextView mNo;

			public Holder(Context context, int resId) {
				mRoot = View.inflate(context, resId, null);

				mIco = (TextView) mRoot.findViewById(com.prirator.medical.R.id.card_no_ico_tv);
				mNo = (TextView) mRoot.findViewById(com.prirator.medical.R.id.card_no_tv);
			}
		}
	}
}
