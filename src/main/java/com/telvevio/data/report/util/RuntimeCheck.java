package com.telvevio.data.report.util;

/**
 * The reporting's view of com.telvevio.base.util.RuntimeCheck, which decides.
 */
public class RuntimeCheck {

    /**
     * Holds no state of its own; the answer is the base class's.
     */
    public static boolean IsServiceProcess() {
        return com.telvevio.base.util.RuntimeCheck.IsServiceProcess();
    }
}
