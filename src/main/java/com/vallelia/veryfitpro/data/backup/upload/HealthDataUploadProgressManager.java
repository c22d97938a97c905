package com.vallelia.veryfitpro.data.backup.upload;

import com.vallelia.veryfitpro.data.database.presenter.app.ProWeightDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthActivityDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthBloodPressedDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthBloodPressedItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthGpsDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthGpsItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSleepDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSleepItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportItemDataPresenter;

/**
 * Tracks upload progress as a whole percent over the rows of all backed-up tables, using static
 * fields shared across the process. init stores the listener, zeroes the counters and sums the
 * sizes reported by twelve sport, sleep, heart-rate, blood-pressed, activity, GPS and weight
 * sources. oneChanged is then called once per processed unit, and finished drops the listener.
 * init must run before oneChanged.
 */
class HealthDataUploadProgressManager {

    private static IHealthDataUploadStateListener progressListener;
    /**
     * Units processed so far, raised by one on each oneChanged call.
     */
    private static long currentSize;
    private static long totalSize;

    /**
     * Last percent sent, so that repeated calls at the same percent send nothing.
     */
    private static int lastProgress;

    public static void init(IHealthDataUploadStateListener progressListener) {
        HealthDataUploadProgressManager.progressListener = progressListener;
        totalSize = 0;
        currentSize = 0;
        lastProgress = 0;

        calcTotalSize();
    }

    static long getTotalSize() {
        return totalSize;
    }

    static void oneChanged() {
        currentSize ++;
        // Long integer math truncates: with totalSize 250, the third call gives 300/250 = 1. A
        // totalSize of 0 makes this division throw ArithmeticException.
        int currentProgress = (int) (100 * currentSize / totalSize);
        // The listener is called only when the whole percent changes, and it receives
        // currentProgress, the value after this step. With 1000 units it fires at most about
        // 100 times.
        if (lastProgress != currentProgress) {
            progressListener.onProgress(currentProgress);
            lastProgress = currentProgress;
        }
    }

    public static void finished() {
        // The counters keep their values, and the next init resets them.
        progressListener = null;
    }

    private static void calcTotalSize() {
        totalSize += ProHealthSportDataPresenter.getPresenter().getTotalSize();
        totalSize += ProHealthSportItemDataPresenter.getPresenter().getTotalSize();
        totalSize += ProHealthSleepDataPresenter.getPresenter().getTotalSize();
        totalSize += ProHealthSleepItemDataPresenter.getPresenter().getTotalSize();
        totalSize += ProHealthHeartRateDataPresenter.getPresenter().getTotalSize();
        totalSize += ProHealthHeartRateItemDataPresenter.getPresenter().getTotalSize();
        totalSize += ProHealthBloodPressedDataPresenter.getPresenter().getTotalSize();
        totalSize += ProHealthBloodPressedItemDataPresenter.getPresenter().getTotalSize();
        totalSize += ProHealthActivityDataPresenter.getPresenter().getTotalSize();
        totalSize += ProHealthGpsDataPresenter.getPresenter().getTotalSize();
        totalSize += ProHealthGpsItemDataPresenter.getPresenter().getTotalSize();

        // Weight rows are counted through a static method instead of a presenter instance.
        totalSize += ProWeightDataPresenter.getTotalSize();
    }
}
