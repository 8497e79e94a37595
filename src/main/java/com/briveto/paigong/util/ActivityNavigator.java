/*
 * Static helpers that build an explicit Intent for one app screen, attach arguments under a shared
 * set of extra keys, and start that screen from the caller's Activity. The keys and request codes
 * are public static fields, so target screens can read the same extras back and the caller's
 * onActivityResult can tell which launch returned. Methods that call startActivityForResult send
 * their result back to the passed Activity under a fixed or caller-given request code; the others
 * use startActivity and expect nothing back. A few methods hand a dial, view or settings intent to
 * the system instead of an in-app screen. The class keeps no state beyond these static fields, so
 * calls can be made in any order.
 */
package com.briveto.paigong.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.briveto.paigong.App;
import com.briveto.paigong.entity.AddressListEntity;
import com.briveto.paigong.entity.BaojiaListEntity;
import com.briveto.paigong.entity.FWSMapIntentEntity;
import com.briveto.paigong.entity.GDMapIntentEntity;
import com.briveto.paigong.entity.GWCResultEntity;
import com.briveto.paigong.entity.ListSetEntity;
import com.briveto.paigong.entity.ShopFenleiListEntity;
import com.briveto.paigong.entity.XQDetailEntity;
import com.briveto.paigong.modules.account.ForgotPayPwdActivity;
import com.briveto.paigong.modules.account.ThirdLoginActivity;
import com.briveto.paigong.modules.baojia.BaojiaJingbiaoActivity;
import com.briveto.paigong.modules.baojia.BaojiaListActivity;
import com.briveto.paigong.modules.baojia.BaojiaZhongbiaoActivity;
import com.briveto.paigong.modules.baojia.WoYaoJieDanActivity;
import com.briveto.paigong.modules.fenlei.FenleiNewResultEntity;
import com.briveto.paigong.modules.fenlei.two.FenleiNewListActivity2;
import com.briveto.paigong.modules.fuwushang.FWSMapActivity;
import com.briveto.paigong.modules.fuwushang.FuWuShangListActivity;
import com.briveto.paigong.modules.fuwushang.FuwushangDetailActivity;
import com.briveto.paigong.modules.gongdan.EditGongDanActivity;
import com.briveto.paigong.modules.gongdan.FabuGongDanActivity;
import com.briveto.paigong.modules.gongdan.FabuGongDanPDGTActivity;
import com.briveto.paigong.modules.gongdan.GDMapActivity;
import com.briveto.paigong.modules.gongdan.GongDanListActivity;
import com.briveto.paigong.modules.gongdan.GongdanDetailBaojiaConfirmActivity;
import com.briveto.paigong.modules.gongdan.GongdanDetailGotActivity;
import com.briveto.paigong.modules.gongdan.GongdanDetailUngotActivity;
import com.briveto.paigong.modules.gongdan.kd.KaidanListActivity;
import com.briveto.paigong.modules.independent.ArticleDetailActivity;
import com.briveto.paigong.modules.independent.FabuResultActivity;
import com.briveto.paigong.modules.independent.FenleiListActivity;
import com.briveto.paigong.modules.independent.InfoArticleDetailActivity;
import com.briveto.paigong.modules.independent.PayInputActivityDialog;
import com.briveto.paigong.modules.independent.PhotoShowViewActivity;
import com.briveto.paigong.modules.independent.ProvinceListActivity;
import com.briveto.paigong.modules.independent.ShopFenleiListActivity;
import com.briveto.paigong.modules.independent.WebShowActivity;
import com.briveto.paigong.modules.order.SHGOrderConfirmActivity;
import com.briveto.paigong.modules.order.ShopOrderDetailActivity;
import com.briveto.paigong.modules.order.ShopOrderListActivity;
import com.briveto.paigong.modules.pay.PayResultActivity;
import com.briveto.paigong.modules.pingjia.PingjiaListActivity;
import com.briveto.paigong.modules.pingjia.PingjiaSubmitActivity;
import com.briveto.paigong.modules.shop.ShopDetailActivity;
import com.briveto.paigong.modules.shop.ShopListActivity;
import com.briveto.paigong.modules.shop.other.ShopOtherGoodsActivity;
import com.briveto.paigong.modules.user.AddressEditActivity;
import com.briveto.paigong.modules.user.AddressManageListActivity;
import com.briveto.paigong.modules.user.ChangeYHKActivity;
import com.briveto.paigong.modules.user.RuzhuBusinessActivity;
import com.briveto.paigong.modules.user.RuzhuPersonActicity;
import com.briveto.paigong.modules.user.UserChangeInfoActivity;
import com.briveto.paigong.modules.user.UserChangeMobileActivity;
import com.briveto.paigong.modules.user.YHKListActivity;

/**
 * 跳转Activity工具类
 */
