/*
 * Generic list adapter that binds objects to row views by name. For each index i it reads property
 * mFrom[i] from the item by reflection and binds the value to the view with id mTo[i]. When from
 * and to differ in length, only the shorter length is used. Views listed in extraIds get click
 * listeners that report the view and row position to OnExtraClickListener. A null list passed to
 * the constructor or setmObjs becomes an empty list.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.prirator.mm.common.util.BitmapHelpUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 按字段名绑定的列表适配器（如 SimpleAdapter）：from 中的字段值显示在 to 中的控件上。
 * 图片控件显示地址，勾选控件按真假勾选，is 开头的标记（"1"、true）决定控件是否显示，其余控件显示文字。
 * extraIds 中的控件点击时回调 OnExtraClickListener。
 */
public class MySimpleAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private List<T> mObjs;
    private final int mResource;
    private final String[] mFrom;
    private final int[] mTo;
    private final int[] mExtraIds;
    private BitmapUtils bitmapUtils;
    private OnExtraClickListener onExtraClickListener;

    public MySimpleAdapter(Context context, List<T> objs, int resource, String[] from, int[] to, int... extraIds) {
        this.mContext = context;
        this.mObjs = objs == null ? new ArrayList<T>() : objs;
        this.mResource = resource;
        this.mFrom = from;
        this.mTo = to;
        this.mExtraIds = extraIds;
        this.bitmapUtils = BitmapHelpUtil.getBitmapUtils(context);
    }

    public List<T> getmObjs() {
        return mObjs;
    }

    public void setmObjs(List<T> objs) {
        this.mObjs = objs == null ? new ArrayList<T>() : objs;
    }

    public BitmapUtils getBitmapUtils() {
        return bitmapUtils;
    }

    public void setBitmapUtils(BitmapUtils bitmapUtils) {
        this.bitmapUtils = bitmapUtils;
    }

    public void setOnExtraClickListener(OnExtraClickListener listener) {
        this.onExtraClickListener = listener;
    }

    @Override
    public int getCount() {
        return mObjs.size();
    }

    @Override
    public T getItem(int position) {
        return mObjs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(mResource, parent, false);
        T item = getItem(position);
        // Views missing from the row layout are skipped, so one mapping can serve layouts that
        // lack some ids.
        for (int i = 0; i < mFrom.length && i < mTo.length; i++) {
            View view = v.findViewById(mTo[i]);
            if (view != null) {
                bind(view, mFrom[i], value(item, mFrom[i]));
            }
        }
        for (int id : mExtraIds) {
            View extra = v.findViewById(id);
            if (extra != null) {
                // A fresh listener is attached on each bind, so a recycled row reports its current
                // position, not the one it was first built for.
                extra.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onExtraClickListener != null) {
                            onExtraClickListener.onExtraClick(view, position);
                        }
                    }
                });
            }
        }
        return v;
    }

    private void bind(View view, String name, Object value) {
        // Non-Boolean values count as true only when they equal the string "1" or "true". For
        // example, the Integer 1 or the string "yes" gives false.
        boolean flag = value instanceof Boolean ? (Boolean) value : "1".equals(value) || "true".equals(value);
        // CompoundButton is tested first because it is also a TextView; otherwise a check box
        // would receive the value as its label.
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(flag);
        } else if (value instanceof Boolean || name.startsWith("is")) {
            // A Boolean value or an "is..." name toggles visibility, even on image or text views.
            // For example, an "isNew" field set to "1" makes its view VISIBLE and binds no text.
            view.setVisibility(flag ? View.VISIBLE : View.GONE);
        } else if (view instanceof ImageView) {
            // An Integer is taken as a drawable resource id. Any other non-null value is shown as
            // an image address, and a null value leaves the image unchanged.
            if (value instanceof Integer) {
                ((ImageView) view).setImageResource((Integer) value);
            } else if (value != null) {
                bitmapUtils.display((ImageView) view, value.toString());
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setText(value == null ? "" : value.toString());
        }
    }

    /** 字段值，没有字段时用 getter */
    private static Object value(Object item, String name) {
        if (item == null) {
            return null;
        }
        // Declared fields, including private ones, are searched from the item's class up through
        // its superclasses, stopping before Object. The nearest declaration wins.
        for (Class<?> c = item.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(item);
            } catch (NoSuchFieldException e) {
                // 看父类
            } catch (IllegalAccessException e) {
                // An inaccessible field returns null at once; the getter lookup below is not
                // tried.
                return null;
            }
        }
        // The name must be non-empty, since charAt(0) is read. getMethod finds public methods
        // only, tried as getName, isName, then name itself.
        String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String prefix : new String[]{"get", "is", ""}) {
            try {
                Method m = item.getClass().getMethod(prefix.isEmpty() ? name : prefix + cap);
                return m.invoke(item);
            } catch (Exception e) {
                // 下一个
            }
        }
        return null;
    }

    public interface OnExtraClickListener {
        void onExtraClick(View view, int position);
    }
}
