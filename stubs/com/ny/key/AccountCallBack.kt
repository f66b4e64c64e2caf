// Stand-in for AccountCallBack of a key service SDK (not available): receives the key it hands out.
package com.ny.key

interface AccountCallBack {
    fun callshowInfro(key: String?)
}