public class ActivityNavigator {
	/**
	 * Only the Activity that receives a result compares request codes, so each code must differ
	 * from any other code that same Activity uses. REQUEST_CODE_102 goes with
	 * openPayInputWithLogin, and openPayInputDialog passes the literal 102, so both arrive under
	 * this one value.
	 */
	public static final int REQUEST_CODE_102 = 102;
	public static final int REQUEST_CODE_103 = 103;
	public static final int REQUEST_CODE_104 = 104;
	/**
	 * Passed by openYHKListForResult, so the bank card list result comes back under 7.
	 */
	public static final int REQUEST_CODE_YHK_LIST = 7;
	public static final int REQUEST_CODE_8 = 8;
	/**
	 * Passed by openProvinceListForResult.
	 */
	public static final int REQUEST_CODE_PROVINCE = 9;
	/**
	 * Passed by openShopFenleiListForResult.
	 */
	public static final int REQUEST_CODE_SHOP_FENLEI = 10;
	public static final int REQUEST_CODE_11 = 11;
	public static final int REQUEST_CODE_12 = 12;
	public static final int REQUEST_CODE_13 = 13;

	/**
	 * Shared by openFenleiListWithKeys and openFenleiListForResultDefault, so a result with code
	 * 121 cannot show by its code alone which of the two launched it.
	 */
	public static final int REQUEST_CODE_FENLEI = 121;
	public static final int REQUEST_CODE_122 = 122;
	/**
	 * Passed by openBaojiaZhongbiao when it starts BaojiaZhongbiaoActivity for a result.
	 */
	public static final int REQUEST_CODE_BAOJIA_ZHONGBIAO = 129;

	public static final int REQUEST_CODE_1200 = 1200;

	public static final int REQUEST_CODE_1111 = 1111;
	public static final int REQUEST_CODE_1112 = 1112;
	public static final int REQUEST_CODE_1113 = 1113;
	public static final int REQUEST_CODE_1114 = 1114;
	public static final int REQUEST_CODE_1115 = 1115;

	public static final int REQUEST_CODE_1121 = 1121;
	public static final int REQUEST_CODE_1122 = 1122;
	public static final int REQUEST_CODE_1123 = 1123;
	public static final int REQUEST_CODE_1124 = 1124;
	public static final int REQUEST_CODE_1125 = 1125;
	
	public static final int REQUEST_CODE_1131 = 1131;
	public static final int REQUEST_CODE_1132 = 1132;
	public static final int REQUEST_CODE_1133 = 1133;
	public static final int REQUEST_CODE_1134 = 1134;
	public static final int REQUEST_CODE_1135 = 1135;
	
	public static final int REQUEST_CODE_1141 = 1141;
	public static final int REQUEST_CODE_1142 = 1142;
	public static final int REQUEST_CODE_1143 = 1143;
	public static final int REQUEST_CODE_1144 = 1144;
	public static final int REQUEST_CODE_1145 = 1145;

	public static final int REQUEST_CODE_1003 = 1003;
	public static final int REQUEST_CODE_1004 = 1004;

	public static int REQUEST_CODE_10003 = 10003;
	public static int REQUEST_CODE_10004 = 10004;
	/**
	 * openThirdLogin writes these four keys together, so ThirdLoginActivity has to read all four
	 * by these same constants.
	 */
	public static String TLOGIN_TYPE_EXTRA = "INTENT_TLOGIN_TYPE"; // 第三方登录类型
	public static String TLOGIN_URL_EXTRA = "INTENT_TLOGIN_URL"; // 第三方登录URL
	public static String TLOGIN_NAME_EXTRA = "INTENT_TLOGIN_NAME"; // 第三方登录用户名
	public static String TLOGIN_OPENID_EXTRA = "INTENT_TLOGIN_OPENID"; // 第三方登录OPENID
	public static int REQUEST_CODE_10005 = 10005;
	/**
	 * In this class only openAddressManageForResult sets this key, always to true.
	 */
	public static String CONTACTS_CHOOSE_EXTRA = "INTENT_CONTACTS_CHOOSE"; // 联系人选择
	/**
	 * openAddressEditWithEntity sets this to true and openAddressEditNew sets it to false, so
	 * AddressEditActivity can tell editing from adding.
	 */
	public static String ADDRESS_ISMANAGE_EXTRA = "INTENT_ADDRESS_ISMANAGE"; // 地址管理
	/**
	 * Passed by openAddressManageForResult, so the chosen address comes back to the caller under
	 * 10002.
	 */
	public static int REQUEST_CODE_ADDRESS_MANAGE = 10002; // 地址管理
	public static int REQUEST_CODE_10008 = 10008;

	/**
	 * Generic keys whose meaning and value type depend on the target. KEY_EXTRA holds a boolean in
	 * openRuzhu, a String in openBaojiaList, an int in openGongDanList and an XQDetailEntity in
	 * openBaojiaJingbiao, so each receiver must read it with the matching getter. KEY_7_EXTRA and
	 * KEY_8_EXTRA resolve to strings with no underscore before the digit, so receivers should use
	 * the constants and not rebuild the strings.
	 */
	public static final String ENTITY_EXTRA = "INTENT_ENTITY";
	public static final String ENTITY2_EXTRA = "INTENT_ENTITY2";
	public static final String ID_EXTRA = "INTENT_ID";
	public static final String ID2_EXTRA = "INTENT_ID2";
	public static final String KEY_EXTRA = "INTENT_KEY";
	public static final String KEY_SECOND_EXTRA = "INTENT_KEY_SECOND";
	public static final String STRING_EXTRA = "INTENT_STRING";
	public static final String KEY_1_EXTRA = "INTENT_KEY_1";
	public static final String KEY_2_EXTRA = "INTENT_KEY_2";
	public static final String KEY_3_EXTRA = "INTENT_KEY_3";
	public static final String KEY_4_EXTRA = "INTENT_KEY_4";
	public static final String KEY_5_EXTRA = "INTENT_KEY_5";
	public static final String KEY_6_EXTRA = "INTENT_KEY_6";
	public static final String KEY_7_EXTRA = "INTENT_KEY7";
	public static final String KEY_8_EXTRA = "INTENT_KEY8";

