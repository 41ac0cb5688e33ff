/*
 * Hosts a hybrid web page and answers the actions its JavaScript sends through the bridge provided
 * by HybridBaseFragment. The newInstance factories store a jump parameter and a loading flag in
 * the arguments, and onActivityCreated reads them back to show a loading dialog.
 * registerHybirdAction maps action names to handlers. Handlers that finish later save the
 * request's callback id in a field. Each reply is a CallBackParamObject serialized with gson and
 * passed to callBackHybridJs: pay results arrive as EventBus events, and share results are
 * detected in onResume.
 */
package com.torderel.health.hybird;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.badoo.mobile.util.WeakHandler;
import com.torderel.health.app.LoginManager;
import com.torderel.health.entity.eventbus.ShareEvent;
import com.torderel.health.entity.eventbus.TabChange;
import com.torderel.health.entity.eventbus.TaskShare;
import com.torderel.health.entity.eventbus.WechatPay;
import com.torderel.health.http.HttpResultObserver;
import com.torderel.health.hybird.param.HealthData;
import com.torderel.health.hybird.param.Loading;
import com.torderel.health.hybird.param.Pay;
import com.torderel.health.hybird.param.PayReson;
import com.torderel.health.hybird.param.PlayVideo;
import com.torderel.health.hybird.param.Share;
import com.torderel.health.hybird.param.StatusBar;
import com.torderel.health.hybird.utils.HybridExtendUtils;
import com.torderel.health.repository.HybridDao;
import com.torderel.health.ui.life.VideoActivity;
import com.torderel.health.utils.ShareUtil;
import com.torderel.health.utils.WeChatUtil;
import com.torderel.health.view.LoadingDialog;
import com.torderel.health.view.bottomdialog.BottomDialog;
import com.torderel.health.view.dialog.HealthDataDialog;
import com.torderel.health.view.dialog.OnConfirmClickListener;
import com.torderel.health.view.dialog.SingleBtnDialog;
import com.torderel.hybird.core.HybirdRequest;
import com.torderel.hybird.core.RegisterRequest;
import com.torderel.hybird.core.ResponseHybirdListener;
import com.torderel.hybird.param.CallBackParamObject;
import com.torderel.hybird.param.Fetch;
import com.torderel.hybird.param.HybridPageJumpParam;
import com.torderel.hybird.param.Location;
import com.torderel.hybird.ui.HybridBaseFragment;
import com.torderel.utils.LogDebug;
import com.torderel.utils.statusbar.StatusBarUtil;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HybridWebViewFragment extends HybridBaseFragment {

    /**
     * Shared by several paths: shown at start and while a screenshot share loads; dismissed by a
     * "loading" end request, onLoadFinish, the timeout, the share sheet closing, and onDestroy.
     */
    private LoadingDialog loadingDialog;
    /**
     * Pending share callback id, set per share request and cleared in onResume once the result has
     * been reported, so a later resume does not answer twice.
     */
    private String mShareCallback;
    /**
     * Overwritten by each pay request, so only the latest request is answered when the payment
     * event arrives.
     */
    private String mPayCallback;
    /**
     * Read when the health data dialog is confirmed, so a newer request's callback replaces an
     * older one that is still open.
     */
    private String mHealthDataCallback;
    private boolean isShowLoading = true;
    /**
     * Image link of the last share request, compared in onResume with the image URL ShareUtil
     * holds; may become null if the request has no image link.
     */
    private String mCurrentShareImg = "";
    /**
     * Non-null while a payment awaits its result; onPayEvent ignores events while it is null, and
     * the result dialog's confirm clears it.
     */
    private Pay mCurrentPay;
    /**
     * Created only when the loading dialog is shown, so it stays null otherwise.
     */
    private WeakHandler mHandler;
    /**
     * Uses page type "h5", an empty title and both flags false, and shows the loading dialog.
     */
    public static HybridWebViewFragment newInstance(String url) {
        return newInstance(new HybridPageJumpParam("h5", url, "", false, false), true);
    }

    public static HybridWebViewFragment newInstance(String url, boolean isShowLoading) {
        HybridPageJumpParam hybridPageJumpParam = new HybridPageJumpParam("h5", url, "", false, false);
        return newInstance(hybridPageJumpParam, isShowLoading);
    }

    /**
     * Argument key for the loading flag; onActivityCreated reads it with a default of true.
     */
    public static final String SHOW_LOADING = "show_loading";

    public static HybridWebViewFragment newInstance(String url, String title) {
        return newInstance(new HybridPageJumpParam("h5", url, title, false, false), true);
    }

    /**
     * Every factory writes the same two arguments; onActivityCreated depends on the arguments that
     * a factory sets.
     */
    public static HybridWebViewFragment newInstance(HybridPageJumpParam hybridPageJumpParam, boolean isShowLoading) {
        HybridWebViewFragment fragment = new HybridWebViewFragment();
        Bundle args = new Bundle();
        args.putParcelable("arg_jump_param", hybridPageJumpParam);
        args.putBoolean(SHOW_LOADING, isShowLoading);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same result as calling the two-argument factory with isShowLoading set to true.
     */
    public static HybridWebViewFragment newInstance(HybridPageJumpParam hybridPageJumpParam) {
        HybridWebViewFragment fragment = new HybridWebViewFragment();
        Bundle args = new Bundle();
        args.putParcelable("arg_jump_param", hybridPageJumpParam);
        args.putBoolean(SHOW_LOADING, true);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy; onPayEvent receives WechatPay events only
        // while registered.
        EventBus.getDefault().register(this);

        isShowLoading = getArguments().getBoolean(SHOW_LOADING, true);
        loadingDialog = new LoadingDialog(getContext());
        if (isShowLoading) {
            loadingDialog.show();
            // Safety timeout in case the page never reports that loading has finished
            mHandler = new WeakHandler();
            // The timeout fires after 10000 ms (10 s) and dismisses only if nothing else has
            // closed the dialog first.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }, 10000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Closes the dialog if it is still showing when the fragment is destroyed, for example
        // when the page never reported an end.
        loadingDialog.dismiss();
    }

    @Override
    protected String getUserId() {
        // Appends a suffix to the logged-in user's id, for example "42" becomes "42_user".
        return LoginManager.getInstance().get().getUserId() + "_user";
    }

    @Override
    protected void registerHybirdAction() {
        super.registerHybirdAction();
        requestQueue.addRequest(new RegisterRequest<>("location", new TypeToken<HybirdRequest<Location>>() {
        }.getType(), new ResponseHybirdListener<Location>() {
            @Override
            public void onResponse(HybirdRequest<Location> response) {
            }
        }));
        // Only a params name equal to Loading.end closes the dialog; any other name is only logged
        // and the dialog stays.
        requestQueue.addRequest(new RegisterRequest<>("loading", new TypeToken<HybirdRequest<Loading>>() {
        }.getType(), new ResponseHybirdListener<Loading>() {
            @Override
            public void onResponse(HybirdRequest<Loading> response) {
                if (response != null && response.getParams() != null) {
                    if (response.getParams().getName().equals(Loading.end)) {
                        loadingDialog.dismiss();
                    } else {
                        LogDebug.e("");
                    }
                }
            }
        }));

        requestQueue.addRequest(new RegisterRequest<>("statusBar", new TypeToken<HybirdRequest<StatusBar>>() {
        }.getType(), new ResponseHybirdListener<StatusBar>() {
            @Override
            public void onResponse(HybirdRequest<StatusBar> response) {
                if (response != null && response.getParams() != null) {
                    handleStatusBar(response.getParams());
                }
            }
        }));

        // The callback id is saved before the share starts, because the share leaves this screen
        // and the reply is sent from onResume.
        requestQueue.addRequest(new RegisterRequest<>("share", new TypeToken<HybirdRequest<Share>>() {
        }.getType(), new ResponseHybirdListener<Share>() {
            @Override
            public void onResponse(HybirdRequest<Share> response) {
                if (response != null && response.getParams() != null) {
                    mShareCallback = response.getCallback();
                    handleShare(response.getParams());
                }
            }
        }));

        // The whole request is passed on unchecked; handleFetch does the null checks and, for a
        // null request or null params, sends no reply.
        requestQueue.addRequest(new RegisterRequest<>("fetch", new TypeToken<HybirdRequest<Fetch>>() {
        }.getType(), new ResponseHybirdListener<Fetch>() {
            @Override
            public void onResponse(HybirdRequest<Fetch> response) {

                handleFetch(response);
            }
        }));

        // The callback id is kept in a field because the result arrives later as a WechatPay
        // event, not as a return value.
        requestQueue.addRequest(new RegisterRequest<>("pay", new TypeToken<HybirdRequest<Pay>>() {
        }.getType(), new ResponseHybirdListener<Pay>() {
            @Override
            public void onResponse(HybirdRequest<Pay> response) {
                mPayCallback = response.getCallback();
                handlePay(response.getParams());
            }
        }));
        // The action name is registered as spelled, "selectHeathData", and must match the name the
        // page sends.
        requestQueue.addRequest(new RegisterRequest<>("selectHeathData", new TypeToken<HybirdRequest<HealthData>>() {
        }.getType(), new ResponseHybirdListener<HealthData>() {
            @Override
            public void onResponse(HybirdRequest<HealthData> response) {
                mHealthDataCallback = response.getCallback();
                handleHealthData(response);
            }
        }));
        requestQueue.addRequest(new RegisterRequest<>("playVideo", new TypeToken<HybirdRequest<PlayVideo>>() {
        }.getType(), new ResponseHybirdListener<PlayVideo>() {
            @Override
            public void onResponse(HybirdRequest<PlayVideo> response) {
                handleVideoPlay(response);
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports success only when a share callback is pending and ShareUtil's image URL equals
        // the last shared image link; clearing both afterwards stops a repeated report.
        if (mShareCallback != null && mCurrentShareImg != null && mCurrentShareImg.equals(ShareUtil.getInstance().getShareImgUrl())) {
            Map map = HybridExtendUtils.share();
            CallBackParamObject callBackParamObject = new CallBackParamObject(mShareCallback, map);
            String callbackString = gson.toJson(callBackParamObject);
            callBackHybridJs(callbackString);
            mShareCallback = null;
            ShareUtil.getInstance().clearShareImgUrl();
        }
    }

    /**
     * Called by the base fragment when the page finishes loading; it closes the dialog if it is
     * still showing.
     */
    @Override
    public void onLoadFinish() {
        if(loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Picks between a screenshot share and a plain share by the length of the image web view link:
     * "abc" (length 3) takes the plain path, while any longer link takes the screenshot path.
     */
    private void handleShare(Share params) {
        mCurrentShareImg = params.getImageLink();
        String imgWebViewLink = params.getImageWebViewLink();
        if (imgWebViewLink != null && imgWebViewLink.length() > 3) {
            // The loading dialog covers the time the screenshot page loads; closing the share
            // sheet hides it and, on a page whose URL contains "quizResult", posts TaskShare.
            ShareUtil.getInstance().shareScreenshot(getContext(), imgWebViewLink, getFragmentManager(), new ShareUtil.OnLoadWebStart() {
                @Override
                public void onStart() {
                    loadingDialog.show();
                }
            }, new BottomDialog.OnDismiss() {
                @Override
                public void onDismiss() {
                    if (loadingDialog.isShowing()) loadingDialog.dismiss();
                    if (hybridPageJumpParam.getUrl().contains("quizResult")) {
                        EventBus.getDefault().post(new TaskShare());
                    }
                }
            });
        } else {
            // The plain share passes title, description, link and image link straight from the
            // page's params.
            ShareUtil.getInstance().share(
                    params.getTitle(),
                    params.getDescription(),
                    params.getLink(),
                    params.getImageLink(),
                    getFragmentManager(),
                    getContext(),true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareEvent shareEvent) {
    }

    @SuppressLint("ResourceType")
    private void handleStatusBar(StatusBar params) {
        // Changes the bar only when the page controls the header; otherwise the request has no
        // effect.
        if (isShowHeadFromHybrid) {
            // Only a 7-character value such as "#ffffff" is parsed; "#fff" or "#80ffffff" leave
            // the background color unchanged, but the bars are still made visible.
            if (params.getBackground() != null && !params.getBackground().equals("") && params.getBackground().length() == 7) {//#ffffff
                mStateBarBg.setBackgroundColor(Color.parseColor(params.getBackground()));
            }

            mStateBarBg.setVisibility(View.VISIBLE);
            mStateBarFg.setVisibility(View.VISIBLE);
            // "light" sets dark theme off, any other non-null style sets it on, and a null style
            // leaves the current theme unchanged.
            if ("light".equals(params.getStatusBarStyle())) {
                StatusBarUtil.setStatusBarDarkTheme(getActivity(), false);
            } else if (params.getStatusBarStyle() != null) {//:dark
                StatusBarUtil.setStatusBarDarkTheme(getActivity(), true);
            }

        }
    }

    /**
     * Fetches payment data for the order number, then hands it to WeChatUtil to pay; the outcome
     * returns later through onPayEvent.
     */
    private void handlePay(Pay response) {
        mCurrentPay = response;
        HybridDao.order(response.getOrderNumber())
                 .subscribe(new HttpResultObserver<PayReson>() {
                     @Override
                     protected void onSuccess(PayReson payreson) {
                         WeChatUtil.getInstance().pay(payreson);
                     }
                 });
    }

    /**
     * Runs on the main thread; it first sends the mapped pay result to the page, then shows a
     * success or failure dialog whose title, content and button text depend on isSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(WechatPay payResult) {
        if (mCurrentPay != null) {
            boolean isSuccess = payResult.isSuccess();
            Map map = HybridExtendUtils.pay(payResult);
            CallBackParamObject callBackParamObject = new CallBackParamObject(mPayCallback, map);
            String callbackString = gson.toJson(callBackParamObject);
            callBackHybridJs(callbackString);
            new SingleBtnDialog(getContext()).setType(isSuccess ? SingleBtnDialog.TYPE_SUCCESS : SingleBtnDialog.TYPE_FAIL)
                    .setTitle(isSuccess ? "支付成功" : "支付失败")
                    .setContent(isSuccess ? "感谢你购买我们的服务" : "很抱歉，你的订单未支付成功")
                    .setButtonText(isSuccess ? "好的" : "再次支付")
                    .setConfirmListener(new OnConfirmClickListener() {
                        @Override
                        public void onConfirm(Object... objects) {
                            // After a success, order type 3 goes back and switches to tab 2; types
                            // 4 and 5 go back and switch to tab 3 with "my_order"; for other types
                            // and after a failure, the confirm only clears mCurrentPay.
                            if (mCurrentPay != null && isSuccess) {
                                switch (mCurrentPay.getOrderType()) {
                                    case 3:

                                        back(-1);
                                        EventBus.getDefault().post(new TabChange(2, ""));
                                        mCurrentPay = null;
                                        break;
                                    case 4:
                                    case 5:
                                        back(-1);
                                        EventBus.getDefault().post(new TabChange(3, "my_order"));
                                        mCurrentPay = null;
                                        break;
                                    default:
                                        mCurrentPay = null;
                                        break;
                                }
                            } else {
                                mCurrentPay = null;
                            }
                        }
                    }).show();
        }
    }

    /**
     * Opens VideoActivity with the page's video id, cover URL and play URL.
     */
    private void handleVideoPlay(HybirdRequest<PlayVideo> response) {
        PlayVideo playVideo = response.getParams();
        turnToActivity(VideoActivity.class,
                VideoActivity.getJumpBundle(
                        playVideo.getPlayId(),
                        playVideo.getCoverUrl(),
                        playVideo.getPlayUrl()), false);
    }

    /**
     * The dialog's confirm passes two values, objects[0] and objects[1], which are mapped into the
     * reply for the page.
     */
    private void handleHealthData(HybirdRequest<HealthData> response) {
        new HealthDataDialog(getContext(), response.getParams()).setConfirmListener(new OnConfirmClickListener() {
            @Override
            public void onConfirm(Object... objects) {
                Map map = HybridExtendUtils.healthData(objects[0], objects[1]);
                CallBackParamObject callBackParamObject = new CallBackParamObject(mHealthDataCallback, map);
                String callbackString = gson.toJson(callBackParamObject);
                callBackHybridJs(callbackString);
            }
        }).show();
    }

    /**
     * Runs HybridExtendUtils.fetch on an IO thread and delivers the map on the main thread, where
     * callBackHybridJs is called.
     */
    private void handleFetch(HybirdRequest<Fetch> response) {
        if (response != null && response.getParams() != null) {
            Observable.create(new ObservableOnSubscribe<Map<String, Object>>() {
                @Override
                public void subscribe(ObservableEmitter<Map<String, Object>> subscribe) throws Exception {
                    Fetch fetch = response.getParams();
                    Map map = HybridExtendUtils.fetch(fetch);
                    subscribe.onNext(map);
                    subscribe.onComplete();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserverHandleFetch(response));
        }
    }

    /**
     * Holds the request so the reply uses that request's own callback id, unlike the pay and
     * health handlers that read a shared field.
     */
    private class DisposableObserverHandleFetch extends DisposableObserver<Map<String, Object>> {
        private HybirdRequest<Fetch> request;

        public DisposableObserverHandleFetch(HybirdRequest<Fetch> request) {
            this.request = request;
        }

        @Override
        public void onNext(Map<String, Object> value) {
            // Skips the reply when the fragment has no activity, for example when the fetch
            // finishes after the user has left the page.
            if (getActivity() != null) {
                CallBackParamObject callBackParamObject = new CallBackParamObject(request.getCallback(), value);
                String callbackString = gson.toJson(callBackParamObject);
                callBackHybridJs(callbackString);
            }
        }

        /**
         * Turns a failure into a reply shaped like a fetch result: status 0, ok false, and
         * statusText set to the message, which is the string "null" when the message is null.
         */
        @Override
        public void onError(Throwable e) {
            Map<String, Object> map = new HashMap<>();
            map.put("status", 0);
            map.put("ok", false);
            map.put("statusText", String.valueOf(e.getMessage()));
            onNext(map);
        }

        /**
         * Nothing to do here, because onNext has already sent the reply.
         */
        @Override
        public void onComplete() {

        }
    }

}
