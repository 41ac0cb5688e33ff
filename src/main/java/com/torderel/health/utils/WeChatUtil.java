/*
 * Wraps the WeChat open SDK. A single IWXAPI is created and registered in the constructor, and
 * each public action builds one SDK request (login, mini-program share or launch, payment, image
 * share) and passes it to that API's sendReq. Mini-program requests all take their type from TYPE,
 * which is fixed by the build flavor. shareMiniApp sends nothing until Glide has loaded its
 * thumbnail. pay keeps the order it sent in mCurrentPayReson, where getCurrentPayReson can read it
 * until payClear sets it back to null.
 */
package com.torderel.health.utils;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.jiguang.share.android.utils.BitmapUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torderel.health.BuildConfig;
import com.torderel.health.app.App;
import com.torderel.health.app.LoginManager;
import com.torderel.health.hybird.param.PayReson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WeChatUtil {

    /**
     * Used for both createWXAPI and registerApp, and copied into every PayReq's appId.
     */
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Filled in by the first getInstance call and then reused.
     */
    private static WeChatUtil weChatUtil;

    /**
     * Any flavor other than qa, debug and pre gets the release mini-program type; those three get
     * the preview type, so a "qa" build opens preview mini-programs.
     */
    private static final int TYPE =
            (!BuildConfig.FLAVOR.equals("qa")
                    && !BuildConfig.FLAVOR.equals("debug")
                    && !BuildConfig.FLAVOR.equals("pre"))
                    ? WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE
                    : WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;

    /**
     * Set once in the constructor; every request in this class goes through it.
     */
    private IWXAPI wxapi;
    /**
     * The last order given to pay; null before any payment and after payClear.
     */
    private PayReson mCurrentPayReson;

    public static WeChatUtil getInstance() {
        if (weChatUtil == null) {
            weChatUtil = new WeChatUtil();
        }
        return weChatUtil;
    }

    /**
     * Reads the application context from App.getInstance(), so App must already be set up before
     * the first instance is built.
     */
    public WeChatUtil() {
        wxapi = WXAPIFactory.createWXAPI(App.getInstance().getApplicationContext(), WECHAT_APP_ID, true);
        // Registers the same app id the API was created with, so WeChat can match this app's
        // requests to that id.
        wxapi.registerApp(WECHAT_APP_ID);
    }

    /**
     * Asks WeChat for an auth code with the snsapi_userinfo scope; the "wechat" state comes back
     * in the auth response, where it can be checked.
     */
    public void login() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat";
        if (wxapi != null) {
            wxapi.sendReq(req);
        }
    }

    public void shareUrl() {


    }

    /**
     * The thumbnail loads asynchronously. The request is built and sent only in onResourceReady,
     * so if the image fails to load nothing is shared.
     */
    public void shareMiniApp() {
        Glide.with(App.getInstance().getApplicationContext())
                .asBitmap()
                .load("https://images.health.example/00bd3cf6-af0e-4dc0-a91d-8a4c43be891f?imageMogr2/size-limit/100k!")
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        byte[] bytes = BitmapUtil.bitmapToByte(resource);
                        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
                        miniProgramObject.webpageUrl = "https://www.health.example/"; // 兼容低版本的网页链接
                        miniProgramObject.miniprogramType = TYPE;
                        miniProgramObject.userName = "YOUR_MINI_PROGRAM_ID";
                        // Adds the current user's id to the page path as invitePassportId.
                        // LoginManager's current user is dereferenced here, so a user must be
                        // logged in.
                        miniProgramObject.path = "/pages/index/index?invitePassportId=" + LoginManager.getInstance().get().getUserId();

                        WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
                        msg.title = "有红包能抢，直接提现进余额，赶紧的";   // 小程序消息title
                        msg.description = "有红包能抢，直接提现进余额，赶紧的";  // 小程序消息desc
                        msg.thumbData = bytes;

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The tag is "webpage" followed by the current millisecond count.
                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;  // 表示发送给朋友
                        wxapi.sendReq(req);
                    }
                });
    }

    /**
     * Opens the mini-program at its default page, using the flavor-based TYPE.
     */
    public void launchMiniApp(String username) {
        WXLaunchMiniProgram.Req launchor = new WXLaunchMiniProgram.Req();
        launchor.userName = username;
        launchor.miniprogramType = TYPE;
        wxapi.sendReq(launchor);
    }

    /**
     * Same as the overload above, but opens the given page path inside the mini-program.
     */
    public void launchMiniApp(String username, String path) {
        WXLaunchMiniProgram.Req launchor = new WXLaunchMiniProgram.Req();
        launchor.userName = username;
        launchor.path = path;
        launchor.miniprogramType = TYPE;
        wxapi.sendReq(launchor);
    }

    /**
     * The order is stored before sending, so getCurrentPayReson returns it while the payment is in
     * progress. The other fields come straight from the order, and packageValue is the fixed
     * "Sign=WXPay" that WeChat app payments expect.
     */
    public void pay(PayReson pay) {
        mCurrentPayReson = pay;
        PayReq request = new PayReq();
        request.appId = WECHAT_APP_ID;
        request.partnerId = pay.getMch_id();
        request.prepayId = pay.getPrepay_id();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = pay.getNonce_str();
        request.timeStamp = pay.getTimestamp();
        request.sign = pay.getAppSign();
        wxapi.sendReq(request);
    }

    public void payClear() {
        mCurrentPayReson = null;
    }

    public PayReson getCurrentPayReson() {
        return mCurrentPayReson;
    }

    /**
     * Edge length in pixels of the square thumbnail that shareImg builds.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * @param bmp            要分享的图片Bitmap
     * @param IsWechatFriend 是否分享到朋友圈
     */
    public void shareImg(Bitmap bmp, boolean IsWechatFriend) {
        //构造一个img对象，用来发送
        WXImageObject imgObj = new WXImageObject(bmp);
        //初始化对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        //设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        // The caller's bitmap is recycled here, so callers must not draw or reuse bmp after
        // calling shareImg.
        bmp.recycle();
        // The scaled copy is PNG-encoded and then recycled by bmpToByteArray.
        msg.thumbData = bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        // true posts to the Timeline; false sends to a chat session.
        req.scene = IsWechatFriend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);
    }

    /**
     * Encodes as PNG, so the quality value 100 has no effect. The bitmap is recycled only after
     * compress has run, and a failure to close the stream is just logged.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A null type gives only the millisecond count; otherwise the count is appended to type, e.g.
     * "img" plus the millis. Two calls with the same type in the same millisecond give equal tags.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Gives callers the same registered IWXAPI that this class uses.
     */
    public IWXAPI getAPI() {
        return wxapi;
    }
}
