/*
 * Hosts hybrid web pages in a WebView and connects them to native screen features through a named
 * JavaScript bridge. Each page action ("init", "header", "forward", "back", "storage" and others)
 * is registered on the shared requestQueue, which the bridge object also holds. Handlers change
 * the native header, open or close pages, and return device info or per-user stored data. Replies
 * reach the page as a CallBackParam serialized to JSON and passed to the page's callback function,
 * which is "Hybrid.callback" unless an "init" request names another. registerHybirdAction needs
 * requestQueue from initView, and initUI needs hybridPageJumpParam from initData, so both must
 * have run before onViewCreated reaches them. Subclasses supply the user id and a hook that runs
 * when a page finishes loading.
 */
package com.torderel.hybird.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.torderel.base.ui.BaseFragment;
import com.torderel.hybird.HybridDelegate;
import com.torderel.hybird.R;
import com.torderel.hybird.core.HyBridWebViewClient;
import com.torderel.hybird.core.HybirdRequest;
import com.torderel.hybird.core.HybridJsInterface;
import com.torderel.hybird.core.HybridWebChromeClient;
import com.torderel.hybird.core.RegisterRequest;
import com.torderel.hybird.core.RequestQueue;
import com.torderel.hybird.core.ResponseHybirdListener;
import com.torderel.hybird.localstorage.LocalStorageManger;
import com.torderel.hybird.param.Back;
import com.torderel.hybird.param.CallBackParam;
import com.torderel.hybird.param.Clipboard;
import com.torderel.hybird.param.Device;
import com.torderel.hybird.param.Dismiss;
import com.torderel.hybird.param.Forward;
import com.torderel.hybird.param.Header;
import com.torderel.hybird.param.HybridPageJumpParam;
import com.torderel.hybird.param.Init;
import com.torderel.hybird.param.Modal;
import com.torderel.hybird.param.PageHide;
import com.torderel.hybird.param.PageShow;
import com.torderel.hybird.param.Scroll;
import com.torderel.hybird.param.Storage;
import com.torderel.hybird.utils.HybridUtils;
import com.torderel.hybird.view.HybridWebView;
import com.torderel.hybird.view.NavgationView;
import com.torderel.utils.LogDebug;
import com.torderel.utils.NetworkUtil;
import com.torderel.utils.ToastUtils;
import com.torderel.utils.statusbar.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.List;
import java.util.Map;

public abstract class HybridBaseFragment extends BaseFragment {

    /**
     * Argument key for the Parcelable HybridPageJumpParam. initData reads it without a null check,
     * so a fragment created without it fails there or later in initUI.
     */
    public static final String ARG_JUMP_PARAM = "arg_jump_param";
    public static final int REQ_NEW_PAGE = 0x28;

    private HybridWebView mWebView;
    protected RequestQueue requestQueue;
    private HybridWebChromeClient mWebChromeClient;
    /**
     * Request code passed to HybridWebChromeClient, which uses it for the file chooser (100).
     */
    private int FILECHOOSER_RESULTCODE = 100;

    protected final Gson gson = new Gson();

