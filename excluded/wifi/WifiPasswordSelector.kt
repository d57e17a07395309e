/*
 * Exposes an IWifi's stored password as a Comparable selector function.
 */
package com.velvadex.common.fragment

import com.wifi.wifimanager.IWifi

object WifiPasswordSelector : (IWifi) -> Comparable<*> {
    override fun invoke(wifi: IWifi): Comparable<*> = wifi.psw()
}
