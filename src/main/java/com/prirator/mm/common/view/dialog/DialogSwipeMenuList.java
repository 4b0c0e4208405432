/*
 * Shows a list of user accounts in a dialog where each row can be swiped to reveal a single delete
 * action, tapping a row selects that account, and a separate button asks for a new account. The
 * constructor stores the caller's list, colour resource id and drawable resource id, then initView
 * wires the cancel and new-account buttons, the swipe menu, the adapter and the row clicks. Each
 * user action is reported through UserAccountFuncCallback, and the dialog itself never removes a
 * user. The adapter holds the same list reference the caller passed in, so after the caller
 * changes that list it must call updateList to redraw the rows.
 */
package com.prirator.mm.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.User;
import com.prirator.mm_baseevent.R;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenu;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuCreator;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuItem;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuListView;

import java.util.List;

/**
 * 可侧滑删除user的dialog
 */
public class DialogSwipeMenuList extends Dialog {

    public DialogSwipeMenuList(Context context, List<User> dataList,
                               UserAccountFuncCallback callback,int txtColor,int drawable) {
        super(context, R.style.MyDialogStyle);
        LayoutInflater inflater = getLayoutInflater();
        // When the root is null, the attachToRoot flag is ignored, so this simply inflates a
        // detached view tree that setContentView then installs.
        View view = inflater.inflate(R.layout.view_dialog_userlist, null, true);
        setContentView(view);
        // All fields must be assigned before initView runs, because initView and the adapter it
        // creates read context, txtColor, drawable, callback and dataList.
        this.drawable = drawable;
        this.callback = callback;
        this.txtColor = txtColor;
        this.context = context;
        this.dataList = dataList;
        initView(view);
    }

    /**
     * Holds the row's views and is stored as the row's tag, so a recycled row can reuse them
     * without another findViewById.
     */
    public static class ViewHolderDialog {
        public TextView tx;
        public ImageView img;
    }

    //回调接口
    public static interface UserAccountFuncCallback {

        /**
         * 侧滑删除回调
         */
        void onUserDelete(int position, User user);

        /**
         * 选择某个
         */
        void onUserSelected(int position, User user);

        /**
         * 新增回调
         */
        void onUserNewAccount();

    }

    /**
     * Inner rather than static so it can read the dialog's context, txtColor and drawable when
     * binding rows.
     */
    public class UserListAdapter extends BaseAdapter {

        private List<User> list;
        /**
         * Initialised when the adapter is constructed in initView, by which time the dialog's
         * context field has already been set.
         */
        private LayoutInflater inflater = LayoutInflater.from(context);

        public List<User> getDataList() {
            return list;
        }

        public void setDataList(List<User> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list is shown as zero rows rather than failing.
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            if (list == null) {
                return null;
            }
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id, so ids are only stable while the list order is
            // unchanged.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderDialog viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.view_dialog_item_userlist, null);
                viewHolder = new ViewHolderDialog();
                viewHolder.tx = (TextView) convertView.findViewById(R.id.dialog_item_user_account_tx);
                viewHolder.img = (ImageView) convertView.findViewById(R.id.dialog_item_user_account_arrow);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolderDialog) convertView.getTag();
            }
            // getView is only called for positions below getCount, so the list is non-null here;
            // txtColor and drawable are resource ids and are resolved on every bind.
            viewHolder.tx.setText(list.get(position).getAccountNo());
            viewHolder.tx.setTextColor(context.getResources().getColor(txtColor));
            viewHolder.img.setImageDrawable(context.getResources().getDrawable(drawable));
            return convertView;
        }
    }

    private UserAccountFuncCallback callback;
    private SwipeMenuCreator creator;
    private TextView cancelBtn;
    private SwipeMenuListView listView;
    private UserListAdapter adapter;
    private List<User> dataList;
    private TextView userNewAccountBtn;
    private Context context;
    private int txtColor;
    private int drawable;

    private void initView(View view) {
        listView = (SwipeMenuListView) view.findViewById(R.id.dialog_user_account_list);
        cancelBtn = (TextView) view.findViewById(R.id.dialog_user_account_cancel_btn);
        cancelBtn.setTextColor(context.getResources().getColor(txtColor));
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSwipeMenuList.this.dismiss();
            }
        });
        userNewAccountBtn = (TextView) view.findViewById(R.id.dialog_user_account_new);
        userNewAccountBtn.setTextColor(context.getResources().getColor(txtColor));
        userNewAccountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, the new-account button does nothing and leaves the dialog
                // open.
                if (callback != null) {
                    callback.onUserNewAccount();
                    //New一个新账号应该关闭弹出框
                    DialogSwipeMenuList.this.dismiss();
                }
            }
        });

        // Each row's swipe menu has exactly one item, the delete action, which therefore always
        // arrives with index 0.
        creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem menu1 = new SwipeMenuItem(MmApplication.getInstance());
                // 70 dp is converted to pixels for the current screen density.
                menu1.setWidth(AppUtil.dp2px(context, 70));
                menu1.setBackcolor(R.color.red_bg);
                menu1.setTitleSize(18);
                menu1.setTitle("删除");
                menu1.setTitleColor(context.getResources().getColor(R.color.white));
                menu.addMenuItem(menu1);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        if (callback != null) {
                            // The position indexes the adapter's list, which is the same list
                            // object the caller passed to the constructor.
                            callback.onUserDelete(position, adapter.getDataList().get(position));
                        }

                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        adapter = new UserListAdapter();
        adapter.setDataList(dataList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selecting a row dismisses the dialog only when a callback is present; without
                // one, the tap has no effect.
                if (callback != null) {
                    callback.onUserSelected(position, adapter.getDataList().get(position));
                    DialogSwipeMenuList.this.dismiss();
                }
            }
        });
    }

    /**
     * 更新列表
     */
    public void updateList() {
        // Reloads the rows from the shared list; call this after the caller adds or removes users
        // so the rows match the list again.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
