// Stands in for Google Fit's recording client (com.google.android.gms.fitness).
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.Task;

/**
 * Returns a task that is already complete when made, unlike Google Fit, whose subscribe task
 * completes later.
 */
public class RecordingClient {
    private final GoogleSignInAccount account;

    RecordingClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<Void> subscribe(DataType type) {
        Status s = Fitness.subscribe(account, type);
        return s.isSuccess() ? Task.<Void>forResult(null) : Task.<Void>forException(new ApiException(s));
    }
}
