/*
 * Receives the results of JPush alias, tag, tag-check and mobile-number operations and hands each
 * one to the shared JPushOperatorHandler instance before the base receiver runs its own handling.
 * All four overrides follow the same order: handler first, then super with the unchanged context
 * and message.
 */
package com.briveto.paigong.modules.push;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/** 极光推送的一些回调,比如设置别名 ,设置tag等
 */

public class MyJPushMessageReceiver extends JPushMessageReceiver {
    /**
     * Alias results go to the handler's onAliasResult, which sees each result before the base
     * class does.
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushOperatorHandler.getInstance().onAliasResult(context,jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushOperatorHandler.getInstance().onCheckTagResult(context,jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushOperatorHandler.getInstance().onMobileNumberResult(context,jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushOperatorHandler.getInstance().onTagResult(context,jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }
}
