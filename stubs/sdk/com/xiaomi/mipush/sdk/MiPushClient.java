/*
 * Stand-in for the Xiaomi push SDK's register call (MiPushClient.registerPush), which no registry
 * here serves. It reaches no server and keeps the package of the last registration, so that a
 * caller can see whether one happened.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static String registeredPackage;

    public static void registerPush(Context context, String appId, String appKey) {
        registeredPackage = context.getPackageName();
    }
}
