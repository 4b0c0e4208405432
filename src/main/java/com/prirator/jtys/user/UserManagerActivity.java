/*
 * Lists the family members stored through CommonUser, lets one be chosen as the selected member
 * and lets others be removed by swiping. onCreate shows the locally stored rows at once. Each
 * onResume with a logged-in user fetches the list from the server, rewrites the local rows while
 * keeping the earlier selection by patient ID, and redraws the list. The list field is the
 * adapter's only data source and is refilled from the local store after every change. When the
 * screen is opened through startForResult, tapping a member also returns result code 777, which
 * result tests.
 */
package com.prirator.jtys.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.jtys.api.common.ModifyCommonlyUser;
import com.prirator.jtys.api.common.SearchCommonlyUsers;
import com.prirator.jtys.api.docconsult.AddIOSChannel;
import com.prirator.jtys.entity.CommonUser;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.activity.AddNewPatientActivity;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenu;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuCreator;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuItem;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuListView;
import com.cynerio.newlib.R;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserManagerActivity extends BasicActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
    private SwipeMenuListView mListView;
    private View addView;
    /**
     * Backs MyAdapter. Every change replaces the contents of list from the local store and then
     * calls notifyDataSetChanged.
     */
    private MyAdapter adapter = new MyAdapter();
    private List<CommonUser> list = new ArrayList<>();
    /**
     * Each row gets exactly one swipe item, a 70 dp wide delete icon, so its menu index is 0.
     */
    private SwipeMenuCreator creator = new SwipeMenuCreator()
    {
        @Override
        public void create(SwipeMenu menu)
        {
            SwipeMenuItem item = new SwipeMenuItem(getApplicationContext());
            item.setWidth(AppUtil.dp2px(UserManagerActivity.this, 70));
            item.setBackcolor(R.color.transparent);
            item.setIcon(com.prirator.medical.R.drawable.icon_delete_box);
            menu.addMenuItem(item);
        }
    };

    /**
     * The request code is the caller's hashCode modulo 65530. Callers do not need to match it,
     * since result checks only the result code.
     */
    public static void startForResult(Activity activity)
    {
        Intent intent = new Intent(activity, UserManagerActivity.class);
        intent.putExtra("ForResult", true);
        activity.startActivityForResult(intent, activity.hashCode() % 65530);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.initViewTitle();
        tv_title_name.setText("账户管理");
        img_title_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                UserManagerActivity.this.finish();
            }
        });
        // The unqualified R here is com.cynerio.newlib.R, so listView and transparent come from that
        // package. Other resources are fully qualified.
        mListView = (SwipeMenuListView) findViewById(R.id.listView);
        addView = findViewById(com.ixnetia.sts.R.id.add);
        addView.setOnClickListener(this);
        mListView.setEnabled(true);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the delete item built by creator; it removes the member at position
                // in list.
                switch (index) {
                    case 0:
                        deletUserInfo(list.get(position));
                        break;
                }

                return false;
            }
        });
        mListView.setMenuCreator(creator);
        CommonUser commonUser = new CommonUser();
        // This local variable shadows the field. It holds the stored rows, read with no selection
        // given, and they are shown before the server request answers.
        List<CommonUser> list = commonUser.select(null, (String[]) null);
        this.list.addAll(list);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Without a login nothing is fetched, and the locally stored rows stay on screen.
        if(!mLoginEvent.isLogin()){
            return ;
        }
        MmApplication.getInstance().showProgressDialog(this);
        new SearchCommonlyUsers(mLoginEvent.getCurrentUser().getIdNo(), mLoginEvent.getCurrentUser().getSessionId()).post(new CallBack<List<CommonUser>>()
        {
            // This CommonUser instance serves only as a handle for store-wide calls such as
            // getSelected, deleteAll, setSelected and select.
            private CommonUser commonUser = new CommonUser();

            @Override
            protected void onResponse(Response<List<CommonUser>> response)
            {
                List<CommonUser> rspData = response.getRspData();
                // The selection is read before deleteAll wipes the rows. Each returned user whose
                // patient ID equals the old selection is marked before insert, so the choice
                // survives the refresh.
                CommonUser selectedBack = commonUser.getSelected();
                commonUser.deleteAll();
                for (CommonUser user : rspData)
                {
                    if (selectedBack != null && user.getPatientID().equals(selectedBack.getPatientID()))
                    {
                        user.setSelected(true);
                    }
                    user.insert();
                }
                // If no row is selected, for example because the earlier choice is no longer
                // returned by the server, the logged-in user's own ID becomes the selection.
                if (commonUser.getSelected() == null)
                {
                    commonUser.setSelected(mLoginEvent.getCurrentUser().getIdNo());
                }
                List<CommonUser> list = commonUser.select(null, (String[]) null);
                UserManagerActivity.this.list.clear();
                UserManagerActivity.this.list.addAll(list);
                // The add entry shows only below five members: 4 rows leave it visible, while 5 or
                // more hide it.
                if (UserManagerActivity.this.list.size() < 5)
                {
                    addView.setVisibility(View.VISIBLE);
                }
                else
                {
                    addView.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == com.ixnetia.sts.R.id.add)
        {
            // The new member appears after returning here, because onResume fetches the list
            // again.
            AddNewPatientActivity.start(v.getContext(), "添加家庭成员");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        CommonUser user = list.get(position);
        // setSelected(null) is called on the tapped user, and the list is then re-read from the
        // store. The check marks are therefore drawn from the stored rows, not from the old row
        // objects.
        user.setSelected(null);
        List<CommonUser> select = user.select(null, (String[]) null);
        // The tapped member's patient ID is registered with the push channel stored in
        // preferences.
        addChannelId(user.getPatientID());
        list.clear();
        list.addAll(select);
        adapter.notifyDataSetChanged();
        // Only a launch through startForResult carries "ForResult". In that case the screen
        // returns 777 and closes; otherwise it stays open.
        if (getIntent().hasExtra("ForResult"))
        {
            setResult(777);
            finish();
        }
    }

    private void addChannelId(String patientId)
    {
        // The push info map supplies the channel and user ids under these keys, and post(null)
        // sends the request without a callback.
        HashMap<String, String> push = SharePrefereceHelper.getInstance().getBaiDuPushInfo();
        new AddIOSChannel(patientId, push.get("BAIDU_CHANNEL_ID"), push.get("BAIDU_USER_ID")).post(null);
    }

    private void deletUserInfo(final CommonUser commonUser)
    {
        // A row that is selected and shares the patient ID cannot be deleted. The loop stops at
        // the first such match and shows a toast.
        for (int i = 0; i < list.size(); i++)
        {
            CommonUser listedUser = list.get(i);
            if (listedUser.isSelected() && listedUser.getPatientID().equals(commonUser.getPatientID()))
            {
                UtilApp.showToast("当前选中的号无法删除");
                return;
            }
        }
        MmApplication.getInstance().showProgressDialog(this);
        // Sends the logged-in user, the literal "3", an empty string and the member's patient
        // info. Only after a response is the local row deleted and onResume called to refetch and
        // redraw.
        new ModifyCommonlyUser(mLoginEvent.getCurrentUser(), "3", "", commonUser.toPatientInfo()).post(new CallBack()
        {
            @Override
            protected void onResponse(Response response)
            {
                commonUser.delete();
                onResume();
            }
        });

    }

    @Override
    protected int getLayoutId()
    {
        return com.prirator.medical.R.layout.activity_jtys_user_manager;
    }

    class MyAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return list.size();
        }

        @Override
        public Object getItem(int position)
        {
            return list.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            // Rows are recycled. A new ViewHolder stores itself as its root's tag in its
            // constructor, and a reused convertView hands it back through getTag.
            if (convertView == null)
            {
                holder = new ViewHolder(parent.getContext(), com.prirator.medical.R.layout.view_item_jtys_user);
                convertView = holder.root;
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.setView(list.get(position));
            return convertView;
        }

        class ViewHolder
        {
            private View root;
            private TextView name;
            private TextView idNo;
            private ImageView head;
            private ImageView checked;

            public ViewHolder(Context context, int layout_id)
            {
                this.root = View.inflate(context, layout_id, null);
                this.root.setTag(this);
                name = (TextView) root.findViewById(com.prirator.medical.R.id.name);
                idNo = (TextView) root.findViewById(com.prirator.medical.R.id.idno);
                head = (ImageView) root.findViewById(com.prirator.medical.R.id.head);
                checked = (ImageView) root.findViewById(com.ixnetia.sts.R.id.checked);
            }

            private void setView(CommonUser commonUser)
            {
                name.setText(commonUser.getPatientName());
                idNo.setText(CheckUtil.checkPersonalInfo(commonUser.getPatientID(), true));
                // Both branches set the check image, because a recycled row from a selected member
                // would otherwise keep its mark.
                if (commonUser.isSelected())
                {
                    checked.setImageResource(com.prirator.medical.R.drawable.jtys_user_checked);
                }
                else
                {
                    checked.setImageBitmap(null);
                }
            }
        }

    }

    /**
     * data is ignored. Returns true only for 777, the code onItemClick sets for a ForResult
     * launch.
     */
    public static boolean result(int resultCode, Intent data)
    {
        return resultCode == 777;
    }
}
