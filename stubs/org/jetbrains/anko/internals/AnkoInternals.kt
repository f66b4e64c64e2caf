// Stand-in for the internals of the Anko library (not served): builds the intent behind
// startActivity<T>() and starts it.
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.Serializable

object AnkoInternals {

    @JvmStatic
    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        val intent = Intent(ctx, activity)
        params.forEach { (key, value) -> intent.putExtra(key, value as Serializable?) }
        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(intent)
    }
}
