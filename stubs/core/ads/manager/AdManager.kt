/* Stand-in for the banner ad service: a coloured bar with a word, reporting a small value. */
package core.ads.manager

import android.content.Context
import android.os.*
import android.view.ViewGroup
import android.widget.TextView

object AdManager {
    fun load(context: Context, id: String, onLoaded: () -> Unit) { Handler(Looper.getMainLooper()).post(onLoaded) }
    fun showBanner(container: ViewGroup, id: String, onAdValue: (Double) -> Unit) {
        container.removeAllViews()
        container.addView(TextView(container.context).apply {
            text = "广告"
            setBackgroundColor(0xFF795548.toInt())
            setPadding(24, 24, 24, 24)
        })
        onAdValue(0.001)
    }
}
