/*
 * Lists notification categories in a screen with refresh and paging turned off. Each time the
 * screen resumes, it asks ManagerDao for all message types, keeps only those whose typeValue is
 * one of two fixed labels, and replaces the adapter data. Tapping a row opens a web page chosen by
 * that row's typeCode, and row 0 goes to a different page from the rest.
 */
package com.torderel.health.ui.manager

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.torderel.health.entity.healthmanager.SystemMsg
import com.torderel.health.http.HttpResultObserver
import com.torderel.health.hybird.HybridWebViewActivity
import com.torderel.health.repository.ManagerDao
import com.torderel.health.ui.base.BaseListActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout

class MessageActivity : BaseListActivity() {

    override fun initAdapter() {
        mAdapter = MessageAdapter(null)
    }


    override fun initView() {
        setTitleBar("通知")
    }

    override fun onResume() {
        super.onResume()

        // Loading here rather than in initData rebuilds the list each time the user comes back
        // from one of the web pages opened below.
        ManagerDao.get_all_types().subscribe(object : HttpResultObserver<List<SystemMsg>>() {
            override fun onSuccess(data: List<SystemMsg>) {
                val msgs = ArrayList<SystemMsg>()
                for (systemMsg in data) {
                    // Entries with a null typeValue or any other label are dropped. If none match,
                    // setNewData gets an empty list and no rows are shown.
                    if (systemMsg.typeValue != null && (systemMsg.typeValue == "系统通知" || systemMsg.typeValue == "健康通知")) {
                        msgs.add(systemMsg)
                    }
                }
                mAdapter.setNewData(msgs)
            }
        })
    }

    override fun initData() {

    }

    override fun enableRefresh(): Boolean {
        return false
    }

    override fun enableLoadMore(): Boolean {
        return false
    }

    override fun enableTitleBar(): Boolean {
        return true
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The page is picked by position, not by type. Whichever entry comes first after filtering
        // gets the notification page, and every later row gets the message page.
        if (position == 0) {
            HybridWebViewActivity.startActivity(this, "https://webprod.clinic.example/rapp/health/notification?messageTypeCode=" + (adapter as MessageAdapter).getItem(position)!!.typeCode)
        } else {
            HybridWebViewActivity.startActivity(this, "https://webprod.clinic.example/rapp/health/message?messageTypeCode=" + (adapter as MessageAdapter).getItem(position)!!.typeCode)
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }

    override fun onLoadMoreRequested() {

    }
}
