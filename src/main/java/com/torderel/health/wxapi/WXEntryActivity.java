/*
 * Receives WeChat's callbacks through the SDK's handleIntent, which hands them to onReq or onResp
 * on this activity. Results reach the rest of the app only as EventBus posts, and every path ends
 * in finish().
 */
package com.torderel.health.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.torderel.health.entity.eventbus.WechatBind;
import com.torderel.health.entity.eventbus.WechatPay;
import com.torderel.health.utils.WeChatUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's answers: the code of a granted SendAuth (WeChatUtil.login()) goes out as WechatBind
 * (LoginActivity, AccountActivity), a payment's outcome (WeChatUtil.pay()) as WechatPay
 * (HybridWebViewFragment); then this screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When handleIntent returns false, the activity closes here; otherwise onReq or onResp
        // closes it when called.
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
        // A SendAuth reply with any other errCode falls through to the pay check and posts nothing
        // unless its type is the pay command.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WechatBind(((SendAuth.Resp) resp).code));
        } else if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only errCode 0 counts as paid; cancel and error codes both post WechatPay(false).
            EventBus.getDefault().post(new WechatPay(resp.errCode == 0));
        }
        finish();
    }
}
