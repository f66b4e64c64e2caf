// Stand-in for ResourceCallback of the ad SDK (not available): what a full-screen ad reports.
package com.androidx.provider.callback

abstract class ResourceCallback {
    open fun onShow() {}
    open fun onClose() {}
}
