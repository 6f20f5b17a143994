// Stands in for the error reporter of the Kakao AdFit SDK, which no registry serves; written from the calls of the SDK's files in the app. Errors go to the log, none to a server.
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
