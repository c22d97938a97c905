// Stands in for Google Fit (com.google.android.gms.fitness). It keeps, per Google account, the
// data types subscribed to and the data sets inserted, which a caller can read back. Writing a
// data type needs the account to hold its write permission (GoogleSignIn.requestPermissions);
// the API-client style, used with scopes, is not checked per type.
package com.google.android.gms.fitness;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Fitness {
    public static final Api SENSORS_API = new Api("Fitness.SENSORS_API");
    public static final Api CONFIG_API = new Api("Fitness.CONFIG_API");
    public static final Api RECORDING_API = new Api("Fitness.RECORDING_API");
    public static final Api HISTORY_API = new Api("Fitness.HISTORY_API");
    public static final RecordingApi RecordingApi = new RecordingApi();
    public static final HistoryApi HistoryApi = new HistoryApi();

    /**
     * These are held in memory for the life of the process; Google Fit keeps subscriptions and
     * history on its servers.
     */
    private static final Map<String, Set<DataType>> subscriptions = new HashMap<>();
    private static final Map<String, List<DataSet>> inserted = new HashMap<>();

    public static RecordingClient getRecordingClient(Activity activity, GoogleSignInAccount account) {
        return new RecordingClient(account);
    }

    public static HistoryClient getHistoryClient(Activity activity, GoogleSignInAccount account) {
        return new HistoryClient(account);
    }

    /** The data sets inserted for a Google account id, in order. */
    public static synchronized List<DataSet> getInsertedDataSets(String accountId) {
        List<DataSet> list = inserted.get(accountId);
        return list == null ? new ArrayList<DataSet>() : new ArrayList<>(list);
    }

    public static synchronized Set<DataType> getSubscriptions(String accountId) {
        Set<DataType> set = subscriptions.get(accountId);
        return set == null ? new LinkedHashSet<DataType>() : new LinkedHashSet<>(set);
    }

    static synchronized Status subscribe(GoogleSignInAccount account, DataType type) {
        if (account == null) {
            return new Status(Status.SIGN_IN_REQUIRED, "no account");
        }
        Set<DataType> set = subscriptions.get(account.getId());
        if (set == null) {
            set = new LinkedHashSet<>();
            subscriptions.put(account.getId(), set);
        }
        return set.add(type) ? new Status(FitnessStatusCodes.SUCCESS, "subscribed")
                : new Status(FitnessStatusCodes.SUCCESS_ALREADY_SUBSCRIBED, "already subscribed");
    }

    static synchronized Status unsubscribe(GoogleSignInAccount account, DataType type) {
        Set<DataType> set = account == null ? null : subscriptions.get(account.getId());
        if (set != null) {
            set.remove(type);
        }
        return new Status(FitnessStatusCodes.SUCCESS, "unsubscribed");
    }

    static synchronized Status insert(GoogleSignInAccount account, DataSet dataSet) {
        if (account == null) {
            return new Status(Status.SIGN_IN_REQUIRED, "no account");
        }
        if (!GoogleSignIn.isGranted(account, FitnessOptions.permission(dataSet.getDataType(), FitnessOptions.ACCESS_WRITE))) {
            return new Status(Status.PERMISSION_DENIED, "no write permission for " + dataSet.getDataType().getName());
        }
        List<DataSet> list = inserted.get(account.getId());
        if (list == null) {
            list = new ArrayList<>();
            inserted.put(account.getId(), list);
        }
        list.add(dataSet);
        return new Status(FitnessStatusCodes.SUCCESS, "inserted");
    }
}
