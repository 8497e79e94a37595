/*
 * Builds one f_2 per server endpoint from a fixed path, then passes key/value strings or files to
 * its `a` method and returns it to the caller. Nearly every builder prefixes its path with
 * `baseUrl`, which is read once from the `paigong.baseUrl` system property when the class loads;
 * only the interceptor and route-matrix builders use absolute URLs of their own. Many overloads
 * fill in omitted arguments with empty strings or `false` and hand off to a fuller overload, so
 * the fullest overload decides what is actually passed to `a`. A few builders read shared app
 * state as they run: the chosen location from `AppPreferences` and the uid from `UserSession`.
 * `normalizeUrl` is the one member that returns a plain string instead of an f_2.
 */
package com.briveto.paigong.modules.independent;

import android.text.TextUtils;
import android.util.Log;

import com.briveto.paigong.entity.LocationEntity;
import com.briveto.paigong.modules.fenlei.FenleiNewResultEntity;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.AppUtils;
import com.briveto.paigong.UserSession;
import k.d.l.f_2;

import java.io.File;
import java.util.ArrayList;

/**
 * API 请求工厂
 */
public class RequestFactory {

    //------------------------------------------- app服务器 -------------------------------------------

    //主服务器
    public static final String baseUrl = System.getProperty("paigong.baseUrl", "http://203.0.113.1/");

    //备用服务器
    public static final String backupUrl = "http://www.mirror.example/";

    //------------------------------------- end app服务器 ---------------------------------------------


    /**
     * 客服
     */
    public static f_2 buildKefuRequest() {
        // The full address is `baseUrl` plus a path with no leading slash, so it relies on
        // `baseUrl` ending in a slash, as its default does. Nothing is passed to `a` for this
        // endpoint.
        f_2 apiRequest = new f_2(baseUrl + "index.php/mobile/index/kefu.html");
        return apiRequest;
    }

    //上传参数 id
    public static f_2 buildNeedDetailRequest(String need_id) {
        //需求详情
        f_2 mNeedDetailRequest = new f_2(baseUrl + "index.php/mobile/need_detail/index.html");
        // The caller's `need_id` is passed on unchanged under the shorter key `id`. A null or
        // empty value is not checked here.
        mNeedDetailRequest.a("id", need_id);
        return mNeedDetailRequest;
    }

    //上传参数 page
    public static f_2 buildUserNeedListRequest(String page) {
        //我的需求
        f_2 mUserNeedListRequest = new f_2(baseUrl + "index.php/mobile/user_need/index.html");
        // `page` stays a String all the way through, so the caller does the page counting and
        // formats the number. Whatever text it supplies is passed on as is.
        mUserNeedListRequest.a("page", page);
        return mUserNeedListRequest;
    }

    //上传参数 id  提现方式详情
    public static f_2 buildWithdrawMethodInfoRequest(String id) {
        //我的提现方式
        f_2 mWithdrawMethodInfoRequest = new f_2(baseUrl + "index.php/mobile/user_withdraw/withdraw_method_info.html");
        // Pairs with `buildWithdrawMethodListRequest`: the list returns entries, and the `id` of
        // one entry is passed here to fetch that single method.
        mWithdrawMethodInfoRequest.a("id", id);
        return mWithdrawMethodInfoRequest;
    }

    //上传参数 page  提现方式列表
    public static f_2 buildWithdrawMethodListRequest(String page) {
       // 我的提现方式
        f_2 mWithdrawMethodListRequest = new f_2(baseUrl + "mobile/user_withdraw/withdraw_method_index.html");
        // This path starts directly with `mobile/` and has no `index.php/` segment, unlike
        // `buildWithdrawMethodInfoRequest`. Keep every path exactly as written when editing,
        // because the two forms are not interchangeable in this file.
        mWithdrawMethodListRequest.a("page", page);
        return mWithdrawMethodListRequest;
    }

    //上传参数 deal_id  修改原因列表
    public static f_2 buildTiaozhengListRequest(String deal_id) {
        // 修改原因列表
        f_2   mTiaoZhengListRequest = new f_2(baseUrl + "mobile/deal_detail/selectTiaozhengList.html");
        // The same `selectTiaozhengList` path is also built by `buildTiaozhengSecondListRequest`.
        // The fixed `type` value tells the two apart.
        mTiaoZhengListRequest.a("deal_id", deal_id);
        // The `type` here is always "1". `buildTiaozhengSecondListRequest` passes "2" to the same
        // path, so this value alone picks which list is requested.
        mTiaoZhengListRequest.a("type", "1");
        return mTiaoZhengListRequest;
    }

    /**
     * Builds the cart list for one page. `page` is passed to `a` verbatim, just like the other
     * paged list builders in this file.
     */
    public static f_2 buildCartListRequest(String page) {
        // 我的购物车
        f_2 mCartListRequest = new f_2(baseUrl + "index.php/mobile/user_cart/index.html");
        // The page number is the only value passed. The cart is not identified by any uid here.
        mCartListRequest.a("page", page);
        return mCartListRequest;
    }

    //上传参数 page
    public  static  f_2  buildMsgLogListRequest(String page){
        //消息列表
        f_2   mMsgLogListRequest = new f_2(baseUrl + "mobile/user_index/msgLogList.html");
        // Only the page is passed to `a`. Which messages belong to which user is not decided by
        // anything in this builder.
        mMsgLogListRequest.a("page", page);
        return mMsgLogListRequest;
    }

    //上传手机号  验证码
    public static f_2 buildSendSmsRequest(String value) {
        // The number is passed under the generic key `value`, not `tel`. The password-reset SMS
        // builders further down pass `tel` instead.
        f_2 mSendSmsRequest = new f_2(baseUrl + "index.php/mobile/register/send_tel_sms.html");
        // The string is passed on unformatted, so any trimming or country prefix must already be
        // applied by the caller.
        mSendSmsRequest.a("value", value);
        return mSendSmsRequest;
    }

    //上传参数 id
    public static f_2 buildSetDefaultAddressRequest(String id) {
        //设置默认地址
        f_2 mSetDefaultAddressRequest = new f_2(baseUrl + "mobile/user_checkout/edit_default_address.html");
        // Takes a single address `id`. `buildSetCheckoutDefaultAddressRequest` is a different
        // endpoint and passes `address_id` together with `checkout_ids`.
        mSetDefaultAddressRequest.a("id", id);
        return mSetDefaultAddressRequest;
    }

    //上传参数 id  设置需求状态
    public static f_2 buildSetNeedStatusRequest(String i) {
        f_2  mSetNeedStatusRequest = new f_2(baseUrl + "index.php/mobile/user_need/set_need_status.html");
        // The parameter is named `i`, but its value goes out under the key `id`. No status value
        // is passed alongside it.
        mSetNeedStatusRequest.a("id", i);
        return mSetNeedStatusRequest;
    }

    //上传参数 need_id
    public static f_2 buildCancelNeedRequest(String need_id) {
        //取消需求
        f_2  mCancelNeedRequest = new f_2(baseUrl + "index.php/mobile/user_need/need_cancel.html");
        // Unlike most need builders, the key here is `need_id` and not `id`.
        mCancelNeedRequest.a("need_id", need_id);
        return mCancelNeedRequest;
    }

    //上传参数 id
    public static f_2 buildReadMsgLogRequest(String id) {
        //阅读消息
        f_2  mReadMsgLogRequest = new f_2(baseUrl + "mobile/user_index/readMsgLog.html");
        // Marks one message. `buildReadAllMsgRequest` covers the all-messages case and takes no
        // id.
        mReadMsgLogRequest.a("id", id);
        return mReadMsgLogRequest;
    }

    //上传参数 deal_id 申请完工
    public static f_2 buildApplySettlementRequest(String deal_id) {
        // This path has no `.html` suffix. Several other builders, such as the feed and tui
        // endpoints, also omit it, so do not add a suffix when editing.
        f_2  mApplySettlementRequest = new f_2(baseUrl + "mobile/user_deal/application_settlement");
        mApplySettlementRequest.a("deal_id", deal_id);
        return mApplySettlementRequest;
    }

    //上传参数 id  商品详情
    public static f_2 buildGoodsDetailRequest(String id) {
        //商品详情
        f_2  mGoodsDetailRequest = new f_2(baseUrl + "index.php/mobile/goods_detail/index.html");
        // Takes the goods `id` only. Listing goods is handled by `buildGoodsListRequest`.
        mGoodsDetailRequest.a("id", id);
        return mGoodsDetailRequest;
    }

    //上传参数 page
    public static f_2 buildTuiListRequest(String page) {
        //我的推广
        f_2  mTuiListRequest = new f_2(baseUrl + "mobile/user_index/tui_list");
        // Paged like the other lists. Its totals come from `buildTuiSumRequest` instead.
        mTuiListRequest.a("page", page);
        return mTuiListRequest;
    }

    //上传参数 content  日志
    public static f_2 buildLogRequest(String content) {
        //日志
        f_2 mLogRequest = new f_2(baseUrl + "mobile/ajax/toLog.html");
        // Sends an arbitrary `content` string to the log endpoint. No length limit or escaping is
        // applied before it is passed to `a`.
        mLogRequest.a("content", content);
        return mLogRequest;
    }

    //上传参数  transaction_id
    public static f_2 buildWxpayAppSelectRequest(String transaction_id) {
        //微信支付查询
        f_2 mWxpayAppSelectRequest = new f_2(baseUrl + "/mobile/user_charge/wxpay_app_select");
        // The key is `transaction_id`, taken as given from the caller's payment result.
        mWxpayAppSelectRequest.a("transaction_id", transaction_id);
        return mWxpayAppSelectRequest;
    }

    //上传参数 page
    public static f_2 buildMoneyIndexRequest_unused(String page) {
        //钱包状态
        f_2 mMoneyIndexRequest = new f_2(baseUrl + "index.php/mobile/user_money/index.html");
        // Sends only `page` to the `index.php/` form of the money path. The two-argument
        // `buildMoneyIndexRequest` uses the path without `index.php/` and also passes
        // `source_type` and `is_show`.
        mMoneyIndexRequest.a("page", page);
        return mMoneyIndexRequest;
    }

    //上传参数 article_id   获取文章信息
    public static f_2 buildArticleInfoRequest(String article_id) {
        // Fetches a single article by `article_id`. `buildArticleDetailRequest` uses a different
        // path and the key `id`.
        f_2  mArticleInfoRequest = new f_2(baseUrl + "mobile/article_list/getArticleInfo.html");
        // The caller's value goes out under the key `article_id`, not under `id`.
        mArticleInfoRequest.a("article_id", article_id);
        return mArticleInfoRequest;
    }

    //上传参数 page
    public static  f_2  buildArticleListRequest(String page){
        //文章列表
        f_2   mArticleListRequest = new f_2(baseUrl + "mobile/article_list/index.html");
        // `article_type` is fixed at "5", so this builder can list only that one type.
        // `buildArticleTypeListRequest` passes `type` "6" to a different path.
        mArticleListRequest.a("article_type", "5");
        // The fixed type is passed before `page`. Reordering these two calls does not change which
        // values are passed.
        mArticleListRequest.a("page", page);
        return  mArticleListRequest;
    }

    //上传参数 deal_id
    public static f_2 buildTiaozhengAnalysisRequest(String deal_id) {
        f_2   mTiaozhengAnalysisRequest = new f_2(baseUrl + "mobile/deal_detail/selectTiaozhengAnalysis.html");
        // Shares `deal_id` with the other tiaozheng builders, but sends no `type`.
        mTiaozhengAnalysisRequest.a("deal_id", deal_id);
        return mTiaozhengAnalysisRequest;
    }


    /**
     * Takes no arguments, and the URL is absolute instead of built from `baseUrl`.
     */
    public static f_2 buildInterceptorRequest() {
        // Because this address does not use `baseUrl`, setting the `paigong.baseUrl` property does
        // not move this request to another server.
        f_2   mInterceptorRequest = new f_2("http://203.0.113.2:5100/v1/interceptor");
        return mInterceptorRequest;
    }

    /**
     * 添加认证企业
     */
    public static f_2 buildAddShopRequest(FenleiNewResultEntity fenleiNewResultEntity, String shop_type, String province, String city, String area, String address, String jingdu, String weidu, String tel,
                                                  String type, String intro, File shop_pic, ArrayList<File> shop_licenses, String native_province_id, String native_province, String native_city_id, String native_city,
                                                  String native_area_id,String native_area, String age, String sex, String realname,String identity, String minzu,String is_certificates, String work_years) {
        //添加认证企业
        f_2 mAddShopRequest = new f_2(baseUrl + "index.php/mobile/user_shop/add_shop_action.html");
        // `shop_type` is always "3" here. The method's own `shop_type` argument is not used for
        // this key; it goes out as `shop_name` below.
        mAddShopRequest.a("shop_type", "3");

        // The three category ids are passed only when the entity's list is non-null and non-empty.
        // The entity itself is dereferenced without a null check, so a null argument throws
        // `NullPointerException` here.
        if (fenleiNewResultEntity.list != null && fenleiNewResultEntity.list.size() != 0) {
            mAddShopRequest.a("need_type", fenleiNewResultEntity.getTypeId1());
            mAddShopRequest.a("need_type2", fenleiNewResultEntity.getTypeId2());
            mAddShopRequest.a("need_type3", fenleiNewResultEntity.getTypeId3());
        }
        // The argument named `shop_type` carries the shop's name and is passed under `shop_name`.
        mAddShopRequest.a("shop_name", shop_type);
        // Logs province and city at error level under a fixed tag before they are passed. Nothing
        // is written to the log if the logging call itself is removed.
        Log.e("zhangsan", "province : " + province + "  city : " + city);
        mAddShopRequest.a("province", province);
        mAddShopRequest.a("city", city);
        mAddShopRequest.a("area", area);
        mAddShopRequest.a("address", address);
        mAddShopRequest.a("jingdu", jingdu);
        mAddShopRequest.a("weidu", weidu);
        mAddShopRequest.a("tel", tel);
        // `type` is sent as given and also decides, a few lines below, whether `minzu` is passed.
        mAddShopRequest.a("type", type);
        mAddShopRequest.a("intro", intro);

        // All six native-place values are passed unconditionally, including nulls or empty
        // strings. This differs from the edit builder, which skips them when the province code is
        // empty.
        mAddShopRequest.a("native_province_id", native_province_id);
        mAddShopRequest.a("native_province", native_province);
        mAddShopRequest.a("native_city_id", native_city_id);
        mAddShopRequest.a("native_city", native_city);
        mAddShopRequest.a("native_area_id", native_area_id);
        mAddShopRequest.a("native_area", native_area);
        // `age`, `sex`, `is_certificates` and `work_years` are taken directly from the form. The
        // 11/12 overloads send "0" for these same keys.
        mAddShopRequest.a("age", age);
        mAddShopRequest.a("sex", sex);
        mAddShopRequest.a("is_certificates", is_certificates);
        mAddShopRequest.a("work_years", work_years);

        // `minzu` is passed only when `type` is exactly "2". The constant is written first, so a
        // null `type` simply skips the branch. With `type` "2", a null `minzu` throws at
        // `replaceAll`.
        if ("2".equals(type)) {
            // Strips every 族 character, so "汉族" becomes "汉" before it is passed. A string without
            // that character is passed unchanged.
            String minzuStr = minzu.replaceAll("族", "");
            mAddShopRequest.a("minzu", minzuStr);
        }
        // `realname` and `identity` are passed together only when `realname` is non-empty.
        // `identity` is not checked on its own, so it can go out empty beside a filled name.
        if (!TextUtils.isEmpty(realname)) {
            mAddShopRequest.a("realname", realname);
            mAddShopRequest.a("identity", identity);
        }

        // The shop picture is optional. A null file skips `pic_0` entirely instead of passing null
        // to `a`.
        if (shop_pic != null) {
            mAddShopRequest.a("pic_0", shop_pic);
        }
        // Null or empty lists pass no certificate. One file goes out as `certificates_0`, and two
        // or more go out as `certificates_0` and `certificates_1`. For example, with three files
        // the third is never passed.
        if (shop_licenses != null && shop_licenses.size() != 0) {
            if (shop_licenses.size() == 1) {
                mAddShopRequest.a("certificates_0", shop_licenses.get(0));
            } else {
                mAddShopRequest.a("certificates_0", shop_licenses.get(0));
                mAddShopRequest.a("certificates_1", shop_licenses.get(1));
            }
        }

        // The f_2 is returned as built here. Nothing in this method sends it.
        return mAddShopRequest;
    }

