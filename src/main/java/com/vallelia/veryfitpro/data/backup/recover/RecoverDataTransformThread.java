/*
 * Runs a numbered set of tasks, each on its own new thread, and blocks the caller until every one
 * has ended. It then reports whether all of them returned true.
 */
package com.vallelia.veryfitpro.data.backup.recover;

import java.util.concurrent.CountDownLatch;

/**
 * describe:  数据恢复执行异步任务的辅助类
 */
class RecoverDataTransformThread {

    private CountDownLatch countDownLatch;
    /**
     * Slot i holds task i's return value; slots of tasks that threw or have not finished stay
     * false.
     */
    private boolean[] results;

    boolean start(int jsonFileCount, ITransformTask iTransformTask) {
        countDownLatch = new CountDownLatch(jsonFileCount);
        results = new boolean[jsonFileCount];
        doTask(jsonFileCount, iTransformTask);
        try {
            //阻塞等待所有数据都导入完成
            countDownLatch.await();
        } catch (InterruptedException e) {
            // If the wait is interrupted, the result is checked at once, and tasks that have not
            // finished count as failed.
            e.printStackTrace();
        }
        return checkResult();
    }

    private void doTask(int jsonFileCount, final ITransformTask iTransformTask) {
        for (int i = 0; i < jsonFileCount; i++) {
            final int temp = i;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // countDown in finally releases the latch even when a task throws, leaving
                        // its slot false. The latch also makes these writes visible to the waiting
                        // caller.
                        results[temp] = iTransformTask.doTask(temp);
                    } finally {
                        //数据插入完成
                        countDownLatch.countDown();
                    }
                }
            }).start();
        }
    }

    /**
     * Any false slot fails the whole run; a count of zero gives an empty array and returns true.
     */
    private boolean checkResult() {
        if (results == null) return false;
        for (boolean success : results) {
            if (!success) return false;
        }
        return true;
    }

    interface ITransformTask {
        boolean doTask(int position);
    }
}
