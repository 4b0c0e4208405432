/*
 * Shows one section of a personal health record as a list of label and value rows, picking the
 * section by index: 0 basic data, 1 living habits, 2 medical history. When the view is created,
 * the fragment calls initData() on the host MyFileActivity. The record then comes back through
 * initData(MyFile), where createKeyList turns it into an ordered key list and a key-to-value map
 * for MyFileAdapter. Tapping a row opens either a single-choice dialog, whose options come from
 * createSelectOptList, or a text-input dialog. The new value is written into the adapter's map,
 * sent to the activity through refreshData, and the list is redrawn.
 */
package com.prirator.mm.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.common.adapter.MyFileAdapter;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.dialog.InputTextDialog;
import com.prirator.mm.common.view.dialog.ListBouttonDialog;
import com.prirator.mm.entity.MyRecordFile;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.MyFileActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFileFragment extends BasicFragment {
    ListView lv;
    private MyFileAdapter adapter;
    /**
     * -1 means no section; createKeyList then matches no case and yields an empty list and map.
     */
    private int index = -1;
    private List<String> keyList;

    private View mRootView;


    /**
     * index is set on the instance and also stored in the arguments, so onCreate can restore it
     * when the system recreates the fragment from its arguments.
     */
    public static MyFileFragment newInstance(int index) {
        MyFileFragment f = new MyFileFragment();
        f.index = index;
        Bundle args = new Bundle();
        args.putInt("index", index);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt("index", -1);
        }
        // The retained instance keeps index across activity recreation; the view and adapter are
        // rebuilt for each new activity.
        setRetainInstance(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate and bind once per view lifecycle; the view is released in onDestroyView.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_my_file, container, false);
            ButterKnife.bind(this, mRootView);
        }
        //缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        ((MyFileActivity) getActivity()).initData();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the adapter together with the view makes the next initView build a fresh
        // adapter and attach it to the newly bound ListView instead of updating one tied to the
        // old list.
        mRootView = null;
        adapter = null;
    }

    public void initData(MyRecordFile.MyFile myFile) {
        // Data can arrive while the fragment is detached; it is ignored then, since the adapter
        // and dialogs need an activity.
        if (getActivity() == null) {
            return;
        }
        Map<String, String> dataMap = createKeyList(myFile);
        initView(dataMap);
    }


    /**
     * 初始化view
     *
     * @param dataMap
     */
    private void initView(Map<String, String> dataMap) {
        // The first call creates the adapter with the current keyList and attaches it to lv. Later
        // calls only swap the data map. That works because keyList is rebuilt with the same keys
        // for an unchanged index.
        if (adapter == null) {
            adapter = new MyFileAdapter(getActivity(), dataMap, keyList, index, new MyFileAdapter.ExtraClickListener() {
                @Override
                public void onExtraClick(View v, int type, int pos) {
                    // pos indexes the adapter's key list. Types 0 and 1 open the choice dialog and
                    // 2 opens the text editor; any other type does nothing.
                    String key = adapter.getKeyList().get(pos);
                    switch (type) {
                        case 0:
                        case 1:
                            // Keys with no preset options, such as the BMI row, get an empty
                            // option list here.
                            initOtpDialog(key, createSelectOptList(key));
                            break;
                        case 2://文本框编辑的
                            initTextDialog(key, adapter.getDataMap().get(key));
                            break;
                    }
                }
            });
            lv.setAdapter(adapter);
        } else {
            adapter.setDataMap(dataMap);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据档案数据 生成map ,key为界面的key对应，value为对应的值；
     *
     * @param myFile
     * @return
     */
    private Map<String, String> createKeyList(MyRecordFile.MyFile myFile) {
        // A null record is replaced by an empty one, so the getters below can still be called and
        // every key still gets a row.
        if (myFile == null) {
            myFile = new MyRecordFile.MyFile();
        }
        keyList = new ArrayList<>();
        List<String> valueList = new ArrayList<>();
        Map<String, String> dataMap = new HashMap<>();
        // Keys and values are appended in pairs, so position i in keyList matches position i in
        // valueList when they are zipped into the map below.
        switch (index) {
            case 0://基本情况
                keyList.add("身高");
                valueList.add(myFile.getHeight());
                keyList.add("体重");
                valueList.add(myFile.getWeight());
                keyList.add("体重指数");
                valueList.add(myFile.getWeightPercent());
                keyList.add("血型");
                valueList.add(myFile.getBloodType());
                keyList.add("婚姻状况");
                valueList.add(myFile.getMaritalStatus());
                keyList.add("生育状况");
                valueList.add(myFile.getBearingStatus());
                break;
            case 1://生活习惯
                keyList.add("喝酒");
                valueList.add(myFile.getDrink());
                keyList.add("抽烟");
                valueList.add(myFile.getSmoking());
                keyList.add("劳动强度");
                valueList.add(myFile.getWorkIntensity());
                keyList.add("饮食是否规律");
                valueList.add(myFile.getRegularDiet());
                keyList.add("睡眠是否规律");
                valueList.add(myFile.getRegularSleep());
                break;
            case 2://病史记录
                keyList.add("既往病史");
                valueList.add(myFile.getMedicalHistory());
                keyList.add("家族病史");
                valueList.add(myFile.getFamilyHistory());
                keyList.add("过敏病史");
                valueList.add(myFile.getAllergyHistory());
                keyList.add("既往手术");
                valueList.add(myFile.getOperationHistory());
                break;
        }
        // HashMap keeps no order, so row order on screen comes only from keyList.
        for (int i = 0; i < keyList.size(); i++) {
            dataMap.put(keyList.get(i), valueList.get(i));
        }
        return dataMap;
    }

    /**
     * 生成 可选中项
     *
     * @param key 头部，用于判断用
     * @return
     */
    private List<String> createSelectOptList(String key) {
        List<String> resultList = new ArrayList<>();
        // Keys without a case, such as the BMI key or the history keys, fall through and return an
        // empty list.
        switch (key) {
            case "身高":
                // Gives 81 options, "150cm" through "230cm".
                for (int i = 150; i <= 230; i++) {
                    resultList.add(i + "cm");
                }
                break;
            case "体重":
                // Gives 71 options, "30kg" through "100kg".
                for (int i = 30; i <= 100; i++) {
                    resultList.add(i + "kg");
                }
                break;
            case "血型":
                resultList.add("A型");
                resultList.add("B型");
                resultList.add("AB型");
                resultList.add("O型");
                resultList.add("RH阳性");
                resultList.add("RH阴性");
                resultList.add("其他");
                break;
            case "婚姻状况":
                resultList.add("未婚");
                resultList.add("已婚");
                break;
            case "生育状况":
                resultList.add("未育");
                resultList.add("已育");
                break;
            case "喝酒":
                resultList.add("从不");
                resultList.add("偶尔");
                resultList.add("经常");
                resultList.add("每天");
                break;
            case "抽烟":
                resultList.add("是");
                resultList.add("否");
                resultList.add("已戒烟");
                break;
            case "劳动强度":
                resultList.add("轻体力");
                resultList.add("中体力");
                resultList.add("重体力");
                resultList.add("卧床");
                break;
            case "饮食是否规律":
                resultList.add("是");
                resultList.add("否");
                break;
            case "睡眠是否规律":
                resultList.add("是");
                resultList.add("否");
                break;
        }
        return resultList;
    }

    /**
     * 单选对话框
     *
     * @param dataOptList
     */
    private void initOtpDialog(final String key, final List<String> dataOptList) {
        final ListBouttonDialog dialog = new ListBouttonDialog(getActivity());
        dialog.setData(dataOptList);
        dialog.setListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The choice is stored before the BMI step so the recalculation reads the new
                // height or weight.
                adapter.getDataMap().put(key, dataOptList.get(position));
                // A new height or weight recomputes BMI from both stored strings. For example,
                // choosing "170cm" while "60kg" is stored passes those two strings to
                // AppUtil.countBMI, and the result replaces the BMI row locally and in the
                // activity.
                if (key.equals("身高") || key.equals("体重")) {
                    Map dataMap = adapter.getDataMap();
                    String countBMI = AppUtil.countBMI((String) (dataMap.get("身高")), (String) dataMap.get("体重"));
                    adapter.getDataMap().put("体重指数", countBMI);//重新计算bmi
                    ((MyFileActivity) getActivity()).refreshData("体重指数", countBMI);
                }
                ((MyFileActivity) getActivity()).refreshData(key, dataOptList.get(position));//传入的参数 选择了的item
                // The map was changed in place, so the list must be told to redraw.
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        dialog.addView("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 初始化文本输入框对话框
     */
    private void initTextDialog(final String key, String text) {
        InputTextDialog dialog = new InputTextDialog(getActivity(), key, text);
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input dialog hands back the entered text through the clicked view's tag.
                String text = (String) v.getTag();
                adapter.getDataMap().put(key, text);
                ((MyFileActivity) getActivity()).refreshData(key, text);
                adapter.notifyDataSetChanged();
            }
        }).show();
    }
}
