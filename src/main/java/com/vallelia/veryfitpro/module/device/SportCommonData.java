/*
 * Maps a device's sport-support flags and numeric sport type codes to localized names, drawable
 * resource ids and intensity values. The list builders each test the same boolean fields of a
 * SupportFunctionInfo in one fixed order. As a result, the names, selected images, unselected
 * images and small images they return line up index by index. getSportModelList bundles that same
 * data, plus a numeric id per sport, into SportModelData items. The switch-based lookups (names,
 * big images, timeline images, intensity) accept the ids 1 to 29 that getSportModelList and
 * getSportTypeBeans assign, while getSportByType finds an entry in a getSportModelList result by
 * matching its localized name text.
 */
package com.vallelia.veryfitpro.module.device;

import android.content.Context;
import android.content.res.Resources;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.SportTypeBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Has no fields and only static methods, so nothing is shared between calls. Each list-returning
 * method builds a fresh ArrayList per call, so a caller may reorder or modify its result without
 * affecting any other result.
 */
public class SportCommonData {

    /**
     * Returns true when s equals an element of arr, compared with equals. Example:
     * isContains(getHaveGpsNames(ctx), name) is true only for the four names that array holds.
     */
    public static boolean isContains(String[] arr,String s){
        // Arrays.asList wraps the array as a fixed-size view without copying it. A null s is
        // accepted and matches only a null element, but a null arr throws NullPointerException
        // here.
        List<String> list=Arrays.asList(arr);
        return list.contains(s);
    }
    /**
     * Returns the names for walk, run, by_bike and on_foot, in that order, read from IdoApp's
     * application context. They come from the same string resources that getSportModelList uses
     * for ids 1 to 4, so a name taken from that list can be tested against this array with
     * isContains.
     */
    public static  String[] getHaveGpsNames(Context context){
        Context app= IdoApp.getAppContext();
        // A new array is built on every call, so callers may overwrite its slots without changing
        // later results.
        return new String[]{
                app.getString(R.string.walk),
                app.getString(R.string.run),
                app.getString(R.string.sport_type0_by_bike),
                app.getString(R.string.onfoot_str)};
    }
    /**
     * Adds one localized name per true flag, and the order is not numeric id order. The first
     * fourteen run walk to dance, the next fourteen run swim to roller_skating, and other comes
     * last. The three image builders below and getSportModelList test the flags in this same
     * order, so index i in every result belongs to the same sport; keep all five in step when a
     * flag is added. A null selSportSupport throws NullPointerException at the first field read,
     * and with no flag set the list is empty.
     */
    public static  ArrayList<String> getSportModelListAddNames(SupportFunctionInfo selSportSupport, Resources resources) {

        // Sized by the number of true flags, from 0 up to 29 entries.
        ArrayList<String> itemBeens = new ArrayList<>();

        // Example: with only walk and swim set, the result is [walk name, swim name], and each
        // image builder below also returns two entries, at those same two positions.
        if(selSportSupport.sport_type0_walk){
            itemBeens.add(resources.getString(R.string.walk));
        }
        if(selSportSupport.sport_type0_run){
            itemBeens.add(resources.getString(R.string.run));
        }
        if(selSportSupport.sport_type0_by_bike){
            itemBeens.add(resources.getString(R.string.sport_type0_by_bike));
        }

        // Uses the onfoot_str resource rather than a sport_type0 name, matching the string
        // getSportModelList and getNameBySportTypeBean use for code 4.
        if(selSportSupport.sport_type0_on_foot){
            itemBeens.add(resources.getString(R.string.onfoot_str));
        }
        if(selSportSupport.sport_type0_mountain_climbing){
            itemBeens.add(resources.getString(R.string.sport_type0_mountain_climbing));
        }
        if(selSportSupport.sport_type0_badminton){
            itemBeens.add(resources.getString(R.string.sport_type0_badminton));
        }
        if(selSportSupport.sport_type1_fitness){
            itemBeens.add(resources.getString(R.string.sport_type1_fitness));
        }
        if(selSportSupport.sport_type1_spinning){
            itemBeens.add(resources.getString(R.string.sport_type1_spinning));
        }
        if(selSportSupport.sport_type1_treadmill){
            itemBeens.add(resources.getString(R.string.sport_type1_treadmill));
        }
        if(selSportSupport.sport_type2_yoga){
            itemBeens.add(resources.getString(R.string.sport_type2_yoga));
        }
        if(selSportSupport.sport_type2_basketball){
            itemBeens.add(resources.getString(R.string.sport_type2_basketball));
        }
        if(selSportSupport.sport_type2_footballl){
            itemBeens.add(resources.getString(R.string.sport_type2_footballl));
        }
        if(selSportSupport.sport_type2_tennis){
            itemBeens.add(resources.getString(R.string.sport_type2_tennis));
        }
        if(selSportSupport.sport_type3_dance){
            itemBeens.add(resources.getString(R.string.sport_type3_dance));
        }
        // Swim is tested after dance here, even though its code (5) is lower than dance's (29).
        // Its position follows the flag sequence shared by the parallel lists, not the code.
        if(selSportSupport.sport_type0_swim){
            itemBeens.add(resources.getString(R.string.sport_type0_swim));
        }
        if(selSportSupport.sport_type1_ellipsoid){
            itemBeens.add(resources.getString(R.string.sport_type1_ellipsoid));
        }
        if(selSportSupport.sport_type1_sit_up){
            itemBeens.add(resources.getString(R.string.sport_type1_sit_up));
        }
        if(selSportSupport.sport_type1_push_up){
            itemBeens.add(resources.getString(R.string.sport_type1_push_up));
        }
        if(selSportSupport.sport_type1_dumbbell){
            itemBeens.add(resources.getString(R.string.sport_type1_dumbbell));
        }
        if(selSportSupport.sport_type1_weightlifting){
            itemBeens.add(resources.getString(R.string.sport_type1_weightlifting));
        }
        if(selSportSupport.sport_type2_bodybuilding_exercise){
            itemBeens.add(resources.getString(R.string.sport_type2_bodybuilding_exercise));
        }
        if(selSportSupport.sport_type2_rope_skipping){
            itemBeens.add(resources.getString(R.string.sport_type2_rope_skipping));
        }
        if(selSportSupport.sport_type2_volleyball){
            itemBeens.add(resources.getString(R.string.sport_type2_volleyball));
        }
        if(selSportSupport.sport_type2_table_tennis){
            itemBeens.add(resources.getString(R.string.sport_type2_table_tennis));
        }
        if(selSportSupport.sport_type3_golf){
            itemBeens.add(resources.getString(R.string.sport_type3_golf));
        }
        if(selSportSupport.sport_type3_baseball){
            itemBeens.add(resources.getString(R.string.sport_type3_baseball));
        }
        if(selSportSupport.sport_type3_skiing){
            itemBeens.add(resources.getString(R.string.sport_type3_skiing));
        }
        if(selSportSupport.sport_type3_roller_skating){
            itemBeens.add(resources.getString(R.string.sport_type3_roller_skating));
        }
        // Tested last, so when its flag is set the other name is always the final entry.
        if(selSportSupport.sport_type0_other){
            itemBeens.add(resources.getString(R.string.other));
        }
        return itemBeens;
    }