    protected NavgationView mNavgationView;
    protected HybridPageJumpParam hybridPageJumpParam;
    private LocalStorageManger localStorageManger;
    protected View mStateBarBg, mStateBarFg, mNavgationBg;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Handlers are added to requestQueue, which initView creates. initUI then reads
        // hybridPageJumpParam, which initData sets.
        registerHybirdAction();
        initImmersionBar();
        initUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the callback that the page registered with "pageshow". Nothing is sent until the
        // page has registered one.
        onWebViewShow();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends the callback that the page registered with "pagehide", if any.
        onWebViewHide();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // requestQueue is created in initView, so it is assumed to exist by the time the fragment
        // is destroyed.
        requestQueue.destroy();
    }


    public void reFresh() {
        mWebView.reload();
    }

    /**
     * 初始化状态栏
     */
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        StatusBarUtil.setTranslucentStatus(getActivity());
        // If the status bar cannot switch to dark icons, it is instead tinted translucent black
        // (alpha 0x55 out of 0xFF).
        if (!StatusBarUtil.setStatusBarDarkTheme(getActivity(), true)) {
            StatusBarUtil.setStatusBarColor(getActivity(), 0x55000000);
        }
    }


    /**
     * 提供基本配置
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"}) protected void initConfig(WebView w) {
        WebSettings ws = w.getSettings();
        // 启用应用缓存
        ws.setAppCacheEnabled(true);
        // 设置缓存模式
        if (NetworkUtil.isNetworkConnected(w.getContext().getApplicationContext())) {
            ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        ws.setAllowFileAccess(true);
        // API 19 and above use the NORMAL layout. Older versions use NARROW_COLUMNS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        } else {
            ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        }
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setUseWideViewPort(true);
        ws.setSupportMultipleWindows(false);
        ws.setLoadWithOverviewMode(true);
        ws.setDatabaseEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setJavaScriptEnabled(true);
        ws.setGeolocationEnabled(true);
        ws.setAppCacheMaxSize(Long.MAX_VALUE);

        ws.setAppCachePath(new File(w.getContext().getCacheDir(), "wb_appcache").getAbsolutePath());
        ws.setDatabasePath(new File(w.getContext().getCacheDir(), "wb_databases").getAbsolutePath());
        ws.setGeolocationDatabasePath(new File(w.getContext().getCacheDir(), "wb_geolocation").getAbsolutePath());
        ws.setPluginState(WebSettings.PluginState.ON_DEMAND);
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 开启Hybrid 以及版本号
        ws.setUserAgentString(ws.getUserAgentString().concat(" doc_hybrid_heath" + "_" + "1.0.0" + " " + "Hybrid" + "/" + "1.0" + " " + "Android"));

        String host = "";

        // After the base client finishes its own handling, each finished page load calls the
        // subclass hook onLoadFinish.
        w.setWebViewClient(new HyBridWebViewClient(host) {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                onLoadFinish();
            }
        });
        // The chrome client gets the activity, the file chooser request code and this fragment.
        mWebChromeClient = new HybridWebChromeClient(getActivity(), FILECHOOSER_RESULTCODE, this);
        w.setWebChromeClient(mWebChromeClient);
        // The bridge object receives the same requestQueue that registerHybirdAction fills. Page
        // code calls it under the name "requestHybrid".
        w.addJavascriptInterface(new HybridJsInterface(getActivity(), requestQueue),// 这里写入js回调
                "requestHybrid");

        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote content debugging is on only when the app is built with the debuggable flag.
            WebView.setWebContentsDebuggingEnabled((w.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_hybrid_webview;
    }

    @Override
    protected void initView(View view) {
        mWebView = (HybridWebView) view.findViewById(R.id.hybrid_webview);
        mNavgationView = (NavgationView) view.findViewById(R.id.hybrid_navgation);
        mStateBarBg = view.findViewById(R.id.hybrid_state_bar_bg);
        mStateBarFg = view.findViewById(R.id.hybrid_state_bar_fg);
        mNavgationBg = view.findViewById(R.id.v_hybrid_navgation_bg);

        // Must be created before initConfig, because initConfig hands requestQueue to the bridge.
        // Creating it later would give the bridge null.
        requestQueue = new RequestQueue(getActivity());
        initConfig(mWebView);

    }

    @Override
    protected void initData() {

        // getArguments() and the parcelable are used unchecked. loadUrl then skips a null or empty
        // URL.
        hybridPageJumpParam = getArguments().getParcelable(ARG_JUMP_PARAM);
        // Stored data is scoped to the id returned by the subclass.
        localStorageManger = new LocalStorageManger(getContext(), getUserId());
        loadUrl(hybridPageJumpParam.getUrl());
    }

    protected abstract String getUserId();

    /**
     * A null or empty URL is ignored, and the WebView keeps whatever it showed before.
     */
    protected void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            LogDebug.d("加载url" + url);
            mWebView.loadUrl(url);
        }
    }


    /**
     * Applies the header options from the jump parameters. It only runs if hideHead was called
     * before onViewCreated; otherwise the native header stays as laid out.
     */
    private void initUI() {
        if (isShowHeadFromNative) {
            addDefaultHeadLeft(false);
            // A fullscreen page hides the navigation and status-bar backgrounds and makes the
            // window fullscreen. Title and colors are still applied below.
            if (hybridPageJumpParam.isFullscreen()) {
                mNavgationBg.setVisibility(View.GONE);
                mStateBarBg.setVisibility(View.GONE);
                mStateBarFg.setVisibility(View.GONE);
                StatusBarUtil.setFullScreen(getActivity());
            } else {
                mNavgationBg.setVisibility(View.VISIBLE);
                mStateBarBg.setVisibility(View.VISIBLE);
                mStateBarFg.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(hybridPageJumpParam.getTitle())) {
                mNavgationView.setTitle(hybridPageJumpParam.getTitle());
            }

            if (!TextUtils.isEmpty(hybridPageJumpParam.getColor())) {
                mNavgationView.setColor(hybridPageJumpParam.getColor());
            }

            if (!TextUtils.isEmpty(hybridPageJumpParam.getBackground())) {
                // A 7-character value such as "#ff8800" is parsed as given. A 6-character value
                // such as "ff8800" gets "#" prepended. Any other length sets only the navigation
                // bar to white and leaves the status-bar background as it was. Color.parseColor
                // throws IllegalArgumentException for text it cannot parse.
                if (hybridPageJumpParam.getBackground().length() == 7) {
                    mNavgationView.getRoot().setBackgroundColor(Color.parseColor(hybridPageJumpParam.getBackground()));//以“#”开头
                    mStateBarBg.setBackgroundColor(Color.parseColor(hybridPageJumpParam.getBackground()));
                } else if (hybridPageJumpParam.getBackground().length() == 6) {
                    mNavgationView.getRoot().setBackgroundColor(Color.parseColor("#" + hybridPageJumpParam.getBackground()));//不以“#”开头
                    mStateBarBg.setBackgroundColor(Color.parseColor("#" + hybridPageJumpParam.getBackground()));
                } else {
                    mNavgationView.getRoot().setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        }
    }

    private void addDefaultHeadLeft(boolean isWhite) {
        // Picks the icon name: "back" for a white header, "back_black" otherwise. Clicking the
        // button runs onBackPressed, which goes to the activity's back handling.
        String backIcon = isWhite ? "back" : "back_black";
        mNavgationView.appendNavgation(NavgationView.Direct.LEFT, "", backIcon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }).setVisibility(View.VISIBLE);
        // Adding a back button always makes the navigation and status-bar backgrounds visible,
        // whatever was set before.
        mStateBarBg.setVisibility(View.VISIBLE);
        mStateBarFg.setVisibility(View.VISIBLE);
        mNavgationBg.setVisibility(View.VISIBLE);
    }

    /**
     * Name of the page-side JavaScript function used by callBackHybridJs. An "init" request can
     * replace it.
     */
    private String hybridCallback = "Hybrid.callback";

    /**
     * Each RegisterRequest binds an action name to a Gson TypeToken for HybirdRequest<T> and to a
     * listener. Requests arriving through the bridge are parsed to that type and passed to the
     * matching onResponse.
     */
    protected void registerHybirdAction() {
        requestQueue.addRequest(new RegisterRequest<Init>("init", new TypeToken<HybirdRequest<Init>>() {
        }.getType(), new ResponseHybirdListener<Init>() {
            @Override
            public void onResponse(HybirdRequest<Init> response) {
                // Only a non-null, non-empty callback name replaces the current one. Otherwise the
                // previous name, by default "Hybrid.callback", stays.
                if (!(response.getParams().getCallback_name() == null || response.getParams().getCallback_name().equals("") || response.getParams().getCallback_name().length() <= 0)) {
                    hybridCallback = response.getParams().getCallback_name();
                }

            }
        }));
        requestQueue.addRequest(new RegisterRequest<Header>("header", new TypeToken<HybirdRequest<Header>>() {
        }.getType(), new ResponseHybirdListener<Header>() {
            @Override
            public void onResponse(HybirdRequest<Header> response) {
                updateHeaderAction(response);
            }
        }));
        requestQueue.addRequest(new RegisterRequest<Forward>("forward", new TypeToken<HybirdRequest<Forward>>() {
        }.getType(), new ResponseHybirdListener<Forward>() {
            @Override
            public void onResponse(HybirdRequest<Forward> response) {
                // Forward and Modal are both passed on as HybridPageJumpParam, so both actions
                // open pages the same way.
                forwardAction(response.getParams());
            }
        }));
        requestQueue.addRequest(new RegisterRequest<Modal>("modal", new TypeToken<HybirdRequest<Modal>>() {
        }.getType(), new ResponseHybirdListener<Modal>() {
            @Override
            public void onResponse(HybirdRequest<Modal> response) {
                forwardAction(response.getParams());
            }
        }));
        requestQueue.addRequest(new RegisterRequest<Dismiss>("dismiss", new TypeToken<HybirdRequest<Dismiss>>() {
        }.getType(), new ResponseHybirdListener<Dismiss>() {
            @Override
            public void onResponse(HybirdRequest<Dismiss> response) {
                // Closing a page behaves like a native back press on the activity.
                onBackPressed();
            }
        }));
        requestQueue.addRequest(new RegisterRequest<Back>("back", new TypeToken<HybirdRequest<Back>>() {
        }.getType(), new ResponseHybirdListener<Back>() {
            @Override
            public void onResponse(HybirdRequest<Back> response) {
                handleBack(response);
            }
        }));
        requestQueue.addRequest(new RegisterRequest<Scroll>("scroll", new TypeToken<HybirdRequest<Scroll>>() {
        }.getType(), new ResponseHybirdListener<Scroll>() {
            @Override
            public void onResponse(HybirdRequest<Scroll> response) {
                // 暂不处理
            }
        }));
        requestQueue.addRequest(new RegisterRequest<PageShow>("pageshow", new TypeToken<HybirdRequest<PageShow>>() {
        }.getType(), new ResponseHybirdListener<PageShow>() {
            @Override
            public void onResponse(HybirdRequest<PageShow> response) {
                // Only the callback name is kept. A later "pageshow" overwrites it, and it is sent
                // on every onResume from then on.
                onShowCallBack = response.getCallback();
            }
        }));
        requestQueue.addRequest(new RegisterRequest<PageHide>("pagehide", new TypeToken<HybirdRequest<PageHide>>() {
        }.getType(), new ResponseHybirdListener<PageHide>() {
            @Override
            public void onResponse(HybirdRequest<PageHide> response) {
                // Only the callback name is kept. A later "pagehide" overwrites it, and it is sent
                // on every onPause.
                onHideCallBack = response.getCallback();
            }
        }));

        requestQueue.addRequest(new RegisterRequest<Device>("device", new TypeToken<HybirdRequest<Device>>() {
        }.getType(), new ResponseHybirdListener<Device>() {
            @Override
            public void onResponse(HybirdRequest<Device> response) {
                handleDevice(response);
            }
        }));

        requestQueue.addRequest(new RegisterRequest<Clipboard>("clipboard", new TypeToken<HybirdRequest<Clipboard>>() {
        }.getType(), new ResponseHybirdListener<Clipboard>() {
            @Override
            public void onResponse(HybirdRequest<Clipboard> response) {
                handleClipboard(response);

            }
        }));
        requestQueue.addRequest(new RegisterRequest<Storage>("storage", new TypeToken<HybirdRequest<Storage>>() {
        }.getType(), new ResponseHybirdListener<Storage>() {
            @Override
            public void onResponse(HybirdRequest<Storage> response) {
                handleLocalStorage(response);
            }
        }));
    }

    private String onShowCallBack;

    private void onWebViewShow() {
        if (!TextUtils.isEmpty(onShowCallBack)) {
            callBackHybridMethod(new CallBackParam(onShowCallBack));
        }
    }


    private String onHideCallBack;

    private void onWebViewHide() {
        if (!TextUtils.isEmpty(onHideCallBack)) {
            callBackHybridMethod(new CallBackParam(onHideCallBack));
        }
    }

    /**
     * 本地存储处理
     */
    private void handleLocalStorage(HybirdRequest<Storage> response) {
        // "get" replies with the user's whole stored map. "set" writes storage.hash. "remove"
        // clears storage through localStorageManger. "set" and "remove" send no reply, and any
        // other action is ignored.
        Storage storage = response.getParams();
        if (storage != null) {
            if (storage.action.equals("get")) {
                Map<String, String> map = localStorageManger.get();
                callBackHybridMethod(new CallBackParam(response.getCallback(), map));
            } else if (storage.action.equals("set")) {
                localStorageManger.setMap(storage.hash);
            } else if (storage.action.equals("remove")) {
                localStorageManger.remove();
            }
        }
    }


    /**
     * 处理back事件
     */
    private void handleBack(HybirdRequest<Back> response) {
        // A request without params is dropped, so the activity stays open.
        if (response == null || response.getParams() == null) {
            return;
        }
        int step = response.getParams().getStep();
        back(step);
    }

    /**
     * 返回
     */
    protected void back(int step) {
        // Finishes the activity with RESULT_OK and a "step" extra for the caller. A step of -1 is
        // passed unchanged. A step of 1 or more is reduced by one, for example 3 becomes 2, to
        // count this page as already closed. A step of 0 or below -1 is only logged, and the
        // activity still finishes, with no "step" extra.
        Intent intent = new Intent();
        if (step == -1) {
            intent.putExtra("step", step);
        } else if (step >= 1) {
            intent.putExtra("step", step - 1);
        } else {
            LogDebug.e("step 错误！" + step);
        }
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * 设备Api
     */
    private void handleDevice(HybirdRequest<Device> response) {
        if (response == null || response.getParams() == null) {
            return;
        }
        // Replies to the page's callback with the map built by HybridUtils.getDevice.
        Map<String, String> map = HybridUtils.getDevice(getContext());
        callBackHybridMethod(new CallBackParam(response.getCallback(), map));
    }

    /**
     * 粘贴板的api
     */
    private void handleClipboard(HybirdRequest<Clipboard> response) {
        if (response == null || response.getParams() == null) {
            return;
        }
        // Copies the requested text to the system clipboard. No reply is sent to the page.
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(response.getParams().getContent());

    }


    /**
     * Used by the header back button and by "dismiss". It delegates to the hosting activity.
     */
    public void onBackPressed() {
        getActivity().onBackPressed();
    }


    /**
     * Called after every page finish reported by the WebView client, including reloads.
     */
    public abstract void onLoadFinish();


    /**
     * A "native" type routes the URL to native features. Only "forwardDeviceSearch" is recognized,
     * and it just shows a toast; other names do nothing. Any other type, including an empty one,
     * opens a new hybrid page through HybridDelegate.
     */
    private void forwardAction(HybridPageJumpParam forward) {
        if (forward != null) {
            if (!TextUtils.isEmpty(forward.getType()) && forward.getType().equals("native")) {
                switch (forward.getUrl()) {
                    case "forwardDeviceSearch":
                        ToastUtils.makeText(getContext(), "我的设备暂未开放");
                        break;
                    default:
                        break;
                }

            } else {
                HybridDelegate.getDelegate().startHybridActivity(getActivity(), forward);
            }
        }
    }

    /**
     * Clears existing header items first, so repeated "header" requests replace buttons rather
     * than adding to them. When the native header was hidden, the page's header is drawn without
     * navigation and status-bar backgrounds, keeping only the status-bar foreground. Without left
     * actions a default back button is added, white only for the exact values "#ffffff" or
     * "#FFFFFF". Right actions are added only when given.
     */
    private void updateHeaderAction(HybirdRequest<Header> response) {
        mNavgationView.cleanNavgation();
        final Header header = response.getParams();

        isShowHeadFromHybrid = header.isShow();
        if (isShowHeadFromHybrid) {
            mNavgationView.setVisibility(View.VISIBLE);
            if (!isShowHeadFromNative) {
                mNavgationBg.setVisibility(View.GONE);
                mStateBarBg.setVisibility(View.GONE);
                mStateBarFg.setVisibility(View.VISIBLE);
            } else {
                mNavgationBg.setVisibility(View.VISIBLE);
                mStateBarBg.setVisibility(View.VISIBLE);
                mStateBarFg.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(header.getTitle())) {
                mNavgationView.setTitle(header.getTitle());
            }

            if (!TextUtils.isEmpty(header.getColor())) {
                mNavgationView.setColor(header.getColor());
            }

            if (!TextUtils.isEmpty(header.getBackground())) {
                if (header.getBackground().length() == 7) {
                    mNavgationView.getRoot().setBackgroundColor(Color.parseColor(header.getBackground()));//以“#”开头
                    mStateBarBg.setBackgroundColor(Color.parseColor(header.getBackground()));
                } else if (header.getBackground().length() == 6) {
                    mNavgationView.getRoot().setBackgroundColor(Color.parseColor("#" + header.getBackground()));//不以“#”开头
                    mStateBarBg.setBackgroundColor(Color.parseColor("#" + header.getBackground()));
                } else {
                    mNavgationView.getRoot().setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }


            if (header.getLeft() != null) {
                updateHeaderAction(header.getLeft(), NavgationView.Direct.LEFT);
            } else if (header.getColor() != null && (header.getColor().equals("#ffffff") || header.getColor().equals
                    ("#FFFFFF"))) {
                addDefaultHeadLeft(true);
            } else {
                addDefaultHeadLeft(false);
            }

            if (header.getRight() != null) {
                updateHeaderAction(header.getRight(), NavgationView.Direct.RIGHT);
            }
        } else {
            mNavgationView.setVisibility(View.GONE);
            mNavgationBg.setVisibility(View.GONE);
            mStateBarBg.setVisibility(View.GONE);
            mStateBarFg.setVisibility(View.GONE);

        }


    }

    /**
     * Starts true. hideHead turns it off, and both initUI and updateHeaderAction read it.
     */
    private boolean isShowHeadFromNative = true;
    /**
     * Set by each "header" request from the page's show flag.
     */
    protected boolean isShowHeadFromHybrid = true;


    public void hideHead() {
        isShowHeadFromNative = false;

    }


    /**
     * Each HeadAction becomes a button on the given side. A click sends that action's callback
     * name back to the page with no data.
     */
    private void updateHeaderAction(List<Header.HeadAction> headActions, NavgationView.Direct direct) {
        for (final Header.HeadAction headAction : headActions
                ) {
            mNavgationView.appendNavgation(direct, headAction.getTitle(), headAction.getIcon(), new View.OnClickListener
                    () {
                @Override
                public void onClick(View view) {
                    callBackHybridMethod(new CallBackParam(headAction.getCallback()));
                }
            });
        }
    }


    /**
     * Serializes the whole CallBackParam with Gson. The call is dropped when the fragment has no
     * activity or the callback is null.
     */
    protected void callBackHybridMethod(CallBackParam callback) {
        if (getActivity() != null && callback != null) {
            String callbackString = gson.toJson(callback);
            callBackHybridJs(callbackString);
        }
    }

    /**
     * Builds a call such as Hybrid.callback({...}) from the current callback name and the JSON.
     * API 19 and above use evaluateJavascript and ignore its result. Older versions load it as a
     * javascript: URL. It is checked for an activity again because subclasses can call it
     * directly.
     */
    protected void callBackHybridJs(String callbackString) {
        if (getActivity() != null) {
            String script = hybridCallback + "(" + callbackString + ")";
            LogDebug.d("handleHybridCallback" + script);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript(script, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
            } else {
                mWebView.loadUrl("javascript:" + script);
            }
        }

    }


}
