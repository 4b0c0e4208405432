/*
 * Shows a titled screen whose body is an OldWenDaListFragment built from the same title string.
 * start puts the title into the intent. onCreate binds the views, sets the title bar, makes the
 * back image finish the activity and adds the fragment into R.id.content.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;

import com.ixnetia.sts.R;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.zjzx.OldWenDaListFragment;

public class KeShiDocListActivity extends BasicActivity {

    private String screen = "";

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, KeShiDocListActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return com.prirator.medical.R.layout.activity_ke_shi_doc_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        screen = title;
        initViewTitle();
        tv_title_name.setText(title);
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title string is also the fragment's only argument, so the list shown depends on the
        // value given to start.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.add(R.id.content,
                OldWenDaListFragment.newInstance(title));
        fragmentTransaction.commit();
    }
}
