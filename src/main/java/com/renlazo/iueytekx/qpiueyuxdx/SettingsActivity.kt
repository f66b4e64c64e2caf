/*
 * Runs a settings screen. initView fills in the version text and a push toggle from UserConfig,
 * then wires each row to an analytics event where one is sent, plus a block passed to loadInter
 * that opens a web page, starts another activity, checks for updates or opens a confirmation
 * dialog. The update check sends a ConfigItem through ApiService in a main-dispatcher coroutine
 * and shows VersionDialog only when the reply has status 1 and VersionChecker reports a newer
 * version. Both unregister confirmations and the agreement-revoke confirmation end by posting
 * mGoUnTask on mHandler2 three seconds later, which clears login and agreement state and pops all
 * activities. initData loads a native ad into a container and makes a back view finish the screen.
 */
package com.renlazo.iueytekx.qpiueyuxdx

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Toast

import com.androidx.utils.PlateInsideActivityUtil
import com.yn.wallpaper.cheese.R
import com.nvueegxsd.mkslxmjxs.AppInfo
import com.nvueegxsd.mkslxmjxs.ChannelUtil
import com.common.utils.ClickHelper
import com.nvueegxsd.mkslxmjxs.DeviceInfo
import com.common.utils.LayoutUtils
import com.common.utils.SpHelper
import com.common.utils.ToastUtils
import com.nvueegxsd.mkslxmjxs.VersionChecker
import com.nyetexaxa.lxlakjsje.DeleteUserDialog
import com.nyetexaxa.lxlakjsje.UnregisterDialog
import com.nyetexaxa.lxlakjsje.VersionDialog
import com.umeng.analytics.MobclickAgent
import com.obvevo.home.base.BaseActivity
import com.app.main.web.WebPageHelper
import com.ytexkxas.ioueywklx.AgreementStore
import com.ytexkxas.ioueywklx.UserConfig
import com.jmouieux.slxjkeje.ConfigItem
import com.jmouieux.slxjkeje.VersionInfo
import com.jwjxaexd.pleieuxsd.ApiClient
import com.jwjxaexd.pleieuxsd.ApiService
import com.common.ext.click
import com.common.ext.loadGGNative
import com.common.ext.loadInter

import com.google.gson.Gson

import kotlinx.android.synthetic.main.asow_padwoyz.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.jetbrains.anko.internals.AnkoInternals

class SettingsActivity : BaseActivity() {


    /**
     * First-step unregister dialog, built with mode 0 on the first tap of its row and reused after
     * that; its listener is set again before each show.
     */
    var unRegistAccountDialog: UnregisterDialog? = null

    /**
     * Second-step unregister dialog, built with mode 1 by showUnRegistAccoutTwo and reached only
     * through the first dialog's agree callback.
     */
    private var unRegistAccountDialogTwo: UnregisterDialog? = null

    /**
     * Main-thread handler whose queue onDestroy clears.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Holds the update dialog made when a newer version is reported; a new one replaces it on each
     * such check.
     */
    private var mVersionDialog: VersionDialog? = null

    var deleteUserDialog: DeleteUserDialog? = null

    /**
     * Handler the three-second exit delay is posted on. mGoUnTask clears this queue first, so if
     * the user confirms more than once, the logout runs only once.
     */
    var mHandler2: Handler? = Handler(Looper.getMainLooper())
    val mGoUnTask = Runnable {
        mHandler2!!.removeCallbacksAndMessages(null)

        // Resets agreement, push and login state, so the next start sees a logged-out user with no
        // accepted agreement. The token and phone are overwritten with empty strings, not removed.
        AgreementStore.saveAgreement(false)
        UserConfig.getInstance().push = false
        SpHelper.set("is_login", false)
        SpHelper.set("login_token", "")
        SpHelper.set("login_phone", "")

        // Comes after the state writes so they are all made before the activity stack is popped.
        PlateInsideActivityUtil.getInstance().popAllActivity();
    }
    /**
     * Kept so onDestroy can cancel a pending check. Each tap overwrites it, so only the latest job
     * can be cancelled.
     */
    var updateCheckJob: Job?=null

    private var manufacturer: String? = null

