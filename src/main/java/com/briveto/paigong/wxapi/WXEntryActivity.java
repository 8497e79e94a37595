/*
 * Inherits all of its behavior from the Umeng WeChat callback activity and adds nothing.
 */
package com.briveto.paigong.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
