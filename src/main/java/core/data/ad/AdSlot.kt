/*
 * A single constant id string, kept in one shared object.
 */
package core.data.ad

object AdSlot { const val bannerId = "weather_banner" }
