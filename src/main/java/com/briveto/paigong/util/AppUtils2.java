/*
 * Static helpers for the app's screens: they format distances, counts and decimals, show date and
 * time pickers that report through listener interfaces, load images, blur bitmaps, check network,
 * storage and navigation-bar state, and wrap logging, clipboard and toasts. Methods that take no
 * Context reach the application context through App.getInstance(), so App must be initialized
 * before they run. The only shared mutable state is blurRadius, which blurBitmap overwrites on
 * each call. isValidCardNumber depends on the private computeLuhnCheckDigit, and getAppName and
 * the toast helpers route through getAppContext.
 */
package com.briveto.paigong.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.briveto.paigong.App;
import com.briveto.paigong.R;
import com.briveto.paigong.preference.AppConstants;
import com.briveto.paigong.interfaces.NormalDateCInterface;
import com.briveto.paigong.interfaces.NormalDateInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.interfaces.NormalTimeInterface;
import com.umeng.socialize.utils.ContextUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AppUtils2 {
   /**
    * Holds the radius of the most recent blurBitmap call; every call overwrites it, so it is not a
    * fixed default once blurring has run.
    */
   private static float blurRadius = 4.0f;
    /**
     * Factor applied to both sides before blurring, so a 1000x500 source is blurred at 400x200.
     * Blurring fewer pixels costs less and widens the visible blur.
     */
    private static final float blurScale = 0.4f;

    /**
     * Resolves a color resource against the application context, so it works without an Activity.
     */
    public static int getColor(int colorResId) {
        return ContextCompat.getColor(App.getInstance().getApplicationContext(), colorResId);
    }

    /**
     * Returns a blurred copy scaled down by blurScale, not one the size of the input. The radius
     * goes straight to ScriptIntrinsicBlur, which accepts values above 0 and up to 25. The native
     * allocations, script and RenderScript context are destroyed only after copyTo, because the
     * pixels must be copied out first.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float radius) {
        blurRadius = radius;
        int width = Math.round(bitmap.getWidth() * blurScale);
        int height = Math.round(bitmap.getHeight() * blurScale);
        //创建大概原先的0.4(blurScale)大小的图像
        Bitmap inputBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        //以inputBitmap为模板创建一样的图像
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        blurScript.setRadius(blurRadius);
        blurScript.setInput(tmpIn);
        blurScript.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        tmpIn.destroy();
        tmpOut.destroy();
        blurScript.destroy();
        rs.destroy();
        return outputBitmap;
    }

    /**
     * The fraction is dropped before the unit is chosen, so 999.9 becomes "999米". At 1000 or more
     * the distance is divided into kilometres with two decimals, so 1234.5 becomes 1234, then
     * 1.234, then "1.23公里".
     */
    public static String formatDistance(double aDistance) {
        int distance = (int) aDistance;
        if (distance < 1000) {
            return "" + (distance) + "米";
        } else {
            return "" + formatDecimal(distance / 1000d) + "公里";
        }
    }

    /**
     * 保留两位小数
     */
    public static String formatDecimal(Double dec) {
        // The "0.00" pattern always prints two decimals and a leading zero, so 0.5 prints as
        // "0.50".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(dec);
    }

    /**
     * Copies at most the first four elements into a new list and leaves the source untouched. A
     * list of two yields two elements and an empty list yields an empty one.
     */
    public static ArrayList takeFirstFour(ArrayList originList) {
        ArrayList targetList = new ArrayList<>();
        for (int i = 0; i < (originList.size() < 4 ? originList.size() : 4); i++) {
            targetList.add(originList.get(i));
        }
        return targetList;
    }

    /**
     * Generalizes takeFirstFour with the count as a parameter. A zero or negative count makes the
     * loop bound non-positive, which returns an empty list.
     */
    public static ArrayList takeFirst(ArrayList originList, int first) {
        ArrayList targetList = new ArrayList<>();
        for (int i = 0; i < (originList.size() < first ? originList.size() : first); i++) {
            targetList.add(originList.get(i));
        }
        return targetList;
    }

    public static Date addDays(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar is lenient by default, so a day beyond the month's end rolls forward. Day 30
        // plus 5 in a 31-day month lands on day 4 of the next month, and negative days move
        // backwards the same way.
        cal.set(Calendar.DATE, cal.get(Calendar.DATE) + days);
        return cal.getTime();
    }

    /**
     * Each of year, month and day may be -1 to use today's value for that field. month is 1-based
     * here and in the callback: 3 becomes index 2 for the dialog, and the chosen index is raised
     * by one again before listener.result.
     */
    public static void showDatePicker(Activity activity, final NormalDateInterface listener, int year, int month, int day) {
        Calendar date = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                if (listener != null) {
                    listener.result(year, month + 1, day);
                }
            }
        },
                year == -1 ? date.get(Calendar.YEAR) : year,
                month == -1 ? date.get(Calendar.MONTH) : month - 1,
                day == -1 ? date.get(Calendar.DAY_OF_MONTH) : day);
        DatePicker datePicker = dialog.getDatePicker();
        Date nowDate = Calendar.getInstance().getTime();
        try {
            // Sets the minimum date to now, so days before today cannot be picked; any exception
            // from the picker is ignored and the dialog still shows.
            datePicker.setMinDate(nowDate.getTime());
        } catch (Exception e) {

        }
        dialog.show();
    }

    /**
     * Unlike showDatePicker, the initial fields go to the dialog unchanged, so month must already
     * be 0-based and -1 is not a placeholder. The result is a string with a 1-based month and no
     * zero padding, so month index 2 and day 5 end in "-3-5".
     */
    public static void showMaxDatePicker(Activity activity, final NormalStringInterface listener, int year, int month, int day) {
        Calendar date = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                if (listener != null) {
                    listener.click(year + "-" + (month + 1) + "-" + day);
                }
            }
        },
                year,
                month,
                day);
        DatePicker datePicker = dialog.getDatePicker();
        Date nowDate = Calendar.getInstance().getTime();
        try {
            // Caps the selectable date at now, so only today or earlier can be chosen.
            datePicker.setMaxDate(nowDate.getTime());
        } catch (Exception e) {

        }
        dialog.show();
    }

    /**
     * -1 for hour or minute means the current hour or minute. The final true argument gives a
     * 24-hour picker, so hour ranges 0 to 23.
     */
    public static void showTimePicker(Activity activity, final NormalTimeInterface listener, int hour, int minute) {
        Calendar date = Calendar.getInstance();
        TimePickerDialog dialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                if (listener != null) {
                    listener.result(hour, minute);
                }
            }
        },
                hour == -1 ? date.get(Calendar.HOUR_OF_DAY) : hour,
                minute == -1 ? date.get(Calendar.MINUTE) : minute,
                true);
        dialog.show();
    }

    public static void showDateTimePicker(Activity activity, Calendar mainCalendar, final NormalDateCInterface listener) {
        //系统当前时间
        Calendar nowC = Calendar.getInstance();
        // A null calendar is replaced by one holding the current date and time, so the picker
        // opens at the present moment.
        if (mainCalendar == null) {
            mainCalendar = Calendar.getInstance();
            mainCalendar.set(nowC.get(Calendar.YEAR),
                    nowC.get(Calendar.MONTH),
                    nowC.get(Calendar.DAY_OF_MONTH),
                    nowC.get(Calendar.HOUR_OF_DAY),
                    nowC.get(Calendar.MINUTE));
        }

        /**
         * 时间选择 弹窗
         **/
        new e.d.a.d.b_2(activity, new e.d.a.f.g_2() {
            // The chosen Date goes to listener.result; with a null listener the choice is dropped.
            @Override
            public void a(Date date, View v) {
                if (listener != null) {
                    listener.result(date);
                }
            }
        }).
                a(new boolean[]{true, true, true, true, true, false})
                .a(mainCalendar, null)
                .a()
                .l();
    }


    @Deprecated
    public static void loadImage(ImageView iv, String url, int errorImg) {
        // An errorImg of 0 means none was given and falls back to R.mipmap.defaultpic for both
        // image settings below.
        k.d.m.g_2 displayImageOptions = new k.d.m.g_2.a_2()
                .f(false)
                .h(true)
                .a(errorImg == 0 ? R.mipmap.defaultpic : errorImg)
                .b(errorImg == 0 ? R.mipmap.defaultpic : errorImg)
                .a();
        k.d.o.c().a(iv, url, displayImageOptions);
    }

    @Deprecated
    public static void loadRoundedImage(ImageView imageView, String url, int ridus, int errorImg) {
        // Same fallback to R.mipmap.defaultpic when errorImg is 0; ridus is passed through as the
        // rounding value.
        k.d.m.g_2 displayImageOptions = new k.d.m.g_2.a_2()
                .c(k.d.h.d.a_2.a(ridus))
                .f(false)
                .h(true)
                .c(true)
                .a(errorImg == 0 ? R.mipmap.defaultpic : errorImg)
                .b(errorImg == 0 ? R.mipmap.defaultpic : errorImg)
                .a();
        k.d.o.c().a(imageView, url, displayImageOptions);
    }

    public static void loadImageWithOptions(ImageView iv, String url, boolean isRounded, int errorImg) {
        // isRounded is passed straight into the options, and errorImg 0 again falls back to
        // R.mipmap.defaultpic.
        k.d.m.g_2 displayImageOptions = new k.d.m.g_2.a_2()
                .b(isRounded)
                .c(true)
                .h(true)
                .b(errorImg == 0 ? R.mipmap.defaultpic : errorImg)
                .a(errorImg == 0 ? R.mipmap.defaultpic : errorImg)
                .a();
        k.d.o.c().a(iv, url, displayImageOptions);
    }

    public static void copyToClipboard(String content, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Leading and trailing whitespace is trimmed before the text is placed on the clipboard.
        cm.setText(content.trim());
    }

    /**
     * Splits the text into chunks of 2001 minus the tag length. With tag "net", a 5000-character
     * text gives two 1998-character chunks at info level, and the remaining 1004 characters at
     * error level.
     */
    public static void logLong(String tag, String text) {
        //最大长度
        int max_str_length = 2001 - tag.length();
        //大于最大长度的数据进行打印
        while (text.length() > max_str_length) {
            android.util.Log.i(tag, text.substring(0, max_str_length));
            text = text.substring(max_str_length);
        }
        //打印剩余数据
        android.util.Log.e(tag, text);
    }

    public static boolean hasNavigationBar() {
        boolean hasNavigationBar = false;
        Resources rs = App.getInstance().getApplicationContext().getResources();
        // Starts from the platform's config_showNavigationBar resource; if that id is not found,
        // the answer stays false unless the property below says otherwise.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // The qemu.hw.mainkeys property overrides the resource: "1" means no navigation bar
            // and "0" means one is shown. Any other value, or a failed reflective call, keeps the
            // resource result.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
        }
        Log.e("appdev", "hasNavigationBar " + hasNavigationBar);
        return hasNavigationBar;
    }

    /**
     * Returns true only when an active network exists and is both connected and in the CONNECTED
     * state. A missing ConnectivityManager, no active network or any exception all give false.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager mgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mgr != null) {
                NetworkInfo net = mgr.getActiveNetworkInfo();
                return (net != null && net.isConnected() && net.getState() == NetworkInfo.State.CONNECTED);
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Determines whether or not the passed string is a valid card number.
     * <p/>
     * The card number is passed through a series of steps starting from
     * the right most (check) digit:
     * <ol>
     * <li>Starting from the second last (right-most) digit, double every second digit.</li>
     * <li>Sum every digit of every number from the previous.</li>
     * <li>If the sum is a multiple of ten the number is valid.</li>
     * </ol>
     *
     * @param cardNumber The card number to verify.
     * @return True if the card number is valid else false.
     */
    public static boolean isValidCardNumber(String cardNumber) {
        // Splits the number into a payload and a final check digit. The check digit is computed
        // from the payload and compared to the last character: 79927398713 has payload 7992739871,
        // which yields '3' and is therefore valid. A non-digit payload yields 'N' and the result
        // is false.
        int lastDigitPosition = cardNumber.length();
        char checkDigit = computeLuhnCheckDigit(cardNumber.substring(0, lastDigitPosition - 1));
        if (checkDigit == 'N') return false;
        if (cardNumber.charAt(cardNumber.length() - 1) != checkDigit) return false;
        return true;
    }


    /*
        Round to 6 decimal places.
    */
    public static Double roundSixDecimals(Double d) {
        // Rounds by formatting to six decimals and parsing back, so 1.23456789 becomes the string
        // "1.234568" and then the double 1.234568.
        DecimalFormat twoDForm = new DecimalFormat("0.000000");
        return Double.parseDouble(twoDForm.format(d));
    }

    /**
     * Thresholds are checked from the largest down, so the first match picks the unit. 25000000 is
     * at least 10000000, giving 2.5 and "2.5千万"; 123456 falls to the 万 branch and prints
     * "12.3456万". Values below 10000, negatives included, print as plain integers.
     */
    public static String formatCount(int count) {
        String countString = "";
        if (count >= 100000000) countString = (float) (count / 1E08) + "亿";
        else if (count >= 10000000) countString = (float) (count / 1E07) + "千万";
        else if (count >= 1000000) countString = (float) (count / 1E06) + "百万";
        else if (count >= 10000) countString = (float) (count / 10000.0) + "万";
        else countString = count + "";
        return countString;
    }

    // 判断外部存储是否可用
    public static boolean isExternalStorageMounted() {
        // True only when the state is exactly MEDIA_MOUNTED; a read-only mount does not count.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean isMobileConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the type of the active network is checked, so this says whether mobile data is in
        // use, not whether it is connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE)
            return true;
        else
            return false;
    }

    public static boolean isLocalFileExists(String filename) {
        // Looks under the same lhjy folder on external storage that getAppDirectory returns.
        File file = new File(Environment.getExternalStorageDirectory() + "/lhjy/" + filename);
        return file.exists();
    }

    /**
     * Returns 'N' for null, blank or non-digit input, otherwise the digit that completes the
     * payload. Walking from the right, odd positions are doubled and their digits summed (8
     * doubles to 16, then 1+6=7). The total's last digit is subtracted from 10, and a total
     * already divisible by ten gives '0'.
     */
    private static char computeLuhnCheckDigit(String string) {
        if (null == string || string.trim().length() == 0 || !string.matches("\\d+")) return 'N';
        int[] ints = new int[string.trim().length()];
        boolean odd = true;
        int total = 0;
        for (int i = ints.length - 1; i >= 0; i--) {
            // Subtracting 48, the code for '0', turns the character into its numeric value.
            int current = ints[i] = (int) string.trim().charAt(i) - 48;
            if (odd) {
                current *= 2;
                current = current / 10 + current % 10;
                total += current;
            } else {
                total += current;
            }
            odd = !(odd);
        }
        int mod10 = total % 10;
        int checkDigit = 10 - mod10;
        if (mod10 != 0) return (char) ('0' + checkDigit);
        return '0';
    }

    public static Context getAppContext() {
        return App.getInstance().getApplicationContext();
    }

    public static String getAppName() {
        return getAppContext().getResources().getString(R.string.app_name);
    }

    public static String truncateName(String langName) {
        // Names longer than seven characters keep their first seven plus "..", so a ten-character
        // name comes back nine characters long.
        if (langName.length() > 7) {
            return langName.substring(0, 7) + "..";
        }
        return langName;
    }

    public static String getAppLabel() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getAppContext().getPackageManager();
            // The package name comes from ContextUtil, and the label is then read through the
            // app's own PackageManager.
            applicationInfo = packageManager.getApplicationInfo(ContextUtil.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    public static String truncateText(String langName) {
        // Same rule as truncateName with a 70-character limit.
        if (langName.length() > 70) {
            return langName.substring(0, 70) + "..";
        }
        return langName;
    }

    public static String getAppDirectory() {
        String directory = Environment.getExternalStorageDirectory() + "/lhjy/";
        return directory;
    }

    public static String stripExtension(String fileName) {
        if (!fileName.contains("."))
            return fileName;
        // Cuts at the first dot, not the last, so "a.tar.gz" becomes "a".
        return fileName.substring(0, fileName.indexOf("."));
    }

    public static int getNavigationBarHeight() {
        WindowManager windowManager = (WindowManager) App.getInstance().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        int navigationBarHeight = 0;
        try {
            // getRealMetrics is called reflectively to get the full screen height, including any
            // navigation bar. If the call fails, the method returns 0.
            Display.class.getMethod("getRealMetrics", new Class[]{DisplayMetrics.class}).invoke(display, new Object[]{realDisplayMetrics});

            int realHight = realDisplayMetrics.heightPixels;//包含虚拟按键的屏幕高度

            int displayHight = windowManager.getDefaultDisplay().getHeight();//不包含虚拟键的屏幕高度

            // The difference between the real height and the app's usable height is taken as the
            // bar height; 2340 minus 2210 gives 130 pixels.
            navigationBarHeight = realHight - displayHight;//让包含虚拟键的高度减去不包含的高度
        } catch (Exception e) {
            e.printStackTrace();
        }
        return navigationBarHeight;
    }

    /**
     * 从视频链接中提取视频类型
     */
    public static String extractShopType(String videoUrl) {
        // Takes the last six characters and keeps what follows the first dot in them, so
        // ".../clip.mp4" gives "ip.mp4" and then "mp4". If those six characters contain no dot,
        // indexOf returns -1 and all six come back.
        String type = videoUrl.substring(videoUrl.length() - 6, videoUrl.length());
        int startIndex = type.indexOf(".");
        type = type.substring(startIndex + 1);
        Log.e(AppConstants.LOG_TAG, "video shop_type is : " + type);
        return type;
    }

    /**
     * 获取日期对应的星期 index
     * 周一 周二 周三 周四 周五 周六 周日
     *   0    1    2    3    4    5    6
     *
     * @param courseBeginDate 格式 yyyy-MM-dd
     */
    public static int getWeekdayIndex(String courseBeginDate) {
        int weekdayFlag = 0x00;

        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            // If parsing fails the calendar keeps the current time, so today's weekday index is
            // returned.
            c.setTime(sf.parse(courseBeginDate));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Remaps Calendar's Sunday-first numbering to a Monday-first index: Monday is 0 and Sunday
        // is 6.
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
            weekdayFlag = 6;

        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY)
            weekdayFlag = 0;

        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY)
            weekdayFlag = 1;

        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY)
            weekdayFlag = 2;

        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY)
            weekdayFlag = 3;

        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY)
            weekdayFlag = 4;

        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)
            weekdayFlag = 5;

        return weekdayFlag;
    }

    /**
     * 文件转base64字符串
     *
     * @param path 文件路径
     */
    public static String fileToBase64(String path) {
        String base64 = null;
        FileInputStream in = null;
        // A null or empty path returns null immediately, and a failure while reading also leaves
        // the result null.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            in = new FileInputStream(path);
            // The buffer is sized by available() and filled with one read call. Base64.DEFAULT
            // output contains line breaks.
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, so it is released whether encoding succeeded or
            // threw.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64;
    }

    public static void showShortToast(String text) {
        // Null or empty text shows nothing; the application context is used, so no Activity is
        // needed.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String text) {
        // Same guard as showShortToast, with the longer display duration.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(getAppContext(), text, Toast.LENGTH_LONG).show();
    }
}
