/*
 * Runs the settings screen, where one click listener serves three entries. Phone binding opens
 * AccountActivity with this screen's own intent extras, location service opens a web page, and
 * quit shows a bottom dialog. The dialog is built once in initView, but its buttons are wired only
 * when quit is tapped. Confirming clears the stored login, resets App's account and header, posts
 * a LoginOut event on EventBus and closes the screen.
 */
package com.torderel.health.ui.manager

import android.os.Bundle
import android.view.View
import com.torderel.health.R
import com.torderel.health.app.App
import com.torderel.health.app.LoginManager
import com.torderel.health.entity.eventbus.LoginOut
import com.torderel.health.hybird.HybridWebViewActivity
import com.torderel.health.ui.base.BaseNavigateActivity
import com.torderel.health.view.bottomdialog.BaseBottomDialog
import com.torderel.health.view.bottomdialog.BottomDialog
import com.torderel.health.view.bottomdialog.ViewConvertListener
import com.torderel.health.view.bottomdialog.ViewHolder
import kotlinx.android.synthetic.main.activity_setting.*
import org.greenrobot.eventbus.EventBus

class SettingActivity : BaseNavigateActivity(), View.OnClickListener {
    override fun attachLayoutId(): Int {
        return R.layout.activity_setting
    }


    //退出登录弹框
    lateinit var exitDialog: BottomDialog

    override fun initView(view: View) {
        setTitleBar("设置")
        // The cast is needed because the chained setters return the base dialog type. Tapping
        // outside cancels the sheet, and the background is dimmed to 0.3.
        exitDialog = BottomDialog.init().setLayoutId(R.layout.view_exit).setOutCancel(true).setDimAmount(0.3f).setShowBottom(true) as BottomDialog

        tv_bind.setOnClickListener(this)
        tv_address.setOnClickListener(this)
        tv_quit.setOnClickListener(this)
    }

    override fun initData() {

    }

    override fun enableRefresh() = false

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_bind -> {//绑定手机
                // The extras are forwarded unchanged, so the phone and wechat values put in by
                // getJumpBundle when this screen was started reach AccountActivity.
                turnToActivity(AccountActivity::class.java, intent.extras, false)
            }
            R.id.tv_address -> {//位置服务
                HybridWebViewActivity.startActivity(this, "https://webprod.clinic.example/rapp/health/siteManage")
            }
            R.id.tv_quit -> {//退出
                exitDialog.setConvertListener(object : ViewConvertListener() {
                    override fun convertView(holder: ViewHolder, dialog: BaseBottomDialog) {
                        //退出登录
                        holder.setOnClickListener(R.id.tv_exit) {
                            LoginManager.getInstance().clear()
                            // App's account is reloaded from LoginManager after clear(), so it
                            // follows whatever LoginManager now holds rather than being set
                            // directly.
                            App.getInstance().setAccount(LoginManager.getInstance().get())
                            App.getInstance().clearHeader()
                            EventBus.getDefault().post(LoginOut())
                            finish()
                        }

                        //取消退出
                        holder.setOnClickListener(R.id.tv_cancel) {
                            dialog.dismiss()
                        }
                    }

                }).show(supportFragmentManager)
            }
        }
    }

    companion object {
        /**
         * Builds the extras for starting this screen under the keys "phone" and "wechat". Either
         * value may be null and is then stored as null.
         */
        fun getJumpBundle(phone: String?, wechat: String?): Bundle {
            val bundle = Bundle()
            bundle.putString("phone", phone)
            bundle.putString("wechat", wechat)
            return bundle
        }
    }
}
