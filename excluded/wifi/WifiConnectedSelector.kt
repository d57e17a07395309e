/*
 * Exposes an IWifi's connection flag as a Comparable selector function.
 */
package com.velvadex.common.fragment

import com.wifi.wifimanager.IWifi

object WifiConnectedSelector : (IWifi) -> Comparable<*> {
    override fun invoke(wifi: IWifi): Comparable<*> = wifi.isConnected()
}
