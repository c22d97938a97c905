/*
 * Runs a given number of tasks, each on a new thread, and blocks the caller until every one has
 * ended, using a CountDownLatch sized to the task count.
 */
package com.vallelia.veryfitpro.data.migration.handler;

import java.util.concurrent.CountDownLatch;

class OldDataConvertThread {

    private CountDownLatch countDownLatch;
    private boolean[] results;

    /**
     * Each call replaces the latch and the array, so one instance runs one batch at a time. An
     * interrupt while waiting prints the stack trace and returns before the tasks finish.
     */
    void start(int taskCount, ITransformTask iTransformTask) {
        countDownLatch = new CountDownLatch(taskCount);
        results = new boolean[taskCount];
        doTask(taskCount, iTransformTask);
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void doTask(int taskCount, ITransformTask iTransformTask) {
        for (int i = 0; i < taskCount; i++) {
            final int index = i;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        iTransformTask.doTask(index);
                    } finally {
                        // Counting down after the task ends is what lets start() stop waiting.
                        countDownLatch.countDown();
                    }
                }
            }).start();
        }
    }

    interface ITransformTask {
        /**
         *
         * @param index 任务序号，从0开始
         */
        void doTask(int index);
    }
}
