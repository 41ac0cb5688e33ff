/*
 * Builds the about screen: a horizontal row of mini-app entries drawn by SmallAppAdapter with
 * AboutDecoration spacing, where tapping an entry hands that entry's id to WeChatUtil to launch
 * it. It also wires a back icon that closes the screen and a terms area that opens the user
 * agreement in HybridWebViewActivity.
 */
package com.torderel.health.ui.manager

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.torderel.health.R
import com.torderel.health.entity.healthmanager.SmallApp
import com.torderel.health.hybird.HybridWebViewActivity
import com.torderel.health.ui.base.BaseLoadActivity
import com.torderel.health.utils.WeChatUtil
import kotlinx.android.synthetic.main.activity_about_us.*

/**
 * 关于我们--页面
 */
class AboutUsActivity : BaseLoadActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        rv_small_app.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The click handler reads this same list by adapter position, so the list passed to the
        // adapter and this one must keep the same order.
        val mApps = listOf(
                SmallApp("企鹅家庭医生", R.drawable.aboutus_healthlife, "YOUR_MINI_APP_ID_1"),
                SmallApp("乱步挑战", R.drawable.aboutus_step, "YOUR_MINI_APP_ID_2"),
                SmallApp("企鹅疫苗小助手", R.drawable.aboutus_vaccine, "YOUR_MINI_APP_ID_3"),
                SmallApp("企鹅健康终端", R.drawable.aboutus_terminal, "YOUR_MINI_APP_ID_4")
        )
        val mAdapter = SmallAppAdapter(mApps)
        rv_small_app.adapter = mAdapter
        rv_small_app.addItemDecoration(AboutDecoration(this))
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            WeChatUtil.getInstance().launchMiniApp(mApps[position].id)
        }
        img_about_back.setOnClickListener { finish() }
        v_terms_bg.setOnClickListener {
            HybridWebViewActivity.startActivity(this, "https://webprod.clinic.example/rapp/health/html/agreement.html", "用户服务协议")
        }
    }
}