    /**
     * 更新信息
     */
    //上传参数 uid  pic
    public static f_2 buildEditUserAvatarRequest(File file) {
        //头像提交上传
        f_2  UserInfoChangeRequest = new f_2(baseUrl + "mobile/user_index/edit_user_action.html");
        // The uid is read from the session when this builder runs, so a request built before a
        // login change carries the old uid.
        UserInfoChangeRequest.a("uid", UserSession.getInstance().getUid());
        // The avatar file goes under `pic`, while the shop builders use `pic_0`.
        UserInfoChangeRequest.a("pic", file);
        return UserInfoChangeRequest;
    }

    //上传参数 uid  realname 或 industry  修改姓名或所属行业
    public static f_2 buildEditUserInfoRequest(String key, String value) {
        // Shares its path with the avatar builder but passes text. For example, `key` "realname"
        // with `value` "Li" passes the pair realname=Li next to the session uid.
        f_2  UserInfoChangeRequest = new f_2(baseUrl + "mobile/user_index/edit_user_action.html");
        UserInfoChangeRequest.a("uid", UserSession.getInstance().getUid());
        // Any key the caller supplies is passed through. Nothing limits it to the two fields named
        // in the comment above the method.
        UserInfoChangeRequest.a(key, value);
        return UserInfoChangeRequest;
    }

    //上传参数 page
    public static f_2 buildUserAddressListRequest(String page) {
        //购物车设置--用户地址列表
        f_2  mUserAddressListRequest = new f_2(baseUrl + "mobile/user_checkout/user_address.html");
        // Lists the checkout addresses one page at a time. Add, edit and delete each have their
        // own builders in this file.
        mUserAddressListRequest.a("page", page);
        return mUserAddressListRequest;
    }


    /**
     * 添加或者修改商家图片 上传参数 id pic_0
     */
    public static f_2 buildEditShopPicRequest(String id, File shopPic) {
        //添加或者修改商家图片
        f_2 mEditShopPicRequest = new f_2(baseUrl + "mobile/user_shop/edit_shop_pic.html");
        // `id` names the shop whose picture is added or replaced.
        mEditShopPicRequest.a("id", id);
        // The file is passed without a null check, unlike the optional `pic_0` in
        // `buildAddShopRequest`.
        mEditShopPicRequest.a("pic_0", shopPic);
        return mEditShopPicRequest;
    }


    /**
     * 投标列表
     */
    public static f_2 buildFeedListRequest(String id, String page) {
        //报价 详情 里的列表
        f_2 mFeedListRequest = new f_2(baseUrl + "index.php/mobile/need_detail/feed_list.html");
        // `id` is the need whose bids are listed, paired with `page`.
        mFeedListRequest.a("id", id);
        mFeedListRequest.a("page", page);
        return mFeedListRequest;
    }

    /**
     * 修改认证企业信息
     */
    public static f_2 buildEditShopRequest(String id, String tel, FenleiNewResultEntity fenLeiNewResultEntity,String age,String sex,
                            String mNativeProvinceCode, String mNativeCityCode,String mNativeAreaCode,String mNativeProvince, String mNativeCity, String mNativeArea,  String mJianjie,String is_certificates){
        //修改认证企业
        f_2 mEditShopRequest = new f_2(baseUrl + "index.php/mobile/user_shop/edit_shop_action.html");
        // This edit overload takes the categories from a `FenleiNewResultEntity` and the native
        // place as separate codes and names.
        mEditShopRequest.a("id", id);
        mEditShopRequest.a("tel", tel);
        // Unlike the first `buildAddShopRequest`, a null entity is checked and simply leaves out
        // all three category keys.
        if (fenLeiNewResultEntity != null) {
            if (fenLeiNewResultEntity.list != null && fenLeiNewResultEntity.list.size() != 0) {
                mEditShopRequest.a("need_type", fenLeiNewResultEntity.getTypeId1());
                // Each category id is logged right after being passed. The getters are called
                // twice per id: once for the pair and once for the log.
                Log.e("zhangsan", "need_type "+ fenLeiNewResultEntity.getTypeId1());
                mEditShopRequest.a("need_type2", fenLeiNewResultEntity.getTypeId2());
                Log.e("zhangsan", "need_type2 "+ fenLeiNewResultEntity.getTypeId2());
                mEditShopRequest.a("need_type3", fenLeiNewResultEntity.getTypeId3());
                Log.e("zhangsan", "need_type3 "+ fenLeiNewResultEntity.getTypeId3());
            }
        }
        // `age` and `sex` are passed even when empty. No default is filled in here.
        mEditShopRequest.a("age",age);
        mEditShopRequest.a("sex",sex);

        // All six native-place pairs depend only on the province code. If it is empty, the city
        // and area values are dropped too, even when they are filled.
        if (TextUtils.isEmpty(mNativeProvinceCode)){
            Log.e("zhangsan", "native_province_id is null");
        }else {
            // The province code is logged before the six pairs are passed. The empty case logs a
            // fixed message instead.
            Log.e("zhangsan", "native_province_id : " +mNativeProvinceCode);
            mEditShopRequest.a("native_province_id", mNativeProvinceCode);
            mEditShopRequest.a("native_city_id", mNativeCityCode);
            mEditShopRequest.a("native_area_id", mNativeAreaCode);
            mEditShopRequest.a("native_province", mNativeProvince);
            mEditShopRequest.a("native_city", mNativeCity);
            mEditShopRequest.a("native_area",  mNativeArea);
        }
        // `mJianjie` is passed under `intro`, the same key the add builders use for the
        // description.
        mEditShopRequest.a("intro", mJianjie);
        // `is_certificates` is passed exactly as given. The company-form overloads hard-code it to
        // "0".
        mEditShopRequest.a("is_certificates",is_certificates);
        return mEditShopRequest;
    }

    /**
     * 计时需求 投标  参数 need_id need_uid price
     */
    public static f_2 buildAddFeed2DayRequest(String need_id, String need_uid, String price) {
        // Bid builder for the timed kind of need; `buildAddFeedActionRequest` is the other bid
        // builder. This path has no `.html` suffix.
        f_2 mAddFeed2DayRequest = new f_2(baseUrl + "index.php/mobile/user_feed/add_feed2day");
        // `need_id` and `need_uid` together identify the need and its owner. `price` is the bid,
        // passed as text.
        mAddFeed2DayRequest.a("need_id", need_id);
        mAddFeed2DayRequest.a("need_uid", need_uid);
        mAddFeed2DayRequest.a("price", price);
        return mAddFeed2DayRequest;
    }

    /**
     * 添加提现方式 参数 account_name account_num open_bank bank_name
     */
    public static f_2 buildAddWithdrawMethodRequest(String account_name, String account_num, String open_bank, String bank_name) {
        f_2 mAddWithdrawMethodRequest = new f_2(baseUrl + "index.php//mobile/user_withdraw/add_withdraw_method_action.html");
        // `method_type` is always "3", matching `buildEditWithdrawMethodRequest`. Only the account
        // fields vary from call to call.
        mAddWithdrawMethodRequest.a("method_type", "3");
        // All four account fields are passed as given. The number in `account_num` is also the key
        // `buildDelWithdrawMethodRequest` uses.
        mAddWithdrawMethodRequest.a("account_name", account_name);
        mAddWithdrawMethodRequest.a("account_num", account_num);
        mAddWithdrawMethodRequest.a("open_bank", open_bank);
        mAddWithdrawMethodRequest.a("bank_name", bank_name);
        return mAddWithdrawMethodRequest;
    }

    /**
     * 修改商户地址 参数 area address jingdu weidu id
     */
    public static f_2 buildEditShopAddressRequest(String area, String address, String jingdu, String weidu, String id) {
        // Changes only address fields and coordinates for shop `id`. Province and city are not
        // part of this request.
        f_2 mEditShopAddressRequest = new f_2(baseUrl + "index.php/mobile/user_shop/edit_shop_address.html");
        mEditShopAddressRequest.a("area", area);
        mEditShopAddressRequest.a("address", address);
        // `jingdu` and `weidu` are passed as two separate strings. The caller must keep them from
        // the same location.
        mEditShopAddressRequest.a("jingdu", jingdu);
        mEditShopAddressRequest.a("weidu", weidu);
        mEditShopAddressRequest.a("id", id);
        return mEditShopAddressRequest;
    }

    /**
     * 计时需求 再次雇佣
     */
    public static f_2 buildNeedAgain2DayRequest(String need_id, String need_uid, String peoples, String price, String uids, String pay_feed_uids) {
        // Rehires on an existing timed need. `uids` and `pay_feed_uids` are single strings, so
        // joining several ids into one value is the caller's job.
        f_2 mNeedAgainRequest = new f_2(baseUrl + "index.php/mobile/deal_detail/need_again2day.html");
        mNeedAgainRequest.a("need_id", need_id);
        mNeedAgainRequest.a("need_uid", need_uid);
        // `peoples` and `price` are passed as text. No number format is applied here.
        mNeedAgainRequest.a("peoples", peoples);
        mNeedAgainRequest.a("price", price);
        mNeedAgainRequest.a("uids", uids);
        mNeedAgainRequest.a("pay_feed_uids", pay_feed_uids);
        return mNeedAgainRequest;
    }

    /**
     * 购物车设置--修改地址
     */
    public static f_2 buildEditAddressRequest(String id, String receiver, String province, String city, String area, String detail, String tel) {
        // Edits the address with the given `id`. `buildAddAddressRequest` passes the same six
        // fields, but without `id`.
        f_2 mEditAddressRequest = new f_2(baseUrl + "mobile/user_checkout/edit_address_action.html");
        mEditAddressRequest.a("id", id);
        mEditAddressRequest.a("receiver", receiver);
        mEditAddressRequest.a("province", province);
        mEditAddressRequest.a("city", city);
        mEditAddressRequest.a("area", area);
        mEditAddressRequest.a("detail", detail);
        // `tel` is the contact number for this address, not the user's account phone.
        mEditAddressRequest.a("tel", tel);
        return mEditAddressRequest;
    }

    /**
     * 点击 确认中标时 选中了一个 接单人
     */
    public static f_2 buildChooseFeedRequest(String needuid, String feedId, String needId, String needtitle, String feeduid, String feedUsername, String price, String needUsername) {
        // Chooses one bid on a need. Both parties' uids and names are passed, along with the
        // need's title and the price.
        f_2 mChooseFeedRequest = new f_2(baseUrl + "index.php/mobile/need_detail/choose_feed.html");
        //需求者的 id
        mChooseFeedRequest.a("need_uid", needuid);
        // `feedId` names the chosen bid, while `feeduid` below is the bidder's uid.
        mChooseFeedRequest.a("feed_id", feedId);
        mChooseFeedRequest.a("need_id", needId);
        // The need's title is passed under `need_name`.
        mChooseFeedRequest.a("need_name", needtitle);
        mChooseFeedRequest.a("feed_uid", feeduid);
        mChooseFeedRequest.a("feed_username", feedUsername);
        mChooseFeedRequest.a("price", price);
        // `needUsername` goes last. The order of the calls to `a` does not change any key or
        // value.
        mChooseFeedRequest.a("need_username", needUsername);

        return mChooseFeedRequest;
    }

    /**
     * 请求添加注册信息  上传参数  username  tel  code  password  passwordConfirm  pay_passward  p_tel  realname  age
     */
    public static f_2 buildRegisterUserRequest(String username, String tel, String code, String password, String passwordConfirm,
                                                       String pay_passward,String referral,String realname,String age) {
        //请求添加注册信息
        f_2 mAddUserRequest = new f_2(baseUrl + "index.php/mobile/register/add_user.html");
        //登陆的名字
        mAddUserRequest.a("username", username);
        // `tel` is the phone number the verification code was sent to.
        mAddUserRequest.a("tel", tel);
        //短信验证码
        mAddUserRequest.a("code", code);
        //密码
        mAddUserRequest.a("password", password);
        //重复密码
        mAddUserRequest.a("passwordConfirm", passwordConfirm);
        //支付密码
        mAddUserRequest.a("pay_passward", pay_passward);
        // The referral argument goes out under the key `p_tel`.
        mAddUserRequest.a("p_tel",referral);
        // `realname` and `age` are passed even when empty.
        mAddUserRequest.a("realname", realname);
        mAddUserRequest.a("age", age);
        return mAddUserRequest;
    }

