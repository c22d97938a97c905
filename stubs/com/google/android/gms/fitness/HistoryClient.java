// Stands in for Google Fit's history client (com.google.android.gms.fitness).
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.tasks.Task;

public class HistoryClient {
    private final GoogleSignInAccount account;

    HistoryClient(GoogleSignInAccount account) {
        this.account = account;
    }

    /**
     * The task is already complete when it is returned; Google Fit completes it later.
     */
    public Task<Void> insertData(DataSet dataSet) {
        Status s = Fitness.insert(account, dataSet);
        return s.isSuccess() ? Task.<Void>forResult(null) : Task.<Void>forException(new ApiException(s));
    }
}
