/*
 * Reads device and app facts: package version name and code, screen size and density, network
 * connectivity, MD5 and SHA-256 hex digests, and a one-line diagnostic string that joins several
 * of these with login state. Screen size and density are stored in static fields on first request
 * and then reused. Later display changes are not seen unless initScreenSize is called again.
 */
package com.briveto.paigong.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.briveto.paigong.App;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.preference.AppPreferences;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Utility class for device related info
 */
public class DeviceUtils   {

    /**
     * Holds the width at index 0 and the height at index 1. It stays null until initScreenSize
     * runs.
     */
    static int[] screenSize;
    /**
     * 0 marks that the density has not been read yet.
     */
    static float density;

    /**
     * Returns 0 when the package lookup fails.
     */
    private static int readVersionCode(Context context) {
		
    	PackageManager manager = context.getPackageManager();
        PackageInfo pInfo;
        int versionCode = 0;
		try {
			pInfo = manager.getPackageInfo(context.getPackageName(), 0);
			versionCode = pInfo.versionCode;
	        return versionCode;
		} catch (PackageManager.NameNotFoundException e1) {
			
			e1.printStackTrace();
		}
		return versionCode;

	}

	/**
	 * Joins fields with " ; ": version code, width : height, then the SD card, network, Wi-Fi and
	 * login flags, plus the user id when logged in. Any exception stops the build and appends its
	 * text to what was gathered so far, so a string is still returned.
	 */
	public static String getDeviceInfo() {
        String locale = "";
        try {

        	locale += readVersionCode(App.getInstance().getApplicationContext()) + " ; ";
        	locale += DeviceUtils.getScreenWidth(AppUtils2.getAppContext()) + " : " + DeviceUtils.getScreenHeight(AppUtils2.getAppContext()) + " ; ";

        	locale += "checkSDCardAvailable : " + ImageUtils.isSdCardMounted() + " ; ";

        	locale += "isNetworkAvailable : " + isNetworkConnected(AppUtils2.getAppContext()) + " ; ";

        	locale += "is_wifi : " + NetworkRequester.getInstance().isWifiConnected(AppUtils2.getAppContext()) + " ; ";

        	locale += "has login : " + UserSession.getInstance().isLoggedIn() + " ; ";
        	if (UserSession.getInstance().isLoggedIn()) {
        		
        		locale += " now userinfo id : " + AppPreferences.getInstance().getUser().uid;
        	}
        } catch(Exception ex) {
        	locale += "get device str error : " + ex.toString();
        }
        return locale;
    }
    
    /**
     * MD5加密
     * 
     */
    @android.support.annotation.NonNull
    public static String md5(String s) {
    	// Null or empty input yields an empty string instead of a digest.
    	if(TextUtils.isEmpty(s))
    		return "";
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text is hashed in that
            // encoding.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns the signed byte into 0..255, and one-digit results get a
                // leading zero. So -1 gives "ff" and 10 gives "0a", and the 16-byte digest always
                // becomes 32 characters.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
           return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 字节数组转十六进制字符串
     * 
     */
    private static String toHex(byte[] buf) {
        // Uses the same two characters per byte as md5, so a SHA-256 digest gives 64 characters.
        StringBuffer result = new StringBuffer(2*buf.length);
        for (int i = 0; i < buf.length; i++) {
            String tmp = Integer.toHexString(buf[i]&0xff);
            if(tmp.length()==1){
            result.append("0");
            }
            result.append(tmp);
        }
        return result.toString();
    }
    
    /**
     * 获取屏幕密度
     */
    public static float getDensity(Context context){
    	// Density is read once, with 0 as the not-yet-read marker.
    	if(density==0)
    		density=context.getResources().getDisplayMetrics().density;
		return density;
    }
    
    public static String sha256(String strText)  
    { 

       // Returns null only when SHA-256 is unavailable. A null input throws a NullPointerException
       // at getBytes.
       String strResult = null;  
       try  
       {  
            // SHA 加密开始  
            // 创建加密对象 并傳入加密類型  
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");  

            // 传入要加密的字符串  
            messageDigest.update(strText.getBytes());  

            // 得到 byte 類型结果  
            byte byteBuffer[] = messageDigest.digest();  

            strResult = toHex(byteBuffer);
       }  
       catch (NoSuchAlgorithmException e)  
       {  
           return null;
       }  

       return strResult;  
    }


	/**
	 * Fills the shared cache on the first call, using whichever context is passed then.
	 */
	public static int getScreenHeight(Context context) {
		if(screenSize==null)
			initScreenSize(context);
		return screenSize[1];
	}

	public static int getScreenWidth(Context context) {
		if(screenSize==null)
			initScreenSize(context);
		return screenSize[0];
	}

	/**
	 * 返回版本名
	 * @return versionString
	 */
	public static String getVersionName(Context context) {
		// Returns an empty string when the package lookup fails.
		String versionString="";
		PackageManager manager = context.getPackageManager();
        PackageInfo pInfo;
		try {
			pInfo = manager.getPackageInfo(context.getPackageName(), 0);
			versionString=pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			
			e1.printStackTrace();
		}
        return versionString;
	}
	
	/**
	 * 返回版本号
	 * @return versionInt
	 */
	public static int getVersionCode(Context context) {
		// Falls back to 0 on lookup failure, the same way readVersionCode does.
		int versionInt=0;
		PackageManager manager = context.getPackageManager();
        PackageInfo pInfo;
		try {
			pInfo = manager.getPackageInfo(context.getPackageName(), 0);
			
			versionInt=pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e1) {
			
			e1.printStackTrace();
		}
        return versionInt;
	}
	public static void initScreenSize(Context context){
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int[] screenSize=new int[2];
		int width = metrics.widthPixels;
	    int height = metrics.heightPixels;
	    screenSize[0]=width;
	    screenSize[1]=height;
	    DeviceUtils.screenSize=screenSize;
	}
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // True only when there is an active network that is connected and whose state is
            // CONNECTED. A missing service or no active network gives false.
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }

        return false;
    }




}
