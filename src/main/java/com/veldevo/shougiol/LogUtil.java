/*
 * Routes every log call to up to three places: logcat when setEnable(true) is in effect,
 * Crashlytics through CrashlyticsWrapper every time, and log.txt through LogCreate while
 * startLoggingForSpecificUser is in effect. Both switches are static process-wide flags read on
 * each call, so a change affects later calls from any thread, and nothing synchronizes them. The
 * level only picks the logcat method; Crashlytics and file entries look the same at every level.
 */
package com.veldevo.shougiol;

import android.util.Log;

/**
 * Log output class.
 * Designed to easily output logs to debug log, to Crashlytics and to file.
 * If need output logs to file, call startLoggingForSpecificUser().
 * <P>
 * Ex. Output information to debug log and Crashlytics.
 * <pre>{@code
 * LogUtil.info("SomeTag", "SomeInfo");
 * }</pre>
 * <P>
 * After this, logs are also recorded in log file.
 * <pre>{@code
 * LogUtil.startLoggingForSpecificUser();
 * }</pre>
 * <P>
 * When debug log is enabled, LogUtil.info("SomeTag", "SomeInfo") also calls
 * android.util.Log.i("SomeTag", "SomeInfo").
 */
class LogUtil {

    /**
     * Gates logcat output only; Crashlytics and file logging ignore it.
     */
    private static boolean mLogEnable = false;
    /**
     * Even when this is true, lines reach the file only if log.txt already exists, since
     * LogCreate.addTextFile never creates it; resetTextFile or checkLogCreateUser do.
     */
    private static boolean mLoggingSpecificUser = false;

    public LogUtil() {
    }

    /**
     * If output debug log is enabled, call LogUtil.setEnable(true).
     * <p>
     * When debug logs is output, call LogUtil.setEnable(false), effect of this
     * latest setup follow from the first line of method which setEnable() will called.
     * <pre>{@code
     * LogUtil.setEnable(true);
     * LogUtil.warning("SomeTag", "SomeWarning");
     * LogUtil.setEnable(false);
     * LogUtil.warning("SomeTag", "SomeWarning");
     * }</pre>
     * Only the first warning is output to logcat.
     *
     * @param enable [true]:enable debug log, [false]:disable debug log.
     */
    public static void setEnable(final boolean enable) {
        mLogEnable = enable;
    }

    /**
     * @return true is enabled output debug log.
     **/
    public static boolean isEnable() {
        return mLogEnable;
    }

    /**
     * After this called, logs are also written to log file.
     */
    public static void startLoggingForSpecificUser() {
        mLoggingSpecificUser = true;
    }

    /**
     * After this called, logs are not written to log file.
     */
    public static void stopLoggingForSpecificUser() {
        mLoggingSpecificUser = false;
    }

    /** @see #info(String, String) **/
    public static void info(final String msg) {
        // Empty tag, so handleLogCore records ":" + msg; info("x") gives ":x".
        info("", msg);
    }

    /**
     * Output information log if output debug log is enable with specified [tag],
     * always output Crashlytics log, and log file if called startLoggingForSpecificUser() before.
     *
     * @param tag     Used to identify the source of a log message.
     * @param msg The message you would like logged.
     */
    public static void info(final String tag, final String msg) {
        // Logcat keeps tag and message apart, unlike the combined string built in handleLogCore.
        if (mLogEnable) {
            Log.i(tag, msg);
        }

        handleLogCore(tag, msg);
    }

    /** @see #debug(String, String) **/
    public static void debug(final String msg) {
        debug("", msg);
    }

    /**
     * Output debug log if output debug log is enable with specified [tag],
     * always output Crashlytics log, and log file if called startLoggingForSpecificUser() before.
     *
     * @param tag     Used to identify the source of a log message.
     * @param msg The message you would like logged.
     */
    public static void debug(final String tag, final String msg) {
        if (mLogEnable) {
            Log.d(tag, msg);
        }

        handleLogCore(tag, msg);
    }

    /** @see #warning(String, String) **/
    public static void warning(final String msg) {
        warning("", msg);
    }

    /**
     * Output warning log if output debug log is enable with specified [tag],
     * always output Crashlytics log, and log file if called startLoggingForSpecificUser() before.
     *
     * @param tag     Used to identify the source of a log message.
     * @param msg The message you would like logged.
     */
    public static void warning(final String tag, final String msg) {
        if (mLogEnable) {
            Log.w(tag, msg);
        }

        handleLogCore(tag, msg);
    }

    /** @see #error(String, String) **/
    public static void error(final String msg) {
        error("", msg);
    }

    /**
     * Output error log if output debug log is enable with specified [tag],
     * always output Crashlytics log, and log file if called startLoggingForSpecificUser() before.
     *
     * @param tag     Used to identify the source of a log message.
     * @param msg The message you would like logged.
     */
    public static void error(final String tag, final String msg) {
        if (mLogEnable) {
            Log.e(tag, msg);
        }

        handleLogCore(tag, msg);
    }

    /**
     * Add tag infront of msg, send Crashlytics and, if enabled, write log to file.
     *
     * @param tag    Used to identify the source of a log message.
     * @param msg The message you would like logged.
     */
    private static void handleLogCore(final String tag, final String msg) {
        // Combined form used for the file and Crashlytics: warning("LogCreate", "file not found!")
        // gives "LogCreate:file not found!".
        final String log = tag + ":" + msg;

        if (mLoggingSpecificUser) {
            // addTextFile reports its own problems through android.util.Log, so this call does not
            // loop back into LogUtil.
            LogCreate.addTextFile(log);
        }

        // Sent whatever mLogEnable and mLoggingSpecificUser are set to.
        CrashlyticsWrapper.log(log);
    }
}
