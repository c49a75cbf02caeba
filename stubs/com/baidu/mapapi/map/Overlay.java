// Stand-in for the Baidu map SDK (not served by any registry): plain holder, draws no map.
package com.baidu.mapapi.map;

import android.os.Bundle;

/**
 * Something drawn on the map, with the extra data the app attached to it.
 */
public abstract class Overlay {

    private Bundle extraInfo;

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }
}