    /**
     * Returns selected-state drawable ids, one per true flag, in the same order as
     * getSportModelListAddNames so that positions match. The first fourteen flags get their own
     * add_sel drawable, and swim through other each add add_sel_run. Example: walk and swim set
     * gives [add_sel_walk, add_sel_run].
     */
    public static  ArrayList<Integer> getSportModelListAddSelImages(SupportFunctionInfo selSportSupport) {

        // Integer boxing of resource ids; an adapter reading index i pairs it with the name at
        // index i of getSportModelListAddNames.
        ArrayList<Integer> itemBeens = new ArrayList<>();
        if(selSportSupport.sport_type0_walk){
            itemBeens.add(R.drawable.add_sel_walk);
        }
        if(selSportSupport.sport_type0_run){
            itemBeens.add(R.drawable.add_sel_run);
        }
        if(selSportSupport.sport_type0_by_bike){
            itemBeens.add(R.drawable.add_sel_bike);
        }
         // On_foot maps to the hike drawable, the same pairing getSportModelList uses for id 4.
         if(selSportSupport.sport_type0_on_foot){
            itemBeens.add(R.drawable.add_sel_hike);
        }
         if(selSportSupport.sport_type0_mountain_climbing){
            itemBeens.add(R.drawable.add_sel_climb);
        }
         if(selSportSupport.sport_type0_badminton){
            itemBeens.add(R.drawable.add_sel_badminton);
        }
         if(selSportSupport.sport_type1_fitness){
            itemBeens.add(R.drawable.add_sel_workout);
        }
         if(selSportSupport.sport_type1_spinning){
            itemBeens.add(R.drawable.add_sel_spinning);
        }
         if(selSportSupport.sport_type1_treadmill){
            itemBeens.add(R.drawable.add_sel_treadmill);
        }
         if(selSportSupport.sport_type2_yoga){
            itemBeens.add(R.drawable.add_sel_yoga);
        }
         if(selSportSupport.sport_type2_basketball){
            itemBeens.add(R.drawable.add_sel_basketball);
        }
         if(selSportSupport.sport_type2_footballl){
            itemBeens.add(R.drawable.add_sel_football);
        }
         if(selSportSupport.sport_type2_tennis){
            itemBeens.add(R.drawable.add_sel_tennis);
        }
         if(selSportSupport.sport_type3_dance){
            itemBeens.add(R.drawable.add_sel_dance);
        }
         // From swim to the end of the method, every true flag appends add_sel_run, so several
         // positions can hold equal ids.
         if(selSportSupport.sport_type0_swim){
            itemBeens.add(R.drawable.add_sel_run);
        }
         if(selSportSupport.sport_type1_ellipsoid){
            itemBeens.add(R.drawable.add_sel_run);
        }
         if(selSportSupport.sport_type1_sit_up){
            itemBeens.add(R.drawable.add_sel_run);
        }
         if(selSportSupport.sport_type1_push_up){
            itemBeens.add(R.drawable.add_sel_run);
        }
         if(selSportSupport.sport_type1_dumbbell){
            itemBeens.add(R.drawable.add_sel_run);
        }
         if(selSportSupport.sport_type1_weightlifting){
            itemBeens.add(R.drawable.add_sel_run);
        }
         if(selSportSupport.sport_type2_bodybuilding_exercise){
            itemBeens.add(R.drawable.add_sel_run);
        }
         if(selSportSupport.sport_type2_rope_skipping){
            itemBeens.add(R.drawable.add_sel_run);
        }
         if(selSportSupport.sport_type2_volleyball){
            itemBeens.add(R.drawable.add_sel_run);
        }
         if(selSportSupport.sport_type2_table_tennis){
            itemBeens.add(R.drawable.add_sel_run);
        }
         if(selSportSupport.sport_type3_golf){
            itemBeens.add(R.drawable.add_sel_run);
        }
         if(selSportSupport.sport_type3_baseball){
            itemBeens.add(R.drawable.add_sel_run);
        }
         if(selSportSupport.sport_type3_skiing){
            itemBeens.add(R.drawable.add_sel_run);
        }
         if(selSportSupport.sport_type3_roller_skating){
            itemBeens.add(R.drawable.add_sel_run);
        }
         // Other is last here too, keeping its index equal to its position in the name list.
         if(selSportSupport.sport_type0_other){
            itemBeens.add(R.drawable.add_sel_run);
        }

        return itemBeens;
    }
    /**
     * Returns unselected-state drawable ids with the same flag order and count as
     * getSportModelListAddSelImages, so the sel and unsel lists can be swapped per position when
     * an item toggles. Swim through other all use add_unsel_run.
     */
    public static  ArrayList<Integer> getSportModelListAddUnselImages(SupportFunctionInfo selSportSupport) {

        ArrayList<Integer> itemBeens = new ArrayList<>();
        // Walk's id always sits at index 0 when the walk flag is set, since it is tested first.
        if(selSportSupport.sport_type0_walk){
            itemBeens.add(R.drawable.add_unsel_walk);
        }
        if(selSportSupport.sport_type0_run){
            itemBeens.add(R.drawable.add_unsel_run);
        }
        if(selSportSupport.sport_type0_by_bike){
            itemBeens.add(R.drawable.add_unsel_bike);
        }
        if(selSportSupport.sport_type0_on_foot){
            itemBeens.add(R.drawable.add_unsel_hike);
        }
        if(selSportSupport.sport_type0_mountain_climbing){
            itemBeens.add(R.drawable.add_unsel_climb);
        }
        if(selSportSupport.sport_type0_badminton){
            itemBeens.add(R.drawable.add_unsel_badminton);
        }
        if(selSportSupport.sport_type1_fitness){
            itemBeens.add(R.drawable.add_unsel_workout);
        }
        if(selSportSupport.sport_type1_spinning){
            itemBeens.add(R.drawable.add_unsel_spinning);
        }
        if(selSportSupport.sport_type1_treadmill){
            itemBeens.add(R.drawable.add_unsel_treadmill);
        }
        if(selSportSupport.sport_type2_yoga){
            itemBeens.add(R.drawable.add_unsel_yoga);
        }
        if(selSportSupport.sport_type2_basketball){
            itemBeens.add(R.drawable.add_unsel_basketball);
        }
        if(selSportSupport.sport_type2_footballl){
            itemBeens.add(R.drawable.add_unsel_football);
        }
        if(selSportSupport.sport_type2_tennis){
            itemBeens.add(R.drawable.add_unsel_tennis);
        }
        if(selSportSupport.sport_type3_dance){
            itemBeens.add(R.drawable.add_unsel_dance);
        }
        // From here on each true flag appends add_unsel_run, matching the add_sel_run entries at
        // the same positions in the selected list.
        if(selSportSupport.sport_type0_swim){
            itemBeens.add(R.drawable.add_unsel_run);
        }
        if(selSportSupport.sport_type1_ellipsoid){
            itemBeens.add(R.drawable.add_unsel_run);
        }
        if(selSportSupport.sport_type1_sit_up){
            itemBeens.add(R.drawable.add_unsel_run);
        }
        if(selSportSupport.sport_type1_push_up){
            itemBeens.add(R.drawable.add_unsel_run);
        }
        if(selSportSupport.sport_type1_dumbbell){
            itemBeens.add(R.drawable.add_unsel_run);
        }
        if(selSportSupport.sport_type1_weightlifting){
            itemBeens.add(R.drawable.add_unsel_run);
        }
        if(selSportSupport.sport_type2_bodybuilding_exercise){
            itemBeens.add(R.drawable.add_unsel_run);
        }
        if(selSportSupport.sport_type2_rope_skipping){
            itemBeens.add(R.drawable.add_unsel_run);
        }
        if(selSportSupport.sport_type2_volleyball){
            itemBeens.add(R.drawable.add_unsel_run);
        }
        if(selSportSupport.sport_type2_table_tennis){
            itemBeens.add(R.drawable.add_unsel_run);
        }
        if(selSportSupport.sport_type3_golf){
            itemBeens.add(R.drawable.add_unsel_run);
        }
        if(selSportSupport.sport_type3_baseball){
            itemBeens.add(R.drawable.add_unsel_run);
        }
        if(selSportSupport.sport_type3_skiing){
            itemBeens.add(R.drawable.add_unsel_run);
        }
        if(selSportSupport.sport_type3_roller_skating){
            itemBeens.add(R.drawable.add_unsel_run);
        }
        if(selSportSupport.sport_type0_other){
            itemBeens.add(R.drawable.add_unsel_run);
        }
        return itemBeens;
    }

