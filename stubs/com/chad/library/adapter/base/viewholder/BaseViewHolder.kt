// Stand-in for the BaseViewHolder of the BaseRecyclerViewAdapterHelper library (not served):
// a RecyclerView.ViewHolder that caches looked-up views and sets them up by id.
package com.chad.library.adapter.base.viewholder

import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

/**
 * This holder offers only text, image-resource and visibility setters, while the library's holder
 * also sets text colours, backgrounds, enabled state and more.
 */
open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val views = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getViewOrNull(@IdRes viewId: Int): T? {
        var view = views.get(viewId)
        if (view == null) {
            view = itemView.findViewById(viewId)
            if (view != null) views.put(viewId, view)
        }
        return view as T?
    }

    fun <T : View> getView(@IdRes viewId: Int): T =
        getViewOrNull(viewId) ?: throw IllegalStateException("No view with id $viewId in the row")

    open fun setText(@IdRes viewId: Int, value: CharSequence?): BaseViewHolder {
        getView<TextView>(viewId).text = value
        return this
    }

    open fun setImageResource(@IdRes viewId: Int, @DrawableRes imageResId: Int): BaseViewHolder {
        getView<ImageView>(viewId).setImageResource(imageResId)
        return this
    }

    /** true: VISIBLE, false: INVISIBLE (keeps its space). */
    open fun setVisible(@IdRes viewId: Int, isVisible: Boolean): BaseViewHolder {
        getView<View>(viewId).visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        return this
    }

    /** true: GONE, false: VISIBLE. */
    open fun setGone(@IdRes viewId: Int, isGone: Boolean): BaseViewHolder {
        getView<View>(viewId).visibility = if (isGone) View.GONE else View.VISIBLE
        return this
    }
}
