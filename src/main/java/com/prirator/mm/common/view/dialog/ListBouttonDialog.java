/*
 * Generic list picker: a ListView backed by a list of T, where each row is a centered TextView
 * showing the item's toString(), and item taps go to a replaceable listener. addView appends extra
 * rows, each with its own click listener, to the root view after its existing children. Each show
 * call sizes the list against the screen height, so long lists scroll inside a capped height.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm_baseevent.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 
 * 列表选择对话框
 * 
 */
public class ListBouttonDialog<T> extends BaseDialog implements AdapterView.OnItemClickListener {
	private ListView listView;
	private BaseAdapter adapter;
	private List<T> list = new ArrayList<T>();
	/**
	 * Screen height in pixels, read once in init and used by show to cap the list.
	 */
	private int height;
	/**
	 * Color resource id, not a color value; Holder resolves it whenever a row is built.
	 */
	private int textColor = R.color.theme_text_theme;
	/**
	 * Starts as a no-op, so taps before setListener are ignored instead of failing.
	 */
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		}
	};

	public ListBouttonDialog(Context context, int textColor) {
		super(context);
		this.textColor = textColor;
		init();
	}

	public ListBouttonDialog(Context context) {
		this(context, R.color.theme_text_theme);

	}

	@Override
	protected void init() {
		super.init();
		height = AppUtil.getScreenDispaly(getContext())[1];
		mRoot = View.inflate(getContext(),R.layout.view_dia_listboutton,null);
		setContentView(mRoot);
		listView = (ListView) mRoot.findViewById(R.id.listView);
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (listener != null) {
			listener.onItemClick(parent, view, position, id);
		}
	}

	public void setListener(AdapterView.OnItemClickListener listener) {
		this.listener = listener;
	}

	public List<T> getData(){
		return list;
	}

	@SuppressWarnings("unchecked")
	public void setData(String[] items){
		// Arrays.asList wraps the array in a fixed-size list, so adding to or removing from
		// getData() afterwards throws; the unchecked cast suits String item types.
		setData((List<T>) Arrays.asList(items));
	}

	public void setData(List<T> list){
		// A null list becomes an empty one, so the adapter's size and get calls stay valid.
		if (list == null) {
			this.list = new ArrayList<T>();
		} else {
			// The caller's list is kept by reference, so later changes to it show after the next
			// notifyDataSetChanged or show.
			this.list = list;
		}
		adapter.notifyDataSetChanged();
	}

	public void addView(String str, View.OnClickListener listener){
		// The cast needs the layout root to be a ViewGroup; the row uses the dialog's text color
		// on a white background.
		ViewGroup root = (ViewGroup) mRoot;
		Holder h = new Holder(getContext());
		h.tv.setText(str);
		h.tv.setBackgroundResource(R.color.white);
		h.tv.setOnClickListener(listener);
		root.addView(h.root);
	}

	public void addView(String str, int colorId, View.OnClickListener listener){
		ViewGroup root = (ViewGroup) mRoot;
		Holder h = new Holder(getContext());
		h.tv.setText(str);
		h.tv.setBackgroundResource(R.color.white);
		h.tv.setOnClickListener(listener);
		// colorId is resolved through resources and overrides the color the Holder set.
		h.tv.setTextColor(mRoot.getContext().getResources().getColor(colorId));
		root.addView(h.root);
	}

	public void show(boolean cancelable) {
		// Sizing happens at every show, so growing the data past ten items between shows switches
		// to the capped height.
		ViewGroup.LayoutParams lp = listView.getLayoutParams();
		if(list.size() > 10){
			// More than 10 items caps the list at two thirds of the screen, e.g. 1920 px gives
			// 1280.
			lp.height = 2 * (height / 3);
		} else {
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		listView.setLayoutParams(lp);
		adapter.notifyDataSetChanged();
		super.show();
		// The outside-touch setting is applied after super.show(); show() with no arguments passes
		// true.
		this.setCanceledOnTouchOutside(cancelable);
	}

	@Override
	public void show() {
		show(true);
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new Holder is made only when no recycled row is offered, and it travels in the
			// row's tag for reuse.
			if(convertView == null){
				Holder h = new Holder(parent.getContext());
				convertView = h.root;
				convertView.setTag(h);
			}
			Holder h = (Holder) convertView.getTag();
			Object obj = getItem(position);
			h.tv.setText(obj.toString());
			return convertView;
		}

	}

	/**
	 * A row is a single TextView with full width, centered text, 10 dp padding and size 16.
	 */
	class Holder{
		private View root;
		private TextView tv;

		public Holder(Context context) {
			tv = new TextView(context);
			root = tv;
			tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(context.getResources().getColor(textColor));
			int pandding = AppUtil.dp2px(context, 10);
			tv.setPadding(pandding, pandding, pandding, pandding);
			tv.setTextSize(16);
		}
	}


}
