/*
 * Appends each tracked value to one process-wide list; nothing here removes them.
 */
package core.data.ad.tracking

object AdValueTracker {
    val values = mutableListOf<Double>()
    fun track(value: Double) { values += value }
}
