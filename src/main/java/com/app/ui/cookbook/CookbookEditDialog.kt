/*
 * Shows a full-width, non-cancelable dialog that creates a new cookbook entry or edits the one
 * passed in, with its GoodsItem rows listed in a RecyclerView through CookbookAdapter. initView
 * picks the mode from cookbookBean. If it is null, the dialog starts a new entry with one blank
 * row and an id taken from the counter in SpHelper. Otherwise it loads the entry's id, title and
 * goods. Saving checks the title and every row, then inside activity.loadFull it inserts or
 * updates the entry in CookbookStore, calls onAdd and dismisses.
 */
package com.app.ui.cookbook

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.common.utils.ClickHelper
import com.common.utils.DateUtils
import com.common.utils.SpHelper
import com.common.utils.ToastUtils
import com.yn.wallpaper.cheese.R
import com.yn.wallpaper.cheese.ui.cookbook.CookbookAdapter
import com.common.ext.loadFull
import com.common.ext.loadInter
import kotlinx.android.synthetic.main.akftwr_fogylel_djshn.*

class CookbookEditDialog(
    private val activity: Activity,
    val cookbookBean: CookbookEntry? = null
) : Dialog(activity, R.style.wisef_zwgg) {

    private var isEdit = false
    // The id the saved entry receives; it is fixed once in initView, before any click can trigger
    // a save.
    private var cookbookId = 0
    var adapter: CookbookAdapter? = null
    private var time = ""
    var mOnSelectClickListener: OnSelectClickListener? = null




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.akftwr_fogylel_djshn)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // These attributes place the dialog at the bottom edge, stretched to full width and only
        // as tall as its content.
        val window = window!!
        val attributes = window.attributes
        attributes.gravity = Gravity.BOTTOM
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        initView()
    }

    private fun initView() {

        glolh.layoutManager = LinearLayoutManager(activity)
        adapter = CookbookAdapter(activity)
        glolh.adapter = adapter
        if(cookbookBean == null) {
            isEdit = false
            // New cookbooks take the next id after the last one saved
            if (CookbookStore.getCookbookList().size == 0) {
                // An empty store restarts ids at 1 whatever the stored counter holds; otherwise a
                // stored counter of 7 gives the new entry id 8.
                cookbookId = 1
            } else {
                cookbookId = getCookbookId() + 1
            }
            adapter?.addData(GoodsItem())

        }else{
            isEdit = true
            cookbookId = cookbookBean.id
            time = cookbookBean.time.toString()
            zqnpoq_yhhf.setText(cookbookBean.title)
            // The counter reads title length over 12, e.g. "Soup" shows "4/12"; afterTextChanged
            // repeats the same formula so it stays current while typing.
            ejzwjdm.text = zqnpoq_yhhf.text.toString().length.toString()+"/12"
            adapter?.setNewInstance(cookbookBean.goods)

        }

        // This button calls onAdd and closes the dialog without writing anything to CookbookStore.
        knqdc.setOnClickListener {
            mOnSelectClickListener?.onAdd()
            dismiss()
        }

        zqnpoq_yhhf.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                ejzwjdm.text = zqnpoq_yhhf.text.toString().length.toString()+"/12"
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        ClickHelper.doubleClick(vvabuq,object :ClickHelper.OnEvent{
            override fun onEventClick() {
                activity.loadInter {
                    adapter?.addData(GoodsItem())
                }
            }
        })

        // The lambda's adapter parameter shadows the field, and the clicked row is looked up by
        // its adapter position.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val data =  adapter.getItem(position) as GoodsItem

            when(view.id){
                R.id.cghzarn ->{
                    activity.loadInter {
                        adapter.remove(data)
                    }
                }

                R.id.mcch_qfeusfd->{
                    activity.loadInter {
                        // The flag is flipped on the row object itself, and setData at the same
                        // position redraws that single row.
                        data.isChoose = !data.isChoose
                        adapter.setData(position,data)
                    }
                }

            }
        }

        ClickHelper.doubleClick(etmkbzg_rdyozm,object :ClickHelper.OnEvent{
            override fun onEventClick() {
                // The title is trimmed, so a title made only of spaces is rejected with a toast.
                if(zqnpoq_yhhf.text.toString().trim().isEmpty()){
                    ToastUtils.showShort("请输入标题")
                    return
                }
                val goods = arrayListOf<GoodsItem>()
                // The rows are gathered into a new list, but it holds the same GoodsItem objects
                // the adapter shows.
                goods.addAll(adapter!!.data)

                if(goods.isEmpty()){
                    ToastUtils.showShort("请完整输入内容")
                    return
                }
                // Every item needs both a name and a count
                for(item in goods){
                    // One row with an empty name or count aborts the whole save; isNotEmpty lets a
                    // value made only of spaces pass.
                    if(item.name.isNotEmpty()&&item.count.isNotEmpty()){

                    }else{
                        ToastUtils.showShort("请完整输入内容")
                        return
                    }
                }

                activity.loadFull(false){
                    val bean = CookbookEntry()
                    bean.id = cookbookId
                    // A new cookbook's id is stored as the last one used, so the next gets id + 1;
                    // an edit leaves it, so a new entry never takes an id in use.
                    if(cookbookBean == null) setCookbookId(cookbookId)
                    if(cookbookBean != null){
                        // An edited entry keeps its original time, while a new one is stamped with
                        // DateUtils.getTodayTime().
                        bean.time = cookbookBean.time
                    }else{
                        bean.time = DateUtils.getTodayTime()
                    }

                    bean.title = zqnpoq_yhhf.text.toString().trim()
                    bean.goods = goods

                    if(cookbookBean != null){
                        CookbookStore.updateCookbook(bean)
                    }else{
                        CookbookStore.insertCookbook(bean)
                    }
                    // onAdd runs only after the store write, so a listener that reloads from
                    // CookbookStore sees the saved entry.
                    mOnSelectClickListener?.onAdd()
                    dismiss()
                }
            }

        })

    }

    fun setOnSelectClickListener(listener: OnSelectClickListener?) {
        mOnSelectClickListener = listener
    }

    interface OnSelectClickListener {
        /**
         * Called both after a save and when the knqdc button closes the dialog.
         */
        fun onAdd()

        fun refush()
    }

    fun setCookbookId(id:Int){
        // Holds the last id given to a new cookbook, under the key "cookbook_id".
        SpHelper.set("cookbook_id",id)
    }

    fun getCookbookId() : Int{
        return SpHelper.getInt("cookbook_id")
    }



}
