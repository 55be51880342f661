/*
 * Registers with the MiPush SDK only when called from the app's main process. The main process is
 * found by matching the current pid and the package name against the system's list of running app
 * processes.
 */
package com.zendetor.job.push.xiaomi

import android.app.ActivityManager
import android.content.Context
import com.xiaomi.mipush.sdk.MiPushClient

class XiaoMiPushUtils {

    companion object {
        //判断是否是主进程
        private fun isMainProcess(context: Context): Boolean {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val mainProcessName: String = context.getPackageName()
            val myPid = android.os.Process.myPid()
            // The main process is the one named exactly like the package, so another process of
            // this app with a different name returns false.
            for (info in am.runningAppProcesses) {
                if (info.pid == myPid && mainProcessName == info.processName) {
                    return true
                }
            }
            // Also reached when no entry in the list matches this pid.
            return false
        }

        fun registerXiaoMiPush(context: Context) {
            //只在主进程初始化
            if (isMainProcess(context)) {
                // In any other process the call does nothing, so registration is not repeated per
                // process.
                MiPushClient.registerPush(context, "", "")
            }
        }
    }
}