    /**
     * 需求列表 不带 site 参数
     */
    public static f_2 buildNeedListRequest(String page, String key_word, String ses_need_sort, String ses_need_sc,
                                                   String need_type1, String need_type2, String need_type3, String province,String city, String add_type,String list_type) {
        // Delegates to the 12-argument overload with `isSite` false, so no `site` pair is passed.
        // Every other argument is forwarded unchanged.
        return buildNeedListRequest(page, key_word, ses_need_sort, ses_need_sc, need_type1, need_type2, need_type3, province, city, false, add_type, list_type);
    }

    /**
     * 需求列表 key_word= page= ses_need_sort= ses_need_sc= need_type  带上已选位置的经纬度
     */
    public static f_2 buildNeedListRequest(String page, String key_word, String ses_need_sort, String ses_need_sc,
                                                   String need_type1, String need_type2, String need_type3, String province,String city, boolean isSite,String add_type,String list_type) {
        // The fullest need-list overload: filters, paging, an optional `site` flag, and the
        // coordinates stored in preferences.
        f_2 mListRequest = new f_2(baseUrl + "index.php/mobile/need_list/index.html");
        //输入的参数
        mListRequest.a("key_word", key_word);
        // Every filter is logged at error level right after it is passed. The logs only help with
        // debugging and change nothing in the request.
        Log.e("zhangsan", "key_word : " + key_word);
        mListRequest.a("page", page);
        Log.e("zhangsan", "page : " + page);
        mListRequest.a("ses_need_sort", ses_need_sort);
        Log.e("zhangsan", "ses_need_sort : " + ses_need_sort);
        mListRequest.a("ses_need_sc", ses_need_sc);
        Log.e("zhangsan", "ses_need_sc : " + ses_need_sc);
        mListRequest.a("need_type", need_type1);
        Log.e("zhangsan", "need_type : " + need_type1);
        // `need_type2` and `need_type3` are both passed before either is logged.
        mListRequest.a("need_type2", need_type2);
        mListRequest.a("need_type3", need_type3);
        Log.e("zhangsan", "need_type2 : " + need_type2);
        Log.e("zhangsan", "need_type3 : " + need_type3);
        mListRequest.a("province", province);
        Log.e("zhangsan", "province : " + province);
        mListRequest.a("city", city);
        Log.e("zhangsan", "city : " + city);

        // `add_type` is passed with no logging, unlike the fields above it.
        mListRequest.a("add_type",add_type);

        // When `isSite` is true, `site` is passed with the value "index". Otherwise the key is
        // left out.
        if (isSite) {
            mListRequest.a("site", "index");
        }

        // The chosen location is read from `AppPreferences` on each call. If none is stored, both
        // coordinates go out as empty strings instead of being left out.
        LocationEntity locationEntity = AppPreferences.getInstance().getLocationChose();
        String jingdu = "";
        String weidu = "";
        if (locationEntity != null) {
            // Latitude fills `weidu` and longitude fills `jingdu`. For example, `lat` "37.46" and
            // `lng` "118.58" give weidu=37.46 and jingdu=118.58.
            weidu = locationEntity.lat;
            jingdu = locationEntity.lng;
        }
        //经纬度
        mListRequest.a("weidu", weidu);
        // Both coordinates are always passed, even when empty.
        mListRequest.a("jingdu", jingdu);

        // `list_type` is passed last and is not logged.
        mListRequest.a("list_type",list_type);
        return mListRequest;
    }

    /**
     * 商品列表  上传参数
     */
    public static f_2 buildGoodsListRequest(String page, String key_word, String ses_sort, String ses_sc, String goods_type,
                                                    String goods_type2, String goods_type3, boolean isSiteIndex) {
        //Goods列表
        f_2 mGoodsListRequest = new f_2(baseUrl + "index.php/mobile/goods_list/index.html");
        //输入的搜索关键字
        mGoodsListRequest.a("key_word", key_word);
        // Sort field and direction are passed as given. This builder keeps no sort state between
        // calls.
        mGoodsListRequest.a("ses_sort", ses_sort);
        Log.e("zhangsan", "ses_sort : " + ses_sort);
        mGoodsListRequest.a("ses_sc", ses_sc);
        Log.e("zhangsan", "ses_sc : " + ses_sc);
        mGoodsListRequest.a("goods_type", goods_type);
        Log.e("zhangsan", "goods_type : " + goods_type);
        mGoodsListRequest.a("goods_type2", goods_type2);
        Log.e("zhangsan", "goods_type2 : " + goods_type2);
        mGoodsListRequest.a("goods_type3", goods_type3);
        Log.e("zhangsan", "goods_type3 : " + goods_type3);
        // `page` is passed after all the filters here, but order does not change the values
        // passed.
        mGoodsListRequest.a("page", page);
        Log.e("zhangsan", "page : " + page);

        // The goods list uses the key `show_type` for its "index" flag, while the need and shop
        // lists use `site`.
        if (isSiteIndex) {
            mGoodsListRequest.a("show_type", "index");
        }
        return mGoodsListRequest;
    }

    /**
     * 调整
     */
    public static f_2 buildTiaozhengRequest(String liyou, String jine, String type, String from_uid, String to_uid, String deal_id, ArrayList<File> image_del_tiaoz) {
        //调整 原因
        f_2 mTiaozhengRequest = new f_2(baseUrl + "mobile/deal_detail/tiaozheng.html");
        // `liyou` and `jine` carry the reason text and the amount, passed as entered.
        mTiaozhengRequest.a("liyou", liyou);
        mTiaozhengRequest.a("jine", jine);
        mTiaozhengRequest.a("type", type);
        // `from_uid` and `to_uid` name both sides of the adjustment on the deal.
        mTiaozhengRequest.a("from_uid", from_uid);
        mTiaozhengRequest.a("to_uid", to_uid);
        mTiaozhengRequest.a("deal_id", deal_id);
        // A null list passes no files. Otherwise the files are numbered from zero; for example,
        // three images go out as `file_0`, `file_1` and `file_2`.
        if (image_del_tiaoz != null) {
            for (int i = 0; i < image_del_tiaoz.size(); i++) {
                mTiaozhengRequest.a("file_" + i, image_del_tiaoz.get(i));
            }
        }
        return mTiaozhengRequest;
    }

    /**
     * `buyNow` picks `buy_or_cart`: true passes "2" and false passes "1".
     */
    public static f_2 buildAddCartRequest(String buy_color, String buy_model, String buy_num, String freight_id, String goods_id, boolean buyNow) {
        //商品加入 购物车
        f_2 mAddCartRequest = new f_2(baseUrl + "mobile/user_cart/add_cart_action.html");
        //颜色
        mAddCartRequest.a("buy_color", buy_color);
        // `buy_method` is always "1". No argument changes it.
        mAddCartRequest.a("buy_method", "1");
        //1:加入购物车  2:立即购买
        if (buyNow) {
            mAddCartRequest.a("buy_or_cart", "2");
        } else {
            mAddCartRequest.a("buy_or_cart", "1");
        }
        // The goods fields are passed as given, and `buy_num` is not range-checked here.
        mAddCartRequest.a("buy_model", buy_model);
        mAddCartRequest.a("buy_num", buy_num);
        mAddCartRequest.a("freight_id", freight_id);
        mAddCartRequest.a("goods_id", goods_id);
        return mAddCartRequest;
    }

    //上传参数 page
    public static f_2 buildMoneyIndexRequest(String page, boolean  isChange) {
        //钱包状态
        f_2 mMoneyIndexRequest = new f_2(baseUrl + "mobile/user_money/index.html");
        // Two-argument money index: it uses the path without `index.php/` and adds a source type
        // and the `is_show` flag.
        mMoneyIndexRequest.a("page", page);
        // `isChange` true passes `source_type` "pay_change"; false passes "tuijian".
        if (isChange){
            mMoneyIndexRequest.a("source_type", "pay_change");
        }else {
            mMoneyIndexRequest.a("source_type", "tuijian");
        }
        // `is_show` is passed as the string "true", not as a boolean.
        mMoneyIndexRequest.a("is_show", "true");
        return mMoneyIndexRequest;
    }

    /**
     * 修改认证企业  type 11 或 12
     */
    public static f_2 buildEditShopRequest(String id, boolean mSelectedMingqi, String mNeedType1, String mNeedType2, String mShopName, String mProvince, String mCity, String mArea, String mAddress, String mJingdu, String mWeidu, String mTel, String mJianjie, File file, ArrayList<File> files, String mNativeProvinceCode, String mNativeProvince, String mNativeCityCode, String mNativeCity, String mNativeAreaCode, String mNativeArea, String mCompanyType) {
        //修改认证企业
        f_2 mEditShopRequest = new f_2(baseUrl + "index.php/mobile/user_shop/edit_shop_action.html");
        // `shop_type` is fixed at "3", as in both `buildAddShopRequest` overloads.
        mEditShopRequest.a("shop_type", "3");
        mEditShopRequest.a("id", id);
        mEditShopRequest.a("need_type", mNeedType1);
        mEditShopRequest.a("need_type2", mNeedType2);
        // `need_type3` is passed as an empty string, so this form sends only two category levels.
        mEditShopRequest.a("need_type3", "");
        mEditShopRequest.a("shop_name", mShopName);
        mEditShopRequest.a("province", mProvince);
        mEditShopRequest.a("city", mCity);
        mEditShopRequest.a("area", mArea);
        mEditShopRequest.a("address", mAddress);
        mEditShopRequest.a("jingdu", mJingdu);
        mEditShopRequest.a("weidu", mWeidu);
        mEditShopRequest.a("tel", mTel);
        // `mSelectedMingqi` true passes "11" and false passes "12".
        mEditShopRequest.a("type", mSelectedMingqi ? "11" : "12");
        mEditShopRequest.a("intro", mJianjie);

        // The native-place values are passed without the empty check used in the other edit
        // overload.
        mEditShopRequest.a("native_province_id", mNativeProvinceCode);
        mEditShopRequest.a("native_province", mNativeProvince);
        mEditShopRequest.a("native_city_id", mNativeCityCode);
        mEditShopRequest.a("native_city", mNativeCity);
        mEditShopRequest.a("native_area_id", mNativeAreaCode);
        mEditShopRequest.a("native_area", mNativeArea);

        // The personal fields are fixed at "0" for this company form.
        mEditShopRequest.a("age", "0");
        mEditShopRequest.a("sex", "0");
        mEditShopRequest.a("is_certificates", "0");
        mEditShopRequest.a("work_years", "0");

        // The shop picture is optional, as in the add builders. A null file leaves out `pic_0`.
        if (file != null) {
            mEditShopRequest.a("pic_0", file);
        }

        // Null or empty lists only log and pass nothing. One file is passed as `certificates_0`,
        // and two or more pass just the first two; the debug text "size is 2" appears for any
        // count above one.
        if (files != null && files.size() != 0) {
            if (files.size() == 1) {
                AppUtils.debugLog("certificates size is 1");
                mEditShopRequest.a("certificates_0", files.get(0));
            } else {
                AppUtils.debugLog("certificates size is 2");
                mEditShopRequest.a("certificates_0", files.get(0));
                mEditShopRequest.a("certificates_1", files.get(1));
            }
        } else {
            AppUtils.debugLog("certificates size is null");
        }
        // `company_type` is passed last, as given.
        mEditShopRequest.a("company_type", mCompanyType);

        return mEditShopRequest;
    }

    /**
     * 添加认证企业  type 11 或 12
     */
    public static f_2 buildAddShopRequest(boolean mSelectedMingqi, String mNeedTyp1, String mNeedTyp2, String shop_type, String province, String city, String area, String address, String jingdu, String weidu, String tel, String intro, File shop_pic, ArrayList<File> shop_licenses, String native_province_id, String native_province, String native_city_code, String native_city, String native_area_code, String native_area, String realname,String identity, String company_type) {
        //添加认证企业
        f_2 mAddShopRequest = new f_2(baseUrl + "index.php/mobile/user_shop/add_shop_action.html");
        // The company add form: "3" for `shop_type`, two category levels, and the 11/12 `type`
        // switch.
        mAddShopRequest.a("shop_type", "3");
        // The parameters are spelled `mNeedTyp1`/`mNeedTyp2`, but they go out under the keys
        // `need_type`/`need_type2`.
        mAddShopRequest.a("need_type", mNeedTyp1);
        mAddShopRequest.a("need_type2", mNeedTyp2);
        mAddShopRequest.a("need_type3", "");
        mAddShopRequest.a("shop_name", shop_type);
        mAddShopRequest.a("province", province);
        mAddShopRequest.a("city", city);
        mAddShopRequest.a("area", area);
        mAddShopRequest.a("address", address);
        mAddShopRequest.a("jingdu", jingdu);
        mAddShopRequest.a("weidu", weidu);
        mAddShopRequest.a("tel", tel);
        // True passes "11" and false passes "12", the same mapping as the matching edit overload.
        mAddShopRequest.a("type", mSelectedMingqi ? "11" : "12");
        mAddShopRequest.a("intro", intro);
        mAddShopRequest.a("native_province_id", native_province_id);
        mAddShopRequest.a("native_province", native_province);
        mAddShopRequest.a("native_city_id", native_city_code);
        mAddShopRequest.a("native_city", native_city);
        mAddShopRequest.a("native_area_id", native_area_code);
        mAddShopRequest.a("native_area", native_area);
        // `age`, `sex`, `is_certificates` and `work_years` are passed as "0", not taken from the
        // caller.
        mAddShopRequest.a("age", "0");
        mAddShopRequest.a("sex", "0");
        mAddShopRequest.a("is_certificates", "0");
        mAddShopRequest.a("work_years", "0");
        // `realname` and `identity` go out together only when `realname` is non-empty, as in the
        // first `buildAddShopRequest` overload.
        if (!TextUtils.isEmpty(realname)) {
            mAddShopRequest.a("realname", realname);
            mAddShopRequest.a("identity", identity);
        }

        if (shop_pic != null) {
            mAddShopRequest.a("pic_0", shop_pic);
        }
        // Certificate handling matches the edit overload: zero files passes none, and more than
        // two still passes only the first two.
        if (shop_licenses != null && shop_licenses.size() != 0) {
            if (shop_licenses.size() == 1) {
                AppUtils.debugLog("certificates size is 1");
                mAddShopRequest.a("certificates_0", shop_licenses.get(0));
            } else {
                AppUtils.debugLog("certificates size is 2");
                mAddShopRequest.a("certificates_0", shop_licenses.get(0));
                mAddShopRequest.a("certificates_1", shop_licenses.get(1));
            }
        } else {
            AppUtils.debugLog("certificates size is null");
        }
        // `company_type` is the last key passed.
        mAddShopRequest.a("company_type", company_type);
        return mAddShopRequest;
    }