	/**
	 * Passed by openBaojiaConfirmForResult.
	 */
	public static final int REQUEST_CODE_GONGDAN_BAOJIA = 101;

	// 注册跳转
	public static void openRuzhu(Activity activity,boolean  flag) {
		// Both branches assign a new Intent, so it is non-null by the time the shared extra is
		// added below.
		Intent intent = null;
	      if(flag){
	    	  intent = new Intent(activity,
	  					RuzhuPersonActicity.class);
	  			
	      }else{
	    	  intent = new Intent(activity,
	  					RuzhuBusinessActivity.class);
	  			// Stored under the plain literal "key", which is a separate key from KEY_EXTRA
	  			// ("INTENT_KEY"); only the business screen gets it.
	  			intent.putExtra("key", true);
	      }
		// Set on both paths, so the person screen always reads true here and the business screen
		// always reads false.
		intent.putExtra(KEY_EXTRA, flag);
		activity.startActivity(intent);
	}
	
	// 选择地址
		public static void openAddressManageForResult(Activity activity) {
			// The caller's onActivityResult receives the pick under REQUEST_CODE_ADDRESS_MANAGE
			// (10002).
			Intent intent = new Intent(activity,
					AddressManageListActivity.class);
			intent.putExtra(CONTACTS_CHOOSE_EXTRA, true);
			activity.startActivityForResult(intent,REQUEST_CODE_ADDRESS_MANAGE);
		}
	// 省份选择
	public static void openProvinceListForResult(Activity activity) {
		Intent intent = new Intent(activity, ProvinceListActivity.class);
		// ProvinceListActivity receives true under KEY_EXTRA, and its result comes back under
		// REQUEST_CODE_PROVINCE (9).
		intent.putExtra(ActivityNavigator.KEY_EXTRA, true);
		activity.startActivityForResult(intent, REQUEST_CODE_PROVINCE);
	}

	/**
	 * 地址编辑 地址管理中进入ADDRESS_ISMANAGE_EXTRA=true
	 *
	 * @param activity
	 * @param entity
	 */
	public static void openAddressEditWithEntity(Activity activity,
	                                             AddressListEntity entity) {
		Intent intent = new Intent(activity, AddressEditActivity.class);
		intent.putExtra(ADDRESS_ISMANAGE_EXTRA, true);
		// Putting the entity into an Intent compiles only because the entity types match a
		// Serializable or Parcelable overload of putExtra; this holds for every entity passed in
		// this class.
		intent.putExtra(ENTITY_EXTRA, entity);
		activity.startActivity(intent);
	}

	/**
	 * 地址编辑 新增地址ADDRESS_ISMANAGE_EXTRA=false
	 *
	 * @param activity
	 *
	 */
	public static void openAddressEditNew(Activity activity) {
		Intent intent = new Intent(activity, AddressEditActivity.class);
		// No ENTITY_EXTRA is added, so on this path the edit screen finds no entity under that
		// key.
		intent.putExtra(ADDRESS_ISMANAGE_EXTRA, false);
		activity.startActivity(intent);
	}

	// 忘记支付密码
	public static void openForgotPayPwd(Activity activity, boolean isPayPwd) {
		Intent intent = new Intent(activity, ForgotPayPwdActivity.class);
		// The boolean reaches ForgotPayPwdActivity under KEY_EXTRA, the same key other screens use
		// for strings or ids.
		intent.putExtra(KEY_EXTRA, isPayPwd);
		activity.startActivity(intent);
	}

	// 修改银行卡
	public static void openChangeYHK(Activity activity) {
		Intent intent = new Intent(activity, ChangeYHKActivity.class);
		// ChangeYHKActivity is entered two ways: here with KEY_EXTRA true and no id, and from
		// openChangeYHKById with KEY_EXTRA false plus ID_EXTRA.
		intent.putExtra(KEY_EXTRA, true);
		activity.startActivity(intent);
	}

	// 银行卡列表
	public static void openYHKListForResult(Activity activity) {
		Intent intent = new Intent(activity, YHKListActivity.class);
		// Result comes back under REQUEST_CODE_YHK_LIST (7).
		intent.putExtra(KEY_EXTRA, true);
		activity.startActivityForResult(intent, REQUEST_CODE_YHK_LIST);
	}

	/**
	 * 支付密码输入框
	 *
	 * @param activity
	 */
	public static void openPayInputWithLogin(Activity activity, String key,
	                                         String dealwithid, boolean zhuce) {
		// Four methods open PayInputActivityDialog; all put key under KEY_EXTRA and dealwithid
		// under KEY_SECOND_EXTRA. Only this one adds the zhuce boolean under KEY_1_EXTRA, and it
		// always uses request code 102.
		Intent intent = new Intent(activity, PayInputActivityDialog.class);
		intent.putExtra(KEY_EXTRA, key);
		intent.putExtra(KEY_SECOND_EXTRA, dealwithid);
		intent.putExtra(KEY_1_EXTRA, zhuce);
		activity.startActivityForResult(intent, REQUEST_CODE_102);
	}

