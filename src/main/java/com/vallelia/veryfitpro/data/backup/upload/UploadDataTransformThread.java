/*
 * Runs one task on taskNumber new threads, one per index. It blocks until every thread has
 * finished and returns true only if every index reported true.
 */
package com.vallelia.veryfitpro.data.backup.upload;

import java.util.concurrent.CountDownLatch;

class UploadDataTransformThread {

    private CountDownLatch countDownLatch;
    private boolean[] results;

    boolean start(final int taskNumber, final ITransformTask task) {
        // The latch count matches the number of threads started, and the fields are replaced on
        // each call, so one instance must not run two start calls at once.
        countDownLatch = new CountDownLatch(taskNumber);
        results = new boolean[taskNumber];
        doTask(taskNumber, task);
        try {
            // If the wait is interrupted, it ends early, and any slot not yet written still reads
            // false.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return checkResult();
    }

    private void doTask(final int taskNumber, final ITransformTask task) {
        for (int i = 0; i < taskNumber; i ++) {
            final int taskIndex = i;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        results[taskIndex] = task.doTask(taskIndex);
                    } finally {
                        // countDown sits in finally, so a task that throws still releases the
                        // wait, and its slot stays false.
                        countDownLatch.countDown();
                    }
                }
            }).start();
        }
    }

    private boolean checkResult() {
        if (results == null) return false;

        for (boolean r : results) {
            if (!r) return false;
        }

        return true;
    }

    interface ITransformTask {
        boolean doTask(int taskIndex);
    }
}