    /**
     * Takes no arguments and passes nothing to `a`.
     */
    public  static f_2  buildMsgLogCheckReadRequest(){
        f_2  mMsgLogCheckReadRequest = new f_2(baseUrl + "mobile/user_index/msgLogCheckRead.html");
        return   mMsgLogCheckReadRequest;
    }

    //上传参数 file 个人信息修改 上传头像
    public static f_2 buildEditGuestAvatarRequest(File file) {
        f_2  UserInfoChangeRequest = new f_2(baseUrl + "mobile/user_index/edit_user_action.html");
        // `uid` is fixed at "-1" rather than read from `UserSession`, in contrast to
        // `buildEditUserAvatarRequest`, which shares the same path.
        UserInfoChangeRequest.a("uid", "-1");
        UserInfoChangeRequest.a("pic", file);
        return UserInfoChangeRequest;
    }

    //上传参数 key  第三方登录绑定
    public  static  f_2  buildOtherLoginBindRequest(String key){
        // Passes only `key`. Where it comes from is up to the caller.
        f_2   mOtherLoginBindRequest = new f_2(baseUrl + "mobile/login_other/otherLoginBind");
        mOtherLoginBindRequest.a("key",key);
        return  mOtherLoginBindRequest;
    }

    //上传参数 key  检查第三方登录
    public  static  f_2  buildCheckOtherLoginRequest(String key){
        // Same single `key` as the bind request, sent to the check path instead.
        f_2   mCheckOtherLoginRequest = new f_2(baseUrl + "mobile/login_other/checkOtherLogin");
        mCheckOtherLoginRequest.a("key",key);
        return  mCheckOtherLoginRequest;
    }

    //上传参数 id  has_time
    public static f_2 buildEditHasTimeRequest(String id, String has_time) {
        // Logs `id` and `has_time` together before the f_2 is built.
        Log.e("zhangsan", id + ":" + has_time);
        f_2  mEditHasTimeRequest = new f_2(baseUrl + "index.php/mobile/user_shop/edit_has_time.html");
        mEditHasTimeRequest.a("id", id);
        mEditHasTimeRequest.a("has_time", has_time);
        return mEditHasTimeRequest;
    }

    //上传参数 old_password  new_password1   new_password2
    public static f_2 buildEditPayPasswordRequest(String old_paypassword, String new_paypassword1, String new_paypassword2) {
        f_2  mEditPayPasswordRequest = new f_2(baseUrl + "mobile/user_index/edit_pay_password_action.html");
        // The old and new payment passwords are passed under the same keys as the login-password
        // change, but to a different path.
        mEditPayPasswordRequest.a("old_password",  old_paypassword);
        mEditPayPasswordRequest.a("new_password1", new_paypassword1);
        mEditPayPasswordRequest.a("new_password2", new_paypassword2);
        return mEditPayPasswordRequest;
    }

    //上传参数 old_password  new_password1   new_password2  修改登录密码
    public static f_2 buildEditPasswordRequest(String old_password, String new_password1, String new_password2) {
        // This path starts with `index.php/`, while the payment-password path at the top of the
        // method above does not.
        f_2  mEditPasswordRequest = new f_2(baseUrl + "index.php/mobile/user_index/edit_password_action.html");
        mEditPasswordRequest.a("old_password",  old_password);
        mEditPasswordRequest.a("new_password1", new_password1);
        mEditPasswordRequest.a("new_password2", new_password2);
        return mEditPasswordRequest;
    }

    //上传参数 pay_sum  pay_password  checkout_ids  address_id
    public static f_2 buildCheckPayPasswordRequest(String pay_sum, String pay_password, String checkout_ids, String address_id) {
        // The password is passed but not logged. The other three values are logged after they are
        // passed.
        f_2  mCheckPasswordRequest = new f_2(baseUrl + "mobile/user_checkout/check_pay_password.html");
        mCheckPasswordRequest.a("pay_sum", pay_sum);
        Log.e("zhangsan", "pay_sum : " + pay_sum);
        mCheckPasswordRequest.a("pay_password", pay_password);
        // `checkout_ids` is one string, so any list of ids must already be joined by the caller.
        mCheckPasswordRequest.a("checkout_ids", checkout_ids);
        Log.e("zhangsan", "checkout_ids : " + checkout_ids);
        mCheckPasswordRequest.a("address_id", address_id);
        Log.e("zhangsan", "address_id : " + address_id);
        return mCheckPasswordRequest;
    }

    //上传参数 id account_name account_num  open_bank  bank_name   修改提现方式
    public static f_2 buildEditWithdrawMethodRequest(String id, String account_name, String account_num, String open_bank, String bank_name) {
        f_2  mEditWithdrawMethodRequest = new f_2(baseUrl + "index.php/mobile/user_withdraw/edit_withdraw_method_action.html");
        // `method_type` is "3", the same as the add builder. `id` picks the method being edited.
        mEditWithdrawMethodRequest.a("method_type", "3");
        mEditWithdrawMethodRequest.a("id", id);
        mEditWithdrawMethodRequest.a("account_name", account_name);
        mEditWithdrawMethodRequest.a("account_num", account_num);
        mEditWithdrawMethodRequest.a("open_bank", open_bank);
        mEditWithdrawMethodRequest.a("bank_name", bank_name);
        return mEditWithdrawMethodRequest;
    }


    /**
     * A shorthand for the 8-argument goods list: `key_word` is empty and `isSiteIndex` is false.
     */
    public static f_2 buildGoodsListRequest(String page, String ses_sort, String ses_sc, String goods_type, String goods_type2, String goods_type3) {

        // The empty `key_word` is still passed as an empty value, not left out.
        return buildGoodsListRequest(page,"", ses_sort, ses_sc,goods_type, goods_type2, goods_type3, false);

    }


    /**
     * A separate 8-argument need list that does not delegate. It has no `need_type3`, no location,
     * no `add_type` and no `list_type`, and it passes `num`.
     */
    public static f_2 buildNeedListRequest(String page, String key_word, String ses_need_sort, String ses_need_sc, String need_type1, String need_type2,
                                                   String province, String city) {

        f_2 mListRequest = new f_2(baseUrl + "index.php/mobile/need_list/index.html");
        mListRequest.a("key_word", key_word);
        mListRequest.a("page", page);
        Log.e("zhangsan", "page : " + page);
        mListRequest.a("ses_need_sort", ses_need_sort);
        Log.e("zhangsan", "ses_need_sort : " + ses_need_sort);
        mListRequest.a("ses_need_sc", ses_need_sc);
        Log.e("zhangsan", "ses_need_sc : " + ses_need_sc);
        mListRequest.a("need_type", need_type1);
        Log.e("zhangsan", "need_type : " + need_type1);
        mListRequest.a("need_type2", need_type2);
        Log.e("zhangsan", "need_type2 : " + need_type2);
        mListRequest.a("province", province);
        Log.e("zhangsan", "province : " + province);
        mListRequest.a("city", city);
        Log.e("zhangsan", "city : " + city);
        // `num` is fixed at "40". The caller cannot change it.
        mListRequest.a("num", "40");
        return mListRequest;
    }

    //上传参数 need_id feed_id need_uid  need_username  price advance_payment need_name feed_uid feed_username
    public static f_2 buildWebsiteRefundRequest(String need_id, String feed_id, String need_uid, String need_username, String price, String advance_payment, String need_name, String feed_uid, String feed_username) {
        // Passes the full refund context: need, bid, both uids and names, price and advance
        // payment.
        f_2  mWebsiteRefundRequest = new f_2(baseUrl + "index.php/mobile/need_detail/website_refund_to_user.html");
        mWebsiteRefundRequest.a("need_id", need_id);
        mWebsiteRefundRequest.a("feed_id", feed_id);
        mWebsiteRefundRequest.a("need_uid", need_uid);
        mWebsiteRefundRequest.a("need_username", need_username);
        mWebsiteRefundRequest.a("price", price);
        // `advance_payment` is passed next to `price` as a separate value.
        mWebsiteRefundRequest.a("advance_payment", advance_payment);
        mWebsiteRefundRequest.a("need_name", need_name);
        mWebsiteRefundRequest.a("feed_uid", feed_uid);
        mWebsiteRefundRequest.a("feed_username", feed_username);

        return mWebsiteRefundRequest;
    }

    /**
     * 商户列表  key_word 和 minzu 为空
     */
    public static f_2 buildShopListRequest(String page, String ses_need_sort, String ses_need_sc, String need_type1, String need_type2, String need_type3,
                                                   String province, String city, String jingdu, String weidu, String add_age, String add_sex, String native_province, String native_city) {
        // Chains 14 to 16 to 17 arguments: empty `key_word` and `minzu` here, then `isSite` false
        // in the 16-argument overload.
        return   buildShopListRequest(page,"",ses_need_sort,ses_need_sc,need_type1,need_type2,need_type3,province,city,jingdu,weidu,add_age,add_sex,native_province,native_city,"");
    }

    /**
     * 商户列表  key_word 为空  加 minzu
     */
    public static f_2 buildShopListRequest(String page, String ses_need_sort, String ses_need_sc, String need_type1, String need_type2, String need_type3,
                                                   String province, String city, String jingdu, String weidu, String add_age, String add_sex, String native_province, String native_city,String minzu) {
        // Adds `minzu` and still passes an empty `key_word`.
        return   buildShopListRequest(page,"",ses_need_sort,ses_need_sc,need_type1,need_type2,need_type3,province,city,jingdu,weidu,add_age,add_sex,native_province,native_city,minzu);
    }

    /**
     * 商户列表  加 key_word 和 minzu
     */
    public static f_2 buildShopListRequest(String page, String key_word, String ses_need_sort, String ses_need_sc, String need_type1, String need_type2, String need_type3,
                                                   String province, String city, String jingdu, String weidu, String add_age, String add_sex, String native_province, String native_city,String minzu) {
        // The 16-argument overload only adds `isSite` false before calling the full builder.
        return   buildShopListRequest(page,key_word,ses_need_sort,ses_need_sc,need_type1,need_type2,need_type3,province,city,jingdu,weidu,add_age,add_sex,native_province,native_city,minzu,false);
    }

    /**
     * 首页的商户列表  key_word 和 minzu 为空
     */
    public static f_2 buildShopListRequest2(String page, String ses_need_sort, String ses_need_sc, String need_type1, String need_type2, String need_type3,
                                                    String province, String city, String jingdu, String weidu, String add_age, String add_sex, String native_province, String native_city) {
        // Home-page variant: empty `key_word` and `minzu`, with `isSite` true, so `site` is passed
        // and the sort is overridden.
        return   buildShopListRequest(page,"",ses_need_sort,ses_need_sc,need_type1,need_type2,need_type3,province,city,jingdu,weidu,add_age,add_sex,native_province,native_city,"",true);
    }

    /**
     * 商户列表  加 key_word  minzu 为空
     */
    public static f_2 buildShopListRequest2(String page, String key_word, String ses_need_sort, String ses_need_sc, String need_type1, String need_type2, String need_type3,
                                                    String province, String city, String jingdu, String weidu, String add_age, String add_sex, String native_province, String native_city) {
        // Despite its name, this overload goes through the 16-argument overload, which passes
        // `isSite` false. The home-page site pairs are therefore not passed here.
        return   buildShopListRequest(page,key_word,ses_need_sort,ses_need_sc,need_type1,need_type2,need_type3,province,city,jingdu,weidu,add_age,add_sex,native_province,native_city,"");
    }


    /**
     * 完整的 商户列表  key_word 为搜索参数  isSite 为首页列表
     */
    public static f_2 buildShopListRequest(String page, String key_word, String ses_need_sort, String ses_need_sc, String need_type1, String need_type2, String need_type3,
                                                    String province, String city, String jingdu, String weidu, String add_age, String add_sex, String native_province, String native_city,String minzu,boolean isSite) {
        // The full shop-list builder, which every other shop-list overload ends up calling.
        f_2 mShopListRequest = new f_2(baseUrl + "index.php/mobile/shop_list/index.html");
        //搜索时需要的
        mShopListRequest.a("key_word", key_word);
        //页数
        mShopListRequest.a("page", page);
        // The caller's sort is passed here. When `isSite` is true, `a` is later called with this
        // key again.
        mShopListRequest.a("ses_need_sort",ses_need_sort);
        Log.e("zhangsan", "ses_need_sort : " + ses_need_sort);
        mShopListRequest.a("ses_need_sc", ses_need_sc);
        Log.e("zhangsan", "ses_need_sc : " + ses_need_sc);
        mShopListRequest.a("need_type", need_type1);
        Log.e("zhangsan", "need_type : " + need_type1);
        mShopListRequest.a("need_type2", need_type2);
        Log.e("zhangsan", "need_type2 : " + need_type2);
        mShopListRequest.a("need_type3", need_type3);
        Log.e("zhangsan", "need_type3 : " + need_type3);
        //地区信息
        mShopListRequest.a("province", province);
        mShopListRequest.a("city", city);
        // `jingdu` and `weidu` come from the caller here. Unlike the need list, they are not read
        // from preferences.
        mShopListRequest.a("jingdu", jingdu);
        mShopListRequest.a("weidu", weidu);
        // The caller's `add_age` and `add_sex` are passed under `age` and `sex`.
        mShopListRequest.a("age", add_age);
        Log.e("zhangsan", "age : " + add_age);
        mShopListRequest.a("sex", add_sex);
        Log.e("zhangsan", "sex : " + add_sex);
        // Only native province and city names are passed. This list takes no native codes and no
        // area.
        mShopListRequest.a("native_province", native_province);
        Log.e("zhangsan", "native_province : " + native_province);
        mShopListRequest.a("native_city", native_city);
        Log.e("zhangsan", "native_city : " + native_city);

        // With `isSite` true, `site` gets "index" and `a` gets `ses_need_sort` a second time, now
        // with "deal_avg_total".
        if (isSite){
            mShopListRequest.a("site", "index");
            mShopListRequest.a("ses_need_sort", "deal_avg_total");
        }
        // An empty `minzu` passes nothing. The value "不限" is logged but not passed. Any other
        // value has 族 removed first, so "回族" goes out as "回".
        if (!TextUtils.isEmpty(minzu)) {
            Log.e("zhangsan", "minzu info is " + minzu.replaceAll("族", ""));
            //不限 时不传民族
            if (!minzu.equals("不限")) {
                mShopListRequest.a("minzu", minzu.replaceAll("族", ""));
            }
        }
        return mShopListRequest;
    }



