/*
 * Stand-in for the Xiaomi push SDK's register call, under the name that the app calls
 * (e.u.c.a.d_2.t), which no registry here serves. It reaches no server and keeps the package of
 * the last registration, so that a caller can see whether one happened.
 */
package e.u.c.a;

import android.content.Context;

public class d_2 {
    public static String registeredPackage;

    public static void t(Context context, String appId, String appKey) {
        registeredPackage = context.getPackageName();
    }
}