    /**
     * Returns the small list-icon drawable ids in the same flag order as the name list. The first
     * fourteen have distinct icons, and the rest use run_list. Example: run, dance and golf set
     * gives [run_list, dance_list, run_list].
     */
    public static  ArrayList<Integer> getSportModelListSmallImages(SupportFunctionInfo selSportSupport) {

        ArrayList<Integer> itemBeens = new ArrayList<>();
        if(selSportSupport.sport_type0_walk){
            itemBeens.add(R.drawable.walk_list);
        }
        if(selSportSupport.sport_type0_run){
            itemBeens.add(R.drawable.run_list);
        }
        // By_bike's small icon is bike_list, the same one getSportModelList stores for id 3.
        if(selSportSupport.sport_type0_by_bike){
            itemBeens.add(R.drawable.bike_list);
        }
        if(selSportSupport.sport_type0_on_foot){
            itemBeens.add(R.drawable.hike_list);
        }
        if(selSportSupport.sport_type0_mountain_climbing){
            itemBeens.add(R.drawable.climb_list);
        }
        if(selSportSupport.sport_type0_badminton){
            itemBeens.add(R.drawable.badminton_list);
        }
        if(selSportSupport.sport_type1_fitness){
            itemBeens.add(R.drawable.workout_list);
        }
        if(selSportSupport.sport_type1_spinning){
            itemBeens.add(R.drawable.spinning_list);
        }
        if(selSportSupport.sport_type1_treadmill){
            itemBeens.add(R.drawable.treadmill_list);
        }
        if(selSportSupport.sport_type2_yoga){
            itemBeens.add(R.drawable.yoga_list);
        }
        if(selSportSupport.sport_type2_basketball){
            itemBeens.add(R.drawable.basketball_list);
        }
        if(selSportSupport.sport_type2_footballl){
            itemBeens.add(R.drawable.football_list);
        }
        if(selSportSupport.sport_type2_tennis){
            itemBeens.add(R.drawable.tennis_list);
        }
        if(selSportSupport.sport_type3_dance){
            itemBeens.add(R.drawable.dance_list);
        }
        // Every remaining flag, swim through other, appends run_list.
        if(selSportSupport.sport_type0_swim){
            itemBeens.add(R.drawable.run_list);
        }
        if(selSportSupport.sport_type1_ellipsoid){
            itemBeens.add(R.drawable.run_list);
        }
        if(selSportSupport.sport_type1_sit_up){
            itemBeens.add(R.drawable.run_list);
        }
        if(selSportSupport.sport_type1_push_up){
            itemBeens.add(R.drawable.run_list);
        }
        if(selSportSupport.sport_type1_dumbbell){
            itemBeens.add(R.drawable.run_list);
        }
        if(selSportSupport.sport_type1_weightlifting){
            itemBeens.add(R.drawable.run_list);
        }
        if(selSportSupport.sport_type2_bodybuilding_exercise){
            itemBeens.add(R.drawable.run_list);
        }
        if(selSportSupport.sport_type2_rope_skipping){
            itemBeens.add(R.drawable.run_list);
        }
        if(selSportSupport.sport_type2_volleyball){
            itemBeens.add(R.drawable.run_list);
        }
        if(selSportSupport.sport_type2_table_tennis){
            itemBeens.add(R.drawable.run_list);
        }
        if(selSportSupport.sport_type3_golf){
            itemBeens.add(R.drawable.run_list);
        }
        if(selSportSupport.sport_type3_baseball){
            itemBeens.add(R.drawable.run_list);
        }
        if(selSportSupport.sport_type3_skiing){
            itemBeens.add(R.drawable.run_list);
        }
        if(selSportSupport.sport_type3_roller_skating){
            itemBeens.add(R.drawable.run_list);
        }
        if(selSportSupport.sport_type0_other){
            itemBeens.add(R.drawable.run_list);
        }
        // Returns the list even when empty; callers index it together with the other parallel
        // lists, so all four must have the same length for the same input.
        return itemBeens;
    }

