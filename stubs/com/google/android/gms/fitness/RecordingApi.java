// Stands in for Google Fit's recording API of the API-client style (com.google.android.gms.fitness).
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataType;

public class RecordingApi {
    public PendingResult<Status> subscribe(GoogleApiClient client, DataType type) {
        return new PendingResult<>(client.isConnected() ? Fitness.subscribe(client.getAccount(), type)
                : new Status(Status.NOT_CONNECTED, "not connected"));
    }

    public PendingResult<Status> unsubscribe(GoogleApiClient client, DataType type) {
        return new PendingResult<>(client.isConnected() ? Fitness.unsubscribe(client.getAccount(), type)
                : new Status(Status.NOT_CONNECTED, "not connected"));
    }
}
