/*
 * Translates the app's current locale into the numeric language codes used elsewhere, and builds
 * the list of language names a device can be set to. getLanguageCode and isZh read the language
 * from the application context's resource configuration. The list builder reads only the
 * per-language flags of a SupportFunctionInfo. No state is kept; each call recomputes from current
 * values.
 */
package com.vallelia.veryfitpro.util;

import android.content.Context;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageUtil {

    /**
     * Codes returned by getLanguageCode, from 0 for traditional Chinese to 16 for Indonesian; only
     * CN, NL and IN are readable from outside the class.
     */
    private final static int LANGUAGE_TW = 0;
    public final static int LANGUAGE_CN = 1;
    private final static int LANGUAGE_EN = 2;
    private final static int LANGUAGE_PT = 3;
    private final static int LANGUAGE_DE = 4;
    private final static int LANGUAGE_IT = 5;
    private final static int LANGUAGE_FR = 6;
    private final static int LANGUAGE_ES = 7;
    private final static int LANGUAGE_RU = 8;
    private final static int LANGUAGE_CS = 9;
    private final static int LANGUAGE_HU = 10;
    private final static int LANGUAGE_JA = 11;
    private final static int LANGUAGE_KO = 12;
    private final static int LANGUAGE_PL = 13;
    private final static int LANGUAGE_UK = 14;
    public final static int LANGUAGE_NL = 15;
    public final static int LANGUAGE_IN = 16;

    /**
     * Display names, each written in its own language, that getLanguageList adds to the picker;
     * several of them, such as Danish, Croatian and Lithuanian, have no numeric code above.
     */
    public static final String LANGUAGE_ZH_STR = "简体中文";
    public static final String LANGUAGE_EN_STR = "English";
    public static final String LANGUAGE_JA_STR = "日本語";
    public static final String LANGUAGE_DE_STR = "Deutsch";
    public static final String LANGUAGE_IT_STR = "lingua italiana";
    public static final String LANGUAGE_FR_STR = "Français";
    public static final String LANGUAGE_ES_STR = "Español";
    public static final String LANGUAGE_CS_STR = "Czech";
    public static final String LANGUAGE_HU_STR = "Magyar";
    public static final String LANGUAGE_SV_STR = "Slovenija";
    public static final String LANGUAGE_IN_STR = "Indonesia";
    public static final String LANGUAGE_RM_STR = "România";//罗马尼亚文

    public static final String LANGUAGE_DA_STR = "Dansk";

    public static final String LANGUAGE_CR_STR = "Hrvatski";
    public static final String LANGUAGE_KO_STR = "한국어";
    public static final String LANGUAGE_LT_STR = "Lietuva";
    public static final String LANGUAGE_NL_STR = "Nederlands";
    public static final String LANGUAGE_PL_STR = "Polski";
    public static final String LANGUAGE_RU_STR = "русский";
    public static final String LANGUAGE_SF_STR = "Slovenského jazyk";
    public static final String LANGUAGE_UK_STR = "Українська";

    /**
     * 获取语言值
     */
    public static int getLanguageCode() {
        // The language comes from the app's resource configuration rather than
        // Locale.getDefault(), while the Chinese region check below uses the default locale.
        String language = IdoApp.getAppContext().getResources().getConfiguration().
                locale.getLanguage();

        DebugLog.d("当前语言=======> " + language);
        // Lower-casing makes the match independent of case; any language not listed falls to the
        // default branch and yields LANGUAGE_EN (2).
        switch (language.toLowerCase()) {
            case "zh":
                // A country of CN in any case gives LANGUAGE_CN (1); any other region, such as TW
                // or HK, gives LANGUAGE_TW (0).
                String country = Locale.getDefault().getCountry();
                if (country != null && "cn".equalsIgnoreCase(country))
                    return LANGUAGE_CN;
                else
                    return LANGUAGE_TW;
            case "en":
                return LANGUAGE_EN;
            case "pt":
                return LANGUAGE_PT;
            case "de":
                return LANGUAGE_DE;
            case "it":
                return LANGUAGE_IT;
            case "fr":
                return LANGUAGE_FR;
            case "es":
                return LANGUAGE_ES;
            case "ru":
                return LANGUAGE_RU;
            case "cs":
                return LANGUAGE_CS;
            case "hu":
                return LANGUAGE_HU;
            case "ja":
                return LANGUAGE_JA;
            case "ko":
                return LANGUAGE_KO;
            case "pl":
                return LANGUAGE_PL;
            case "uk":
                return LANGUAGE_UK;
            case "nl":
                return LANGUAGE_NL;
            // "in" is the legacy code that Java's Locale reports for Indonesian, so Indonesian
            // devices reach this branch.
            case "in":
                return LANGUAGE_IN;
            default:
                return LANGUAGE_EN;
        }
    }

    /**
     * A null info yields an empty list. Otherwise entry 0 is the localized follow-system text, and
     * each set flag appends its native name in the fixed order below. The context argument is
     * replaced by the application context before use. For example, with only lang_ch and lang_eng
     * set the result is [follow-system text, 简体中文, English]. Positions therefore depend on which
     * flags are set, not on the LANGUAGE_ codes.
     */
    public static List<String> getLanguageList(Context context, SupportFunctionInfo info) {
        context = IdoApp.getAppContext();
        List<String> list = new ArrayList<>();
        if (info == null) {
            return list;
        }
        list.clear();
        list.add(context.getResources().getString(R.string.follow_system));
        if (info.lang_ch)
            list.add(LANGUAGE_ZH_STR);
        if (info.lang_eng)
            list.add(LANGUAGE_EN_STR);
        if (info.lang_japanese)
            list.add(LANGUAGE_JA_STR);
        if (info.lang_german)
            list.add(LANGUAGE_DE_STR);
        if (info.lang_italian)
            list.add(LANGUAGE_IT_STR);
        if (info.lang_french)
            list.add(LANGUAGE_FR_STR);
        if (info.lang_spanish)
            list.add(LANGUAGE_ES_STR);
        if (info.lang_czech)
            list.add(LANGUAGE_CS_STR);
        if (info.ex_lang_hungarian)
            list.add(LANGUAGE_HU_STR);
        if (info.ex_lang_slovenian)
            list.add(LANGUAGE_SV_STR);
        if (info.ex_lang_dutch)
            list.add(LANGUAGE_NL_STR);
        if (info.ex_lang_lithuanian)
            list.add(LANGUAGE_LT_STR);
        if (info.ex_lang_romanian)
            list.add(LANGUAGE_RM_STR);
        if (info.ex_lang_russian)
            list.add(LANGUAGE_RU_STR);
        if (info.ex_lang_ukrainian)
            list.add(LANGUAGE_UK_STR);
        if (info.ex_lang1_slovak)
            list.add(LANGUAGE_SF_STR);
        if (info.ex_lang1_danish)
            list.add(LANGUAGE_DA_STR);
        if (info.ex_lang2_croatian)
            list.add(LANGUAGE_CR_STR);
        if (info.ex_lang_polish)
            list.add(LANGUAGE_PL_STR);
        if (info.ex_lang2_indonesian)
            list.add(LANGUAGE_IN_STR);
        if (info.ex_lang2_korean)
            list.add(LANGUAGE_KO_STR);
        return list;
    }

    /**
     * True when the configured language ends with "zh", so simplified and traditional Chinese both
     * count, whatever the region.
     */
    public static boolean isZh() {
        String language = IdoApp.getAppContext().getResources().getConfiguration().
                locale.getLanguage();
        DebugLog.d("2.获取当前语言language=" + language);
        return language.endsWith("zh");
    }

}
