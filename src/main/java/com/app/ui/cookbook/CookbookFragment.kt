/*
 * Lists the saved cookbooks from CookbookStore in a RecyclerView and lets the user add, edit or
 * delete them. initData wires up the list and the click handlers. Edit, add and confirmed delete
 * each run loadInter first and end by calling getCookbookList, which re-reads the store and
 * switches between the list and the empty-state layout. initView and onResume share the
 * is_cp_native flag in SpHelper, so the native slot is filled once per view setup.
 */
package com.app.ui.cookbook

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.utils.ClickHelper
import com.common.utils.DateUtils
import com.common.utils.LayoutUtils
import com.common.utils.SpHelper
import com.app.ui.base.BaseFragment
import com.yn.wallpaper.cheese.R
import com.yn.wallpaper.cheese.ui.cookbook.CookbookAdapter2
import com.common.ext.loadGGNative
import com.common.ext.loadInter

class CookbookFragment : BaseFragment() {
    private var adapter: CookbookAdapter2? = null
    /**
     * Sets the flag that onResume consumes.
     */
    override fun initView() {
        SpHelper.set("is_cp_native",true)
    }

    override fun onResume() {
        super.onResume()
        // The native ad is loaded only on the first resume after the view was set up
        if(SpHelper.getBoolean("is_cp_native")){
            SpHelper.set("is_cp_native",false)
            requireActivity().loadGGNative(requireView().findViewById<FrameLayout>(R.id.pxpsbsc_zkzjke))
        }
    }

    override fun initData() {
        LayoutUtils.darkMode(requireActivity(), true)
        requireView().findViewById<TextView>(R.id.ukwc).setText("时间：" + DateUtils.getTodayTime())
        requireView().findViewById<RecyclerView>(R.id.glolh).layoutManager = LinearLayoutManager(requireActivity())
        adapter = CookbookAdapter2(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.glolh).adapter = adapter
        getCookbookList()
        // For a click on a child view inside a row, the row's entry is taken from the adapter at
        // that position, and the clicked child's id chooses between edit and delete.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            getCookbookList()
            val entry = adapter.getItem(position) as CookbookEntry
            when (view.id) {

                // Edit passes the existing entry to the dialog, and both of its callbacks refresh
                // the list.
                R.id.aszrndx -> {
                    requireActivity().loadInter {
                        val dialog = CookbookEditDialog(requireActivity(), entry)
                        dialog.setOnSelectClickListener(object : CookbookEditDialog.OnSelectClickListener {
                            override fun onAdd() {
                                getCookbookList()
                            }

                            override fun refush() {
                                getCookbookList()
                            }
                        })
                        dialog.show()
                    }

                }

                // Delete asks first, and only agreeing removes every stored entry with this
                // entry's id and then refreshes the list.
                R.id.cghzarn -> {
                    requireActivity().loadInter {
                        val dialog = ConfirmDialog(requireActivity())
                        dialog.setOnClickAgree(object : ConfirmDialog.OnClickListen {
                            override fun onClickAgree() {
                                CookbookStore.deleteCookbook(entry)
                                getCookbookList()
                            }
                        })
                        dialog.show()
                    }

                }

            }
        }
        // A double click on this image opens the edit dialog with no entry, so a new cookbook is
        // added.
        ClickHelper.doubleClick(requireView().findViewById<ImageView>(R.id.vvabuq), object : ClickHelper.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInter {
                    val dialog = CookbookEditDialog(requireActivity())
                    dialog.setOnSelectClickListener(object : CookbookEditDialog.OnSelectClickListener {
                        override fun onAdd() {
                            getCookbookList()
                        }

                        override fun refush() {
                            getCookbookList()
                        }
                    })
                    dialog.show()
                }

            }
        })
    }

    /**
     * Despite its name it returns nothing. It reads the store twice, parsing the JSON each time,
     * and shows the list when there are items or the empty layout otherwise.
     */
    fun getCookbookList() {
        if (CookbookStore.getCookbookList().size > 0) {
            requireView().findViewById<LinearLayout>(R.id.rgygdpl_jbiu).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.glolh).visibility = View.VISIBLE
            adapter?.setNewInstance(CookbookStore.getCookbookList())
        } else {
            // When the store is empty the adapter is not cleared, so its old rows stay hidden
            // along with the RecyclerView.
            requireView().findViewById<LinearLayout>(R.id.rgygdpl_jbiu).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.glolh).visibility = View.GONE
        }
    }

    override fun setLayoutResId(): Int {
        return R.layout.bpyvp_mqtk
    }




}
