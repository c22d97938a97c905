/*
 * Lets the user choose one workout target, a distance, a time or a calorie count, and stores it in
 * shared preferences. initData loads three preset lists from string-array resources and wires the
 * title bar's save button. onResume restores the stored kind, checks the matching radio button and
 * marks the stored value in the list. A list tap only records name and saveType; the save button,
 * or a successful custom-value dialog, persists the type, a metric value, a British value and
 * display strings through setTargetBackValue and setBritishTargetBackValue, and then closes the
 * screen.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.stetho.common.LogUtil;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.NumUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.util.ArrayList;

public class TargetSettingActivity extends BaseActivity {
    public static final String targetKey = "targetKey";
    @Bind(R.id.target_setting_rg)
    public RadioGroup mTargetSettingRg;
    @Bind(R.id.target_setting_lv)
    public ListView mTargetSettingLv;
    @Bind(R.id.target_setting_custom_rl)
    public RelativeLayout mCustomLayout;
    @Bind(R.id.custom_distance_tv)
    public TextView mCustomDistance;
    @Bind(R.id.custom_time_tv)
    public TextView mCustomTime;
    @Bind(R.id.custom_calory_tv)
    public TextView mCustomCalory;

    @Bind(R.id.custom_checked_iv)
    public ImageView custom_checked_iv;

    /**
     * A single adapter serves all three tabs: the listeners swap its names list and set targetType
     * and checkStr instead of building a new adapter.
     */
    private TargetSettingAdapter adapter;
    String britishUnit;
    private AppSharedPreferencesUtils share = AppSharedPreferencesUtils.getInstance();
    /**
     * Holds distances at index 0, times at 1 and calories at 2, so arrayList.get(type) gives the
     * presets for the tab whose type is shown.
     */
    private ArrayList<ArrayList<String>> arrayList = new ArrayList<>();
    private ArrayList<String> distancesList = new ArrayList<>();
    private ArrayList<String> timesList = new ArrayList<>();
    private ArrayList<String> calorysList = new ArrayList<>();

    private String[] distances;
    private String[] times;
    private String[] calorys;
    /**
     * The raw preset string of the last tapped row. While it is empty, the save button closes the
     * screen without writing anything.
     */
    private String name = "";
    /**
     * The tab currently shown: 0 distance, 1 time, 2 calories. Any other value matches no case in
     * the switches below, so nothing is written for it.
     */
    private int type = 0;
    private Handler handler = new Handler();
    private int currentSelectedType = 3;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_target_setting;
    }

    /**
     * This is stored and shown as the British counterpart of "42.195". onResume maps it back to
     * "42.195" to find the checked row.
     */
    private String malasongvalue = "26.385";  //马拉松的英里单位值
    /**
     * Read once in initData. The value 2 selects the branches that treat a picked distance as the
     * British figure and the converted one as metric.
     */
    private int unitType;

    @Override
    public void initData() {
        unitType = BleSdkWrapper.getDistanceUnit();
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.target_setting);
        // The save button persists a pick only when name is set. It always calls finish, even when
        // nothing was picked.
        commonTitleBarHelper.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(name)) {
                    // This is needed because setBritishTargetBackValue switches on type while
                    // setTargetBackValue with isSave switches on saveType. Without the copy, a
                    // pick made on one tab and then a switch to another tab would be written under
                    // the wrong kind.
                    type = saveType;
                    if (unitType ==2) {
                        setType(saveType);
                        // The second call runs last, so for distances its stored values are the
                        // ones that remain. For example, with unitType not 2 and preset "5",
                        // setTargetBackValue stores getmile2Km(5), but setBritishTargetBackValue
                        // then stores "5".
                        setTargetBackValue("" + name, getUnitByType(saveType), true);
                        setBritishTargetBackValue(name, getBritishUnitByType(saveType));
                        LogUtil.i("目标设置单位" + getUnitByType(saveType));
                    } else {
                        setType(saveType);
                        LogUtil.i(name);
                        LogUtil.i("目标设置单位" + getUnitByType(saveType));
                        setTargetBackValue(name, getUnitByType(saveType), true);
                        setBritishTargetBackValue("" + name, getBritishUnitByType(saveType));
                    }
                }
                finish();
            }
        });
        // Each preset array is copied into an ArrayList because the adapter and arrayList work
        // with ArrayList<String>.
        distances = getResources().getStringArray(R.array.target_setting_distances);
        times = getResources().getStringArray(R.array.target_setting_times);
        calorys = getResources().getStringArray(R.array.target_setting_calorys);
        for (int i = 0; i < distances.length; i++) {
            distancesList.add(distances[i]);
        }
        for (int i = 0; i < times.length; i++) {
            timesList.add(times[i]);
        }
        for (int i = 0; i < calorys.length; i++) {
            calorysList.add(calorys[i]);
        }
        arrayList.add(distancesList);
        arrayList.add(timesList);
        arrayList.add(calorysList);
        // The adapter starts on distances. onResume replaces names with the list for the stored
        // type.
        adapter = new TargetSettingAdapter(mActivity, arrayList.get(0));
        adapter.targetType = 0;
        mTargetSettingLv.setAdapter(adapter);
        // saveType starts equal to the stored type, so the stored value's checkmark shows on its
        // own tab.
        type = share.getTargetSettingType();
        saveType=type;
        initEvent();
    }

    /**
     * The kind of the current pick. It stays -1 until initData sets it. The adapter shows a
     * checkmark only when its targetType equals this field.
     */
    private int saveType = -1;

    /**
     * With isSave it branches on saveType, otherwise on type. It builds "label:value" plus the
     * unit, stores it with setReturnValue, and sets a title code: 1 half marathon, 2 marathon, 3
     * other distance, 4 time, 5 calories.
     */
    public void setTargetBackValue(String value, String unit, boolean isSave) {
        String returnValue = "";
        int checkType = isSave ? saveType : type;
        switch (checkType) {
            case 0:
                // Presets are matched by exact string, so only "21.0975" itself counts as a half
                // marathon. A value such as "21.10" falls to the generic distance branch.
                if (value.equals("21.0975")) {
                    if (unitType==2) {
                        setBritishValue("13.193");
                        setValue("" + value);
                        returnValue = getString(R.string.half_marathon) + ":" + "" + value;
                    } else {
                        setBritishValue("13.193");
                        setValue("" + value);
                        returnValue = getString(R.string.half_marathon) + ":" + "" + value;
                    }
                    share.setReturnTitle(1);
                } else if (value.equals("42.195")) {
                    if (unitType==2) {
                        setBritishValue(value);
                        setValue("" + value);
                        returnValue = getString(R.string.marathon) + ":" + "" + value;
                    } else {
                        setBritishValue("" + value);
                        setValue("" + value);
                        returnValue = getString(R.string.marathon) + ":" + "" + value;
                    }
                    share.setReturnTitle(2);
                } else {
                    if (unitType==2) {
                        setBritishValue("" + value);
                        // Under unitType 2 the picked value is taken as miles: the British value
                        // is stored as given and the metric value as getmile2Km(value).
                        setValue("" + UnitUtil.getmile2Km(NumUtil.parseFloat(value)));
                        returnValue = getString(R.string.target_location) + ":" + UnitUtil.getmile2Km(NumUtil.parseFloat(value));
                    } else {
                        // Both callers call setBritishTargetBackValue next, and it stores value
                        // itself as the metric value, replacing the getmile2Km result written
                        // here.
                        setBritishValue("" + UnitUtil.getKm2mile(NumUtil.parseFloat(value)));
                        setValue("" + UnitUtil.getmile2Km(NumUtil.parseFloat(value)));
                        returnValue = getString(R.string.target_location) + ":" + "" + value;
                    }
                    share.setReturnTitle(3);
                }
                // The unit is appended after the number, for example "<target_location>:5"
                // followed by the distance unit string.
                share.setReturnValue(returnValue + unit);
                break;
            case 1:
                // Time and calorie values need no conversion, so the metric and British slots
                // receive the same string.
                share.setReturnValue(getString(R.string.target_time) + ":" + value + unit);
                setValue(value);
                setBritishValue(value);
                share.setReturnTitle(4);
                break;
            case 2:
                share.setReturnValue(getString(R.string.target_carloy) + ":" + value + unit);
                setValue(value);
                setBritishValue(value);
                share.setReturnTitle(5);
                break;
        }
    }

    /**
     * Unlike setTargetBackValue, this always switches on type; the save button first sets type to
     * saveType. For distances it writes the British display string.
     */
    public void setBritishTargetBackValue(String value, String unit) {
        String returnValue = "";
        // Under unitType 2, the half marathon and marathon store the fixed British strings
        // "13.193" and malasongvalue and keep the metric preset. Otherwise the British value is
        // getKm2mile formatted with "%.2f", which follows the default locale.
        switch (type) {
            case 0:
                LogUtil.i("目标设置value" + value + "    unitType" + unitType);
                if (value.equals("21.0975")) {
                    if (unitType==2) {
                        returnValue = getString(R.string.half_marathon) + ":" + "13.193";
                        setBritishValue("13.193");
                        setValue("21.0975");
                    } else {
                        setValue("" + value);
                        setBritishValue(String.format("%.2f", UnitUtil.getKm2mile(NumUtil.parseFloat(value))));
                        returnValue = getString(R.string.half_marathon) + ":" + String.format("%.2f", UnitUtil.getKm2mile(NumUtil.parseFloat(value)));
                    }
                    share.setReturnTitle(1);
                } else if (value.equals("42.195")) {
                    if (unitType==2) {
                        returnValue = getString(R.string.marathon) + ":" + malasongvalue;
                        setBritishValue(malasongvalue);
                        setValue("42.195");
                    } else {
                        setValue("" + value);
                        setBritishValue(String.format("%.2f", UnitUtil.getKm2mile(NumUtil.parseFloat(value))));
                        returnValue = getString(R.string.marathon) + ":" + String.format("%.2f", UnitUtil.getKm2mile(NumUtil.parseFloat(value)));
                    }
                    share.setReturnTitle(2);
                } else {
                    if (unitType==2) {
                        setBritishValue("" + value);
                        setValue(String.format("%.2f", UnitUtil.getmile2Km(NumUtil.parseFloat(value))));
                        returnValue = getString(R.string.target_location) + ":" + value;
                    } else {
                        setBritishValue("" + UnitUtil.getKm2mile(NumUtil.parseFloat(value)));
                        setValue("" + value);
                        returnValue = getString(R.string.target_location) + ":" + String.format("%.2f", UnitUtil.getKm2mile(NumUtil.parseFloat(value)));
                    }
                    share.setReturnTitle(3);
                }
                // Only the distance case writes setBritishReturnValue. Time and calories write the
                // shared setReturnValue with the same text as setTargetBackValue.
                share.setBritishReturnValue(returnValue + unit);
                break;
            case 1:
                share.setReturnValue(getString(R.string.target_time) + ":" + value + unit);
                setValue(value);
                setBritishValue(value);
                share.setReturnTitle(4);
                break;
            case 2:
                share.setReturnValue(getString(R.string.target_carloy) + ":" + value + unit);
                setValue(value);
                setBritishValue(value);
                share.setReturnTitle(5);
                break;
        }
    }

    /**
     * Called from initData after the adapter exists, because every listener here dereferences
     * adapter.
     */
    private void initEvent() {

        mTargetSettingRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching tabs changes type and the adapter list but not saveType. The checkmark
                // therefore appears only on the tab the current pick came from.
                switch (checkedId) {
                    case R.id.distance_rb:
                        adapter.names = arrayList.get(0);
                        type = 0;
                        mCustomDistance.setVisibility(View.VISIBLE);
                        mCustomTime.setVisibility(View.GONE);
                        mCustomCalory.setVisibility(View.GONE);
                        break;
                    case R.id.time_rb:
                        adapter.names = arrayList.get(1);
                        type = 1;
                        mCustomDistance.setVisibility(View.GONE);
                        mCustomTime.setVisibility(View.VISIBLE);
                        mCustomCalory.setVisibility(View.GONE);
                        break;
                    case R.id.calory_rb:
                        adapter.names = arrayList.get(2);
                        type = 2;
                        mCustomDistance.setVisibility(View.GONE);
                        mCustomTime.setVisibility(View.GONE);
                        mCustomCalory.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                // The tab type is persisted only when a value is saved.
                adapter.targetType = type;
                adapter.notifyDataSetChanged();
            }
        });
        mTargetSettingLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This is the raw preset string, for example "21.0975", not the row's displayed
                // label.
                name = (String) parent.getItemAtPosition(position);
                saveType = type;
                adapter.checkStr = name;
                adapter.notifyDataSetChanged();
            }
        });
        mCustomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tips = "";
                switch (type) {
                    case 0:
                        // Under unitType 2, both kilometre spellings in the tip are replaced with
                        // the mile unit string.
                        if (unitType==2) {
                            tips = getResources().getString(R.string.target_setting_distance_tips)
                                    .replace("km", getString(R.string.unit_mi))
                                    .replace("公里", getString(R.string.unit_mi));
                        } else {
                            tips = getResources().getString(R.string.target_setting_distance_tips);
                        }
                        break;
                    case 1:
                        tips = getResources().getString(R.string.target_setting_time_tips);
                        break;
                    case 2:
                        tips = getResources().getString(R.string.target_setting_calory_tips);
                        break;
                }

                // On success the callback shows the custom check icon, persists type, both values
                // and the return texts for the visible tab, then finishes. On failure it hides the
                // icon and shows data as a toast message.
                DialogUtil.showTargetSettingDialog(mActivity, tips, type, getResources(), new DialogUtil.OnWheelSelectorBackListener() {
                    @Override
                    public void onWheelSelect(Object data, Boolean isSuccess) {
                        if (isSuccess) {
                            custom_checked_iv.setVisibility(View.VISIBLE);
                            // This branches on UnitUtil.getMode rather than unitType. Later calls
                            // overwrite earlier writes: with the time tab and data "30",
                            // setBritishValue first stores getKm2mile(30), then case 1 stores "30"
                            // in both slots. saveType is not updated, because isSave is false.
                            if (UnitUtil.getMode() == 2) {
                                setValue("" + UnitUtil.getmile2Km(NumUtil.parseFloat((String) data)));
                                setBritishValue((String) data);
                                setType(type);
                                setTargetBackValue("" + data, getUnitByType(type), false);
                                setBritishTargetBackValue((String) data, getBritishUnitByType(type));
                                LogUtil.i("目标设置单位" + getUnitByType(type));
                            } else {
                                setValue((String) data);
                                setBritishValue("" + UnitUtil.getKm2mile(NumUtil.parseFloat((String) data)));
                                setType(type);
                                LogUtil.i("目标设置单位" + getUnitByType(type));
                                setTargetBackValue((String) data, getUnitByType(type), false);
                                setBritishTargetBackValue("" + data, getBritishUnitByType(type));
                            }
                            finish();
                        } else {
                            custom_checked_iv.setVisibility(View.INVISIBLE);
                            showToast((String) data);
                        }
                    }
                });

                // The 500 ms delay lets the dialog appear before the soft keyboard is toggled with
                // HIDE_NOT_ALWAYS.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }, 500);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the type stored by a save shows again when the screen returns.
        LogUtil.d("getType()=" + getType());
        type = getType();
        saveType=type;
        // RadioGroup.check calls the listener only when the checked id changes. The visibility and
        // list updates below therefore also cover the case where the right button was already
        // checked. Any stored type outside 0-2 shows the distance tab.
        switch (type) {
            case 0:
                mTargetSettingRg.check(R.id.distance_rb);
                mCustomDistance.setVisibility(View.VISIBLE);
                break;
            case 1:
                mTargetSettingRg.check(R.id.time_rb);
                mCustomTime.setVisibility(View.VISIBLE);
                break;
            case 2:
                mTargetSettingRg.check(R.id.calory_rb);
                mCustomCalory.setVisibility(View.VISIBLE);
                break;
            default:
                mTargetSettingRg.check(R.id.distance_rb);
                mCustomDistance.setVisibility(View.VISIBLE);
                break;
        }
        // arrayList holds three lists, so only types 0 to 2 select one. A negative type keeps
        // whatever list the radio listener set.
        if (type >= 0) {
            adapter.names = arrayList.get(type);
        }
        // The stored British value is mapped back to the preset string so that the row matches:
        // "13.193" becomes "21.0975" and malasongvalue becomes "42.195". Any other value matches a
        // row only if it was stored exactly as that preset.
        if (unitType==2) {
            if ("13.193".equals(getBritishValue())) {
                adapter.checkStr = "21.0975";
            } else if (malasongvalue.equals(getBritishValue())) {
                adapter.checkStr = "42.195";
            } else {
                adapter.checkStr = getBritishValue();
            }
        } else {
            adapter.checkStr = getValue();
        }
        adapter.targetType = type;
        adapter.notifyDataSetChanged();
    }

    /**
     * Caches the label and check icon of a recycled row through setTag, so getView skips
     * findViewById on reuse.
     */
    private class ViewHolder {
        TextView tv;
        ImageView check;
    }

    /**
     * The activity sets names, checkStr and targetType directly and then calls
     * notifyDataSetChanged to redraw.
     */
    class TargetSettingAdapter extends BaseAdapter {
        private Context context;
        public ArrayList<String> names;
        public String checkStr = "";

        public TargetSettingAdapter(Context context, ArrayList<String> names) {
            this.context = context;
            this.names = names;
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public int targetType;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_target_setting, null);
                holder = new ViewHolder();
                holder.tv = (TextView) convertView.findViewById(R.id.target_setting_item_tv);
                holder.check = (ImageView) convertView.findViewById(R.id.check_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String item = (String) getItem(position);
            // Units come from the activity's type field, not targetType. The listener and onResume
            // set both together, so they agree.
            if (item.equals("21.0975")) {
                if (unitType==2) {
                    holder.tv.setText(getString(R.string.half_marathon) + getString(R.string.target_setting_value, "13.193", getBritishUnitByType(type)));
                } else {
                    holder.tv.setText(getString(R.string.half_marathon) + getString(R.string.target_setting_value, item, getUnitByType(type)));
                }
            } else if (item.equals("42.195")) {
                if (unitType==2) {
                    holder.tv.setText(getString(R.string.marathon) + getString(R.string.target_setting_value, malasongvalue, getBritishUnitByType(type)));
                } else {
                    holder.tv.setText(getString(R.string.marathon) + getString(R.string.target_setting_value, item, getUnitByType(type)));
                }
            } else {
                if (unitType==2) {
                    holder.tv.setText(getString(R.string.target_setting_value, item, getBritishUnitByType(type)));
                } else {
                    holder.tv.setText(getString(R.string.target_setting_value, item, getUnitByType(type)));
                }
            }

            //如果枚举里面的item 与设置的选项属于同一种type
            holder.check.setVisibility(View.GONE);
            // The check icon needs a non-empty checkStr, an exact match with the item, and this
            // tab equal to saveType. For example, after picking "10" on the distance tab,
            // switching to the time tab shows no check, even if the time list contains "10".
            if (!checkStr.equals("") && checkStr.equals(item) && this.targetType == saveType) {
                holder.check.setVisibility(View.VISIBLE);
            } else {
                holder.check.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    /**
     * These helpers wrap the shared-preference slots: the metric value, the British value and the
     * type are stored separately.
     */
    private String getValue() {
        return share.getTargetSettingValue();
    }

    private void setValue(String value) {
        share.setTargetSettingValue(value);
    }

    private String getBritishValue() {
        return share.getBritishTargetSettingValue();
    }

    private void setBritishValue(String value) {
        share.setBritishTargetSettingValue(value);
    }

    private int getType() {
        return share.getTargetSettingType();
    }

    private void setType(int type) {
        share.setTargetSettingType(type);
    }

    /**
     * Distances ask UnitUtil for unit kind 1, and getBritishUnitByType below asks for kind 2. An
     * unknown type returns an empty string, so the return text then has no unit.
     */
    private String getUnitByType(int type) {
        String unit = "";
        switch (type) {
            case 0:
                unit = UnitUtil.getUnitByType(this, 1);
                break;
            case 1:
                unit = getResources().getString(R.string.unit_minute);
                break;
            case 2:
                unit = getResources().getString(R.string.unit_calory);
                break;
        }
        return unit;
    }

    private String getBritishUnitByType(int type) {
        String unit = "";
        switch (type) {
            case 0:
                unit = UnitUtil.getUnitByType(this, 2);
                break;
            case 1:
                unit = getResources().getString(R.string.unit_minute);
                break;
            case 2:
                unit = getResources().getString(R.string.unit_calory);
                break;
        }
        return unit;
    }
}