    override fun setLayoutId(): Int = R.layout.asow_padwoyz
    override fun initView(savedInstanceState: Bundle?) {
        SpHelper.set("is_wall_native", true)
        wpfijc_cfqybnl.setVisibility(View.GONE)
        manufacturer = DeviceInfo.getManufacturer()
        val paddingLayout: RelativeLayout = xjxnh
        LayoutUtils.setPaddingSmart(this, paddingLayout)


        // Prefixes the installed version name, for example version name 1.2.0 shows as "V 1.2.0".
        pkxz_myyic.setText("V ${AppInfo.getAppVersionName()}")
        // The toggle starts from the stored push flag, and each click writes the flipped state
        // back, keeping the view and UserConfig in step.
        ubaxmcr.setSelected(UserConfig.getInstance().push)
        ubaxmcr.click {
            loadInter {

            }
            // The block given to loadInter is empty, so the flip does not depend on that callback
            // and runs directly in the click handler.
            ubaxmcr.isSelected = !ubaxmcr.isSelected
            UserConfig.getInstance().push = ubaxmcr.isSelected
        }
        ClickHelper.doubleClick(bbyedy, object : ClickHelper.OnEvent {
            override fun onEventClick() {
                loadInter {
                    WebPageHelper.showWeb(
                        this@SettingsActivity,
                        "https://beian.miit.gov.cn/#/Integrated/recordQuery",
                        "备案",
                        1
                    )
                }

            }
        })
        ClickHelper.doubleClick(rvcy_ouag, object : ClickHelper.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(
                    this@SettingsActivity,
                    "jcgx"
                )
                loadInter {

                    // The request body carries the app source, the install channel and the config
                    // key whose value holds the version message as a JSON string.
                    val configItem = ConfigItem()
                    configItem.appSource = "nlbz"
                    configItem.channelName = ChannelUtil.getChannel(this@SettingsActivity)
                    configItem.configKey = "version_message_info"

                    // Launched in a new scope that is not tied to the activity, which is why the
                    // job is stored for onDestroy to cancel.
                    updateCheckJob = CoroutineScope(Dispatchers.Main).launch {
                        try {

                            val service: ApiService = ApiClient(1).service
                            val response = service.getUpdate(configItem)
                            val data = response.data
                            // Every rejected case shows the same up-to-date toast: a non-200 code,
                            // missing data, an empty configValue, a status other than 1, no newer
                            // version, or an exception from the request or parsing. The exceptions
                            // are a null parse result or a missing versionId, which return with no
                            // toast at all.
                            if (response.code != 200 || data == null) {
                                ToastUtils.showShort("您已是最新版本")
                                return@launch
                            }
                            if (data.configValue.isNullOrEmpty()) {
                                ToastUtils.showShort("您已是最新版本")
                                return@launch
                            }
                            // Gson turns the configValue string into VersionInfo, which supplies
                            // the versionId, body text, download URL and forced-update flag.
                            val versionInfo =
                                Gson().fromJson(
                                    data.configValue,
                                    VersionInfo::class.java
                                )
                            //接口状态status为1时，显示升级弹窗
                            if (data.status == 1) {
                                if (versionInfo == null) {
                                    return@launch
                                }
                                val versions = versionInfo.versionId ?: return@launch
                                // The dialog opens only when isUpdata returns true for the
                                // installed version name and the server versionId; otherwise the
                                // up-to-date toast is shown.
                                if (VersionChecker.isUpdata(
                                        AppInfo.getAppVersionName(),
                                        versions
                                    )
                                ) {
                                    // versionBody, downloadUrl and mustUpdate are asserted
                                    // non-null. A null in any of them throws inside the try, so
                                    // the catch shows the up-to-date toast instead of the dialog.
                                    mVersionDialog = VersionDialog(
                                        this@SettingsActivity,
                                        versions,
                                        versionInfo.versionBody!!,
                                        versionInfo.downloadUrl!!,
                                        versionInfo.mustUpdate!!
                                    )
                                    mVersionDialog!!.show()

                                } else {
                                    ToastUtils.showShort("您已是最新版本")
                                }
                            } else {
                                ToastUtils.showShort("您已是最新版本")
                            }
                        } catch (e: Exception) {
                            ToastUtils.showShort("您已是最新版本")
                        }
                    }
                }

            }
        })

        ClickHelper.doubleClick(sqnfd, object : ClickHelper.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(
                    this@SettingsActivity,
                    "xhys"
                )
                loadInter {
                    WebPageHelper.showWeb(
                        this@SettingsActivity,
                        "user_agreement",
                        "用户协议",
                        0
                    )
                }

            }
        })
        ClickHelper.doubleClick(nujy_akphxe, object : ClickHelper.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(
                    this@SettingsActivity,
                    "gywm"
                )
                loadInter {
                    // Starts the about screen with no extras; the feedback row below does the same
                    // for its own activity.
                    AnkoInternals.internalStartActivity(this@SettingsActivity, AboutActivity::class.java, emptyArray())
                }

            }
        })
        ClickHelper.doubleClick(eeqzo, object : ClickHelper.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(
                    this@SettingsActivity,
                    "yjfk"
                )
                loadInter {
                    AnkoInternals.internalStartActivity(this@SettingsActivity, FeedbackActivity::class.java, emptyArray())
                }

            }
        })
        ClickHelper.doubleClick(lysuxsw_rfphd, object : ClickHelper.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(
                    this@SettingsActivity,
                    "ysxy"
                )
                loadInter {
                    WebPageHelper.showWeb(
                        this@SettingsActivity,
                        "privacy_agreement",
                        "隐私政策",
                        0
                    )
                }

            }
        })
        ClickHelper.doubleClick(rzwsv, object : ClickHelper.OnEvent {
            override fun onEventClick() {
                loadInter {
                    if (unRegistAccountDialog == null) {
                        unRegistAccountDialog =
                            UnregisterDialog(
                                this@SettingsActivity,
                                0
                            )
                    }

                    // Agreeing here does not unregister anything; it only opens the second
                    // confirmation through showUnRegistAccoutTwo.
                    unRegistAccountDialog!!.setSurekListen(object :
                        UnregisterDialog.OnClickListen {

                        override fun onClickAgree() {
                            showUnRegistAccoutTwo()


                        }
                    })
                    unRegistAccountDialog!!.show()
                }

            }
        })
        ClickHelper.doubleClick(jjmf_ebsl, object : ClickHelper.OnEvent {
            override fun onEventClick() {
                loadInter {

                    if (null == deleteUserDialog) {
                        deleteUserDialog =
                            DeleteUserDialog(this@SettingsActivity)
                    }
                    deleteUserDialog!!.setSureListen(object :
                        DeleteUserDialog.OnClickListen {
                        // Only schedules the logout, so nothing is cleared until mGoUnTask runs
                        // three seconds after this tap.
                        override fun onClickSure() { //延迟三秒
                            Toast.makeText(
                                this@SettingsActivity,
                                "已撤销协议，3s后将自动退出应用",
                                Toast.LENGTH_SHORT
                            ).show()
                            // The 3000 ms delay matches the three seconds promised in the toast.
                            mHandler2!!.postDelayed(mGoUnTask, 3000)

                        }


                    })
                    deleteUserDialog!!.show()
                }
            }
        })
        ClickHelper.doubleClick(dsuskhm_dhkdqtf, object : ClickHelper.OnEvent {
            override fun onEventClick() {
                loadInter {
                    // This page and the next use the three-argument showWeb call, without the
                    // trailing number the other pages pass.
                    WebPageHelper.showWeb(
                        this@SettingsActivity,
                        "sdk_list_agreement",
                        "第三方SDK列表"
                    )
                }

            }
        })
        ClickHelper.doubleClick(xaga_btdf, object : ClickHelper.OnEvent {
            override fun onEventClick() {
                loadInter {
                    WebPageHelper.showWeb(
                        this@SettingsActivity,
                        "detailed_list_agreement",
                        "收集个人信息明示清单"
                    )
                }
            }
        })

    }

    /**
     * Builds the mode-1 dialog once and reuses it, resetting its listener before each show.
     */
    fun showUnRegistAccoutTwo() {
        if (unRegistAccountDialogTwo == null) {
            unRegistAccountDialogTwo =
                UnregisterDialog(
                    this,
                    1
                )
        }

        unRegistAccountDialogTwo!!.setSurekListen(object :
            UnregisterDialog.OnClickListen {

            // Final unregister step, which follows the same path as revoking the agreement: a
            // toast, then mGoUnTask on mHandler2 after 3000 ms.
            override fun onClickAgree() {

                Toast.makeText(
                    this@SettingsActivity,
                    "已注销，3s后将自动退出应用",
                    Toast.LENGTH_SHORT
                ).show()
                //延迟三秒
                mHandler2!!.postDelayed(mGoUnTask, 3000)


            }
        })
        unRegistAccountDialogTwo!!.show()
    }

    override fun initData() {
        // The native ad is loaded into this container, and the back view only finishes the
        // activity.
        val adContainer: FrameLayout = loghv_stvq
        loadGGNative(adContainer)
        xztsh_idggq.setOnClickListener { finish() }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Clears mHandler and cancels any update check that is still running when the screen is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null)
        updateCheckJob?.cancel()
    }

    override fun onPause() {
        super.onPause()
        // Writes isFirst = true every time the screen leaves the foreground.
        SpHelper.set("isFirst", true)
    }

    protected override fun onResume() {
        super.onResume()
    }


    /**
     * Any exception from the superclass result handling is caught and dropped, so it does not
     * leave this method.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)
        } catch (w: Exception) {

        }
        return
    }


}
