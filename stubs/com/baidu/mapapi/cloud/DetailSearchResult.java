// Stand-in for the Baidu map SDK's cloud detail search reply (com.baidu.mapapi.cloud.DetailSearchResult): keeps the
// reply's status, which is all the app reads.
package com.baidu.mapapi.cloud;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailSearchResult {
    public int status;

    public void parseFromJSON(JSONObject json) throws JSONException {
        status = json.getInt("status");
    }
}