	/**
	 * 支付密码输入框
	 *
	 * @param activity
	 */
	public static void openPayInputWithKeys(Activity activity, String key,
	                                        String dealwithid, String entity2, String key4, int requestCode) {
		Intent intent = new Intent(activity, PayInputActivityDialog.class);
		intent.putExtra(KEY_EXTRA, key);
		intent.putExtra(KEY_SECOND_EXTRA, dealwithid);
		// Parameter names and key numbers differ: entity2 goes under KEY_4_EXTRA and key4 under
		// KEY_5_EXTRA, so a receiver reads entity2 from KEY_4_EXTRA.
		intent.putExtra(KEY_4_EXTRA, entity2);
		intent.putExtra(KEY_5_EXTRA, key4);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 支付密码输入框
	 *
	 * @param activity
	 */
	public static void openPayInputForResult(Activity activity, String key,
	                                         String dealwithid, int zhuce) {
		Intent intent = new Intent(activity, PayInputActivityDialog.class);
		intent.putExtra(KEY_EXTRA, key);
		intent.putExtra(KEY_SECOND_EXTRA, dealwithid);
		// The int parameter named zhuce is used only as the request code and is not stored as an
		// extra; for example, passing 1113 makes the result arrive with requestCode 1113.
		activity.startActivityForResult(intent, zhuce);
	}

	/**
	 * 支付密码输入框
	 *
	 * @param activity
	 */
	public static void openPayInputDialog(Activity activity, String key,
	                                      String dealwithid) {
		Intent intent = new Intent(activity, PayInputActivityDialog.class);
		intent.putExtra(KEY_EXTRA, key);
		intent.putExtra(KEY_SECOND_EXTRA, dealwithid);
		// The literal 102 equals REQUEST_CODE_102, so results from this method and
		// openPayInputWithLogin share one code.
		activity.startActivityForResult(intent, 102);
	}

	/**
	 * 打开更改手机号
	 *
	 * @param activity
	 */
	public static void openUserChangeMobile(Activity activity,
	                                        String offlineverifycode) {
		Intent intent = new Intent(activity, UserChangeMobileActivity.class);
		// The verify code string reaches UserChangeMobileActivity under KEY_EXTRA.
		intent.putExtra(KEY_EXTRA, offlineverifycode);
		activity.startActivity(intent);
	}

	/**
	 * 打电话
	 *
	 * @param activity
	 * @param phone
	 */
	public static void dialPhone(Activity activity, String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL);
		// The number is joined to "tel:" as given, so a null phone yields the URI "tel:null".
		// ACTION_DIAL only opens the dialer with the number filled in and places no call.
		Uri data = Uri.parse("tel:" + phone);
		intent.setData(data);
		// If no installed app handles ACTION_DIAL, startActivity throws ActivityNotFoundException
		// to the caller.
		activity.startActivity(intent);
	}

	/**
	 * 打开指定web
	 *
	 * @param activity
	 * @param key
	 */
	public static void openWebShow(Activity activity, String url, String key) {
		Intent intent = new Intent(activity, WebShowActivity.class);
		// The URL goes under STRING_EXTRA and the second argument under KEY_EXTRA.
		intent.putExtra(STRING_EXTRA, url);
		intent.putExtra(KEY_EXTRA, key);
		activity.startActivity(intent);
	}

	/**
	 * 打开分类选择
	 *
	 * @param activity
	 * @param requestCode
	 */
	public static void openFenleiListForResult(Activity activity, int requestCode) {
		// Starts the screen with no extras; the caller picks the request code.
		activity.startActivityForResult(new Intent(activity, FenleiListActivity.class), requestCode);
	}

	/**
	 * 打开分类选择
	 *
	 * @param activity
	 * @param dealwithid
	 */
	public static void openFenleiListWithKeys(Activity activity, String key,
	                                          String dealwithid) {
		Intent intent = new Intent(activity, FenleiListActivity.class);
		// Here the two strings go under KEY_1_EXTRA and KEY_2_EXTRA, not KEY_EXTRA, and the result
		// uses the fixed REQUEST_CODE_FENLEI (121).
		intent.putExtra(KEY_1_EXTRA, key);
		intent.putExtra(KEY_2_EXTRA, dealwithid);
		activity.startActivityForResult(intent, REQUEST_CODE_FENLEI);
	}

