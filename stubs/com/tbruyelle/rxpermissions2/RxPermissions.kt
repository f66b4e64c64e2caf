// Stand-in for RxPermissions of the RxPermissions library (not served): asks the system for
// runtime permissions through a headless fragment and gives the answer as an rxjava 2 Observable.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

class RxPermissions(private val activity: FragmentActivity) {

    companion object {
        const val TAG = "RxPermissionsFragment"
    }

    private fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    private fun fragment(): RxPermissionsFragment {
        val manager = activity.supportFragmentManager
        (manager.findFragmentByTag(TAG) as? RxPermissionsFragment)?.let { return it }
        val fragment = RxPermissionsFragment()
        manager.beginTransaction().add(fragment, TAG).commitNow()
        return fragment
    }

    /**
     * Emits one Permission for all of [permissions]: granted only when every one is granted.
     * When all are already granted the answer comes at once, otherwise after the system's reply.
     */
    fun requestEachCombined(vararg permissions: String): Observable<Permission> = Observable.defer {
        val name = permissions.joinToString(", ")
        val missing = permissions.filterNot { isGranted(it) }
        if (missing.isEmpty()) {
            Observable.just(Permission(name, true))
        } else {
            Observable.create<Permission> { emitter ->
                fragment().request(missing.toTypedArray()) { denied ->
                    emitter.onNext(Permission(name, denied.isEmpty()))
                    emitter.onComplete()
                }
            }
        }
    }
}
