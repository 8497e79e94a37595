package com.briveto.paigong.modules.user;

import com.briveto.paigong.entity.Base;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.interfaces.NormalStringInterface;

/**
 * Handles the reply to the add-shop request. If the Base result reports success, the activity
 * uploads the logo, which ends the screen; otherwise progress is closed and the server's info text
 * is shown.
 */
class SubmitSuccessCallback implements NormalStringInterface {
    final com.briveto.paigong.modules.user.SubmitClickListener clickListener;

    SubmitSuccessCallback(com.briveto.paigong.modules.user.SubmitClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void click(String value) {
        Base base = GsonUtils.createGson().fromJson(value, Base.class);
        if (base.success()) {
            clickListener.confirmListener.activity.uploadLogo(clickListener.confirmListener.logoFile);
        } else {
            DialogUtils.dismissProgress();
            clickListener.confirmListener.activity.toast(base.info);
        }
    }
}