    /**
     * 修改企业 认证 参数 id tel need_type  need_type2  need_type3  need_type_two  need_type_two2 need_type_two3 need_type_three
     * age sex native_province_id  native_city_id native_province native_city
     */
    public static f_2 buildEditShopRequest(String id, String tel, String need_type1, String need_type2, String need_type3,
                                                   String need_type_two, String need_type_two2, String need_type_two3, String need_type_three,
                                                   String need_type_three2, String need_type_three3, String add_age, String add_sex,
                                                   String native_province_id, String native_city_id, String native_province, String native_city,
                                                   String intro) {
        // The 18-argument edit passes three category triplets plus age, sex, native codes and
        // names. It sends no files.
        f_2 mEditShopRequest = new f_2(baseUrl + "index.php/mobile/user_shop/edit_shop_action.html");
        mEditShopRequest.a("id", id);
        mEditShopRequest.a("tel", tel);

        mEditShopRequest.a("need_type", need_type1);
        mEditShopRequest.a("need_type2", need_type2);
        mEditShopRequest.a("need_type3", need_type3);
        // The second triplet uses the `need_type_two` keys, passed even when empty.
        mEditShopRequest.a("need_type_two", need_type_two);
        mEditShopRequest.a("need_type_two2", need_type_two2);
        mEditShopRequest.a("need_type_two3", need_type_two3);

        // The third triplet is passed the same way under the `need_type_three` keys.
        mEditShopRequest.a("need_type_three", need_type_three);
        mEditShopRequest.a("need_type_three2", need_type_three2);
        mEditShopRequest.a("need_type_three3", need_type_three3);

        mEditShopRequest.a("age", add_age);
        mEditShopRequest.a("sex", add_sex);
        // The native codes and names are passed without any empty check.
        mEditShopRequest.a("native_province_id", native_province_id);
        mEditShopRequest.a("native_city_id", native_city_id);
        mEditShopRequest.a("native_province", native_province);
        mEditShopRequest.a("native_city", native_city);

        // `intro` is the last pair passed.
        mEditShopRequest.a("intro",  intro);
        return mEditShopRequest;
    }


    /**
     * 添加认证企业
     */
    public static f_2 buildAddShopRequest(String need_type1, String need_type2, String need_type_two, String need_type_two2, String need_type_three, String need_type_three2,
                                                  String shop_type, String province, String city, String area, String address, String jingdu, String weidu, String tel,
                                                  String type, String intro, File shop_pic, ArrayList<File> shop_licenses, String native_province_id, String native_province,
                                                  String native_city_id, String native_city, String add_age, String add_sex) {
        //添加认证企业
        f_2 mAddShopRequest = new f_2(baseUrl + "index.php/mobile/user_shop/add_shop_action.html");
        // `shop_type` is first passed as "3"; `a` is called with the same key again further down.
        mAddShopRequest.a("shop_type", "3");

        mAddShopRequest.a("need_type", need_type1);
        mAddShopRequest.a("need_type2", need_type2);
        // Only two levels are passed for the second and third category groups. No `need_type3` key
        // is passed here.
        mAddShopRequest.a("need_type_two", need_type_two);
        mAddShopRequest.a("need_type_two2", need_type_two2);
        mAddShopRequest.a("need_type_three", need_type_three);
        mAddShopRequest.a("need_type_three2", need_type_three2);
        // The `shop_type` argument carries the name and goes under `shop_name`.
        mAddShopRequest.a("shop_name", shop_type);
        Log.e("zhangsan", "province : " + province + "  city : " + city);
        mAddShopRequest.a("province", province);
        mAddShopRequest.a("city", city);
        mAddShopRequest.a("area", area);
        mAddShopRequest.a("address", address);
        mAddShopRequest.a("jingdu", jingdu);
        mAddShopRequest.a("weidu", weidu);
        mAddShopRequest.a("tel", tel);
        // `a` gets `shop_type` a second time, now with the caller's `type`. No `type` key is
        // passed by this overload.
        mAddShopRequest.a("shop_type", type);
        mAddShopRequest.a("intro", intro);
        mAddShopRequest.a("native_province_id", native_province_id);
        mAddShopRequest.a("native_province", native_province);
        mAddShopRequest.a("native_city_id", native_city_id);
        mAddShopRequest.a("native_city", native_city);
        // `add_age` and `add_sex` are passed as `age` and `sex`.
        mAddShopRequest.a("age", add_age);
        mAddShopRequest.a("sex", add_sex);

        // `pic_0` is passed with no null check. The list must be non-null with at least one file:
        // an empty list reaches `get(0)` and throws `IndexOutOfBoundsException`.
        mAddShopRequest.a("pic_0", shop_pic);
        // Exactly one file passes only `certificates_0`. Two or more pass the first two.
        if (shop_licenses.size() == 1) {
            mAddShopRequest.a("certificates_0", shop_licenses.get(0));
        } else {
            mAddShopRequest.a("certificates_0", shop_licenses.get(0));
            mAddShopRequest.a("certificates_1", shop_licenses.get(1));
        }

        return mAddShopRequest;
    }

    /**
     * 修改需求 参数: id need_status need_name price contact advance_payment need_type detail province city area ...
     */
    public static f_2 buildSetNeedRequest(String id, String need_status,String add_name1, String add_price1, String add_contact1, String add_advance_payment1,
                                                  String needTyp1, String needTyp2,String needTyp3, String add_detail1, String add_province1, String add_city1, String add_area1,
                                                  ArrayList<File> image_del_sets,String add_weidu1,String add_jingdu1,String add_type2,String image_del,String add_peoples,
                                                  String add_days,String add_unit_price,String add_open_time,String add_over_time,String add_address,String add_gcl,
                                                  String  add_dj,String add_zjyy,String add_ygsc,String need_tool,String is_need_material,String end_dingzhi,
                                                  String add_job_province, String add_job_city, String add_job_area){

        // Full edit of an existing need. `id` selects the need, and optional fields are passed
        // only when they are non-empty.
        f_2 mSetNeedRequest = new f_2(baseUrl + "index.php/mobile/user_need/set_need_action.html");

        mSetNeedRequest.a("id", id);

        // `need_status` is left out when empty, so an edit can keep the current status.
        if (!TextUtils.isEmpty(need_status)){
            mSetNeedRequest.a("need_status", need_status);
        }

        // The need name is passed as is. The add builders replace commas with spaces first.
        mSetNeedRequest.a("need_name", add_name1);
        mSetNeedRequest.a("price", add_price1);
        mSetNeedRequest.a("contact", add_contact1);
        mSetNeedRequest.a("advance_payment", add_advance_payment1);
        mSetNeedRequest.a("need_type", needTyp1);
        mSetNeedRequest.a("need_type2",needTyp2);
        mSetNeedRequest.a("detail", add_detail1);
        // Province, city and area are passed only when all three are non-empty. If any one is
        // empty, all three are dropped.
        if (!TextUtils.isEmpty(add_province1) && !TextUtils.isEmpty(add_city1) && !TextUtils.isEmpty(add_area1)){
            mSetNeedRequest.a("province", add_province1);
            mSetNeedRequest.a("city", add_city1);
            mSetNeedRequest.a("area", add_area1);
        }

        // The coordinates are passed even when the location fields above were dropped.
        mSetNeedRequest.a("weidu",add_weidu1);
        mSetNeedRequest.a("jingdu",add_jingdu1);

        // The list must be non-null. Each new image is passed as `image_ins_0`, `image_ins_1` and
        // so on, while removals go separately in the `image_del` string.
        for (int i = 0; i < image_del_sets.size(); i++) {
            mSetNeedRequest.a("image_ins_" + i, image_del_sets.get(i));
        }
        mSetNeedRequest.a("image_del",image_del);
        // `contact_type` "1" is passed here and again further down in this method.
        mSetNeedRequest.a("contact_type","1");
        mSetNeedRequest.a("add_type",add_type2);
        mSetNeedRequest.a("peoples",add_peoples);
        mSetNeedRequest.a("days",add_days);
        mSetNeedRequest.a("unit_price",add_unit_price);

        // `open_time`, `over_time` and `return_time` are each left out on their own when empty.
        if (!TextUtils.isEmpty(add_open_time)){
            mSetNeedRequest.a("open_time",add_open_time);
        }
        if (!TextUtils.isEmpty(add_over_time)){
            mSetNeedRequest.a("over_time",add_over_time);
        }
        if (!TextUtils.isEmpty(end_dingzhi)){
            // `end_dingzhi` is passed under `return_time`, not `youxiaoqi`.
            mSetNeedRequest.a("return_time",end_dingzhi);
        }
        mSetNeedRequest.a("address",add_address);
        // `need_type3` is passed late, after the address, but it is not optional.
        mSetNeedRequest.a("need_type3",needTyp3);

        // The second `contact_type` pass, with the same value "1".
        mSetNeedRequest.a("contact_type","1");

        mSetNeedRequest.a("gcl",add_gcl);//工程量
        mSetNeedRequest.a("dj",add_dj);//单价
        // `zjyy` and `ygsc` are passed as given and may be empty.
        mSetNeedRequest.a("zjyy",add_zjyy);
        mSetNeedRequest.a("ygsc",add_ygsc);

        // `need_tool` and `is_need_material` are passed without empty checks.
        mSetNeedRequest.a("need_tool",need_tool);
        mSetNeedRequest.a("is_need_material",is_need_material);

        // Each job-location field is checked on its own, unlike the all-or-nothing rule for
        // province, city and area above.
        if (!TextUtils.isEmpty(add_job_province)){
            mSetNeedRequest.a("job_province",add_job_province);
        }
        if (!TextUtils.isEmpty(add_job_city)){
            mSetNeedRequest.a("job_city",add_job_city);
        }
        if (!TextUtils.isEmpty(add_job_area)){
            mSetNeedRequest.a("job_area",add_job_area);
        }

        return mSetNeedRequest;
    }

    /**
     * 修改需求 只传 id
     */
    public static f_2 buildSetNeedInfoRequest(String id) {
        // Same path as `buildSetNeedRequest`, but only `id` is passed.
        f_2 mSetNeedRequest = new f_2(baseUrl + "index.php/mobile/user_need/set_need_action.html");
        mSetNeedRequest.a("id", id);
        return mSetNeedRequest;
    }

    /**
     * 添加需求 参数: need_name,price,contact,advance_payment,need_type,need_type2,need_type3,detail,province,city,area ...
     */
    public static f_2 buildAddNeedRequest(String add_name, String add_price, String add_contact, String add_advance_payment,
                                                  String needTyp1, String needTyp2, String needTyp3, String add_detail, String add_province, String add_city, String add_area,
                                                  ArrayList<File> files, String weidu, String jingdu, String add_peoples,String add_days,
                                                  String add_unit_price,String add_type,String add_open_time,String add_over_time,String add_address,String gcl,
                                                  String dj,String zjyy,String ygsc,String need_tool,String is_need_material,String youxiaoqi,
                                                  String add_job_province, String add_job_city, String add_job_area){
        // The general add-need overload. It includes `need_tool` and `is_need_material`, but no
        // shop or bidder.
        f_2 mAddNeedRequest = new f_2(baseUrl + "index.php/mobile/user_need/add_need_action.html");
        // Commas in the name become spaces; for example, "Paint,Wall" goes out as "Paint Wall". A
        // null name throws here.
        mAddNeedRequest.a("need_name", add_name.replaceAll(",", " "));
        mAddNeedRequest.a("price", add_price);
        mAddNeedRequest.a("contact", add_contact);
        mAddNeedRequest.a("advance_payment", add_advance_payment);
        mAddNeedRequest.a("need_type", needTyp1);
        mAddNeedRequest.a("need_type2", needTyp2);
        mAddNeedRequest.a("need_type3", needTyp3);
        mAddNeedRequest.a("detail", add_detail);
        mAddNeedRequest.a("province", add_province);
        mAddNeedRequest.a("city", add_city);
        mAddNeedRequest.a("area", add_area);

        mAddNeedRequest.a("weidu",weidu);
        mAddNeedRequest.a("jingdu",jingdu);
        // `files` must be non-null. Each image becomes `file_0`, `file_1` and so on in list order.
        for (int i = 0; i < files.size(); i++) {
            mAddNeedRequest.a("file_" + i, files.get(i));
        }
        // `contact_type` is fixed at "1" and passed once in this overload.
        mAddNeedRequest.a("contact_type","1");
        mAddNeedRequest.a("peoples",add_peoples);
        mAddNeedRequest.a("days",add_days);
        mAddNeedRequest.a("unit_price",add_unit_price);

        mAddNeedRequest.a("add_type",add_type);
        // `open_time` and `over_time` are passed unconditionally here, unlike the edit builder.
        mAddNeedRequest.a("open_time",add_open_time);
        mAddNeedRequest.a("over_time",add_over_time);
        mAddNeedRequest.a("address",add_address);

        mAddNeedRequest.a("gcl",gcl);
        mAddNeedRequest.a("dj",dj);
        mAddNeedRequest.a("zjyy",zjyy);
        mAddNeedRequest.a("ygsc",ygsc);
        mAddNeedRequest.a("need_tool",need_tool);
        mAddNeedRequest.a("is_need_material",is_need_material);
        // `youxiaoqi` is passed here; the edit builder passes `return_time` instead.
        mAddNeedRequest.a("youxiaoqi",youxiaoqi);

        // All three job-location fields are passed even when empty.
        mAddNeedRequest.a("job_province", add_job_province);
        mAddNeedRequest.a("job_city", add_job_city);
        mAddNeedRequest.a("job_area", add_job_area);

        return mAddNeedRequest;
    }

