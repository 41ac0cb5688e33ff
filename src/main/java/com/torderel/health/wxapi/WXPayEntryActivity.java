package com.torderel.health.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.torderel.health.entity.eventbus.WechatPay;
import com.torderel.health.utils.WeChatUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's answer to WeChatUtil.pay(): the outcome goes out as WechatPay (HybridWebViewFragment
 * answers the page); then this screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!WeChatUtil.getInstance().getAPI().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new WechatPay(resp.errCode == 0));
        }
        finish();
    }
}