	/**
	 * 打开分类选择
	 *
	 * @param activity
	 * @param dealwithid
	 * @param requestCode
	 */
	public static void openFenleiListWithKeysForResult(Activity activity, String key,
	                                                   String dealwithid, int requestCode) {
		Intent intent = new Intent(activity, FenleiListActivity.class);
		// Same extras as openFenleiListWithKeys, but with a request code chosen by the caller.
		intent.putExtra(KEY_1_EXTRA, key);
		intent.putExtra(KEY_2_EXTRA, dealwithid);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 打开分类选择
	 *
	 * @param activity
	 * @param requestCode
	 */
	public static void openFenleiListNoKey(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, FenleiListActivity.class);
		// Only this variant sets KEY_EXTRA, to false; the other FenleiListActivity launchers leave
		// that key absent.
		intent.putExtra(KEY_EXTRA, false);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 打开分类选择
	 *
	 * @param activity
	 */
	public static void openFenleiListForResultDefault(Activity activity) {
		// No extras, fixed code 121, so the screen sees the same input as from
		// openFenleiListForResult with code 121.
		Intent intent = new Intent(activity, FenleiListActivity.class);
		activity.startActivityForResult(intent, REQUEST_CODE_FENLEI);
	}
    /**
     * Opens FenleiNewListActivity2, not FenleiListActivity, with the given FenleiNewResultEntity
     * under ENTITY_EXTRA and the caller's request code.
     */
    public  static void openFenleiNewListForResult(Activity activity,FenleiNewResultEntity entity ,int requestCode){
    	Intent intent = new Intent(activity, FenleiNewListActivity2.class);
		intent.putExtra(ENTITY_EXTRA, entity);
		activity.startActivityForResult(intent, requestCode);
    }

	public static void openFenleiNewList(Activity activity, FenleiNewResultEntity entity, int requestCode) {
		// Delegates with the same arguments, so both method names launch the same screen for a
		// result.
		openFenleiNewListForResult(activity, entity, requestCode);
	}
	/**
	 * 打开编号101的资讯文章
	 *
	 * @param activity
	 */
	public static void openInfoArticle101(Activity activity) {
		// Passes the id "101" as a String to openInfoArticleById.
		openInfoArticleById(activity, "101");
	}

	/**
	 * 打开编号104的资讯文章
	 *
	 * @param activity
	 */
	public static void openInfoArticle104(Activity activity) {
		// Passes the id "104" as a String to openInfoArticleById.
		openInfoArticleById(activity, "104");
	}

	/**
	 * 打开资讯文章详情
	 *
	 * @param activity
	 * @param id
	 */
	public static void openInfoArticleById(Activity activity, String id) {
		Intent intent = new Intent(activity, InfoArticleDetailActivity.class);
		// The id is stored as a String under ID_EXTRA, so the detail screen must read it as a
		// String, not an int.
		intent.putExtra(ID_EXTRA, id);
		activity.startActivity(intent);
	}

	/**
	 * 打开个人信息修改
	 *
	 * @param activity
	 * @param key
	 * @param key2
	 */
	public static void openUserChangeInfo(Activity activity, int key, String key2) {
		Intent intent = new Intent(activity, UserChangeInfoActivity.class);
		// The int goes under KEY_EXTRA and the string under STRING_EXTRA.
		intent.putExtra(KEY_EXTRA, key);
		intent.putExtra(STRING_EXTRA, key2);
		activity.startActivity(intent);
	}

	/**
	 * 我要竞标
	 */
	public static void openBaojiaJingbiao(Activity activity, XQDetailEntity entity) {
		Intent intent = new Intent(activity, BaojiaJingbiaoActivity.class);
		// The XQDetailEntity is stored under KEY_EXTRA, while openKaidanList stores the same type
		// under ENTITY_EXTRA, so each receiver reads its own key.
		intent.putExtra(KEY_EXTRA, entity);
		activity.startActivity(intent);
	}

	/**
	 * 报价工单列表
	 *
	 * @param activity
	 */
	public static void openBaojiaList(Activity activity, String flag,
	                                  boolean showChat) {
		Intent intent = new Intent(activity, BaojiaListActivity.class);
		intent.putExtra(KEY_EXTRA, flag);
		intent.putExtra(KEY_2_EXTRA, showChat);
		// KEY_3_EXTRA is fixed to false and KEY_4_EXTRA is not set; openBaojiaListWithOptions lets
		// the caller set both.
		intent.putExtra(KEY_3_EXTRA, false);
		activity.startActivity(intent);
	}

	/**
	 * 报价工单列表
	 *
	 * @param activity
	 */
	public static void openBaojiaListWithOptions(Activity activity,
	                                             String flag, boolean showChat, boolean showAllBaojia,
	                                             boolean showBaoming) {
		Intent intent = new Intent(activity, BaojiaListActivity.class);
		intent.putExtra(KEY_EXTRA, flag);
		intent.putExtra(KEY_2_EXTRA, showChat);
		intent.putExtra(KEY_3_EXTRA, showAllBaojia);
		// KEY_4_EXTRA is set only on this path into BaojiaListActivity.
		intent.putExtra(KEY_4_EXTRA, showBaoming);
		activity.startActivity(intent);
	}

	/**
	 * 确认报价
	 */
	public static void openBaojiaConfirmForResult(Activity activity, String dealwithid) {
		Intent intent = new Intent(activity, GongdanDetailBaojiaConfirmActivity.class);
		// The id goes under KEY_EXTRA and the result returns under REQUEST_CODE_GONGDAN_BAOJIA
		// (101).
		intent.putExtra(KEY_EXTRA, dealwithid);
		activity.startActivityForResult(intent, REQUEST_CODE_GONGDAN_BAOJIA);
	}

	/**
	 * 商户列表
	 */
	public static void openShopList(Activity activity, ShopFenleiListEntity entity) {
		Intent intent = new Intent(activity, ShopListActivity.class);
		// ShopListActivity is entered four ways with separate key sets: an entity under
		// ENTITY_EXTRA here, one string under KEY_EXTRA, two under KEY_2/KEY_3, or four under
		// KEY_5 to KEY_8. Keys a path does not set are absent.
		intent.putExtra(ENTITY_EXTRA, entity);
		activity.startActivity(intent);
	}

	/**
	 * 商户列表加过滤条件
	 */
	public static void openShopListByKey(Activity activity, String dealwithid) {
		Intent intent = new Intent(activity, ShopListActivity.class);
		intent.putExtra(KEY_EXTRA, dealwithid);
		activity.startActivity(intent);
	}

	public static void openShopFenleiListForResult(Activity activity) {
		Intent intent = new Intent(activity, ShopFenleiListActivity.class);
		// No extras; the chosen category comes back under REQUEST_CODE_SHOP_FENLEI (10).
		activity.startActivityForResult(intent, REQUEST_CODE_SHOP_FENLEI);
	}

	/**
	 * 商户列表加过滤条件
	 */
	public static void openShopListByFields(Activity activity, String key2,
	                                        String key3) {
		Intent intent = new Intent(activity, ShopListActivity.class);
		intent.putExtra(KEY_2_EXTRA, key2);
		intent.putExtra(KEY_3_EXTRA, key3);
		activity.startActivity(intent);
	}

	/**
	 * 商户列表加过滤条件
	 */
	public static void openShopListWithKeys(Activity activity, String key5,
	                                        String key6, String key7, String key8) {
		Intent intent = new Intent(activity, ShopListActivity.class);
		intent.putExtra(KEY_5_EXTRA, key5);
		intent.putExtra(KEY_6_EXTRA, key6);
		intent.putExtra(KEY_7_EXTRA, key7);
		intent.putExtra(KEY_8_EXTRA, key8);
		activity.startActivity(intent);
	}

	// 选择银行卡
	public static void openChangeYHKById(Activity activity, String dealwithid) {
		Intent intent = new Intent(activity, ChangeYHKActivity.class);
		intent.putExtra(ID_EXTRA, dealwithid);
		// KEY_EXTRA false marks this entry as the pick path, in contrast to openChangeYHK which
		// sets true and no id.
		intent.putExtra(KEY_EXTRA, false);
		activity.startActivity(intent);
	}

	/**
	 * 服务商列表
	 */
	public static void openFuWuShangListById(Activity activity, String dealwithid) {
		Intent intent = new Intent(activity, FuWuShangListActivity.class);
		// Only ID_EXTRA is set; the other two FuWuShangList launchers set ID_EXTRA to an empty
		// string.
		intent.putExtra(ID_EXTRA, dealwithid);
		activity.startActivity(intent);
	}

	/**
	 * 服务商列表
	 */
	public static void openFuWuShangList(Activity activity, String item1, String item2,
	                                     String item3, String item4) {
		Intent intent = new Intent(activity, FuWuShangListActivity.class);
		intent.putExtra(KEY_EXTRA, item1);
		intent.putExtra(KEY_2_EXTRA, item2);
		intent.putExtra(KEY_3_EXTRA, item3);
		intent.putExtra(KEY_4_EXTRA, item4);
		// An empty string, not an absent key, so the receiver reading ID_EXTRA gets "" and not
		// null.
		intent.putExtra(ID_EXTRA, "");
		activity.startActivity(intent);
	}

	/**
	 * 服务商列表
	 */
	public static void openFuWuShangListByName(Activity activity, String item8,
	                                           String item7) {
		Intent intent = new Intent(activity, FuWuShangListActivity.class);
		// Parameters arrive as item8 then item7 but are stored by their own numbers, so item7
		// always lands under KEY_7_EXTRA.
		intent.putExtra(KEY_7_EXTRA, item7);
		intent.putExtra(KEY_8_EXTRA, item8);
		intent.putExtra(ID_EXTRA, "");
		activity.startActivity(intent);
	}

	public static void openFWSMap(Activity activity, FWSMapIntentEntity entity) {
		Intent intent = new Intent(activity, FWSMapActivity.class);
		// The FWSMapIntentEntity travels under ENTITY_EXTRA.
		intent.putExtra(ENTITY_EXTRA, entity);
		activity.startActivity(intent);
	}

	/**
	 * 服务商详情
	 */
	public static void openFuwushangDetail(Activity activity, String dealwithid) {
		Intent intent = new Intent(activity, FuwushangDetailActivity.class);
		// The id goes under KEY_EXTRA here, not ID_EXTRA as in openFuWuShangListById.
		intent.putExtra(KEY_EXTRA, dealwithid);
		activity.startActivity(intent);
	}

	/**
	 * 发布结果选择
	 */
	public static void openFabuResult(Activity activity, String ggid, String fwsid) {
		Intent intent = new Intent(activity, FabuResultActivity.class);
		// ggid goes under KEY_EXTRA and fwsid under KEY_2_EXTRA.
		intent.putExtra(KEY_EXTRA, ggid);
		intent.putExtra(KEY_2_EXTRA, fwsid);
		activity.startActivity(intent);
	}

	/**
	 * 编辑工单
	 */
	public static void openEditGongDan(Activity activity, String dealwithid) {
		Intent intent = new Intent(activity, EditGongDanActivity.class);
		// The gongdan id goes under KEY_EXTRA.
		intent.putExtra(KEY_EXTRA, dealwithid);
		activity.startActivity(intent);
	}

	public static void openGDMap(Activity activity, GDMapIntentEntity entity) {
		Intent intent = new Intent(activity, GDMapActivity.class);
		// The GDMapIntentEntity travels under ENTITY_EXTRA.
		intent.putExtra(ENTITY_EXTRA, entity);
		activity.startActivity(intent);
	}

	/**
	 * 发布自己的工单
	 */
	public static void openFabuGongDan(Activity activity, String dealwithid) {
		// TextUtils.isEmpty is true for both null and "", so either one opens FabuGongDanActivity
		// with no extras, while any other id, such as "5", opens FabuGongDanPDGTActivity with that
		// id under KEY_EXTRA.
		if (!TextUtils.isEmpty(dealwithid)) {
			Intent intent = new Intent(activity, FabuGongDanPDGTActivity.class);
			intent.putExtra(KEY_EXTRA, dealwithid);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity, FabuGongDanActivity.class);
			activity.startActivity(intent);
		}
	}

