/*
 * Inherits all behaviour from Umeng's WXCallbackActivity for WeChat callbacks.
 */
package com.renmerix.colorgame.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
	
}
