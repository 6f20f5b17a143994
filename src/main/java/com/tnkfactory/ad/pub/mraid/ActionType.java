/*
 * Action kinds, each paired with its camel-case string value.
 */
package com.tnkfactory.ad.pub.mraid;

public enum ActionType {
    CLOSE("close"),
    OPEN("open"),
    PLAY_VIDEO("playVideo");

    public final String value;

    private ActionType(String v) {
        this.value = v;
    }
}
