/* Stand-in for a missing library's sun view, the sun times as text, and its time of day. */
package oOOoou15foOOooucb5u15f.oOOoou15foOOooucb5u15f.oOooOu119oOooOu1051u119.oOooou11aoOooou44eu11a

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class u808cu7ded(val hour: Int, val minute: Int) {
    override fun toString() = "%02d:%02d".format(hour, minute)
}

class SunView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    private var sunrise: u808cu7ded? = null
    private var sunset: u808cu7ded? = null
    fun setSunriseTime(time: u808cu7ded) { sunrise = time }
    fun setSunsetTime(time: u808cu7ded) { sunset = time }
    fun 丨il() { text = "日出 $sunrise  日落 $sunset" }
}