    /**
     * 指定商户 添加需求
     * 参数: need_name,price,contact,advance_payment,need_type,need_type2,need_type3,detail,province,city,area ... shop_id,feed_uid,feed_username
     */
    public static f_2 buildAddNeedRequest(String add_name, String add_price, String add_contact, String add_advance_payment,
                                                  String needTyp1, String needTyp2, String needTyp3, String add_detail, String add_province, String add_city, String add_area,
                                                  ArrayList<File> files,String shoId,String feed_uid,String username,String weidu,String jingdu,String add_peoples,
                                                  String add_days,String add_unit_price,String add_type,String add_open_time,String add_over_time,
                                                  String add_address,String gcl,String dj,String zjyy,String ygsc,String youxiaoqi,
                                                  String add_job_province, String add_job_city, String add_job_area){
        // Adds a need for a specific shop. It passes `shop_id`, `feed_uid` and `feed_username`,
        // but neither `need_tool` nor `is_need_material`.
        f_2 mAddNeedRequest = new f_2(baseUrl + "index.php/mobile/user_need/add_need_action.html");
        // Same comma-to-space replacement as the general overload, so a null name throws here too.
        mAddNeedRequest.a("need_name", add_name.replaceAll(",", " "));
        mAddNeedRequest.a("price", add_price);
        mAddNeedRequest.a("contact", add_contact);
        mAddNeedRequest.a("advance_payment", add_advance_payment);
        mAddNeedRequest.a("need_type", needTyp1);
        mAddNeedRequest.a("need_type2", needTyp2);
        mAddNeedRequest.a("need_type3", needTyp3);
        mAddNeedRequest.a("detail", add_detail);
        mAddNeedRequest.a("province", add_province);
        mAddNeedRequest.a("city", add_city);
        mAddNeedRequest.a("area", add_area);

        mAddNeedRequest.a("weidu",weidu);
        mAddNeedRequest.a("jingdu",jingdu);
        // The files must be non-null. They are numbered from `file_0` upward.
        for (int i = 0; i < files.size(); i++) {
            mAddNeedRequest.a("file_" + i, files.get(i));
        }

        mAddNeedRequest.a("contact_type","1");
        mAddNeedRequest.a("peoples",add_peoples);
        mAddNeedRequest.a("days",add_days);
        mAddNeedRequest.a("unit_price",add_unit_price);
        mAddNeedRequest.a("add_type",add_type);
        mAddNeedRequest.a("open_time",add_open_time);
        mAddNeedRequest.a("over_time",add_over_time);
        mAddNeedRequest.a("address",add_address);

        mAddNeedRequest.a("gcl",gcl);
        mAddNeedRequest.a("dj",dj);
        mAddNeedRequest.a("zjyy",zjyy);
        mAddNeedRequest.a("ygsc",ygsc);

        // `shoId` goes out as `shop_id`, and `username` as `feed_username`.
        mAddNeedRequest.a("shop_id",shoId);
        mAddNeedRequest.a("feed_uid",feed_uid);
        mAddNeedRequest.a("feed_username",username);
        // `youxiaoqi` comes after the shop fields. Its position does not change its value.
        mAddNeedRequest.a("youxiaoqi",youxiaoqi);

        mAddNeedRequest.a("job_province", add_job_province);
        mAddNeedRequest.a("job_city", add_job_city);
        mAddNeedRequest.a("job_area", add_job_area);
        return mAddNeedRequest;
    }

    /**
     * 指定商户 添加需求 不校验支付  need_status 为 -1
     */
    public static f_2 buildNoCheckPayAddNeedRequest(String add_name, String add_price, String add_contact, String add_advance_payment,
                                                            String needTyp1, String needTyp2,String needTyp3, String add_detail, String add_province, String add_city, String add_area,
                                                            ArrayList<File> files,String shoId,String feed_uid,String username,String weidu,String jingdu,String add_peoples,
                                                            String add_days,String add_unit_price,String add_type,String add_open_time,String add_over_time,
                                                            String add_address,String gcl,String dj,String zjyy,String ygsc,String need_tool,String youxiaoqi,
                                                            String add_job_province, String add_job_city, String add_job_area){
        // Same fields as the shop-specific add, but sent to the `no_check_pay` path and with
        // `need_tool` added.
        f_2 mAddNeedRequest = new f_2(baseUrl + "index.php/mobile/user_need/no_check_pay_add_need_action.html");
        // Commas become spaces, as in the other add builders.
        mAddNeedRequest.a("need_name", add_name.replaceAll(",", " "));
        mAddNeedRequest.a("price", add_price);
        mAddNeedRequest.a("contact", add_contact);
        mAddNeedRequest.a("advance_payment", add_advance_payment);
        mAddNeedRequest.a("need_type", needTyp1);
        mAddNeedRequest.a("need_type2", needTyp2);
        mAddNeedRequest.a("need_type3", needTyp3);
        mAddNeedRequest.a("detail", add_detail);
        mAddNeedRequest.a("province", add_province);
        mAddNeedRequest.a("city", add_city);
        mAddNeedRequest.a("area", add_area);

        mAddNeedRequest.a("weidu",weidu);
        mAddNeedRequest.a("jingdu",jingdu);
        // `files` must be non-null. Its elements are passed as `file_0` onward.
        for (int i = 0; i < files.size(); i++) {
            mAddNeedRequest.a("file_" + i, files.get(i));
        }

        mAddNeedRequest.a("contact_type","1");
        mAddNeedRequest.a("peoples",add_peoples);
        mAddNeedRequest.a("days",add_days);
        mAddNeedRequest.a("unit_price",add_unit_price);
        mAddNeedRequest.a("add_type",add_type);
        mAddNeedRequest.a("open_time",add_open_time);
        mAddNeedRequest.a("over_time",add_over_time);
        mAddNeedRequest.a("address",add_address);

        mAddNeedRequest.a("gcl",gcl);
        mAddNeedRequest.a("dj",dj);
        mAddNeedRequest.a("zjyy",zjyy);
        mAddNeedRequest.a("ygsc",ygsc);
        mAddNeedRequest.a("shop_id",shoId);
        mAddNeedRequest.a("feed_uid",feed_uid);
        mAddNeedRequest.a("feed_username",username);
        // `need_status` is hard-coded to "-1" for this path.
        mAddNeedRequest.a("need_status","-1");
        // `need_tool` is passed, but `is_need_material` is not part of this overload.
        mAddNeedRequest.a("need_tool",need_tool);
        mAddNeedRequest.a("youxiaoqi",youxiaoqi);

        mAddNeedRequest.a("job_province", add_job_province);
        mAddNeedRequest.a("job_city", add_job_city);
        mAddNeedRequest.a("job_area", add_job_area);
        return mAddNeedRequest;
    }

    /**
     * 添加需求 不校验支付  need_status 为 -1
     */
    public static f_2 buildNoCheckPayAddNeedRequest(String add_name, String add_price, String add_contact, String add_advance_payment,
                                                            String needTyp1, String needTyp2,String needTyp3, String add_detail, String add_province, String add_city, String add_area,
                                                            ArrayList<File> files,String weidu,String jingdu,String add_peoples,
                                                            String add_days,String add_unit_price,String add_type,String add_open_time,String add_over_time,
                                                            String add_address,String gcl,String dj,String zjyy,String ygsc,String need_tool,String is_need_material,String youxiaoqi,
                                                            String add_job_province, String add_job_city, String add_job_area){
        // The general no-check-pay add: no shop fields, with both `need_tool` and
        // `is_need_material`.
        f_2 mAddNeedRequest = new f_2(baseUrl + "index.php/mobile/user_need/no_check_pay_add_need_action.html");
        // Commas become spaces. A null name throws before any later field is passed.
        mAddNeedRequest.a("need_name", add_name.replaceAll(",", " "));
        mAddNeedRequest.a("price", add_price);
        mAddNeedRequest.a("contact", add_contact);
        mAddNeedRequest.a("advance_payment", add_advance_payment);
        mAddNeedRequest.a("need_type", needTyp1);
        mAddNeedRequest.a("need_type2", needTyp2);
        mAddNeedRequest.a("need_type3", needTyp3);
        mAddNeedRequest.a("detail", add_detail);
        mAddNeedRequest.a("province", add_province);
        mAddNeedRequest.a("city", add_city);
        mAddNeedRequest.a("area", add_area);

        mAddNeedRequest.a("weidu",weidu);
        mAddNeedRequest.a("jingdu",jingdu);
        // The files are numbered `file_0` onward. The list must be non-null.
        for (int i = 0; i < files.size(); i++) {
            mAddNeedRequest.a("file_" + i, files.get(i));
        }

        mAddNeedRequest.a("contact_type","1");
        mAddNeedRequest.a("peoples",add_peoples);
        mAddNeedRequest.a("days",add_days);
        mAddNeedRequest.a("unit_price",add_unit_price);
        mAddNeedRequest.a("add_type",add_type);
        mAddNeedRequest.a("open_time",add_open_time);
        mAddNeedRequest.a("over_time",add_over_time);
        mAddNeedRequest.a("address",add_address);

        mAddNeedRequest.a("gcl",gcl);
        mAddNeedRequest.a("dj",dj);
        mAddNeedRequest.a("zjyy",zjyy);
        mAddNeedRequest.a("ygsc",ygsc);
        // `need_status` is fixed at "-1", as in the shop-specific no-check overload.
        mAddNeedRequest.a("need_status","-1");
        mAddNeedRequest.a("need_tool",need_tool);
        // `is_need_material` is passed here, unlike the shop-specific no-check overload.
        mAddNeedRequest.a("is_need_material",is_need_material);
        mAddNeedRequest.a("youxiaoqi",youxiaoqi);

        mAddNeedRequest.a("job_province", add_job_province);
        mAddNeedRequest.a("job_city", add_job_city);
        mAddNeedRequest.a("job_area", add_job_area);
        return mAddNeedRequest;
    }

    /**
     * 已结束的需求列表
     */
    public static f_2 buildEndNeedListRequest(){
        // Takes no arguments, so the list is not paged or filtered by this builder.
        f_2 mEndNeedListRequest = new f_2(baseUrl + "index.php/mobile/index/end_need_list.html");
        return mEndNeedListRequest;
    }

    /**
     * 投标
     */
    public static f_2 buildAddFeedActionRequest(String id, String needUid, String feedPrice, String edFeedContent) {
        // A bid on a regular need. The timed-need bid uses `buildAddFeed2DayRequest`, which passes
        // no `detail`.
        f_2 mAddFeedActionRequest = new f_2(baseUrl + "index.php/mobile/user_feed/add_feed_action");
        //need_id
        mAddFeedActionRequest.a("need_id", id);
        // `needUid` identifies the need's owner next to the `need_id` above.
        mAddFeedActionRequest.a("need_uid", needUid);
        //报价的 金额
        mAddFeedActionRequest.a("price", feedPrice);
        //报价的备注
        mAddFeedActionRequest.a("detail",edFeedContent);

        return mAddFeedActionRequest;
    }

    /**
     * 评论 参数  order_id   common_input  commont_radio  quality  service  speed
     */
    public  static  f_2  buildAddDealCommentRequest(String order_id,String content,String radio,String quality,String service,String speed){
        // The key spellings `common_input`, `commont_radio` and `commont_type` are passed exactly
        // as written. Renaming them changes what is sent.
        f_2   mAddDealCommentRequest = new f_2(baseUrl + "index.php/mobile/user_commont/add_deal_commont_action");
        // `order_id` names the deal or order being reviewed.
        mAddDealCommentRequest.a("order_id",order_id);
        mAddDealCommentRequest.a("common_input",content);
        mAddDealCommentRequest.a("commont_radio",radio);
        // The three ratings are passed as strings with no range check.
        mAddDealCommentRequest.a("quality",quality);
        mAddDealCommentRequest.a("service",service);
        mAddDealCommentRequest.a("speed",speed);

        // `commont_type` is always "1" for this builder.
        mAddDealCommentRequest.a("commont_type","1");
        return  mAddDealCommentRequest;
    }

    //首页图标
    public static f_2 buildIndeIcoRequest(){
        // Takes no arguments, like `buildIndexAllRequest`.
        f_2 mIndexAllRequest = new f_2(baseUrl + "index.php/mobile/index/inde_ico.html");
        return  mIndexAllRequest;
    }

    //上传参数pay_password  // 验证支付密码
    public static f_2 buildVerifyPayPasswordRequest(String pay_password) {
        // Only the payment password is passed; no user id is passed with it.
        f_2   mPayPasswordVerifyRequest = new f_2(baseUrl + "mobile/ajax/check_pay_password.html");
        mPayPasswordVerifyRequest.a("pay_password", pay_password);
        return mPayPasswordVerifyRequest;
    }

    // 上传参数 pay_password  id  支付到网站
    public static f_2 buildPayToWebsiteRequest(String pay_password, String id) {
        // Checks the password and names the item `id` in one call.
        f_2  mPayToWebsiteRequest = new f_2(baseUrl + "mobile/ajax/check_and_pay_to_website.html");
        mPayToWebsiteRequest.a("pay_password", pay_password);
        mPayToWebsiteRequest.a("id", id);
        return mPayToWebsiteRequest;
    }

    // 上传参数 pay_password  id  need_id  source_type  不校验支付 支付到网站
    public static f_2 buildNoCheckPayToWebsiteRequest(String pay_password, String id, String need_id, String source_type) {
        // Adds `need_id` and `source_type` to the password and `id`, and is sent to the `no_check`
        // path.
        f_2  mNoCheckPayToWebsiteRequest = new f_2(baseUrl + "mobile/ajax/no_check_and_pay_to_website.html");
        mNoCheckPayToWebsiteRequest.a("pay_password", pay_password);
        mNoCheckPayToWebsiteRequest.a("id", id);
        mNoCheckPayToWebsiteRequest.a("need_id", need_id);
        mNoCheckPayToWebsiteRequest.a("source_type", source_type);
        return mNoCheckPayToWebsiteRequest;
    }

    //上传参数 tel  code  password  // 重置登录密码
    public static f_2 buildResetLoginPasswordRequest(String tel, String code, String password) {
        // Reset flow: first `buildSendPasswordSmsRequest`, then this request with the received
        // `code`.
        f_2  mResetLoginPasswordRequest = new f_2(baseUrl + "index.php/mobile/login/edit_password.html");
        mResetLoginPasswordRequest.a("tel", tel);
        mResetLoginPasswordRequest.a("code", code);
        mResetLoginPasswordRequest.a("password", password);
        return mResetLoginPasswordRequest;
    }

