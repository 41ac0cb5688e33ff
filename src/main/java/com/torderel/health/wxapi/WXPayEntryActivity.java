package com.torderel.health.wxapi;

/**
 * WeChat sends payment answers to this class name; WXEntryActivity handles them.
 */
public class WXPayEntryActivity extends WXEntryActivity {
}
