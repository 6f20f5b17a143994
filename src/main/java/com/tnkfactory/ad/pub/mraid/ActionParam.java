/*
 * Action parameter keys, each paired with its lowercase string value.
 */
package com.tnkfactory.ad.pub.mraid;

public enum ActionParam  {
    ACTION("action"),
    URL("url");

    public final String value;

    private ActionParam(String v) {
        this.value = v;
    }
}