    //上传参数 tel  code  pay_password  // 重置支付密码
    public static f_2 buildResetPayPasswordRequest(String tel, String code, String pay_password) {
        // Same flow for the payment password. The code comes from
        // `buildSendPayPasswordSmsRequest`.
        f_2  mResetPayPasswordRequest = new f_2(baseUrl + "index.php/mobile/login/edit_paypassword.html");
        mResetPayPasswordRequest.a("tel", tel);
        mResetPayPasswordRequest.a("code", code);
        mResetPayPasswordRequest.a("pay_password", pay_password);
        return mResetPayPasswordRequest;
    }

    //上传参数 tel  code  // 修改手机号
    public static f_2 buildEditTelRequest(String tel, String code) {
        // The new `tel` and its SMS `code` are passed together.
        f_2  mEditTelRequest = new f_2(baseUrl + "mobile/user_index/edit_tel_action.html");
        mEditTelRequest.a("tel", tel);
        mEditTelRequest.a("code", code);
        return mEditTelRequest;
    }

    // 上传参数 from_uid  to_uid   to_money   pay_password   //零钱转换
    public static f_2 buildPayChangeRequest(String from_uid, String to_uid, String to_money, String pay_password) {
        // Logs both uids and the amount, but not the password.
        Log.e("zhangsan", from_uid + ":" + to_uid + ":" + to_money);
        // `from_uid`, `to_uid` and `to_money` are passed as given, with the payment password last.
        f_2   mCheckPayPasswordRequest = new f_2(baseUrl + "/mobile/user_money/pay_change");
        mCheckPayPasswordRequest.a("from_uid", from_uid);
        mCheckPayPasswordRequest.a("to_uid", to_uid);
        mCheckPayPasswordRequest.a("to_money", to_money);
        mCheckPayPasswordRequest.a("pay_password", pay_password);
        return mCheckPayPasswordRequest;
    }

    /**
     * Takes no arguments and passes nothing to `a`.
     */
    public static f_2 buildIndexAllRequest(){
        f_2    mIndexAllRequest = new f_2(baseUrl + "index.php/mobile/index/index_all.html");
        return  mIndexAllRequest;
    }


    //上传参数 id  购物车设置--删除地址
    public static f_2 buildDeleteAddressRequest(String id) {
        // The address `id` is the only value passed.
        f_2  mDeleteAddressRequest = new f_2(baseUrl + "mobile/user_checkout/delete_address.html");
        mDeleteAddressRequest.a("id", id);
        return mDeleteAddressRequest;
    }

    //上传参数 receiver province city area detail tel  购物车设置--添加地址
    public static f_2 buildAddAddressRequest(String receiver, String province, String city, String area, String detail, String tel) {
        // Passes the same fields as `buildEditAddressRequest`, but without `id`, because the
        // address does not exist yet.
        f_2  mAddAddressRequest = new f_2(baseUrl + "mobile/user_checkout/add_address_action.html");
        mAddAddressRequest.a("receiver", receiver);
        mAddAddressRequest.a("province", province);
        mAddAddressRequest.a("city", city);
        mAddAddressRequest.a("area", area);
        mAddAddressRequest.a("detail", detail);
        mAddAddressRequest.a("tel", tel);
        return mAddAddressRequest;
    }

    //购物车设置--默认地址
    public static f_2 buildDefaultAddressRequest() {
        // Takes no arguments. The current user is not passed here.
        f_2  mDefaultAddressRequest = new f_2(baseUrl + "mobile/user_checkout/default_address.html");
        return mDefaultAddressRequest;
    }

    //上传参数 shop_uid  是否显示电话
    public static f_2 buildTelIsShowRequest(String shop_uid) {
        // Only `shop_uid` is passed. `buildUserTelRequest` is the related builder that also passes
        // a payment password.
        f_2  mTelIsShowRequest = new f_2(baseUrl + "mobile/user_checkout/tel_is_show");
        mTelIsShowRequest.a("shop_uid", shop_uid);
        return mTelIsShowRequest;
    }

    /**
     * 建议和意见
     */
    public static f_2 buildSuggestionRequest(String content,String tel){
        // `tel` goes out under the key `phone`.
        f_2   mSuggesitonRequest = new f_2(baseUrl + "index.php/mobile/index/dosuggest.html");
        mSuggesitonRequest.a("content",content);
        mSuggesitonRequest.a("phone",tel);

        return mSuggesitonRequest;
    }

    //上传参数 total_type  total_amount   subject 按 total_type 选择
    public static f_2 buildChargeRequest(String total_Type, String total_amount) {
        // The two-argument charge builds the subject from `total_Type`; the three-argument
        // overload takes it from the caller.
        f_2  mChargeAccountRequest = new f_2(baseUrl + "mobile/user_charge/add_charge_action_pre.html");
        mChargeAccountRequest.a("total_type", total_Type);
        // The first subject string is used only when `total_Type` is exactly "wxpay". Any other
        // value, including null, gets the second.
        mChargeAccountRequest.a("subject", "wxpay".equals(total_Type) ? "微信APP充值" : "支付宝APP充值");
        mChargeAccountRequest.a("total_amount", total_amount);
        return mChargeAccountRequest;
    }

    //上传参数 total_type subject  total_amount
    public static f_2 buildChargeRequest(String total_Type, String total_amount, String subject_Other) {
        f_2  mChargeAccountRequest = new f_2(baseUrl + "mobile/user_charge/add_charge_action_pre.html");
        mChargeAccountRequest.a("total_type", total_Type);
        // The caller's own subject is passed unchanged. This overload does no `wxpay` check.
        mChargeAccountRequest.a("subject", subject_Other);
        mChargeAccountRequest.a("total_amount", total_amount);
        return mChargeAccountRequest;
    }


    /**
     * `deal_id` is the only value passed to the delete path.
     */
    public static f_2 buildDealDeleteRequest(String deal_id){
        f_2  mDeleteFinshedRequest = new f_2(baseUrl + "mobile/user_deal/deal_delete.html");
        mDeleteFinshedRequest.a("deal_id",deal_id);
        return mDeleteFinshedRequest;

    }

    //上传参数 page  deal_status
    public static  f_2  buildDealFeedRequest (String page ,String deal_status){
        // `deal_status` filters the paged deal list. Both values are passed as strings.
        f_2 mDealFeedRequest = new f_2(baseUrl + "index.php/mobile/user_deal/feed.html");
        mDealFeedRequest.a("page",page);
        mDealFeedRequest.a("deal_status",deal_status);
        return  mDealFeedRequest;
    }

    /**
     * 商户详情下的评论列表  参数 page id commont_radio
     */
    public static f_2  buildCommentListRequest(String page, String id, String type){
         //评论列表
        f_2    mCommentRequest = new f_2(baseUrl + "index.php/mobile/shop_detail/commont_list.html");
        // `num` is fixed at "5" comments per page.
        mCommentRequest.a("page", page);
        mCommentRequest.a("id",id);
        mCommentRequest.a("num","5");
        // `type` goes out as `commont_radio`.
        mCommentRequest.a("commont_radio",type);
        return  mCommentRequest;
    }

    /**
     * 关于雇佣的 接口
     */
    public static f_2 buildDealCountRequest(){
        //雇佣列表数量
        f_2   deal_count_request = new f_2(baseUrl + "index.php/mobile/user_deal/deal_count.html");
        // Takes no arguments. Only the count path is requested.
        return deal_count_request;
    }

    /**
     * 删除提现方式 参数 account_num
     */
    public static f_2 buildDelWithdrawMethodRequest(String id ){
        f_2  mDelWithdrawMethodRequest = new f_2(baseUrl + "index.php/mobile/user_withdraw/del_withdraw_method_action.html");
        // The argument named `id` goes out under `account_num`.
        mDelWithdrawMethodRequest.a("account_num",id);
        return  mDelWithdrawMethodRequest;
    }

    /**
     * 传参 setid checkout_id
     */
    public  static  f_2  buildSetCheckoutDefaultAddressRequest(String setid,String  checkout_id){
        //设置默认地址
        f_2  mSetDefaultAddressRequest = new f_2(baseUrl + "mobile/user_checkout/set_default_address.html");
        // `setid` goes out as `address_id`, and `checkout_id` as `checkout_ids`.
        mSetDefaultAddressRequest.a("address_id",setid);
        mSetDefaultAddressRequest.a("checkout_ids",checkout_id);
        return  mSetDefaultAddressRequest;
    }

    /**
     * 支付需求  参数： money_id  ， need_id ，source_type
     */
    public static  f_2 buildUserPayNeedRequest(String money_id,String need_id,String source_type){
        // `money_id`, `need_id` and `source_type` are passed as given.
        f_2  mUserPayNeedRequest = new f_2(baseUrl + "mobile/ajax/user_pay_need.html");
        mUserPayNeedRequest.a("money_id",money_id);
        mUserPayNeedRequest.a("need_id",need_id);
        mUserPayNeedRequest.a("source_type",source_type);
        return  mUserPayNeedRequest;
    }

    /**
     * 获取 商城的图标
     */
    public  static  f_2  buildGoodsIcoRequest(){
        // Takes no arguments, like the home-page icon builder.
        f_2  mIndexAllRequest = new f_2(baseUrl + "index.php/mobile/goods_list/index_ico.html");
        return  mIndexAllRequest;
    }

    /**
     * 订单列表  参数 page order_status
     */
    public static f_2 buildOrderListRequest(String page, String order_status){
        // `page` and `order_status` are both passed as strings.
        f_2  mOrderListRequest = new f_2(baseUrl + "mobile/user_order/index.html");
        mOrderListRequest.a("page", page);
        mOrderListRequest.a("order_status", order_status);
        return  mOrderListRequest;
    }

    /**
     * 确认收货  参数 id goods_uid postage
     */
    public static f_2 buildConfirmReceiptRequest(String id, String goods_uid, String postage){
        // `goods_uid` and `postage` are passed next to the order `id`.
        f_2  mConfirmReceiptRequest = new f_2(baseUrl + "mobile/user_order/confirm_receipt.html");
        mConfirmReceiptRequest.a("id", id);
        mConfirmReceiptRequest.a("goods_uid", goods_uid);
        mConfirmReceiptRequest.a("postage", postage);
        return  mConfirmReceiptRequest;
    }

    /**
     * 订单各状态的数量
     */
    public static f_2 buildOrderStatusCountRequest(){
        // Takes no arguments.
        f_2  mOrderStatusCountRequest = new f_2(baseUrl + "mobile/user_order/all_status_count.html");
        return  mOrderStatusCountRequest;
    }

    /**
     * 进入需求详情的接口
     */
    public static  f_2  buildNeedDetailInfoRequest(String deal_id , String need_id ){
        // Both `deal_id` and `need_id` are passed, even when one of them is empty.
        f_2   mNeedDetailRequest = new f_2(baseUrl + "index.php/mobile/need_detail/info.html");
        mNeedDetailRequest.a("deal_id" , deal_id);
        mNeedDetailRequest.a("need_id" , need_id);
        return  mNeedDetailRequest;
    }

    /**
     * 计时需求 中标后的  确认接口
     */
    public static f_2    buildConfirmNeed2DayRequest(String need_id , String need_uid , String pay_feed_uids){
        // Confirms a timed need. `pay_feed_uids` is one string, so the caller joins the chosen
        // uids.
        f_2 mConfirmNeedRequest = new f_2(baseUrl + "index.php/mobile/deal_detail/need_confirm2day.html");
        //需求的 id
        mConfirmNeedRequest.a("need_id",need_id);
        //需求者 id
        mConfirmNeedRequest.a("need_uid",need_uid);
        //选定的 中标用户
        mConfirmNeedRequest.a("pay_feed_uids",pay_feed_uids);
        return   mConfirmNeedRequest;
    }

    /**
     * `type` is fixed at "6". There is no page argument.
     */
    public static  f_2   buildArticleTypeListRequest(){
        f_2   mArticleTypeRequest = new f_2(baseUrl + "index.php/mobile/index/article_list.html");
        // `buildArticleListRequest` uses `article_type` "5" instead.
        mArticleTypeRequest.a("type" , "6");
        return   mArticleTypeRequest;
    }

    /**
     * 上传参数 tel  发送支付密码验证码
     */
    public  static  f_2  buildSendPayPasswordSmsRequest(String tel){
        // Passes `tel` to the payment-password SMS path.
        f_2  mSendSmsRequest = new f_2(baseUrl + "index.php/mobile/login/send_tel_paypassword.html");
        mSendSmsRequest.a("tel" , tel);
        return   mSendSmsRequest;
    }

    /**
     * 上传参数 tel  发送登录密码验证码
     */
    public  static  f_2  buildSendPasswordSmsRequest(String tel){
        // Same `tel` key as the builder above, but for the login-password SMS path.
        f_2  mSendSmsRequest = new f_2(baseUrl + "index.php/mobile/login/send_tel_password.html");
        mSendSmsRequest.a("tel" , tel);
        return   mSendSmsRequest;
    }

    /**
     * 确认雇佣列表 传参  feed_list  need_id
     */
    public static f_2   buildStartNeedRequest(String feedId,String need_id){
        //中标的接口
        f_2  mStartNeedRequest = new f_2(baseUrl + "mobile/user_need/start_need.html");
        // `feedId` goes out as `feed_list`.
        mStartNeedRequest.a("feed_list" , feedId);
        mStartNeedRequest.a("need_id" , need_id);
        return   mStartNeedRequest;
    }

    /**
     * 申请提现  withdraw_method   total   pay_password
     */
    public  static  f_2 buildAddWithdrawRequest(String withdraw_methodand_id,String total , String pay_password){
        //申请提现
        f_2   mAddWithdrawRequest = new f_2(baseUrl + "mobile/user_withdraw/add_withdraw_action.html");
        // `withdraw_methodand_id` goes out as `withdraw_method`.
        mAddWithdrawRequest.a("withdraw_method" , withdraw_methodand_id);
        //提现金额   total
        mAddWithdrawRequest.a("total" , total);
        //支付密码     pay_password
        mAddWithdrawRequest.a("pay_password" , pay_password);
        return   mAddWithdrawRequest;
    }

