// Stands in for the Facebook login SDK's set-up class (com.facebook; not Stetho, which is the real
// package). The stand-in signs in one identity, set by the system property
// "veryfitpro.facebook.user" as "id|name|pictureUrl". With none set, a sign-in is cancelled, as
// when the user backs out.
package com.facebook;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookSdk {
    public static final String USER_KEY = "veryfitpro.facebook.user";

    private static String applicationId;
    private static String[] standInUser;

    /** The stand-in needs nothing from the app to sign in. */
    public static void sdkInitialize(Context context) {
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    /** {id, name, pictureUrl} of the stand-in identity, or null. */
    public static synchronized String[] standInUser() {
        if (standInUser == null && System.getProperty(USER_KEY) != null) {
            String[] p = System.getProperty(USER_KEY).split("\\|", -1);
            standInUser = new String[]{p[0], p.length > 1 ? p[1] : "", p.length > 2 ? p[2] : ""};
        }
        return standInUser;
    }

    /**
     * The Graph "me" object of the signed-in identity, or null when the token is not the current
     * one. The stand-in's "link" is the picture address the property gives.
     */
    static JSONObject me(String token) {
        AccessToken current = AccessToken.getCurrentAccessToken();
        String[] user = standInUser();
        if (current == null || user == null || !current.getToken().equals(token) || !current.getUserId().equals(user[0])) {
            return null;
        }
        try {
            JSONObject o = new JSONObject();
            o.put("id", user[0]);
            o.put("name", user[1]);
            String[] parts = user[1] == null ? new String[0] : user[1].trim().split("\\s+");
            if (parts.length > 0) {
                o.put("first_name", parts[0]);
            }
            if (parts.length > 2) {
                o.put("middle_name", parts[1]);
            }
            if (parts.length > 1) {
                o.put("last_name", parts[parts.length - 1]);
            }
            o.put("link", user[2]);
            return o;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
