// Stands in for the AbleCloud account SDK's callback without a result (com.accloud).
package com.accloud.cloudservice;

import com.accloud.service.ACException;

public abstract class VoidCallback {
    public abstract void success();

    public abstract void error(ACException e);
}