    /**
     * Builds one SportModelData per true flag, combining a numeric id and a string resource id
     * with the name and three drawables that the parallel lists give for the same flag. The flag
     * order matches getSportModelListAddNames, so item i here carries the name at index i there.
     * The ids are the type codes accepted by getNameBySportTypeBean, getBigImagetBySportTypeBean
     * and the other switch lookups. Unlike the other builders, a null input returns an empty list
     * instead of throwing.
     */
    public static  ArrayList<SportModelData> getSportModelList(SupportFunctionInfo selSportSupport) {
        // Names are resolved through the application context, so they follow that context's
        // locale; getSportByType later compares against strings from the same source.
        Resources resources= IdoApp.getAppContext().getResources();

        ArrayList<SportModelData> itemBeens=new ArrayList<>();
        // The null check comes after the resources lookup, but before any flag is read, which
        // prevents a NullPointerException at the first flag.
        if(selSportSupport==null){
            return itemBeens;
        }

        // Each block sets the id, the resId and a name read from that same resId. getSportByType
        // matches on this name, so the name must keep coming from the resource set as resId.
        if(selSportSupport.sport_type0_walk){
            SportModelData item=new SportModelData();
            item.setId(1);
            item.setResId(R.string.walk);
            item.setName(resources.getString(R.string.walk));
            item.setSelImageId(R.drawable.add_sel_walk);
            item.setSmallImageId(R.drawable.walk_list);
            item.setUnselImageId(R.drawable.add_unsel_walk);
            itemBeens.add(item);
        }

        // Run is id 2, which getImageByRunType and getNameByRunType also treat as the run code.
        if(selSportSupport.sport_type0_run){
            SportModelData item=new SportModelData();
            item.setId(2);
            item.setResId(R.string.run);
            item.setName(resources.getString(R.string.run));
            item.setSelImageId(R.drawable.add_sel_run);
            item.setSmallImageId(R.drawable.run_list);
            item.setUnselImageId(R.drawable.add_unsel_run);
            itemBeens.add(item);
        }
        if(selSportSupport.sport_type0_by_bike){
            SportModelData item=new SportModelData();
            item.setId(3);
            item.setResId(R.string.sport_type0_by_bike);
            item.setName(resources.getString(R.string.sport_type0_by_bike));
            item.setSelImageId(R.drawable.add_sel_bike);
            item.setSmallImageId(R.drawable.bike_list);
            item.setUnselImageId(R.drawable.add_unsel_bike);
            itemBeens.add(item);
        }
        if(selSportSupport.sport_type0_on_foot){
            SportModelData item=new SportModelData();
            item.setId(4);
            item.setResId(R.string.onfoot_str);
            item.setName(resources.getString(R.string.onfoot_str));
            item.setSelImageId(R.drawable.add_sel_hike);
            item.setSmallImageId(R.drawable.hike_list);
            item.setUnselImageId(R.drawable.add_unsel_hike);
            itemBeens.add(item);
        }
        // The id jumps from 4 to 6 here because swim's 5 is assigned further down. Ids follow the
        // type code, not list position.
        if(selSportSupport.sport_type0_mountain_climbing){
            SportModelData item=new SportModelData();
            item.setId(6);
            item.setResId(R.string.sport_type0_mountain_climbing);
            item.setName(resources.getString(R.string.sport_type0_mountain_climbing));
            item.setSelImageId(R.drawable.add_sel_climb);
            item.setSmallImageId(R.drawable.climb_list);
            item.setUnselImageId(R.drawable.add_unsel_climb);
            itemBeens.add(item);
        }
        if(selSportSupport.sport_type0_badminton){
            SportModelData item=new SportModelData();
            item.setId(7);
            item.setResId(R.string.sport_type0_badminton);
            item.setName(resources.getString(R.string.sport_type0_badminton));
            item.setSelImageId(R.drawable.add_sel_badminton);
            item.setSmallImageId(R.drawable.badminton_list);
            item.setUnselImageId(R.drawable.add_unsel_badminton);
            itemBeens.add(item);
        }
        // Fitness is id 9; other's 8 is set in the last block.
        if(selSportSupport.sport_type1_fitness){
            SportModelData item=new SportModelData();
            item.setId(9);
            item.setResId(R.string.sport_type1_fitness);
            item.setName(resources.getString(R.string.sport_type1_fitness));
            item.setSelImageId(R.drawable.add_sel_workout);
            item.setSmallImageId(R.drawable.workout_list);
            item.setUnselImageId(R.drawable.add_unsel_workout);
            itemBeens.add(item);
        }
        if(selSportSupport.sport_type1_spinning){
            SportModelData item=new SportModelData();
            item.setId(10);
            item.setResId(R.string.sport_type1_spinning);
            item.setName(resources.getString(R.string.sport_type1_spinning));
            item.setSelImageId(R.drawable.add_sel_spinning);
            item.setSmallImageId(R.drawable.spinning_list);
            item.setUnselImageId(R.drawable.add_unsel_spinning);
            itemBeens.add(item);
        }
        // Treadmill is id 12 while ellipsoid's 11 comes later, another case where position and id
        // diverge.
        if(selSportSupport.sport_type1_treadmill){
            SportModelData item=new SportModelData();
            item.setId(12);
            item.setResId(R.string.sport_type1_treadmill);
            item.setName(resources.getString(R.string.sport_type1_treadmill));
            item.setSelImageId(R.drawable.add_sel_treadmill);
            item.setSmallImageId(R.drawable.treadmill_list);
            item.setUnselImageId(R.drawable.add_unsel_treadmill);
            itemBeens.add(item);
        }
        // Yoga takes 18, skipping 13 to 17, which are assigned in the second group.
        if(selSportSupport.sport_type2_yoga){
            SportModelData item=new SportModelData();
            item.setId(18);
            item.setResId(R.string.sport_type2_yoga);
            item.setName(resources.getString(R.string.sport_type2_yoga));
            item.setSelImageId(R.drawable.add_sel_yoga);
            item.setSmallImageId(R.drawable.yoga_list);
            item.setUnselImageId(R.drawable.add_unsel_yoga);
            itemBeens.add(item);
        }
        if(selSportSupport.sport_type2_basketball){
            SportModelData item=new SportModelData();
            item.setId(21);
            item.setResId(R.string.sport_type2_basketball);
            item.setName(resources.getString(R.string.sport_type2_basketball));
            item.setSelImageId(R.drawable.add_sel_basketball);
            item.setSmallImageId(R.drawable.basketball_list);
            item.setUnselImageId(R.drawable.add_unsel_basketball);
            itemBeens.add(item);
        }
        if(selSportSupport.sport_type2_footballl){
            SportModelData item=new SportModelData();
            item.setId(22);
            item.setResId(R.string.sport_type2_footballl);
            item.setName(resources.getString(R.string.sport_type2_footballl));
            item.setSelImageId(R.drawable.add_sel_football);
            item.setSmallImageId(R.drawable.football_list);
            item.setUnselImageId(R.drawable.add_unsel_football);
            itemBeens.add(item);
        }
        if(selSportSupport.sport_type2_tennis){
            SportModelData item=new SportModelData();
            item.setId(24);
            item.setResId(R.string.sport_type2_tennis);
            item.setName(resources.getString(R.string.sport_type2_tennis));
            item.setSelImageId(R.drawable.add_sel_tennis);
            item.setSmallImageId(R.drawable.tennis_list);
            item.setUnselImageId(R.drawable.add_unsel_tennis);
            itemBeens.add(item);
        }
        // Dance closes the first group with id 29, the highest id in the list.
        if(selSportSupport.sport_type3_dance){
            SportModelData item=new SportModelData();
            item.setId(29);
            item.setResId(R.string.sport_type3_dance);
            item.setName(resources.getString(R.string.sport_type3_dance));
            item.setSelImageId(R.drawable.add_sel_dance);
            item.setSmallImageId(R.drawable.dance_list);
            item.setUnselImageId(R.drawable.add_unsel_dance);
            itemBeens.add(item);
        }
        // Swim gets id 5 but is the fifteenth item when every flag is set. A caller that needs
        // ascending ids must sort by getId rather than rely on position.
        if(selSportSupport.sport_type0_swim){
            SportModelData item=new SportModelData();
            item.setId(5);
            item.setResId(R.string.sport_type0_swim);
            item.setName(resources.getString(R.string.sport_type0_swim));
            item.setSelImageId(R.drawable.add_sel_run);
            item.setSmallImageId(R.drawable.run_list);
            item.setUnselImageId(R.drawable.add_unsel_run);
            itemBeens.add(item);
        }
        if(selSportSupport.sport_type1_ellipsoid){
            SportModelData item=new SportModelData();
            item.setId(11);
            item.setResId(R.string.sport_type1_ellipsoid);
            item.setName(resources.getString(R.string.sport_type1_ellipsoid));
            item.setSelImageId(R.drawable.add_sel_run);
            item.setSmallImageId(R.drawable.run_list);
            item.setUnselImageId(R.drawable.add_unsel_run);
            itemBeens.add(item);
        }
        if(selSportSupport.sport_type1_sit_up){
            SportModelData item=new SportModelData();
            item.setId(13);
            item.setResId(R.string.sport_type1_sit_up);
            item.setName(resources.getString(R.string.sport_type1_sit_up));
            item.setSelImageId(R.drawable.add_sel_run);
            item.setSmallImageId(R.drawable.run_list);
            item.setUnselImageId(R.drawable.add_unsel_run);
            itemBeens.add(item);
        }
        // Push-up is id 14, directly after sit-up's 13.
        if(selSportSupport.sport_type1_push_up){
            SportModelData item=new SportModelData();
            item.setId(14);
            item.setResId(R.string.sport_type1_push_up);
            item.setName(resources.getString(R.string.sport_type1_push_up));
            item.setSelImageId(R.drawable.add_sel_run);
            item.setSmallImageId(R.drawable.run_list);
            item.setUnselImageId(R.drawable.add_unsel_run);
            itemBeens.add(item);
        }
        if(selSportSupport.sport_type1_dumbbell){
            SportModelData item=new SportModelData();
            item.setId(15);
            item.setResId(R.string.sport_type1_dumbbell);
            item.setName(resources.getString(R.string.sport_type1_dumbbell));
            item.setSelImageId(R.drawable.add_sel_run);
            item.setSmallImageId(R.drawable.run_list);
            item.setUnselImageId(R.drawable.add_unsel_run);
            itemBeens.add(item);
        }
        // Weightlifting is 16, between dumbbell's 15 and bodybuilding's 17.
        if(selSportSupport.sport_type1_weightlifting){
            SportModelData item=new SportModelData();
            item.setId(16);
            item.setResId(R.string.sport_type1_weightlifting);
            item.setName(resources.getString(R.string.sport_type1_weightlifting));
            item.setSelImageId(R.drawable.add_sel_run);
            item.setSmallImageId(R.drawable.run_list);
            item.setUnselImageId(R.drawable.add_unsel_run);
            itemBeens.add(item);
        }
        if(selSportSupport.sport_type2_bodybuilding_exercise){
            SportModelData item=new SportModelData();
            item.setId(17);
            item.setResId(R.string.sport_type2_bodybuilding_exercise);
            item.setName(resources.getString(R.string.sport_type2_bodybuilding_exercise));
            item.setSelImageId(R.drawable.add_sel_run);
            item.setSmallImageId(R.drawable.run_list);
            item.setUnselImageId(R.drawable.add_unsel_run);
            itemBeens.add(item);
        }
        if(selSportSupport.sport_type2_rope_skipping){
            SportModelData item=new SportModelData();
            item.setId(19);
            item.setResId(R.string.sport_type2_rope_skipping);
            item.setName(resources.getString(R.string.sport_type2_rope_skipping));
            item.setSelImageId(R.drawable.add_sel_run);
            item.setSmallImageId(R.drawable.run_list);
            item.setUnselImageId(R.drawable.add_unsel_run);
            itemBeens.add(item);
        }
        // Volleyball takes 23 and is added before table tennis, whose id 20 is lower, because the
        // shared flag order puts volleyball first.
        if(selSportSupport.sport_type2_volleyball){
            SportModelData item=new SportModelData();
            item.setId(23);
            item.setResId(R.string.sport_type2_volleyball);
            item.setName(resources.getString(R.string.sport_type2_volleyball));
            item.setSelImageId(R.drawable.add_sel_run);
            item.setSmallImageId(R.drawable.run_list);
            item.setUnselImageId(R.drawable.add_unsel_run);
            itemBeens.add(item);
        }
        if(selSportSupport.sport_type2_table_tennis){
            SportModelData item=new SportModelData();
            item.setId(20);
            item.setResId(R.string.sport_type2_table_tennis);
            item.setName(resources.getString(R.string.sport_type2_table_tennis));
            item.setSelImageId(R.drawable.add_sel_run);
            item.setSmallImageId(R.drawable.run_list);
            item.setUnselImageId(R.drawable.add_unsel_run);
            itemBeens.add(item);
        }
        // Golf is id 25, the code whose drawable pair getTimeLineImageBySportTypeBean also uses as
        // its default.
        if(selSportSupport.sport_type3_golf){
            SportModelData item=new SportModelData();
            item.setId(25);
            item.setResId(R.string.sport_type3_golf);
            item.setName(resources.getString(R.string.sport_type3_golf));
            item.setSelImageId(R.drawable.add_sel_run);
            item.setSmallImageId(R.drawable.run_list);
            item.setUnselImageId(R.drawable.add_unsel_run);
            itemBeens.add(item);
        }
        if(selSportSupport.sport_type3_baseball){
            SportModelData item=new SportModelData();
            item.setId(26);
            item.setResId(R.string.sport_type3_baseball);
            item.setName(resources.getString(R.string.sport_type3_baseball));
            item.setSelImageId(R.drawable.add_sel_run);
            item.setSmallImageId(R.drawable.run_list);
            item.setUnselImageId(R.drawable.add_unsel_run);
            itemBeens.add(item);
        }
        if(selSportSupport.sport_type3_skiing){
            SportModelData item=new SportModelData();
            item.setId(27);
            item.setResId(R.string.sport_type3_skiing);
            item.setName(resources.getString(R.string.sport_type3_skiing));
            item.setSelImageId(R.drawable.add_sel_run);
            item.setSmallImageId(R.drawable.run_list);
            item.setUnselImageId(R.drawable.add_unsel_run);
            itemBeens.add(item);
        }
        if(selSportSupport.sport_type3_roller_skating){
            SportModelData item=new SportModelData();
            item.setId(28);
            item.setResId(R.string.sport_type3_roller_skating);
            item.setName(resources.getString(R.string.sport_type3_roller_skating));
            item.setSelImageId(R.drawable.add_sel_run);
            item.setSmallImageId(R.drawable.run_list);
            item.setUnselImageId(R.drawable.add_unsel_run);
            itemBeens.add(item);
        }
        // Other is added last with id 8, so when every flag is set the final item has a lower id
        // than most items before it.
        if(selSportSupport.sport_type0_other){
            SportModelData item=new SportModelData();
            item.setId(8);
            item.setResId(R.string.other);
            item.setName(resources.getString(R.string.other));
            item.setSelImageId(R.drawable.add_sel_run);
            item.setSmallImageId(R.drawable.run_list);
            item.setUnselImageId(R.drawable.add_unsel_run);
            itemBeens.add(item);
        }
        // With all 29 flags set, the ids 1 to 29 each appear exactly once.
        return itemBeens;
    }

