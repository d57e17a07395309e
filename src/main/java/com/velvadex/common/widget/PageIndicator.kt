/*
 * Writes one dot per page, filled at current; e.g. (3, 2) gives "○ ○ ●", and a count of 0 gives
 * empty text.
 */
package com.velvadex.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class PageIndicator(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    fun setPageCount(count: Int, current: Int) {
        text = (0 until count).joinToString(" ") { if (it == current) "●" else "○" }
    }
}
