package com.kakao.adfit.error;

import com.kakao.adfit.e.AdLogger;

/**
 * Where the SDK hands errors it caught and went on from; they are written to the SDK's log.
 */
public final class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(Throwable error) {
        AdLogger.logError("Error reported: " + error, error);
    }
}