    /**
     * Returns the large drawable for a type code. Codes 5 to 29 each have a case, and codes 1 to 4
     * and anything else keep the default sport_more_qita, the same drawable case 8 returns. Each
     * pair matches the drawable getSportTypeBeans stores for that code; for example, 12 gives
     * sport_more_paobuji in both.
     */
    public static  int getBigImagetBySportTypeBean(int type) {
        // The default covers codes with no case, e.g. 1 (walk) or 0, so the result is always a
        // valid drawable id.
        int res=R.drawable.sport_more_qita ;
        switch (type) {
            case 25:
                res= R.drawable.sport_more_gaoerfu;
                break;
            case 12:
                res= R.drawable.sport_more_paobuji;
                break;
            case 18:
                res= R.drawable.sport_more_yujia;
                break;
            case 19:
                res= R.drawable.sport_more_tiaosheng;
                break;
            case 5:
                res= R.drawable.sport_more_youyong;
                break;
            case 21:
                res= R.drawable.sport_more_lanqiu;
                break;
            case 7:
                res= R.drawable.sport_more_yumaoqiu;
                break;
            case 9:
                res= R.drawable.sport_more_jianshen;
                break;
            case 6:
                res=R.drawable.sport_more_dengshan;
                break;
            case 29:
                res= R.drawable.sport_more_wudao;
                break;
            // Case 8 yields the same drawable as the default.
            case 8:
                res= R.drawable.sport_more_qita;
                break;
            case 10:
                res= R.drawable.sport_more_donggandanche;
                break;
            case 11:
                res= R.drawable.sport_more_tuoyuanqiu;
                break;
            case 13:
                res= R.drawable.sport_more_yangwoqizuo;
                break;
            case 14:
                res= R.drawable.sport_more_fuwocheng;
                break;
            case 15:
                res= R.drawable.sport_more_yaling;
                break;
            case 16:
                res= R.drawable.sport_more_juzhong;
                break;
            case 17:
                res= R.drawable.sport_more_jianshencao;
                break;
            case 20:
                res= R.drawable.sport_more_pingpang;
                break;
            case 22:
                res= R.drawable.sport_more_zuqiu;
                break;
            case 23:
                res= R.drawable.sport_more_paiqiu;
                break;
            case 24:
                res= R.drawable.sport_more_wangqiu;
                break;
            case 26:
                res= R.drawable.sport_more_bangqiu;
                break;
            case 27:
                res= R.drawable.sport_more_huaxue;
                break;
            case 28:
                res= R.drawable.sport_more_lunhua;
                break;

        }
        // Only one assignment happens per call, since every case ends with break.
        return res;
    }
    /**
     * Returns a timeline drawable for a type code, choosing one of a pair by isChecked. Cases
     * exist for thirteen codes: 5, 6, 7, 9, 10, 12, 18, 19, 21, 22, 24, 25 and 29. Every other
     * code, including 1 to 4, 8 and 11, gets the golf pair. For every code, the value with
     * isChecked true equals what getImageBySportTypeBean returns for that code.
     */
    public static  int getTimeLineImageBySportTypeBean(int type,boolean isChecked) {
        // This default is the same pair case 25 sets, so golf and unlisted codes get the same
        // images.
        int res = isChecked ? R.drawable.sport_type_golf_d : R.drawable.sport_type_golf;
        switch (type) {
            case 25:
                res= isChecked ? R.drawable.sport_type_golf_d: R.drawable.sport_type_golf;
                break;
            case 12:
                res= isChecked ? R.drawable.sport_type_treadmill : R.drawable.sport_type_treadmill_d;
                break;
            case 18:
                res= isChecked ? R.drawable.sport_type_yoga_d : R.drawable.sport_type_yoga;
                break;
            case 19:
                res= isChecked ? R.drawable.sport_type_skipping : R.drawable.sport_type_skipping_d;
                break;
            case 5:
                res= isChecked ? R.drawable.sport_type_swimming_d : R.drawable.sport_type_swimming;
                break;
            case 21:
                res= isChecked ? R.drawable.sport_type_basketball : R.drawable.sport_type_basketball_d;
                break;
            case 7:
                res= isChecked ? R.drawable.sport_type_badminton : R.drawable.sport_type_badminton_d;
                break;
            case 9:
                res= isChecked ? R.drawable.sport_type_bodybuilding : R.drawable.sport_type_bodybuilding_d;
                break;
            case 6:
                res= isChecked ? R.drawable.sport_type_mountaineering : R.drawable.sport_type_mountaineering_d;
                break;
            case 29:
                res= isChecked ? R.drawable.sport_type_dance : R.drawable.sport_type_dance_d;
                break;
            case 22:
                // Football, tennis and spinning use the socker, wa and dong drawables in place of
                // sport_type_ names.
                res= isChecked ?  R.drawable.socker : R.drawable.socker_d;
                break;
            case 24:
                res= isChecked ?  R.drawable.wa : R.drawable.wa_d;
                break;
            case 10:
                res= isChecked ?  R.drawable.dong : R.drawable.dong_d;
                break;

        }
        // The result is always one of the two drawables picked by the matching case, or the golf
        // pair.
        return res;
    }
    /**
     * Picks the walk, run, riding or on-foot icon for codes 1 to 4. isChecked chooses the plain
     * drawable and false chooses the _d one. The hex literals 0x01 to 0x04 equal the ids that
     * getSportModelList gives walk, run, by_bike and on_foot. Any other code falls back to the
     * walk pair; for example, getImageByRunType(9, false) returns sport_type_walk_d.
     */
    public static  int getImageByRunType(int sportCode,boolean isChecked) {
        // The default equals case 0x01, so unknown codes render as walk.
        int res =isChecked?R.drawable.sport_type_walk: R.drawable.sport_type_walk_d;
        switch (sportCode){
            case 0x01://走路
                res = isChecked?R.drawable.sport_type_walk: R.drawable.sport_type_walk_d;
                break;
            case 0x02://跑步
                res = isChecked?R.drawable.sport_type_run:R.drawable.sport_type_run_d;
                break;
            case 0x03://骑行
                res = isChecked?R.drawable.sport_type_riding:R.drawable.sport_type_riding_d;
                break;
            case 0x04://徒步
                res = isChecked?R.drawable.sport_type_onfoot:R.drawable.sport_type_onfoot_d;
                break;
        }
        return res;
    }

