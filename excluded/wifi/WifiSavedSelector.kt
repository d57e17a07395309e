/*
 * Exposes an IWifi's saved flag as a Comparable selector function.
 */
package com.velvadex.common.fragment

import com.wifi.wifimanager.IWifi

object WifiSavedSelector : (IWifi) -> Comparable<*> {
    override fun invoke(wifi: IWifi): Comparable<*> = wifi.isSaved()
}
