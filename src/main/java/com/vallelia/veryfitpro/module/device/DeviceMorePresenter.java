/*
 * Builds the settings for a paired watch: quick sport modes, language code and reboot.
 * getSportDataLists pairs each sport from SportCommonData with the stored QuickSportMode flags, or
 * with defaults from initDefaultSetSportModeSelectBool when none are stored. getSelectDataLists
 * turns that list into the entries shown as selected, ordered by the device's SportModeSort when
 * it has one. getSportModeSelectBool turns a checked list back into a new QuickSportMode. Sports
 * are matched by comparing each entry's name with strings read from the given Resources, so this
 * works only when the list names are those same strings.
 */
package com.vallelia.veryfitpro.module.device;

import android.app.Activity;
import android.content.res.Resources;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.QuickSportMode;
import com.vallelia.ble.protocol.model.SportModeSort;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.ble.RebootCallBackWrapper;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class DeviceMorePresenter extends BasePresenter<IRstartDecivceView> {

    private IDeviceSetView callback;
    /**
     * The reference is taken once when the presenter is constructed and is not reassigned anywhere
     * in this class.
     */
    private BasicInfo basicInfo = LocalDataManager.getBasicInfo();

    /**
     * Reads the brightness labels, the index saved under BRIGHTNESS_LEVEL_KEY with -1 given as the
     * default when nothing is stored, and, only when support info exists, the fineTImeControl
     * flag.
     */
    private void updateBrightnessValue(Activity mContext) {
        SupportFunctionInfo supportFunctionInfo = LocalDataManager.getSupportFunctionInfo();
        String[] brightnessLevelArray = mContext.getResources().getStringArray(R.array.brightness_level);
        int saveIndex = (Integer) SPUtils.get("BRIGHTNESS_LEVEL_KEY", -1);

        if (supportFunctionInfo != null) {
            boolean fineTImeControl = supportFunctionInfo.fineTImeControl;
        }
    }



    /**
     * Writes a language code into the Units object returned by LocalDataManager.getUnits() and
     * returns that same object; nothing here sends it to the device. Index 0 gives code 0 whatever
     * the name is. Any other index matches the name exactly against the listed native names,
     * giving codes 1 to 21: for example "English" at index 3 gives 2. A name not in the list
     * leaves units.language as it was. getUnits() must return non-null, since the first assignment
     * dereferences it.
     */
    public Units setLangeuageUnit(int index, String langueName) {
        Units units = LocalDataManager.getUnits();
        if(index == 0){
            units.language = 0;
        }else{
            // When index is not 0, langueName must be non-null, because a switch on a null String
            // throws NullPointerException; matching is case-sensitive and exact.
            switch (langueName) {
                case "简体中文":
                    units.language = 1;
                    break;
                case "English":
                    units.language = 2;
                    break;
                case "Français":// 法语
                    units.language = 3;
                    break;
                case "Deutsch":// 德语
                    units.language = 4;
                    break;
                case "lingua italiana":// 意大利语
                    units.language = 5;
                    break;
                case "Español":// 西班牙语
                    units.language = 6;
                    break;
                case "日本語":// 日语
                    units.language = 7;
                    break;
                case "Polski":// 波兰语
                    units.language = 8;
                    break;
                case "Czech":// 捷克语
                    units.language = 9;
                    break;
                case "România":// 罗马尼亚语
                    units.language = 10;
                    break;
                case "Lietuva":// 立陶宛语
                    units.language = 11;
                    break;
                case "Nederlands":// 荷兰
                    units.language = 12;
                    break;
                case "Slovenija":// 斯洛文尼亚
                    units.language = 13;
                    break;
                case "Magyar":// 匈牙利
                    units.language = 14;
                    break;
                case "русский":// 俄语
                    units.language = 15;
                    break;
                case "Українська":// 乌克兰
                    units.language = 16;
                    break;
                case "Slovenského jazyk":// 斯洛伐克
                    units.language = 17;
                    break;
                case "Dansk":// 丹麦语
                    units.language = 18;
                    break;
                case "Hrvatski":// 克罗地亚语
                    units.language = 19;
                    break;
                case "Indonesia":// 印尼语
                    units.language = 20;
                    break;
                case "한국어":// 韩语
                    units.language = 21;
                    break;
            }
        }
        return units;
    }

    /**
     * Returns true when the device reports at least one of the sport flags tested below, and false
     * for null support info.
     */
    public boolean isSupportSportMode(SupportFunctionInfo supportFunctionInfo) {
        if (supportFunctionInfo == null) {
            return false;
        }
        // A plain OR over the flags from sport type groups 0 to 3; the first true flag ends the
        // evaluation.
        if (supportFunctionInfo.sport_type0_walk
            || supportFunctionInfo.sport_type0_run
            || supportFunctionInfo.sport_type0_by_bike
            || supportFunctionInfo.sport_type0_on_foot
            || supportFunctionInfo.sport_type0_swim
            || supportFunctionInfo.sport_type0_mountain_climbing
            || supportFunctionInfo.sport_type0_badminton
            || supportFunctionInfo.sport_type0_other
            || supportFunctionInfo.sport_type1_fitness
            || supportFunctionInfo.sport_type1_spinning
            || supportFunctionInfo.sport_type1_ellipsoid
            || supportFunctionInfo.sport_type1_treadmill
            || supportFunctionInfo.sport_type1_sit_up
            || supportFunctionInfo.sport_type1_push_up
            || supportFunctionInfo.sport_type1_dumbbell
            || supportFunctionInfo.sport_type1_weightlifting
            || supportFunctionInfo.sport_type2_bodybuilding_exercise
            || supportFunctionInfo.sport_type2_yoga
            || supportFunctionInfo.sport_type2_rope_skipping
            || supportFunctionInfo.sport_type2_table_tennis
            || supportFunctionInfo.sport_type2_basketball
            || supportFunctionInfo.sport_type3_golf
            || supportFunctionInfo.sport_type3_baseball
            || supportFunctionInfo.sport_type3_skiing
            || supportFunctionInfo.sport_type3_roller_skating
            || supportFunctionInfo.sport_type3_dance
        ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Static pass-through to BLEManager, so it can be called without a presenter instance.
     */
    protected static boolean isDeviceConnected() {
        return BLEManager.isConnected();
    }

    /**
     * Builds the list the sport editor shows. Each SportModelData gets its checked state from the
     * stored QuickSportMode, or from unsaved defaults when none is stored. When the device reports
     * ex_gps, the walk, run, bike and on-foot entries are left out. When it reports
     * sport_mode_sort, every entry starts unchecked; in that mode getSelectDataLists builds its
     * result from SportModeSort and ignores the checked flags.
     */
    public ArrayList<SportModelData> getSportDataLists(Resources resources) {
        // Localized names that are hidden on ex_gps devices; they are compared with each entry's
        // name by exact string equality.
        String[] exGpsSport = new String[]{
            resources.getString(R.string.walk),
            resources.getString(R.string.run),
            resources.getString(R.string.sport_type0_by_bike),
            resources.getString(R.string.onfoot_str)
        };
        ArrayList<SportModelData> arrayList = new ArrayList<SportModelData>();
        SupportFunctionInfo supportFunctionInfo = LocalDataManager.getSupportFunctionInfo();
        // SportCommonData receives its own read of the support info, which is passed through even
        // when it is null.
        ArrayList<SportModelData> sportModelList = SportCommonData.getSportModelList(LocalDataManager.getSupportFunctionInfo());
        QuickSportMode quickSportMode = LocalDataManager.getQuickSportMode();
        // The defaults are used only for this call and are not stored here.
        if (quickSportMode == null) {
            quickSportMode = initDefaultSetSportModeSelectBool();
        }
        for (int i = 0; i < sportModelList.size(); i++) {
            // The checked state is worked out before the ex_gps filter, so a filtered entry is
            // built and then dropped at the continue below.
            boolean isCheckName = getIsCheckName(quickSportMode, sportModelList.get(i).getName(),resources);
            SportModelData sportModelData = new SportModelData(sportModelList.get(i), isCheckName);
            if (supportFunctionInfo != null && supportFunctionInfo.ex_gps && isContains(exGpsSport, sportModelData.getName())) {
                continue;
            }
            // The reset is applied after construction, overriding whatever getIsCheckName found
            // for this entry.
            if (supportFunctionInfo != null && supportFunctionInfo.sport_mode_sort) {
                sportModelData.setIsChecked(false);
            }

            arrayList.add(sportModelData);
        }

        return arrayList;
    }

    /**
     * Exact, case-sensitive test through a fixed-size list view of the array; a null str matches
     * only a null element, and a null array throws.
     */
    public static boolean isContains(String[] a, String str) {
        List<String> list = Arrays.asList(a);
        return list.contains(str);
    }

    /**
     * Builds a default selection from the support info without saving it. sport_show_num 3 selects
     * walk, run and bike, and 4 adds fitness. Any other count selects basketball, badminton,
     * fitness and treadmill, and also walk, run, bike and on foot when ex_gps is false: for
     * example 8 with ex_gps true sets four flags. With no support info, every flag stays as new
     * QuickSportMode() sets it.
     */
    public QuickSportMode initDefaultSetSportModeSelectBool() {
        SupportFunctionInfo supportFunctionInfo = LocalDataManager.getSupportFunctionInfo();
        QuickSportMode quickSportMode = new QuickSportMode();
        if (supportFunctionInfo != null) {
            // Checked before the ex_gps branch, so the 3 and 4 cases set walk, run and bike even
            // when ex_gps is true.
            if (supportFunctionInfo.sport_show_num == 3 || supportFunctionInfo.sport_show_num == 4) {
                quickSportMode.sport_type0_walk = true;
                quickSportMode.sport_type0_run = true;
                quickSportMode.sport_type0_by_bike = true;
                if (supportFunctionInfo.sport_show_num == 4) {
                    quickSportMode.sport_type1_fitness = true;
                }
            } else {
                //室外gps不显示
                if (!supportFunctionInfo.ex_gps) {
                    quickSportMode.sport_type0_walk = true;
                    quickSportMode.sport_type0_run = true;
                    quickSportMode.sport_type0_by_bike = true;
                    quickSportMode.sport_type0_on_foot = true;
                }
                quickSportMode.sport_type2_basketball = true;
                quickSportMode.sport_type0_badminton = true;
                quickSportMode.sport_type1_fitness = true;
                quickSportMode.sport_type1_treadmill = true;
            }
        }
        return quickSportMode;
    }

    /**
     * Maps a localized sport name back to its QuickSportMode flag by comparing it with each of 29
     * string resources in turn, reading each resource afresh. A null mode, or a name matching none
     * of them, gives false. name must be non-null when the mode is non-null.
     */
    private boolean getIsCheckName(QuickSportMode quickSportMode, String name,Resources resources) {
        if (quickSportMode != null) {
            if (name.equals(resources.getString(R.string.walk))) {
                return quickSportMode.sport_type0_walk;
            } else if (name.equals(resources.getString(R.string.run))) {
                return quickSportMode.sport_type0_run;
            } else if (name.equals(resources.getString(R.string.sport_type0_by_bike))) {
                return quickSportMode.sport_type0_by_bike;
            } else if (name.equals(resources.getString(R.string.onfoot_str))) {
                return quickSportMode.sport_type0_on_foot;
            } else if (name.equals(resources.getString(R.string.sport_type0_swim))) {
                return quickSportMode.sport_type0_swim;
            } else if (name.equals(resources.getString(R.string.sport_type0_mountain_climbing))) {
                return quickSportMode.sport_type0_mountain_climbing;
            } else if (name.equals(resources.getString(R.string.sport_type0_badminton))) {
                return quickSportMode.sport_type0_badminton;
            } else if (name.equals(resources.getString(R.string.other))) {
                return quickSportMode.sport_type0_other;
            } else if (name.equals(resources.getString(R.string.sport_type1_fitness))) {
                return quickSportMode.sport_type1_fitness;
            } else if (name.equals(resources.getString(R.string.sport_type1_spinning))) {
                return quickSportMode.sport_type1_spinning;
            } else if (name.equals(resources.getString(R.string.sport_type1_ellipsoid))) {
                return quickSportMode.sport_type1_ellipsoid;
            } else if (name.equals(resources.getString(R.string.sport_type1_sit_up))) {
                return quickSportMode.sport_type1_sit_up;
            } else if (name.equals(resources.getString(R.string.sport_type1_push_up))) {
                return quickSportMode.sport_type1_push_up;
            } else if (name.equals(resources.getString(R.string.sport_type1_dumbbell))) {
                return quickSportMode.sport_type1_dumbbell;
            } else if (name.equals(resources.getString(R.string.sport_type1_weightlifting))) {
                return quickSportMode.sport_type1_weightlifting;
            } else if (name.equals(resources.getString(R.string.sport_type1_treadmill))) {
                return quickSportMode.sport_type1_treadmill;
            } else if (name.equals(resources.getString(R.string.sport_type2_bodybuilding_exercise))) {
                return quickSportMode.sport_type2_bodybuilding_exercise;
            } else if (name.equals(resources.getString(R.string.sport_type2_yoga))) {
                return quickSportMode.sport_type2_yoga;
            } else if (name.equals(resources.getString(R.string.sport_type2_rope_skipping))) {
                return quickSportMode.sport_type2_rope_skipping;
            } else if (name.equals(resources.getString(R.string.sport_type2_volleyball))) {
                return quickSportMode.sport_type2_volleyball;
            } else if (name.equals(resources.getString(R.string.sport_type2_basketball))) {
                return quickSportMode.sport_type2_basketball;
            } else if (name.equals(resources.getString(R.string.sport_type2_tennis))) {
                return quickSportMode.sport_type2_tennis;
            } else if (name.equals(resources.getString(R.string.sport_type2_footballl))) {
                return quickSportMode.sport_type2_footballl;
            } else if (name.equals(resources.getString(R.string.sport_type2_table_tennis))) {
                return quickSportMode.sport_type2_table_tennis;
            } else if (name.equals(resources.getString(R.string.sport_type3_dance))) {
                return quickSportMode.sport_type3_dance;
            } else if (name.equals(resources.getString(R.string.sport_type3_golf))) {
                return quickSportMode.sport_type3_golf;
            } else if (name.equals(resources.getString(R.string.sport_type3_baseball))) {
                return quickSportMode.sport_type3_baseball;
            } else if (name.equals(resources.getString(R.string.sport_type3_skiing))) {
                return quickSportMode.sport_type3_skiing;
            } else if (name.equals(resources.getString(R.string.sport_type3_roller_skating))) {
                return quickSportMode.sport_type3_roller_skating;
            }
        }
        return false;
    }

    /**
     * Returns the entries to show as selected. In sort mode, order and membership come from the
     * device's stored SportModeSort: items are taken by index, and each type is looked up in
     * modelTypeStruct through SportCommonData.getSportByType and stamped with that type and index.
     * Otherwise, checked entries are copied in list order. A null input, a missing SportModeSort
     * or a null items array gives an empty list.
     */
    public ArrayList<SportModelData> getSelectDataLists(ArrayList<SportModelData> modelTypeStruct) {
        ArrayList<SportModelData> arrayList = new ArrayList<SportModelData>();
        if (modelTypeStruct == null) {
            return arrayList;
        }
        SupportFunctionInfo supportFunctionInfo = LocalDataManager.getSupportFunctionInfo();
        if (supportFunctionInfo != null && supportFunctionInfo.sport_mode_sort) {
            SportModeSort sortModeSort = LocalDataManager.getSportModeSort();
            if (sortModeSort == null) {
                return arrayList;
            }
            SportModeSort.SportModeSortItem[] sportModeItem = sortModeSort.items;
            if (sportModeItem != null) {
                // Sorting a copy keeps the stored SportModeSort's own array in its original order.
                sportModeItem = Arrays.copyOf(sportModeItem, sportModeItem.length);
                Arrays.sort(sportModeItem, new Comparator<SportModeSort.SportModeSortItem>() {
                    @Override
                    public int compare(SportModeSort.SportModeSortItem a, SportModeSort.SportModeSortItem b) {
                        // Ascending by index using comparisons rather than subtraction, so extreme
                        // values cannot overflow; Arrays.sort on objects is stable, so equal
                        // indexes keep their stored order.
                        return a.index < b.index ? -1 : (a.index == b.index ? 0 : 1);
                    }
                });
                for (SportModeSort.SportModeSortItem sportModeSortItem : sportModeItem) {
                    // A sort item whose type has no entry in modelTypeStruct is skipped without
                    // taking a position in the result.
                    SportModelDataSupportSort sportModelDataSupportSort = SportCommonData.getSportByType(modelTypeStruct, sportModeSortItem.type);
                    if (null != sportModelDataSupportSort) {
                        sportModelDataSupportSort.setType(sportModeSortItem.type);
                        sportModelDataSupportSort.setIndex(sportModeSortItem.index);
                        // Items are taken in ascending index order. Sort indexes are 1-based, and
                        // an item is inserted at index-1 when that slot exists, otherwise appended.
                        // For example, items arriving with indexes 3, 1, 2 give [1, 2, 3].
                        if (sportModeSortItem.index - 1 < arrayList.size()) {
                            arrayList.add(sportModeSortItem.index - 1, sportModelDataSupportSort);
                        } else {
                            arrayList.add(sportModelDataSupportSort);
                        }
                    }
                }
            }
        } else {
            // Only entries with isChecked true are kept, in the order modelTypeStruct gives them.
            for (int i = 0; i < modelTypeStruct.size(); i++) {
                SportModelData sportModelData = modelTypeStruct.get(i);
                if (sportModelData.isChecked()) {
                    DebugLog.d("getSelectDataLists=" + sportModelData.isChecked() + ",sportModelData.getName()=" + sportModelData.getName());
                    arrayList.add(sportModelData);
                }
            }
        }
        return arrayList;
    }

    /**
     * Inverse of getIsCheckName: starts from a new QuickSportMode and sets the flag of each
     * checked entry by name. Unchecked entries and unrecognized names leave their flags as the
     * constructor set them, and a null or empty list returns the new object untouched. The result
     * reflects only this list and does not merge with the stored selection.
     */
    public QuickSportMode getSportModeSelectBool(ArrayList<SportModelData> sportModelDataList,Resources resources) {
        QuickSportMode quickSportMode = new QuickSportMode();
        if (sportModelDataList != null && sportModelDataList.size() > 0) {
            for (int i = 0; i < sportModelDataList.size(); i++) {
                SportModelData sportModelData = sportModelDataList.get(i);
                if (sportModelData.isChecked()) {
                    DebugLog.d("checked ====>" + sportModelData.getName());
                    quickSportMode = getSportModeSelectBool(quickSportMode, sportModelData.getName(),resources);
                }
            }
        }
        return quickSportMode;
    }

    /**
     * Sets at most one flag on the given object and returns that same object; a name matching none
     * of the 29 resources changes nothing. name must be non-null.
     */
    private QuickSportMode getSportModeSelectBool(QuickSportMode quickSportMode, String name,Resources resources) {

        if (name.equals(resources.getString(R.string.walk))) {
            quickSportMode.sport_type0_walk = true;
        } else if (name.equals(resources.getString(R.string.run))) {
            quickSportMode.sport_type0_run = true;
        } else if (name.equals(resources.getString(R.string.sport_type0_by_bike))) {
            quickSportMode.sport_type0_by_bike = true;
        } else if (name.equals(resources.getString(R.string.sport_type1_treadmill))) {
            quickSportMode.sport_type1_treadmill = true;
        } else if (name.equals(resources.getString(R.string.onfoot_str))) {
            quickSportMode.sport_type0_on_foot = true;
        } else if (name.equals(resources.getString(R.string.sport_type1_fitness))) {
            quickSportMode.sport_type1_fitness = true;
        } else if (name.equals(resources.getString(R.string.sport_type2_basketball))) {
            quickSportMode.sport_type2_basketball = true;
        } else if (name.equals(resources.getString(R.string.sport_type0_badminton))) {
            quickSportMode.sport_type0_badminton = true;
        } else if (name.equals(resources.getString(R.string.sport_type2_tennis))) {
            quickSportMode.sport_type2_tennis = true;
        } else if (name.equals(resources.getString(R.string.sport_type2_footballl))) {
            quickSportMode.sport_type2_footballl = true;
        } else if (name.equals(resources.getString(R.string.sport_type0_mountain_climbing))) {
            quickSportMode.sport_type0_mountain_climbing = true;
        } else if (name.equals(resources.getString(R.string.sport_type1_spinning))) {
            quickSportMode.sport_type1_spinning = true;
        } else if (name.equals(resources.getString(R.string.sport_type2_yoga))) {
            quickSportMode.sport_type2_yoga = true;
        } else if (name.equals(resources.getString(R.string.sport_type3_dance))) {
            quickSportMode.sport_type3_dance = true;
        } else if (name.equals(resources.getString(R.string.sport_type0_swim))) {
            quickSportMode.sport_type0_swim = true;
        } else if (name.equals(resources.getString(R.string.other))) {
            quickSportMode.sport_type0_other = true;
        } else if (name.equals(resources.getString(R.string.sport_type1_ellipsoid))) {
            quickSportMode.sport_type1_ellipsoid = true;
        } else if (name.equals(resources.getString(R.string.sport_type1_sit_up))) {
            quickSportMode.sport_type1_sit_up = true;
        } else if (name.equals(resources.getString(R.string.sport_type1_push_up))) {
            quickSportMode.sport_type1_push_up = true;
        } else if (name.equals(resources.getString(R.string.sport_type1_dumbbell))) {
            quickSportMode.sport_type1_dumbbell = true;
        } else if (name.equals(resources.getString(R.string.sport_type1_weightlifting))) {
            quickSportMode.sport_type1_weightlifting = true;
        } else if (name.equals(resources.getString(R.string.sport_type2_bodybuilding_exercise))) {
            quickSportMode.sport_type2_bodybuilding_exercise = true;
        } else if (name.equals(resources.getString(R.string.sport_type2_rope_skipping))) {
            quickSportMode.sport_type2_rope_skipping = true;
        } else if (name.equals(resources.getString(R.string.sport_type2_volleyball))) {
            quickSportMode.sport_type2_volleyball = true;
        } else if (name.equals(resources.getString(R.string.sport_type2_table_tennis))) {
            quickSportMode.sport_type2_table_tennis = true;
        } else if (name.equals(resources.getString(R.string.sport_type3_golf))) {
            quickSportMode.sport_type3_golf = true;
        } else if (name.equals(resources.getString(R.string.sport_type3_baseball))) {
            quickSportMode.sport_type3_baseball = true;
        } else if (name.equals(resources.getString(R.string.sport_type3_skiing))) {
            quickSportMode.sport_type3_skiing = true;
        } else if (name.equals(resources.getString(R.string.sport_type3_roller_skating))) {
            quickSportMode.sport_type3_roller_skating = true;
        }
        return quickSportMode;
    }


    /**
     * When no device is connected, checkConfig reports the error to iView and nothing is sent.
     * Otherwise the wrapper around iView is registered before reBoot is called, so the callback is
     * in place when the reboot result arrives.
     */
    public void reStartDevice(IDeviceSetView iView) {
        if (checkConfig(iView)) {
            return;
        }
        BLEManager.registerRebootCallBack(new RebootCallBackWrapper(iView));
        BLEManager.reBoot();
    }


    /**
     * Returns true when the caller must stop, that is when BLEManager reports no connection, after
     * passing an error to iView if iView is non-null. False means connected.
     */
    private boolean checkConfig(IDeviceSetView iView) {
        if (!BLEManager.isConnected()) {
            if (iView != null ) {
                iView.error(new Exception("蓝牙未连接"));
            }
            return true;
        }
        return false;
    }

}