    /**
     * Builds SportTypeBean entries only for codes 5 to 29, testing flags in ascending code order
     * so the result comes out sorted by code. Each bean holds the name's string id, the big
     * drawable and the code. No bean is added for walk, run, by_bike or on_foot. A null
     * selSportSupport throws NullPointerException at the first field read, and the resources
     * parameter is not needed to build the beans.
     */
    public static  ArrayList<SportTypeBean> getSportTypeBeans(SupportFunctionInfo selSportSupport, Resources resources) {
        ArrayList<SportTypeBean> itemBeens = new ArrayList<>();

        // These four flags are read into locals, but no branch below adds a bean for them.
        boolean walk=selSportSupport.sport_type0_walk ;
        boolean run=selSportSupport.sport_type0_run ;
        boolean by_bike=selSportSupport.sport_type0_by_bike ;
        boolean on_foot=selSportSupport.sport_type0_on_foot;


        // Example: with swim, other and yoga set, the beans have codes 5, 8 and 18 in that order.
        if(selSportSupport.sport_type0_swim==true){
            itemBeens.add(new SportTypeBean(R.string.sport_type0_swim, R.drawable.sport_more_youyong, 5));
        }

        if(selSportSupport.sport_type0_mountain_climbing==true){
            itemBeens.add(new SportTypeBean(R.string.sport_type0_mountain_climbing, R.drawable.sport_more_dengshan, 6));
        }
        if(selSportSupport.sport_type0_badminton==true){
            itemBeens.add(new SportTypeBean(R.string.sport_type0_badminton, R.drawable.sport_more_yumaoqiu, 7));
        }
        // Other sits at code 8, between badminton and fitness, unlike the list builders above
        // where it always comes last.
        if(selSportSupport.sport_type0_other==true){
            itemBeens.add(new SportTypeBean(R.string.other, R.drawable.sport_more_qita, 8));
        }
        if(selSportSupport.sport_type1_fitness==true){
            itemBeens.add(new SportTypeBean(R.string.sport_type1_fitness, R.drawable.sport_more_jianshen, 9));
        }
        if(selSportSupport.sport_type1_spinning==true){
            itemBeens.add(new SportTypeBean(R.string.sport_type1_spinning, R.drawable.sport_more_donggandanche, 10));
        }
        if(selSportSupport.sport_type1_ellipsoid==true){
            itemBeens.add(new SportTypeBean(R.string.sport_type1_ellipsoid, R.drawable.sport_more_tuoyuanqiu, 11));
        }
        // Treadmill (12) follows ellipsoid (11) here, the reverse of getSportModelList's order.
        if(selSportSupport.sport_type1_treadmill==true){
            itemBeens.add(new SportTypeBean(R.string.sport_type1_treadmill, R.drawable.sport_more_paobuji, 12));
        }
        if(selSportSupport.sport_type1_sit_up==true){
            itemBeens.add(new SportTypeBean(R.string.sport_type1_sit_up, R.drawable.sport_more_yangwoqizuo, 13));
        }
        if(selSportSupport.sport_type1_push_up==true){
            itemBeens.add(new SportTypeBean(R.string.sport_type1_push_up, R.drawable.sport_more_fuwocheng, 14));
        }
        if(selSportSupport.sport_type1_dumbbell==true){
            itemBeens.add(new SportTypeBean(R.string.sport_type1_dumbbell, R.drawable.sport_more_yaling, 15));
        }
        if(selSportSupport.sport_type1_weightlifting==true){
            itemBeens.add(new SportTypeBean(R.string.sport_type1_weightlifting, R.drawable.sport_more_juzhong, 16));
        }
        if(selSportSupport.sport_type2_bodybuilding_exercise==true){
            itemBeens.add(new SportTypeBean(R.string.sport_type2_bodybuilding_exercise, R.drawable.sport_more_jianshencao, 17));
        }
        if(selSportSupport.sport_type2_yoga==true){
            itemBeens.add(new SportTypeBean(R.string.sport_type2_yoga, R.drawable.sport_more_yujia, 18));
        }
        // The big drawable paired with each code is the same one getBigImagetBySportTypeBean
        // returns for it.
        if(selSportSupport.sport_type2_rope_skipping==true){
            itemBeens.add(new SportTypeBean(R.string.sport_type2_rope_skipping, R.drawable.sport_more_tiaosheng, 19));
        }
        if(selSportSupport.sport_type2_table_tennis==true){
            itemBeens.add(new SportTypeBean(R.string.sport_type2_table_tennis, R.drawable.sport_more_pingpang, 20));
        }
        if(selSportSupport.sport_type2_basketball==true){
            itemBeens.add(new SportTypeBean(R.string.sport_type2_basketball, R.drawable.sport_more_lanqiu, 21));
        }
        if(selSportSupport.sport_type2_footballl==true){
            itemBeens.add(new SportTypeBean(R.string.sport_type2_footballl, R.drawable.sport_more_zuqiu, 22));
        }
        if(selSportSupport.sport_type2_volleyball==true){
            itemBeens.add(new SportTypeBean(R.string.sport_type2_volleyball, R.drawable.sport_more_paiqiu, 23));
        }
        if(selSportSupport.sport_type2_tennis==true){
            itemBeens.add(new SportTypeBean(R.string.sport_type2_tennis, R.drawable.sport_more_wangqiu, 24));
        }
        if(selSportSupport.sport_type3_golf==true){
            itemBeens.add(new SportTypeBean(R.string.sport_type3_golf, R.drawable.sport_more_gaoerfu, 25));
        }
        if(selSportSupport.sport_type3_baseball==true){
            itemBeens.add(new SportTypeBean(R.string.sport_type3_baseball, R.drawable.sport_more_bangqiu, 26));
        }
        if(selSportSupport.sport_type3_skiing==true){
            itemBeens.add(new SportTypeBean(R.string.sport_type3_skiing, R.drawable.sport_more_huaxue, 27));
        }
        if(selSportSupport.sport_type3_roller_skating==true){
            itemBeens.add(new SportTypeBean(R.string.sport_type3_roller_skating, R.drawable.sport_more_lunhua, 28));
        }
        if(selSportSupport.sport_type3_dance==true){
            itemBeens.add(new SportTypeBean(R.string.sport_type3_dance, R.drawable.sport_more_wudao, 29));
        }

        // The length equals the number of true flags from swim to dance, at most 25.
        return itemBeens;
    }

