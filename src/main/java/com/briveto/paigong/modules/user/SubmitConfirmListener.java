/*
 * Holds the form values that submit has already validated and waits for resolveShopType to deliver
 * the type id string. Its click then opens a confirm dialog whose wording depends on register or
 * edit mode. Only the confirm button continues, through a SubmitClickListener that carries this
 * snapshot and the id string; the other button has no listener.
 */
package com.briveto.paigong.modules.user;

import android.view.View;

import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.interfaces.NormalStringInterface;

import java.io.File;
import java.util.ArrayList;

class SubmitConfirmListener implements NormalStringInterface {
    final com.briveto.paigong.modules.user.RuzhuBusinessActivity activity;
    final boolean isIndividual;
    final String shopName;
    final String address;
    final String phone;
    final String description;
    final File logoFile;
    /**
     * Holds the licence file, if one was picked, that is sent with the request.
     */
    final ArrayList extraFiles;
    final String contactName;
    final String typeName;
    final String shopId;

    SubmitConfirmListener(com.briveto.paigong.modules.user.RuzhuBusinessActivity activity, boolean isIndividual, String shopName, String address, String phone, String description, File logoFile, ArrayList extraFiles, String contactName, String typeName, String shopId) {
        this.activity = activity;
        this.isIndividual = isIndividual;
        this.shopName = shopName;
        this.address = address;
        this.phone = phone;
        this.description = description;
        this.logoFile = logoFile;
        this.extraFiles = extraFiles;
        this.contactName = contactName;
        this.typeName = typeName;
        this.shopId = shopId;
    }

    @Override
    public void click(String value) {
        DialogUtils.showCustomDialog(activity.getThisActivity(),
                "确定信息无误且" + (activity.isRegister ? "申请入驻吗?" : "修改信息吗?")
                , "确定", new SubmitClickListener(this, value), "再看看", (View.OnClickListener) null, false);
    }
}
