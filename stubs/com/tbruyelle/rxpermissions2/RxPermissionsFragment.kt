// Stand-in for the headless fragment of the RxPermissions library (not served): sends the
// permission requests to the system and hands each reply back to the request that made it.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.fragment.app.Fragment

class RxPermissionsFragment : Fragment() {

    companion object {
        const val REQUEST_CODE = 42
    }

    private class Pending(val permissions: Array<String>, val onResult: (denied: List<String>) -> Unit)

    private val pending = ArrayList<Pending>()

    fun request(permissions: Array<String>, onResult: (denied: List<String>) -> Unit) {
        pending.add(Pending(permissions, onResult))
        @Suppress("DEPRECATION")
        requestPermissions(permissions, REQUEST_CODE)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        @Suppress("DEPRECATION")
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_CODE || pending.isEmpty()) return
        // The reply belongs to the request for the same permissions; an empty (cancelled) reply
        // to the oldest one, which then counts as denied.
        val request = pending.firstOrNull { it.permissions.contentEquals(permissions) } ?: pending.first()
        pending.remove(request)
        val denied = request.permissions.filter { name ->
            val index = permissions.indexOf(name)
            index == -1 || index >= grantResults.size || grantResults[index] != PackageManager.PERMISSION_GRANTED
        }
        request.onResult(denied)
    }
}