    /**
     * Turns a type code into its localized name and string id, then scans allList from the start
     * for the first item whose name equals that text. On a match, it marks that item checked in
     * place and returns a new SportModelDataSupportSort with the code, string id, name, the item's
     * small, selected and unselected drawables, and true. It returns null when no item has that
     * name, for example when allList came from getSportModelList for a device whose flag for that
     * sport is false.
     */
    public static  SportModelDataSupportSort getSportByType(ArrayList<SportModelData> allList, int type) {
        SportModelDataSupportSort messageBean1 ;
        // The name is read from the application context, the same source getSportModelList uses,
        // so the text comparison below lines up when both calls run under the same locale.
        Resources resources= IdoApp.getAppContext().getResources();
        // An unknown code leaves findString at its initial value and id at 0, and nothing is
        // looked up for it.
        String findString="";
        int id=0;
        // The cases map each code 1 to 29 to the same string resource as getNameBySportTypeBean,
        // so both give the same text for a code.
        switch (type) {
            case 25:
                findString=resources.getString(R.string.sport_type3_golf);
                id=R.string.sport_type3_golf;
                break;
            case 12:
                findString=resources.getString(R.string.sport_type1_treadmill);
                id=R.string.sport_type1_treadmill;
                break;
            case 18:
                findString=resources.getString(R.string.sport_type2_yoga);
                id=R.string.sport_type2_yoga;
                break;
            case 19:
                findString=resources.getString(R.string.sport_type2_rope_skipping);
                id=R.string.sport_type2_rope_skipping;
                break;
            case 5:
                findString=resources.getString(R.string.sport_type0_swim);
                id=R.string.sport_type0_swim;
                break;
            case 21:
                findString=resources.getString(R.string.sport_type2_basketball);
                id=R.string.sport_type2_basketball;
                break;
            case 7:
                findString=resources.getString(R.string.sport_type0_badminton);
                id=R.string.sport_type0_badminton;
                break;
            case 9:
                findString=resources.getString(R.string.sport_type1_fitness);
                id=R.string.sport_type1_fitness;
                break;
            case 6:
                findString=resources.getString(R.string.sport_type0_mountain_climbing);
                id=R.string.sport_type0_mountain_climbing;
                break;
            case 29:
                findString=resources.getString(R.string.sport_type3_dance);
                id=R.string.sport_type3_dance;
                break;
            case 1:
                findString=resources.getString(R.string.walk);
                id=R.string.walk;
                break;
            case 2:
                findString=resources.getString(R.string.run);
                id=R.string.run;
                break;
            case 3:
                findString=resources.getString(R.string.sport_type0_by_bike);
                id=R.string.sport_type0_by_bike;
                break;
            case 4:
                findString=resources.getString(R.string.onfoot_str);
                id=R.string.onfoot_str;
                break;
            case 8:
                findString=resources.getString(R.string.other);
                id=R.string.other;
                break;
            case 10:
                findString=resources.getString(R.string.sport_type1_spinning);
                id=R.string.sport_type1_spinning;
                break;
            case 11:
                findString=resources.getString(R.string.sport_type1_ellipsoid);
                id=R.string.sport_type1_ellipsoid;
                break;
            case 13:
                findString=resources.getString(R.string.sport_type1_sit_up);
                id=R.string.sport_type1_sit_up;
                break;
            case 14:
                findString=resources.getString(R.string.sport_type1_push_up);
                id=R.string.sport_type1_push_up;
                break;
            case 15:
                findString=resources.getString(R.string.sport_type1_dumbbell);
                id=R.string.sport_type1_dumbbell;
                break;
            case 16:
                findString=resources.getString(R.string.sport_type1_weightlifting);
                id=R.string.sport_type1_weightlifting;
                break;
            case 17:
                findString=resources.getString(R.string.sport_type2_bodybuilding_exercise);
                id=R.string.sport_type2_bodybuilding_exercise;
                break;
            case 20:
                findString=resources.getString(R.string.sport_type2_table_tennis);
                id=R.string.sport_type2_table_tennis;
                break;
            case 22:
                findString=resources.getString(R.string.sport_type2_footballl);
                id=R.string.sport_type2_footballl;
                break;
            case 23:
                findString=resources.getString(R.string.sport_type2_volleyball);
                id=R.string.sport_type2_volleyball;
                break;
            case 24:
                findString=resources.getString(R.string.sport_type2_tennis);
                id=R.string.sport_type2_tennis;
                break;
            case 26:
                findString=resources.getString(R.string.sport_type3_baseball);
                id=R.string.sport_type3_baseball;
                break;
            case 27:
                findString=resources.getString(R.string.sport_type3_skiing);
                id=R.string.sport_type3_skiing;
                break;
            case 28:
                findString=resources.getString(R.string.sport_type3_roller_skating);
                id=R.string.sport_type3_roller_skating;
                break;
        }
        // A linear scan: the first equal name wins, so with duplicate names only the earliest item
        // is checked and returned.
        for (int i= 0;i<allList.size();i++) {
            SportModelData item=allList.get(i);
            // Matching uses the name text, not getId. Items whose names were resolved under
            // another locale may not match even when their id equals type.
            if(item.getName().equals(findString)){
                // The drawables come from the matched item rather than from a lookup by code, so
                // the result shows whatever images that item holds.
                messageBean1 = new SportModelDataSupportSort(type, id, findString,
                        item.getSmallImageId(), item.getSelImageId(),
                        item.getUnselImageId(),true);
                // This changes the caller's item, so the checked mark is visible to anything still
                // holding allList. It happens only on the returning path, and the null path marks
                // nothing.
                item.setIsChecked(true);
                return messageBean1;
            }
        }
        // Callers must handle null, which covers both an unknown code and a sport absent from
        // allList.
        return null;
    }