	/**
	 * 商户其他商品
	 */
	public static void openShopOtherGoods(Activity activity, String id) {
		Intent intent = new Intent(activity, ShopOtherGoodsActivity.class);
		// Uses the plain literal "id", not ID_EXTRA ("INTENT_ID"), so ShopOtherGoodsActivity must
		// read "id".
		intent.putExtra("id", id);
		activity.startActivity(intent);

	}

	public static void openGongDanList(Activity activity, int index) {
		Intent intent = new Intent(activity, GongDanListActivity.class);
		// The index is an int under KEY_EXTRA.
		intent.putExtra(KEY_EXTRA, index);
		activity.startActivity(intent);
	}
    //开单列表
	public static void openKaidanList(Activity activity, XQDetailEntity entity) {
		Intent intent = new Intent(activity, KaidanListActivity.class);
		// The XQDetailEntity goes under ENTITY_EXTRA.
		intent.putExtra(ENTITY_EXTRA, entity);
		activity.startActivity(intent);
	}

	public static void openShopOrderList(Activity activity, String index) {
		Intent intent = new Intent(activity, ShopOrderListActivity.class);
		// The value is a String here, stored under KEY_EXTRA.
		intent.putExtra(KEY_EXTRA, index);
		activity.startActivity(intent);
	}

