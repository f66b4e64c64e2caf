/*
 * Shows a six-slot decision wheel whose title and slot labels can be edited, and records each spin
 * result through DecisionStore. initView wires double-click handlers for navigation, title editing
 * and spinning. initData restores the title, prepares the slot bitmaps, creates the shared builder
 * and registers the rotation listener. initWheelSurfView must run after initData has set build,
 * and it runs again whenever the options dialog reports a change. The is_turn_native flag is set
 * in initView and cleared in onResume, so loadGGNative runs only on a resume that follows
 * initView.
 */
package com.talmevan.activities.ui

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.common.utils.ClickHelper
import com.common.utils.DensityUtil
import com.common.utils.LayoutUtils
import com.common.utils.SpHelper
import com.app.ui.base.BaseFragment
import com.renlazo.iueytekx.yuetejxjx.decisions.DecisionStore
import com.app.activities.ui.dialog.AddNotebookDialog
import com.app.activities.ui.dialog.ModifyTitleDialog
import com.talmevan.activities.ui.listener.WheelRotateListener
import com.talmevan.activities.ui.widget.WheelSurfView
import com.yn.wallpaper.cheese.R
import com.common.ext.loadFull
import com.common.ext.loadGGNative
import com.common.ext.loadInter

import org.jetbrains.anko.startActivity

import java.util.Random

class DecisionWheelFragment : BaseFragment() {
    /**
     * Two shades alternate across six entries. That count matches setmTypeNum(6) and sets how many
     * bitmaps initData decodes.
     */
    private val colors: Array<Int> = arrayOf(
        Color.parseColor("#ffffff"), Color.parseColor("#FFF0EB"),
        Color.parseColor("#ffffff"), Color.parseColor("#FFF0EB"),
        Color.parseColor("#ffffff"), Color.parseColor("#FFF0EB")
    )
    /**
     * These defaults stay in use until DecisionStore returns a non-empty list. The same array is
     * handed to AddNotebookDialog.
     */
    var deses: Array<String> =
        arrayOf("徒步登山", "露营", "KTV", "烧烤", "看海", "看电影")
    private var mListBitmap:  MutableList<Bitmap> = ArrayList()
    /**
     * Stays null until initData assigns it; initWheelSurfView dereferences it with !!, so calling
     * that method earlier throws NullPointerException.
     */
    private var build: WheelSurfView.Builder? = null
    private var titleDecision = "晴天做什么"
    var modifyDecidingDialog: AddNotebookDialog? = null
    var modifyTitleDialog: ModifyTitleDialog? =
        null