    /**
     *  退出登录
     */
    public static  f_2   buildLogoutRequest(){
        // Takes no arguments. The session is not touched by this builder.
        f_2   mLogoutRequest = new f_2(baseUrl + "index.php/mobile/login/logout.html");
        return    mLogoutRequest;
    }

    /**
     *   传参 id  商户详情
     */
    public  static  f_2 buildShopDetailRequest(String id){
        // Only the shop `id` is passed.
        f_2   mShopDetailRequest = new f_2(baseUrl + "index.php/mobile/shop_detail/index.html");
        mShopDetailRequest.a("id", id);
        return   mShopDetailRequest;
    }

    /**
     * 传参 account  password
     */
    public  static  f_2  buildUserLoginRequest(String account,String password){
        // `account` and `password` are passed unmodified. No hashing is applied here.
        f_2    mUserLoginRequest = new f_2(baseUrl + "index.php/mobile/login/user_login.html");
        mUserLoginRequest.a("account", account);
        mUserLoginRequest.a("password", password);
        return   mUserLoginRequest;
    }

    /**
     * 登出页面的 标题
     */
    public static    f_2    buildLogoutTitleRequest(){
        // Takes no arguments. This path starts with a slash.
        f_2 mLogoutTextRequest = new f_2(baseUrl + "/mobile/index/logout_title");

        return   mLogoutTextRequest;
    }

    /**
     * 上传参数 selected
     */
    public static  f_2   buildAreaRequest(String mSelectedArea3to9ProviceCode){

        //获得省 市 区的内容
        f_2   mAreaRequest = new f_2(baseUrl + "index.php/mobile/ajax/getArea.html");
        //默认选中
        mAreaRequest.a("selected",mSelectedArea3to9ProviceCode);

        // Returns the f_2 after the `selected` value is passed.
        return  mAreaRequest;
    }

    /**
     * 零钱支付
     */
    public static   f_2    buildNoCheckPayTotalRequest(String total_type , String total_amount){
        // Uses the same path as the no-check-pay need builders, but passes only `total_type` and
        // `total_amount`.
        f_2  money_charge_request = new f_2(baseUrl + "index.php/mobile/user_need/no_check_pay_add_need_action.html");
        //总支付方式
        money_charge_request.a("total_type" , total_type);
        //金额
        money_charge_request.a("total_amount" , total_amount);
        return   money_charge_request;
    }

    /**
     *  消息全部已读 请求
     */
    public  static f_2  buildReadAllMsgRequest(){
        // Takes no arguments. It covers the all-messages case of `buildReadMsgLogRequest`.
        f_2   mReadAllMsgRequest = new f_2(baseUrl + "mobile/user_index/readMsgLogAll.html");
        return   mReadAllMsgRequest;
    }

    /**
     * area
     */
    public static   f_2    buildAreaIdRequest(String selectedarea){
        //获得 市区的 值
        f_2   mAreaIdRequest = new f_2(baseUrl + "index.php/mobile/ajax/get_area_id.html");
        // The argument goes out under the key `area`.
        mAreaIdRequest.a("area",selectedarea);
        return  mAreaIdRequest;
    }

    /**
     * 商城下发布的商品列表
     */
    public static  f_2   buildPubGoodsListRequest(String page, String id){

        // `id` and `page` are passed in that order. This path starts with a slash.
        f_2   mPublicListRequest = new f_2(baseUrl + "/mobile/goods_detail/pub_goods_list");

        mPublicListRequest.a("id" , id);
        mPublicListRequest.a("page" , page);
        return   mPublicListRequest;
    }

    /**
     * 是否需要测试第三方登录
     */
    public static    f_2    buildOtherLoginTestRequest(){
        // Takes no arguments.
        f_2    mOtherLoginRequest = new f_2(baseUrl + "mobile/login_other/otherLoginTest");
        return   mOtherLoginRequest;
    }

    /**
     * 需求分类
     */
    public static  f_2  buildNeedTypeRequest(String need_type_id){
        //需求发布 --分类列表发送网络请求
        f_2       mType3to9ListRequest = new f_2(baseUrl + "index.php/mobile/need_list/NeedType.html");
        //添加 selected 参数
        mType3to9ListRequest.a("selected",need_type_id);

        return  mType3to9ListRequest;
    }

    /**
     * 确认完工
     */
    public static  f_2 buildFeedCompleteRequest(String need_id , String feed_uid){
        //需求完工------ 完工确认
        f_2      mConfirmFinishRequest= new f_2(baseUrl + "index.php/mobile/deal_detail/feed_complete_action.html");
        // `need_id` goes out as `id`, and `feed_uid` is passed alongside it.
        mConfirmFinishRequest.a("id", need_id);
        mConfirmFinishRequest.a("feed_uid", feed_uid);
        return      mConfirmFinishRequest;
    }

    /**
     * 计算 地图
     */
    public static  f_2  buildRouteMatrixRequest(){
        //计算两点之间的距离
        f_2       mRouteMatrixRequest = new f_2("http://api.map.baidu.com/routematrix/v2/driving?output=json&origins=37.463565,118.587214&destinations=37.456263,118.590017&ak=YOUR_BAIDU_MAP_AK");
        return   mRouteMatrixRequest;
    }

    /**
     * 传递过去文章 id
     */
    public static   f_2 buildArticleDetailRequest(String id){
        //获得帮助详情
        f_2     mArticleDetailRequest = new f_2(baseUrl + "mobile/article_detail/index.html");
        // The article `id` is passed under the key `id`, not `article_id`.
        mArticleDetailRequest.a("id",id);
        return   mArticleDetailRequest;
    }

    /**
     * 需求确认  id   need_uid
     */
    public static f_2   buildNeedConfirmRequest (String id , String need_uid ){
        //需求雇佣形成后的确认接口
        f_2  mConfirmNeedRequest = new f_2(baseUrl + "index.php/mobile/deal_detail/need_confirm_action.html");
        // `id` and `need_uid` are the only values passed.
        mConfirmNeedRequest.a("id",id );
        mConfirmNeedRequest.a("need_uid",need_uid );
        return   mConfirmNeedRequest;
    }
    /**
     * 推广数量和金额
     */
    public  static  f_2 buildTuiSumRequest(){
        // Takes no arguments. This path has no `.html` suffix.
        f_2  mQbSumRequest = new f_2(baseUrl + "mobile/user_index/tui_dount_and_sum");
        return   mQbSumRequest;
    }

    /**
     * Builds the paged list of the user's own bids. `page` is the only value passed.
     */
    public  static   f_2    buildUserFeedListRequest(String page){
        //我的出价
        f_2           mUserFeedListRequest = new f_2(baseUrl + "index.php/mobile/user_feed/index.html");
        mUserFeedListRequest.a("page",page);
        return   mUserFeedListRequest;
    }

    /**
     * 获取联系方式  参数 pay_password   shop_uid
     */
    public  static   f_2   buildUserTelRequest(String payPassWord, String shop_id){

        //获取号码的网络请求
        f_2        mUserCartTelRequest = new f_2(baseUrl + "mobile/user_checkout/get_user_tel.html");

        // `payPassWord` and `shop_id` are passed, and `shop_id` goes out as `shop_uid`.
        mUserCartTelRequest.a("pay_password" , payPassWord);
        mUserCartTelRequest.a("shop_uid" , shop_id);

        // `source_type` is fixed at "tel_number_pay".
        mUserCartTelRequest.a("source_type" , "tel_number_pay");

        return   mUserCartTelRequest;
    }

    /**
     * 获得 更新信息
     */
    public static   f_2   buildVersionUpdateRequest(){
        //更新请求
        f_2      mUpDateInfoRequest = new f_2(baseUrl + "index.php/mobile/index/version_update_android.html");
        // Takes no arguments. The current app version is not passed.
        return   mUpDateInfoRequest;
    }


    //上传参数  id
    public  static    f_2    buildTiaozhengSecondListRequest( String id){

        //二次修改  //   修改金额列表
        f_2      mTiaoZhengSecondListRequest = new f_2(baseUrl + "mobile/deal_detail/selectTiaozhengList.html");
        // Same path as `buildTiaozhengListRequest`. The argument `id` goes out as `deal_id`.
        mTiaoZhengSecondListRequest.a("deal_id", id);
        // `type` "2" here versus "1" in `buildTiaozhengListRequest` is the only difference between
        // the two builders.
        mTiaoZhengSecondListRequest.a("type" , "2");
        return  mTiaoZhengSecondListRequest;
    }

    /**
     * 修改购物车的数据 id  count
     */
    public  static        f_2    buildEditCartRequest(String id,String count){
        // Passes the cart `id` and the new `count`, logging each one.
        f_2           mDeleteCartRequest = new f_2(baseUrl + "index.php/mobile/user_cart/edit_cart_action.html");

        mDeleteCartRequest.a("id", id);
        Log.e("zhangsan", "id : " + id);
        mDeleteCartRequest.a("count", count);
        Log.e("zhangsan", "count : " + count);
        return   mDeleteCartRequest;
    }

    /**
     * 删除 购物车内容  参数 uid id
     */
    public  static        f_2    buildDeleteCartRequest(String uid,String id){
        f_2           mDelCartRequest = new f_2(baseUrl + "index.php/mobile/user_cart/del_cart_action.html");
        // Unlike the edit builder, a `uid` is passed beside `id`.
        mDelCartRequest.a("uid", uid);
        mDelCartRequest.a("id", id);
        return   mDelCartRequest;
    }

    /**
     * 参数 page
     */
    public static     f_2   buildNeedToMeRequest(String pages){

        //他给我的需求
        f_2   otherToMeRequest = new f_2(baseUrl + "mobile/user_need/need_to_me.html");
        // `pages` goes out under `page`.
        otherToMeRequest.a("page", pages);
        return   otherToMeRequest;
    }

    /**
     * 传值 需求 id 和 page
     */
    public static     f_2  buildDealFeedListRequest(String need_id,String page){
        f_2   mDealFeedListRequest = new f_2(baseUrl + "mobile/deal_detail/get_deal_feed.html");
        // `need_id` and `page` are passed in that order.
        mDealFeedListRequest.a("need_id",need_id);
        //当前的页码
        mDealFeedListRequest.a("page", page);
        return   mDealFeedListRequest;
    }

    /**
     * 我给别人 的需求
     */
    public static f_2  buildNeedToSellerRequest(String page){
        f_2       myNeedToOtherRequest = new f_2(baseUrl + "mobile/user_need/need_to_seller.html");
        // `page` is the only value passed.
        myNeedToOtherRequest.a("page", page);
        return   myNeedToOtherRequest;
    }

    /**
     * 传递 deal_id  和修改雇佣的type
     */
    public  static  f_2    buildTiaozhengTypeRequest(String id,String type){
        f_2   mTiaoZhengTypeRequest = new f_2(baseUrl + "mobile/deal_detail/selectTiaozheng.html");
        // `id` goes out as `deal_id`, and the caller's `type` is passed.
        mTiaoZhengTypeRequest.a("deal_id",id);
        mTiaoZhengTypeRequest.a("type", type);
        return   mTiaoZhengTypeRequest;
    }

    //不含服务器地址时补上主服务器地址
    public static  String    normalizeUrl(String url){
        // A null or empty input returns "" rather than `baseUrl`.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Matching uses `contains`, not a prefix check. "img/a.png" becomes `baseUrl` followed by
        // "img/a.png", and a URL holding either server string anywhere is returned unchanged. An
        // absolute URL on any other host still gets `baseUrl` prepended.
        return url.contains(baseUrl) || url.contains(backupUrl) ? url : baseUrl + url;
    }


    /**
     * 确认修改  参数 id status
     */
    public static  f_2    buildDoTiaozhengRequest(String id , String status){
        // `id` and `status` are the only values passed.
        f_2   mDoTiaoZhengRequest = new f_2(baseUrl + "mobile/deal_detail/doTiaozheng.html");
        mDoTiaoZhengRequest.a("id", id);
        mDoTiaoZhengRequest.a("status", status);
        return   mDoTiaoZhengRequest;
    }

    /**
     * total 总金额
     */
    public static    f_2    buildOrderWithdrawRequest(String total){
        //计算 提现金额 是否能够满足提现
        f_2    mOrderWithdrawRequest = new f_2(baseUrl + "/mobile/ajax/get_order_withdraw");
        // Only `total` is passed, as given.
        mOrderWithdrawRequest.a("total",total);
        return   mOrderWithdrawRequest;
    }

    /**
     * 计算手续费  参数 total 预付款金额, 返回手续费 (元)
     */
    public static f_2 buildServiceFeeRequest(String total){
        // Only `total` is passed. How the fee is worked out is not shown in this method.
        f_2 mServiceFeeRequest = new f_2(baseUrl + "mobile/ajax/get_service_fee.html");
        mServiceFeeRequest.a("total", total);
        return mServiceFeeRequest;
    }

    /**
     * 商品分类
     */
    public static    f_2 buildGoodsTypeRequest(String id ){
        //商品分类列表
        f_2       mGoodType3to9ListRequest = new f_2(baseUrl + "index.php/mobile/goods_list/GoodsType.html");
        // Logs `id` before passing it as `selected`.
        Log.e("zhangsan", "id : " + id);
        mGoodType3to9ListRequest.a("selected", id);

        return   mGoodType3to9ListRequest;
    }

    /**
     * Builds the order detail request. The order `id` is the only value passed.
     */
    public  static   f_2 buildOrderInfoRequest(String id){

        //订单详情界面
        f_2      mOrderDetailRequest = new f_2(baseUrl + "mobile/user_order/info.html");
        mOrderDetailRequest.a("id", id);
        return   mOrderDetailRequest;
    }

    //uid
    public static   f_2  buildUserIndexRequest(String uid){
        //用户 个人主页
        f_2 mUserIndexRequest = new f_2(baseUrl + "mobile/user_index/index.html");
        // `uid` is passed as given, not read from `UserSession`.
        mUserIndexRequest.a("uid",uid);
        return    mUserIndexRequest;
    }
    /**
     * 获得需求发布时的固定数据
     */
    public static  f_2 buildAddNeedFormRequest(String shopType){
        // `shopType` goes out as `shop_type`.
        f_2  mGsonReusltRequest = new f_2(baseUrl + "index.php/mobile/user_need/add_need_form.html");
        mGsonReusltRequest.a("shop_type" , shopType);
        return  mGsonReusltRequest;
    }

}
