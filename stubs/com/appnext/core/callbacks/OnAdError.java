package com.appnext.core.callbacks;

/** Stand-in for one of Appnext's ad callbacks (Appnext is not served by the registry). */
public interface OnAdError {
    void adError(String error);
}