    override fun initView() {
        // Raises the flag that onResume checks and clears.
        SpHelper.set("is_turn_native", true)
        LayoutUtils.setPaddingSmart(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.schlhy_ivutsyw))
        LayoutUtils.darkMode(requireActivity(), false)
        ClickHelper.doubleClick(requireView().findViewById<TextView>(R.id.uhpcn), object : ClickHelper.OnEvent {
            override fun onEventClick() {

                requireActivity().loadInter {
                    requireActivity().startActivity<SunnyActivitiesActivity>()
                }

            }
        })
        ClickHelper.doubleClick(requireView().findViewById<TextView>(R.id.kniivo_gweqcu), object : ClickHelper.OnEvent {
            override fun onEventClick() {

                requireActivity().loadInter {
                    requireActivity().startActivity<HistoricalDecisionsActivity>()
                }

            }
        })
        ClickHelper.doubleClick(requireView().findViewById<ImageView>(R.id.njvg_ujwf), object : ClickHelper.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInter {
                    // The dialog is built once, with the title text as it is on first open; later
                    // clicks reuse that instance.
                    if (modifyTitleDialog == null) {
                        modifyTitleDialog =
                            ModifyTitleDialog(
                                requireActivity(),
                                requireView().findViewById<TextView>(R.id.qpogzrj_vzflrw).text.toString()
                            )
                    }
                    modifyTitleDialog!!.apply {
                        setOnModifyListener(object :
                                ModifyTitleDialog.OnClickListener{
                            override fun modify(content: String) {
                                requireActivity().loadInter {
                                    // Persists the title under the key that initData reads back on
                                    // the next load.
                                    SpHelper.set("xwtq_decision_title", content)
                                    requireView().findViewById<TextView>(R.id.qpogzrj_vzflrw).text = content
                                    modifyTitleDialog?.dismiss()
                                }
                            }
                        })
                        show()
                    }
                }

            }
        })
        ClickHelper.doubleClick(requireView().findViewById<TextView>(R.id.mmofzpt_wirgci), object : ClickHelper.OnEvent {
            override fun onEventClick() {
                requireActivity().loadFull(false) {
                    // random slot from 1 to 6
                    val num = Random().nextInt(6) + 1
                    requireView().findViewById<WheelSurfView>(R.id.wcaszgu_skytu).startRotate(num)
                }
            }
        })
    }

    override fun initData() {

        // The default title is replaced only when a stored title exists.
        if (SpHelper.getString("xwtq_decision_title")!=null){
           titleDecision = SpHelper.getString("xwtq_decision_title")
        }
        requireView().findViewById<TextView>(R.id.qpogzrj_vzflrw).text = titleDecision

        // Decodes the same resource once per color, giving six bitmaps for six slots.
        for (i in colors.indices) {
            val bm = BitmapFactory.decodeResource(resources, R.mipmap.kthoo_kfpvqv)
            mListBitmap.add(bm)
        }
        // The list is swapped for whatever rotateBitmaps returns, and that result is what the
        // builder receives as icons.
        mListBitmap = WheelSurfView.rotateBitmaps(mListBitmap)
        build = WheelSurfView.Builder()
        initWheelSurfView()
        requireView().findViewById<WheelSurfView>(R.id.wcaszgu_skytu).setRotateListener(object :
            WheelRotateListener {
            override fun rotateBefore(goImg: ImageView?) {
            }

            override fun rotating(valueAnimator: ValueAnimator?) {
            }

            override fun rotateEnd(position: Int, des: String) {
               // The title is read from the TextView at spin end, so a title edited during the
               // session is saved with the result.
               toAddHistoricalDecisions( requireView().findViewById<TextView>(R.id.qpogzrj_vzflrw).text.toString(), des)
            }



            override fun rotateEdit(position: Int) {
                requireActivity().loadInter {
                    // Created once with deses as it stands then; after a change, initWheelSurfView
                    // reloads the labels from DecisionStore instead of relying on the dialog's
                    // array.
                    if (modifyDecidingDialog==null) {
                        modifyDecidingDialog = AddNotebookDialog(requireActivity(), deses)
                    }
                    modifyDecidingDialog!!.apply {
                        setOnModifyListener(object :
                                AddNotebookDialog.OnClickListener {
                            override fun modify() {
                                requireActivity().loadInter {
                                    initWheelSurfView()
                                    modifyDecidingDialog?.dismiss()
                                }
                            }
                        })
                        show()
                    }
                }
            }
        })
    }

    private fun toAddHistoricalDecisions(title: String, content: String) {
        DecisionStore.createNewHistoricalDecisions().let {
            // The parts are joined without zero padding, so month 3 and day 5 produce a string
            // ending in -3-5.
            it.date = it.beginYear.toString() + "-" + it.beginMonth + "-" + it.beginDay
            it.title = title
            it.content = content

            DecisionStore.insertHistoricalDecisions(it)
        }
    }


    fun initWheelSurfView() {
        // An empty stored list leaves deses unchanged, so the previous or default labels remain.
        if (DecisionStore.getDecisionList().isNotEmpty()) {
            deses = DecisionStore.getDecisionList()

        }
        // The same builder is reconfigured on every call and then passed to setConfig again, which
        // redraws the wheel with the current labels.
        build!!.setmColors(colors)
            .setmDeses(deses)
            .setmIcons(mListBitmap)
            .setmType(1)
            .setmTypeNum(6)
            .setmVarTime(100)
            .setmTextColor(Color.parseColor("#333333"))
            .setmTextSize(DensityUtil.dp2px(18f))
            .build()
        requireView().findViewById<WheelSurfView>(R.id.wcaszgu_skytu)
            .setConfig(build)
    }


    override fun setLayoutResId(): Int = R.layout.jxbwle_fzhh

    override fun onResume() {
        super.onResume()
        // Clearing the flag before loading prevents later resumes from calling loadGGNative again
        // until initView sets the flag anew.
        if (SpHelper.getBoolean("is_turn_native")){
            SpHelper.set("is_turn_native",false)
            requireActivity().loadGGNative(requireView().findViewById<FrameLayout>(R.id.fy_turn))
        }

    }

}
