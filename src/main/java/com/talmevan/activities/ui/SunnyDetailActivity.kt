/*
 * Shows one SunnyActivitiesDetails item passed as a serialized intent extra: its title, a
 * Glide-loaded image and its content, plus a favourite button. initView reads the extra into the
 * field before wiring the click handlers, and those handlers and the later view binding all use
 * that field. The favourite button flips isCollect and keeps the icon's selected state and the
 * repository in step.
 */
package com.talmevan.activities.ui

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ralrazo.schedule.SunnyActivitiesDetails
import com.common.utils.ClickHelper
import com.common.utils.LayoutUtils
import com.obvevo.home.base.BaseActivity
import com.renlazo.iueytekx.yuetejxjx.decisions.SunnyActivitiesRepository
import com.yn.wallpaper.cheese.R
import com.common.ext.loadGGNative

class SunnyDetailActivity : BaseActivity() {
    /**
     * Holds the item read from the intent; it is null until initView assigns it.
     */
    private var sunnyActivitiesDetails: SunnyActivitiesDetails? = null

    override fun setLayoutId(): Int {
        return R.layout.ycvapsg_yedsmq
    }

    override fun initView(savedInstanceState: Bundle?){
        val adContainer = findViewById<FrameLayout>(R.id.loghv_stvq)
        loadGGNative(adContainer)

        // The key must match the one the launching screen uses when it puts the extra.
        sunnyActivitiesDetails = intent.getSerializableExtra("sunnyActivitiesDetails") as SunnyActivitiesDetails

        val rootLayout: RelativeLayout = findViewById(R.id.gxsz)
        LayoutUtils.setPaddingSmart(this, rootLayout)
        LayoutUtils.darkMode(this)

        // The back icon finishes this screen; the favourite icon below uses the same
        // ClickHelper.doubleClick wiring.
        ClickHelper.doubleClick(findViewById<ImageView>(R.id.yvorbie_ptauxm), object : ClickHelper.OnEvent {
            override fun onEventClick() {
                finish()
            }
        })
        // Toggle the favourite state and store or remove the entry accordingly
        ClickHelper.doubleClick(findViewById<ImageView>(R.id.cukxkd_mlyax), object : ClickHelper.OnEvent {
            override fun onEventClick() {
                // Flips first, then acts on the new value; e.g. false becomes true, so the icon is
                // selected and the item is inserted.
                sunnyActivitiesDetails!!.isCollect = !sunnyActivitiesDetails!!.isCollect
                findViewById<ImageView>(R.id.cukxkd_mlyax).isSelected = sunnyActivitiesDetails!!.isCollect
                if (sunnyActivitiesDetails!!.isCollect) {
                    sunnyActivitiesDetails!!.isCollect = true
                    SunnyActivitiesRepository.insertSunnyActivitiesDetails(sunnyActivitiesDetails!!)
                } else {
                    SunnyActivitiesRepository.deleteSunnyActivitiesDetail(sunnyActivitiesDetails!!)
                }
            }
        })

        if (sunnyActivitiesDetails != null) {
            val titleView = findViewById<TextView>(R.id.uamo_eeerewa)
            titleView.text = sunnyActivitiesDetails!!.title

            val imageView = findViewById<ImageView>(R.id.essuz)
            // The logo shows while loading and again if the load fails.
            Glide.with(this).load(sunnyActivitiesDetails!!.imageString)
                .placeholder(R.mipmap.icon_logo)
                .error(R.mipmap.icon_logo)
                .centerCrop()
                .into(imageView)
            val contentView = findViewById<TextView>(R.id.gafe_jebgnlq)
            contentView.text = sunnyActivitiesDetails!!.content
            // Sets the icon's starting state from the item's incoming isCollect value.
            findViewById<ImageView>(R.id.cukxkd_mlyax).isSelected = sunnyActivitiesDetails!!.isCollect
        }
    }

    /**
     * Has no body; all setup happens in initView.
     */
    override fun initData() {
    }
}
