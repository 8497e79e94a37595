/*
 * Runs when the user confirms the submit dialog: it shows progress and sends either the add-shop
 * request (register mode) or the edit-shop request for the loaded shopId. Form values come from
 * the SubmitConfirmListener snapshot, while region, latlng, selectedTypeId and the ID card number
 * are read from the activity at click time. Success and errors are handled by
 * SubmitSuccessCallback for adding and SubmitFailureCallback for editing; both behave the same
 * way.
 */
package com.briveto.paigong.modules.user;

import android.view.View;

import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.util.DialogUtils;

class SubmitClickListener implements View.OnClickListener {
    /**
     * Child type id string from fetchTypeIds, or "" when there is none; it is sent only for
     * individual shops.
     */
    final String value;
    final com.briveto.paigong.modules.user.SubmitConfirmListener confirmListener;

    SubmitClickListener(com.briveto.paigong.modules.user.SubmitConfirmListener confirmListener, String value) {
        this.confirmListener = confirmListener;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showDefaultProgress(confirmListener.activity.getThisActivity());

        // Registration also sends the contact name and the ID number from the OCR entity, which
        // submit required to be non-null in register mode.
        if (confirmListener.activity.isRegister) {

            NetworkRequester.getInstance().postRequestWithErrorToastNoActivity(RequestFactory.buildAddShopRequest(confirmListener.isIndividual,
                    confirmListener.activity.selectedTypeId, confirmListener.isIndividual ? value : "", confirmListener.shopName, confirmListener.activity.provinceId, confirmListener.activity.cityId, confirmListener.activity.areaId, confirmListener.address, confirmListener.activity.latlng.lng, confirmListener.activity.latlng.lat, confirmListener.phone, confirmListener.description, confirmListener.logoFile, confirmListener.extraFiles, confirmListener.activity.provinceId, confirmListener.activity.provinceName, confirmListener.activity.cityId, confirmListener.activity.cityName, confirmListener.activity.areaId, confirmListener.activity.areaName, confirmListener.contactName, confirmListener.activity.idCardEntity.code, confirmListener.typeName), new SubmitSuccessCallback(this));
        } else {
            NetworkRequester.getInstance().postRequestWithErrorToastNoActivity(RequestFactory.buildEditShopRequest(confirmListener.shopId, confirmListener.isIndividual, confirmListener.activity.selectedTypeId, confirmListener.isIndividual ? value : "", confirmListener.shopName, confirmListener.activity.provinceId, confirmListener.activity.cityId, confirmListener.activity.areaId, confirmListener.address, confirmListener.activity.latlng.lng, confirmListener.activity.latlng.lat, confirmListener.phone, confirmListener.description, confirmListener.logoFile, confirmListener.extraFiles, confirmListener.activity.provinceId, confirmListener.activity.provinceName, confirmListener.activity.cityId, confirmListener.activity.cityName, confirmListener.activity.areaId, confirmListener.activity.areaName, confirmListener.typeName), new SubmitFailureCallback(this));
        }

    }
}
