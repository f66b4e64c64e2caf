// Stand-in for the coroutine click listener of the Anko library (not served): on a click the
// handler starts at once on the main thread (until its first suspension, if any).
package org.jetbrains.anko.sdk27.coroutines

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
fun View.onClick(
    context: CoroutineContext = Dispatchers.Main,
    handler: suspend CoroutineScope.(v: View?) -> Unit
) {
    setOnClickListener { v -> GlobalScope.launch(context, CoroutineStart.UNDISPATCHED) { handler(v) } }
}
