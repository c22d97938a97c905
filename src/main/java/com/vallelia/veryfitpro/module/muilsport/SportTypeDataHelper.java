/*
 * Maps a numeric sport type code to its localized display name from the app's string resources.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.content.res.Resources;

import com.vallelia.veryfitpro.R;

/**
 * Holds only a static lookup, so no instance is needed.
 */
public class SportTypeDataHelper {


    /**
     * Each code from 1 to 29 has its own string. Any other code, such as 0 or 30, returns an empty
     * string without reading res. The checks test distinct values, so their order does not change
     * the result. For example, 2 gives the run string and 12 the treadmill string.
     */
    public static String getNameBySportType(int type, Resources res) {
        // An unlisted code gives "" rather than null.
        String str = "";
        if (type==25){
            str=res.getString(R.string.sport_type3_golf);
        }else if (type==12){
            str=res.getString(R.string.sport_type1_treadmill);
        }else if (type==18){
            str=res.getString(R.string.sport_type2_yoga);
        }else if (type==19){
            str=res.getString(R.string.sport_type2_rope_skipping);
        }else if (type==5){
            str=res.getString(R.string.sport_type0_swim);
        }else if (type==21){
            str=res.getString(R.string.sport_type2_basketball);
        }else if (type==7){
            str=res.getString(R.string.sport_type0_badminton);
        }else if (type==9){
            str=res.getString(R.string.sport_type1_fitness);
        }else if (type==6){
            str=res.getString(R.string.sport_type0_mountain_climbing);
        }else if (type==29){
            str=res.getString(R.string.sport_type3_dance);
        }else if (type==1){
            str=res.getString(R.string.walk);
        }else if (type==2){
            str=res.getString(R.string.run);
        }else if (type==3){
            str=res.getString(R.string.sport_type0_by_bike);
        }else if (type==4){
            str=res.getString(R.string.onfoot_str);
        }else if (type==8){
            // Code 8 maps to the generic "other" string, which differs from the empty result for
            // unknown codes.
            str=res.getString(R.string.other);
        }else if (type==10){
            str=res.getString(R.string.sport_type1_spinning);
        }else if (type==11){
            str=res.getString(R.string.sport_type1_ellipsoid);
        }else if (type==13){
            str=res.getString(R.string.sport_type1_sit_up);
        }else if (type==14){
            str=res.getString(R.string.sport_type1_push_up);
        }else if (type==15){
            str=res.getString(R.string.sport_type1_dumbbell);
        }else if (type==16){
            str=res.getString(R.string.sport_type1_weightlifting);
        }else if (type==17){
            str=res.getString(R.string.sport_type2_bodybuilding_exercise);
        }else if (type==20){
            str=res.getString(R.string.sport_type2_table_tennis);
        }else if (type==22){
            str=res.getString(R.string.sport_type2_footballl);
        }else if (type==23){
            str=res.getString(R.string.sport_type2_volleyball);
        }else if (type==24){
            str=res.getString(R.string.sport_type2_tennis);
        }else if (type==26){
            str=res.getString(R.string.sport_type3_baseball);
        }else if (type==27){
            str=res.getString(R.string.sport_type3_skiing);
        }else if (type==28){
            str=res.getString(R.string.sport_type3_roller_skating);
        }

        return  str;
    }

}
