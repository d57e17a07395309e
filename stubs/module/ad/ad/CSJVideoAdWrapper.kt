/* Stand-in for the rewarded video service: the video is a dialog; its button means rewarded, cancel shown only. */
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
