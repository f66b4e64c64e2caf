// Stand-in for the SectionEntity of the BaseRecyclerViewAdapterHelper library (not served):
// an entry of a section list is either a section header or a plain item.
package com.chad.library.adapter.base.entity

interface SectionEntity {
    val isHeader: Boolean
}
