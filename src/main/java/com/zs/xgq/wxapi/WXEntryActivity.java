/*
 * Empty subclass of Umeng's WeChat callback activity; all behaviour is inherited.
 */
package com.zs.xgq.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