	public static void openShopOrderDetail(Activity activity, String index) {
		Intent intent = new Intent(activity, ShopOrderDetailActivity.class);
		// The String id is stored under ID_EXTRA.
		intent.putExtra(ID_EXTRA, index);
		activity.startActivity(intent);
	}

	public static void openShopDetail(Activity activity, String index) {
		Intent intent = new Intent(activity, ShopDetailActivity.class);
		// The String id is stored under ID_EXTRA.
		intent.putExtra(ID_EXTRA, index);
		activity.startActivity(intent);
	}

	public static void openSHGOrderConfirm(Activity activity,
	                                       GWCResultEntity result, String beizhu) {
		Intent intent = new Intent(activity, SHGOrderConfirmActivity.class);
		// The cart result goes under ENTITY_EXTRA and the note string under KEY_EXTRA.
		intent.putExtra(ENTITY_EXTRA, result);
		intent.putExtra(KEY_EXTRA, beizhu);
		activity.startActivity(intent);
	}

	public static void openPayResult(Activity activity, String index) {
		Intent intent = new Intent(activity, PayResultActivity.class);
		// The String value goes under KEY_EXTRA.
		intent.putExtra(KEY_EXTRA, index);
		activity.startActivity(intent);
	}

	/**
	 * 我要接单
	 */
	public static void openWoYaoJieDanWithIds(Activity activity,
	                                          String dealwithid, String item2, String item3, String item4) {
		Intent intent = new Intent(activity, WoYaoJieDanActivity.class);
		intent.putExtra(KEY_EXTRA, dealwithid);
		intent.putExtra(KEY_2_EXTRA, item2);
		intent.putExtra(KEY_3_EXTRA, item3);
		intent.putExtra(KEY_4_EXTRA, item4);
		// WoYaoJieDanActivity is entered three ways: this one and openWoYaoJieDan set ID_EXTRA to
		// "" beside their other keys, while openWoYaoJieDanById sets ID_EXTRA alone.
		intent.putExtra(ID_EXTRA, "");
		activity.startActivity(intent);
	}

	/**
	 * 我要接单
	 */
	public static void openWoYaoJieDan(Activity activity, String item1,
	                                   String item2, String item5, String item3, String item4, String type) {
		Intent intent = new Intent(activity, WoYaoJieDanActivity.class);
		intent.putExtra(KEY_EXTRA, item1);
		intent.putExtra(KEY_2_EXTRA, item2);
		// item5 is the third parameter but is stored under KEY_5_EXTRA, and type goes under
		// KEY_6_EXTRA.
		intent.putExtra(KEY_5_EXTRA, item5);
		intent.putExtra(KEY_3_EXTRA, item3);
		intent.putExtra(KEY_4_EXTRA, item4);
		intent.putExtra(KEY_6_EXTRA, type);
		intent.putExtra(ID_EXTRA, "");
		activity.startActivity(intent);
	}

