package com.briveto.paigong.jobs.money;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.briveto.paigong.Phone;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Steps the money jobs share: the pay-password keypad, pictures of codes, the WeChat app's answer. */
final class Money {

    private Money() {
    }

    /** The user types the pay password on the keypad dialog. */
    static Phone payPassword(Phone phone, String password) {
        for (char digit : password.toCharArray()) {
            phone.tap(String.valueOf(digit));
        }
        return phone;
    }

    /** A picture of a code in the phone's files, as a photo in the gallery would be. */
    static Uri picture(Phone phone, Bitmap bitmap) throws IOException {
        File file = new File(phone.app.getCacheDir(), "code" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** On the 我 tab, the user scans a code by picking its picture in the scanner. */
    static Phone scan(Phone phone, Uri picture) {
        phone.tap("我").scrollTo("扫一扫").tap("扫一扫").tap("从相册选择");
        return phone.answerOutside(Activity.RESULT_OK, new Intent().setData(picture));
    }

    /** The WeChat app hands its pay result to the app's WXPayEntryActivity, through the SDK's own channel. */
    static Phone weChatAnswers(Phone phone, int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = phone.app.getPackageName();
        args.targetClassName = phone.app.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.bundle = bundle;
        MMessageActV2.send(phone.app, args);
        return phone.settle();
    }
}
