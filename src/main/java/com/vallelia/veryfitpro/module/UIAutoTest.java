package com.vallelia.veryfitpro.module;

/**
 * Flags that UI automation reads to know where a flow stands: the last UI result code and the
 * login and backup outcomes.
 */
public class UIAutoTest {

    public static volatile int UI_CODE;
    public static volatile boolean isLoginComplete;
    public static volatile boolean isLoginSuccess;
    public static volatile boolean isBackUpComplete;

    private UIAutoTest() {
    }
}