	/**
	 * 我要接单
	 */
	public static void openWoYaoJieDanById(Activity activity, String item1) {
		Intent intent = new Intent(activity, WoYaoJieDanActivity.class);
		// Only ID_EXTRA is set, with the caller's value.
		intent.putExtra(ID_EXTRA, item1);
		activity.startActivity(intent);
	}

	public static void openBaojiaZhongbiao(Activity activity, BaojiaListEntity entity) {
		Intent intent = new Intent(activity, BaojiaZhongbiaoActivity.class);
		intent.putExtra(ENTITY_EXTRA, entity);
		// Result comes back under REQUEST_CODE_BAOJIA_ZHONGBIAO (129).
		activity.startActivityForResult(intent, REQUEST_CODE_BAOJIA_ZHONGBIAO);
	}

	// 用户评价详情
	public static void openPingjiaList(Activity activity, String dealwithid) {
		Intent intent = new Intent(activity, PingjiaListActivity.class);
		// The id goes under KEY_EXTRA.
		intent.putExtra(KEY_EXTRA, dealwithid);
		activity.startActivity(intent);
	}

	// 评价提交
	public static void openPingjiaSubmit(Activity activity, String d1, String d2) {
		Intent intent = new Intent(activity, PingjiaSubmitActivity.class);
		// Keys follow the reverse of the parameter order: d2 goes under KEY_EXTRA and d1 under
		// KEY_2_EXTRA.
		intent.putExtra(KEY_EXTRA, d2);
		intent.putExtra(KEY_2_EXTRA, d1);
		activity.startActivity(intent);
	}

	public static void openPhotoShow(Activity activity, ListSetEntity entity, String str) {
		Intent intent = new Intent(activity, PhotoShowViewActivity.class);
		// putExtra returns the same Intent, so the chained call adds both extras to one Intent.
		intent.putExtra(ENTITY_EXTRA, entity).putExtra(KEY_SECOND_EXTRA, str);
		activity.startActivity(intent);
	}

	public static void openGongdanDetailGot(Activity activity, String dealwithid,
	                                        String dealwithtype) {
		Intent intent = new Intent(activity, GongdanDetailGotActivity.class);
		// Logs both ids at error level under the tag navigator_log each time this method runs.
		Log.e("navigator_log", dealwithid + ":" + dealwithtype);
		// The id goes under KEY_EXTRA and the type under KEY_2_EXTRA.
		intent.putExtra(KEY_EXTRA, dealwithid);
		intent.putExtra(KEY_2_EXTRA, dealwithtype);
		activity.startActivity(intent);
	}

	public static void openGongdanDetailUngot(Activity activity, String dealwithid) {
		Intent intent = new Intent(activity, GongdanDetailUngotActivity.class);
		// The id goes under KEY_EXTRA.
		intent.putExtra(KEY_EXTRA, dealwithid);
		activity.startActivity(intent);
	}

	public static void openArticleDetail(Activity activity, String dealwithid) {
		Intent intent = new Intent(activity, ArticleDetailActivity.class);
		// The id goes under ID_EXTRA.
		intent.putExtra(ID_EXTRA, dealwithid);
		activity.startActivity(intent);
	}

	public static void openUrl(Activity activity, String dealwithid) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// Uri.parse does not check the string, so a malformed or schemeless value is only caught
		// when no app can view it and startActivity throws ActivityNotFoundException.
		Uri uri = Uri.parse(dealwithid);
		intent.setData(uri);
		activity.startActivity(intent);
	}

	/**
	 * 打开第三方登录
	 *
	 * @param activity
	 * @param type
	 * @param url
	 * @param name
	 * @param openid
	 */
	public static void openThirdLogin(Activity activity, String type, String url, String name, String openid) {
		Intent intent = new Intent(activity, ThirdLoginActivity.class);
		// The four values go under the TLOGIN_* keys defined above.
		intent.putExtra(TLOGIN_TYPE_EXTRA, type);
		intent.putExtra(TLOGIN_URL_EXTRA, url);
		intent.putExtra(TLOGIN_NAME_EXTRA, name);
		intent.putExtra(TLOGIN_OPENID_EXTRA, openid);
		activity.startActivity(intent);
	}

	/**
	 * 打开手机App设置
	 *
	 * @param activity
	 */
	public static void openAppSettings(Activity activity) {
		Intent intent = new Intent();
		// NEW_TASK opens the settings screen in its own task, not on top of the caller's.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The two conditions cover every SDK_INT value, so exactly one branch sets the action.
		// Both name this app's own package from App.getInstance().
		if (Build.VERSION.SDK_INT >= 9) {
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			// The package name becomes a package: URI, which the details-settings action uses to
			// pick the app.
			intent.setData(Uri.fromParts("package", App.getInstance()
					.getPackageName(), null));
		} else if (Build.VERSION.SDK_INT <= 8) {
			intent.setAction(Intent.ACTION_VIEW);
			// For SDK 8 and below, the settings component is addressed by explicit class name and
			// the package is passed as an extra.
			intent.setClassName("com.android.settings",
					"com.android.settings.InstalledAppDetails");
			intent.putExtra("com.android.settings.ApplicationPkgName", App
					.getInstance().getPackageName());
		}
		activity.startActivity(intent);
	}

	// 空实现，不做任何跳转
	public static void placeholder(Activity activity, String s) {
	}

}
