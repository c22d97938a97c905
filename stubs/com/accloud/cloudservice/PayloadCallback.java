// Stands in for the AbleCloud account SDK's callback that carries a result (com.accloud).
package com.accloud.cloudservice;

import com.accloud.service.ACException;

public abstract class PayloadCallback<T> {
    public abstract void success(T result);

    public abstract void error(ACException e);
}