    /**
     * Returns the localized name for codes 1 to 29 using the caller's Resources. Each code maps to
     * the string resource that getSportModelList pairs with that id; for example, 20 gives
     * sport_type2_table_tennis and 8 gives other. Codes outside 1 to 29 keep res at its initial
     * value.
     */
    public static  String getNameBySportTypeBean(int type,Resources resources) {

        String res="";
        switch (type) {
            case 25:
                res= resources.getString(R.string.sport_type3_golf);
                break;
            case 12:
                res= resources.getString(R.string.sport_type1_treadmill);
                break;
            case 18:
                res= resources.getString(R.string.sport_type2_yoga);
                break;
            case 19:
                res= resources.getString(R.string.sport_type2_rope_skipping);
                break;
            case 5:
                res= resources.getString(R.string.sport_type0_swim);
                break;
            case 21:
                res= resources.getString(R.string.sport_type2_basketball);
                break;
            case 7:
                res= resources.getString(R.string.sport_type0_badminton);
                break;
            case 9:
                res= resources.getString(R.string.sport_type1_fitness);
                break;
            case 6:
                res= resources.getString(R.string.sport_type0_mountain_climbing);
                break;
            case 29:
                res= resources.getString(R.string.sport_type3_dance);
                break;

            // Codes 1 to 4 give the same names as getNameByRunType for those codes.
            case 1:
                res= resources.getString(R.string.walk);
                break;
            case 2:
                res= resources.getString(R.string.run);
                break;
            case 3:
                res= resources.getString(R.string.sport_type0_by_bike);
                break;
            case 4:
                res= resources.getString(R.string.onfoot_str);
                break;
            case 8:
                res= resources.getString(R.string.other);
                break;
            case 10:
                res= resources.getString(R.string.sport_type1_spinning);
                break;
            case 11:
                res= resources.getString(R.string.sport_type1_ellipsoid);
                break;
            case 13:
                res= resources.getString(R.string.sport_type1_sit_up);
                break;
            case 14:
                res= resources.getString(R.string.sport_type1_push_up);
                break;
            case 15:
                res= resources.getString(R.string.sport_type1_dumbbell);
                break;
            case 16:
                res= resources.getString(R.string.sport_type1_weightlifting);
                break;
            case 17:
                res= resources.getString(R.string.sport_type2_bodybuilding_exercise);
                break;
            case 20:
                res= resources.getString(R.string.sport_type2_table_tennis);
                break;
            case 22:
                res= resources.getString(R.string.sport_type2_footballl);
                break;
            case 23:
                res= resources.getString(R.string.sport_type2_volleyball);
                break;
            case 24:
                res= resources.getString(R.string.sport_type2_tennis);
                break;
            case 26:
                res= resources.getString(R.string.sport_type3_baseball);
                break;
            case 27:
                res= resources.getString(R.string.sport_type3_skiing);
                break;
            case 28:
                res= resources.getString(R.string.sport_type3_roller_skating);
                break;

        }
        // Each code is resolved once; every case ends with break.
        return res;
    }
    /**
     * Returns the name for codes 1 to 4, matching getImageByRunType's cases. Any other code gets
     * the walk name, so getNameByRunType(7, r) equals getNameByRunType(1, r).
     */
    public static  String getNameByRunType(int type,Resources resources) {

        // Preloading the walk name is what makes it the fallback for every unlisted code.
        String res=resources.getString(R.string.walk);
        switch (type){
            case 1://走路
                res= resources.getString(R.string.walk);
                break;
            case 2://跑步
                res= resources.getString(R.string.run);
                break;
            case 3://骑行
                res= resources.getString(R.string.sport_type0_by_bike);
                break;
            case 4://徒步
                res= resources.getString(R.string.onfoot_str);
                break;
        }
        return res;
    }

    /**
     * Single-argument form of the timeline lookup. For every code it returns the same drawable as
     * getTimeLineImageBySportTypeBean(type, true), including golf_d for codes without a case, such
     * as 8 or 11.
     */
    public static  int getImageBySportTypeBean(int type){
        // Same default as the checked branch of the timeline lookup, so codes 1 to 4 also get this
        // drawable.
        int r= R.drawable.sport_type_golf_d;
        switch (type) {
            case 25:
                r= R.drawable.sport_type_golf_d;
                break;
            case 12:
                r= R.drawable.sport_type_treadmill;
                break;
            case 18:
                r= R.drawable.sport_type_yoga_d;
                break;
            case 19:
                r= R.drawable.sport_type_skipping;
                break;
            case 5:
                r= R.drawable.sport_type_swimming_d;
                break;
            case 21:
                r= R.drawable.sport_type_basketball;
                break;
            case 7:
                r= R.drawable.sport_type_badminton;
                break;
            case 9:
                r= R.drawable.sport_type_bodybuilding;
                break;
            case 6:
                r= R.drawable.sport_type_mountaineering;
                break;
            case 29:
                r= R.drawable.sport_type_dance;
                break;

            case 22:
                r= R.drawable.socker;
                break;
            case 10:
                r= R.drawable.dong;
                break;
            case 24:
                r= R.drawable.wa;
                break;



        }
        // Only the thirteen codes listed in the switch change r.
        return r;
    }

    // Intensity level per sport type; unknown types default to 6.
    public static  int getSportTypeBeanStrong(int type){
        // Values range from 3 (baseball, 26) to 8 (mountain climbing 6, treadmill 12, football
        // 22), with 4 for ellipsoid, table tennis and volleyball. Code 15 and codes 1 to 4 have no
        // case and keep the starting 6, which is also the value case 8 sets.
        int r= 6;
        switch (type) {
            case 5://swim
                r=6;
                break;

            case 6://mountain climbing
                r=8;
                break;
            case 7://badminton
                r=7;
                break;
            case 9://fitness
                r=5;
                break;
            case 10://spinning
                r= 5;
                break;
            case 11://ellipsoid
                r=4;
                break;
            case 12: //treadmill
                r=8;
                break;
            case 13://sit-up
                r=6;
                break;
            case 14://push-up
                r=6;
                break;
            case 8://other
                r= 6;
                break;
            // Weightlifting sets the same 6 as the default.
            case 16://weightlifting
                r=6;
            break;
            case 17://bodybuilding exercise
                r=6;
                break;
            case 18://yoga
                r= 6;
                break;
            case 19://rope skipping
                r= 6;
                break;
            case 20://table tennis
                r= 4;
                break;
            case 21://basketball
                r= 7;
                break;
            case 22://football
                r=8;
                break;
            case 23://volleyball
                r= 4;
                break;
            case 24://tennis
                r= 7;
                break;
            case 25: //golf
                r=5;
                break;
            case 26://baseball
                r=3;
                break;
            case 27://skiing
                r= 7;
                break;
            case 28://roller skating
                r=7;
                break;
            case 29://dance
                r= 5;
                break;
        }
        // Exactly one value is returned per call, so callers can sum or compare levels directly,
        // e.g. football (8) minus volleyball (4) is 4.
        return r;
    }
}
