// Stands in for Google Fit's history API of the API-client style (com.google.android.gms.fitness).
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;

public class HistoryApi {
    public PendingResult<Status> insertData(GoogleApiClient client, DataSet dataSet) {
        return new PendingResult<>(client.isConnected() ? Fitness.insert(client.getAccount(), dataSet)
                : new Status(Status.NOT_CONNECTED, "not connected"));
    }
}
