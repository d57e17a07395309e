/* Stand-in for the rewarded video service: a dialog; its button rewards, cancel does not. */
package module.ad.ad

import android.app.Activity
import android.content.Context
import android.os.*
import androidx.appcompat.app.AlertDialog

object CSJVideoAdWrapper {
    fun loadAd(context: Context, key: String, onLoaded: () -> Unit) { Handler(Looper.getMainLooper()).post(onLoaded) }
    fun showVideo(activity: Activity, key: String, onClose: (shown: Boolean, rewarded: Boolean) -> Unit) {
        AlertDialog.Builder(activity).setMessage("激励视频（替身）").setPositiveButton("关闭") { _, _ -> onClose(true, true) }
            .setOnCancelListener { onClose(true, false) }.show()
    }
}
