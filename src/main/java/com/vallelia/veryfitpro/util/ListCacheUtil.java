/*
 * Converts JSON arrays kept in shared preferences to and from Java lists using one shared Gson.
 * The getters read a key and parse it. The add methods append one element and return the whole
 * list as JSON. updateList removes a device's entry from a list of JSON strings. None of these
 * methods write to preferences.
 */
package com.vallelia.veryfitpro.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.id.app.comm.lib.utils.SPUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类获取SP中保存的json 串，并装进list集合中，并将对应的list 集合转为json
 */
public class ListCacheUtil {

    private static Gson mGson = new Gson();

    @Nullable
    public static ArrayList<Long> getStravaTimestampList(String spKey) {
        String spJsonStr = (String) SPUtils.get(spKey, "");
        Type listType = new TypeToken<ArrayList<Long>>(){}.getType();
        ArrayList<Long> jsonList =
                mGson.fromJson(spJsonStr, listType);
        // A missing key or a value that parses to null gives an empty list, so this method never
        // returns null.
        if (jsonList == null) {
            jsonList = new ArrayList<>();
        }
        return jsonList;
    }

    /**
     *获取本地的指定 jsonlist
     * @param spKey
     */
    @Nullable
    public static ArrayList<String> getLocalList(String spKey){
        //从SP中拿到对应的 json
        String spJsonStr = (String) SPUtils.get(spKey, "");
        //转为集合
        Type listType = new TypeToken<ArrayList<String>>(){}.getType();
        // Gson's null result is passed through here, so callers must handle null when the key
        // holds no list.
        return mGson.fromJson(spJsonStr, listType);
    }

    /**
     * 将时间戳添加进list,并返回json串
     */
    public static String addTimestamp2List(Long timeStamp, List<Long> jsonList) {
        // A null list is replaced by a new one, so the caller's reference stays null and only the
        // returned JSON holds the element: null plus 5 gives "[5]".
        if (jsonList == null) {
            jsonList = new ArrayList<>();
        }

        jsonList.add(timeStamp);

        return mGson.toJson(jsonList);
    }

    /**
     * 指定list的json 列表
     * @param jsonStr
     * @param list
     */
    @NonNull
    public static String addJsonToList(String jsonStr, ArrayList<String> list) {

        if (list == null) {
            list = new ArrayList<>();
        }

        list.add(jsonStr);

        return mGson.toJson(list);
    }

    /**
     * 从 list中移除指定mac的数据
     * @param mac 移除的mac地址
     * @return 列表为空时返回true
     */
    public static boolean updateList(String mac, ArrayList<String> jsonList) {

        // True only when the list is null or empty on entry; every other path returns false,
        // whether or not an entry was removed.
        if (jsonList == null || jsonList.size() == 0){
            return true;
        }
        synchronized (ListCacheUtil.class) {

            // Each item is parsed as a JSON object and its "mac" field compared; unparsable items
            // are logged and skipped, and only the first match is removed from the caller's list.
            for (int i=0; i<jsonList.size(); i++) {
                String jsonItem = jsonList.get(i);
                String macItem = null;
                try {
                    macItem = new JSONObject(jsonItem).getString("mac");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(macItem != null && macItem.equals(mac)){
                    jsonList.remove(i);
                    return false;
                }
            }

        }

        return false;
    }


}
