package com.appnext.core;

/** Stand-in for Appnext's error (Appnext is not served by the registry). */
public class AppnextError {
    private final String errorMessage;

    public AppnextError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
