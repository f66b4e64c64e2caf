// Stand-in for the view helpers of the Anko library (not served): set a view's background colour
// and a TextView's text colour from a colour resource.
package org.jetbrains.anko

import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun View.setBackgroundColorResource(@ColorRes colorId: Int) =
    setBackgroundColor(ContextCompat.getColor(context, colorId))

fun TextView.setTextColorResource(@ColorRes colorId: Int) =
    setTextColor(ContextCompat.getColor(context, colorId))
