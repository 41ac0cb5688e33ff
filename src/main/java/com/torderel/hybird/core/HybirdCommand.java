package com.torderel.hybird.core;

/**
 * Command names an H5 page sends in the "name" field. A RegisterRequest must be added under
 * exactly the same string, because the Dispatcher matches map keys exactly and case-sensitively.
 */
public class HybirdCommand {


    /**
     * （生命周期）仅在 App <tt>handle</tt> 方法调用且页面加载完成的条件下触发，可用于向当前容器（分享完成后）返回页面。
     */
    public static final String hybridPageshow = "pageshow";

    /**
     * （生命周期）仅在 App <tt>handle</tt> 方法调用且页面关闭的条件下触发，可用于 App 调用关闭页面。
     */
    public static final String hybridPagehide = "pagehide";

    /**
     * （初始化请求）主要为拿到页面的起始路由地址，以触发 App 相应的 UI 变更行为
     */
    public static final String hybridInit = "init";

    /**
     * 点击查看大图
     */
    public static final String hybridModal = "modal";

    /**
     * 点击关闭弹窗
     */
    public static final String hybridDismiss = "dismiss";
    /**
     * （App与页面通信） App 与页面的通信终点，由 App 通知网页 / H5 后，网页表现变化的实现
     */
    public static final String hybridHeader = "header";

    /**
     * 一、设备信息；1-1、设备信息 《基础功能》
     */
    public static final String hybridDevice = "device";


    public static final String hybridStorage = "storage";


    public static final String hybridClipboard = "clipboard";

    public static final String hybridLocation = "location";


    /**
     * one. 标识页面的forward典型场景就是窗口的前进
     */
    public static final String hybridForward = "forward";

    /**
     * one. 标识页面的back典型场景就是窗口的后退
     */
    public static final String hybridBack = "back";

    /**
     * 滚动到某个id位置
     */
    public static final String hybridScroll = "scroll";
}
