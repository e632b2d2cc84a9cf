/*
 * Empty subclass of Umeng's Weibo share callback activity; all behaviour is inherited.
 */
package com.zs.xgq.wxapi;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
