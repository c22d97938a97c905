/*
 * Declares a single callback, runFinish(), which takes no arguments and returns nothing.
 */
package com.vallelia.veryfitpro.common.task;

public interface RunnableComplete {

    void runFinish();

}
