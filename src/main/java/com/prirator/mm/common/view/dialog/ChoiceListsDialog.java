/*
 * Shows any list of IFun items in a dialog and reports the tapped item to a caller-supplied
 * listener. The layout, adapter and handlers are built once in the constructor, so the list must
 * be passed in there. An item tap puts the tapped object in the row view's tag, calls the listener
 * with that view, and dismisses. The cancel icon closes the dialog.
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

import com.prirator.mm.IFun;
import com.cynerio.newlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表选择
 */
public class ChoiceListsDialog extends Dialog {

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
	private List<? extends IFun> mList = new ArrayList<>();

	/**
	 * 监听
	 */
	private View.OnClickListener mListener;

	/**
	 * 构造方法
	 * 
	 * @param context 上下文
	 * @param list 数据
	 */
	public ChoiceListsDialog(Context context, List<? extends IFun> list) {
		super(context, R.style.dialog_simple_style);
		// The list is assigned before init() so the adapter built there sees it.
		this.mList = list;
		init();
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
				// Without a listener, tapping an item does nothing and the dialog stays open;
				// dismissing happens only after the listener has run.
				if(mListener != null){
					view.setTag(mList.get(position));
					mListener.onClick(view);
					dismiss();
				}
			}
		});
	}

	/**
	 * 添加监听
	 * 
	 * @param listener 监听
	 * @return 当前对象
	 */
	public ChoiceListsDialog setListener(View.OnClickListener listener) {
		this.mListener = listener;
		return this;
	}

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
			// The position doubles as the item id, as in the card dialog.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rootView = null;
			Holder holder = null;
			// Row views are recycled through convertView, with the Holder kept in the view's tag.
			if (convertView == null) {
				holder = new Holder(parent.getContext(), com.prirator.medical.R.layout.view_item_choise_list);
				rootView = holder.mRoot;
				rootView.setTag(holder);
			} else {
				rootView = convertView;
				holder = (Holder) rootView.getTag();
			}
			// If an item's text() throws, the row falls back to the item's toString() so the list
			// still renders.
			try {				
				IFun iFun = mList.get(position);
				holder.mTv.setText(iFun.text());
			} catch (Exception e) {
				holder.mTv.setText(mList.get(position).toString());
			}
			return rootView;
		}

		class Holder {
			private View mRoot;
			/** 文字 */
			private TextView mTv;

			public Holder(Context context, int resId) {
				mRoot = View.inflate(context, resId, null);

				mTv = (TextView) mRoot.findViewById(com.prirator.medical.R.id.content_tv);
			}
		}
	}
}
