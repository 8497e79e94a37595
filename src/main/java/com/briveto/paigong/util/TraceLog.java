/*
 * Provides static logging and timing entry points, with a private constructor that prevents
 * instances. Timers share one static stack: startTimer pushes a start time and endTimer pops the
 * newest. Nested timings must therefore end in reverse order of starting.
 */
package com.briveto.paigong.util;

import android.util.Log;

import com.briveto.paigong.preference.AppConstants;

import java.util.Stack;

/**
 *
 * Static utility class for tracing and logging.
 * Only logError writes to the log; the other log calls do nothing.
 *
 */
public class TraceLog {
    protected static final String TAG = "TraceTime";
    protected static final String baseTag = AppConstants.BASE_TAG;

    private TraceLog() {}

    /**
     * Prefixes the message with the calling class and method.
     */
    protected static String withCaller(String msg) {
        // Index 0 is withCaller and index 1 is the log method here that called it, so index 2 is
        // that method's caller. Calling withCaller directly from elsewhere shifts the result by
        // one frame.
        StackTraceElement elem = new Throwable().fillInStackTrace ().getStackTrace() [2];
        return elem.getClassName() + "." + elem.getMethodName() + "(): \n" + msg;
    }

    public static void logException(Exception t) {
    }

    public static void logDebug(String msg) {
    }

    public static void logDebug(String tag, String msg) {
    }

    public static void logDebugWithThrowable(String tag, String msg, Throwable t) {
    }

    public static void logDebugThrowable(String msg, Throwable t) {
    }

    public static void logThrowable(Throwable t) {
    }

    public static void logVerbose(String msg) {
    }

    public static void logInfo(String tag, String msg) {
    }

    public static void logInfoThrowable(String msg, Throwable t) {
    }

    public static void logWarn(String msg) {
    }

    public static void logWarnMessage(String tag, String msg) {
    }

    public static void logWarnThrowable(String msg, Throwable t) {
    }

    public static void logTrace(String msg) {
    }

    public static void logTraceThrowable(String msg, Throwable t) {
    }


    /**
     * java.util.Stack is synchronized, but timings started on different threads still share and
     * interleave on this one stack.
     */
    private static Stack<Long> timeStack = new Stack<Long>();

    public static void startTimer(String tag) {
        timeStack.push(System.currentTimeMillis());

    }

    public static void endTimer(String tag) {
        // An empty stack is ignored. The tag plays no part in matching a start time.
        if (!timeStack.isEmpty()) {
            long startTime = timeStack.pop();
            long endTime = System.currentTimeMillis();


        }
    }

    /**
     * Discards every unfinished start time.
     */
    public static void clearTimers() {
        timeStack.clear();
    }

    /**
     * Log an error statement.
     * @param msg Error information.
     */
    public static void logError(String msg) {
        Log.e(AppConstants.ERROR_TAG, msg);
    }

    public static void logErrorThrowable(String msg, Throwable t) {
    }

    public static void logNotice(String msg) {
    }

}
