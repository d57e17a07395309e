/*
 * Exposes an IWifi's signal level as a Comparable selector function.
 */
package com.velvadex.common.fragment

import com.wifi.wifimanager.IWifi

object WifiLevelSelector : (IWifi) -> Comparable<*> {
    override fun invoke(wifi: IWifi): Comparable<*> = wifi.level()
}
