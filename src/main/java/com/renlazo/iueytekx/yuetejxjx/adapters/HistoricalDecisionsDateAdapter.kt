package com.renlazo.iueytekx.yuetejxjx.adapters

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrazo.schedule.DaySchedule
import com.ralrazo.schedule.ScheduleEvent as ScheduleBean
import com.renlazo.iueytekx.yuetejxjx.decisions.DateUtils
import com.yn.wallpaper.cheese.R
import java.text.SimpleDateFormat

/**
 * @description: 历史决策适配器
 */

class HistoricalDecisionsDateAdapter(
    val activity: Activity
) : BaseQuickAdapter<DaySchedule, BaseViewHolder>(R.layout.item_historical_decisions_date) {
    private var historicalDecisionsRecyclerAdapter: HistoricalDecisionsRecyclerAdapter? = null
    private var cDate: IntArray? = DateUtils.currentDateA
    private var df: SimpleDateFormat = SimpleDateFormat("HH:mm:ss")

    override fun convert(holder: BaseViewHolder, bean: DaySchedule) {
        //日期
        // Read once on each bind, so a screen left open past midnight labels the new day.
        cDate = DateUtils.currentDateA
        if (bean.date == "${cDate!![0]}-${cDate!![1]}-${cDate!![2]}") {
            holder.setText(R.id.tv_decision_date, "今日")
        } else {
            holder.setText(R.id.tv_decision_date, bean.date)
        }
        val listDecision = holder.getView<RecyclerView>(R.id.rv_day_decisions)
        // Each bind builds a new layout manager and child adapter. The field keeps only the one
        // from the last bound row.
        listDecision.layoutManager = LinearLayoutManager(context)
        historicalDecisionsRecyclerAdapter =
            HistoricalDecisionsRecyclerAdapter(activity = activity)
        listDecision.adapter = historicalDecisionsRecyclerAdapter
        //处理数据
        //按照小时分钟进行排序
        val list: ArrayList<ScheduleBean> = bean.tempScheduleBeanList
        // Sorts the DaySchedule's own list in place. An earlier o1 returns 1, so later times come
        // first; equal times return 0, so a rebind keeps their order.
        list.sortWith(Comparator { o1, o2 ->
            val date1 =
                df.parse("${o1.beginHour}:${o1.beginMinute}:${o1.beginSecond}")
            val date2 =
                df.parse("${o2.beginHour}:${o2.beginMinute}:${o2.beginSecond}")
            if (date1 != null && date1.before(date2)) {
                1
            } else if (date1 == date2) 0 else -1
        })
        historicalDecisionsRecyclerAdapter?.setList(list)
    }
}
