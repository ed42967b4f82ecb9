package com.renrotor;

import android.app.Application;

/**
 * The app's Application class. It holds the textile API's base address, which
 * APIPostManager.callPostAPI puts in front of each call's name.
 */
public class Myapplication extends Application {
    public static String url = "http://203.0.113.8/textileapi/rest/";
}
