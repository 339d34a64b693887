/*
 * Holds the ad unit id that the activities pass to setAdUnitId.
 */
package com.veldazo.naturephoto.editor;

import android.app.Application;

public class AdConfig extends Application {
    public static String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
}
