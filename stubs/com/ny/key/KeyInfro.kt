// Stand-in for KeyInfro of a key service SDK (not available): the service is not reachable here,
// so it hands out no key (the callback gets null).
package com.ny.key

object KeyInfro {

    @JvmStatic
    fun getAcccount(appId: String?, debug: Boolean, secret: String?, callBack: AccountCallBack?) {
        callBack?.callshowInfro(null)
    }
}
