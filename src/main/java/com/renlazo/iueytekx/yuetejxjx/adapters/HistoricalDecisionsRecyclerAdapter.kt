/*
 * Binds each ScheduleEvent of one day to a row showing its title, content and start time.
 */
package com.renlazo.iueytekx.yuetejxjx.adapters

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrazo.schedule.ScheduleEvent as ScheduleBean
import com.yn.wallpaper.cheese.R
import java.text.DecimalFormat

class HistoricalDecisionsRecyclerAdapter(val activity: Activity) :
    BaseQuickAdapter<ScheduleBean, BaseViewHolder>(R.layout.item_historical_decision) {
    /**
     * Pads to at least two digits, so minute 5 shows as 05; the hour is not padded, so the time
     * reads like 9:05:07.
     */
    private var decimalFormat = DecimalFormat("00")

    override fun convert(holder: BaseViewHolder, bean: ScheduleBean) {
        holder.setText(R.id.tv_decision_title, bean.title)
        holder.setText(R.id.tv_decision_content, bean.content)
        holder.setText(
            R.id.tv_decision_time,
            "${bean.beginHour}:${decimalFormat.format(bean.beginMinute)}:${decimalFormat.format(bean.beginSecond)}"
        )
    }
}
