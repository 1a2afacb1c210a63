// Stand-in for the JPush push service SDK (not to be had here): it only keeps what the app sets.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    public static boolean debugMode;
    public static Context context;
    public static Set<String> tags;
    public static String alias;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context appContext) {
        context = appContext;
    }

    /**
     * Only stored here; JPush itself sends the tags to its server.
     */
    public static void setTags(Context appContext, int sequence, Set<String> newTags) {
        tags = newTags;
    }

    public static void setAlias(Context appContext, int sequence, String newAlias) {
        alias = newAlias;
    }
}
