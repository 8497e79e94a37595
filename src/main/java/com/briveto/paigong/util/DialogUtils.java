/*
 * Shows app dialogs, popups and progress through static helpers that share one custom-dialog slot.
 * Most builders wrap a DialogCustomView in showCustomDialog or showAlertDialog. The click handlers
 * there close the dialog before running the caller's listener, and the view is then passed to
 * showDialogView. showDialogView calls dismissAll first, so a new dialog replaces any custom
 * dialog and progress indicator already up. Showing and closing progress is delegated to
 * AlertHelper, and list popups use their own static ListPopupWindow.
 */
package com.briveto.paigong.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListPopupWindow;

import com.briveto.paigong.App;
import com.briveto.paigong.R;
import com.briveto.paigong.views.DialogCustomView;

import java.util.ArrayList;

public class DialogUtils {

    private static Dialog loadingDialog = null;
    /**
     * Holds the dialog showDialogView last displayed, and dismissCustomDialog clears it after
     * cancelling.
     */
    private static Dialog customDialog = null;
    /**
     * Reassigned by each showPopupList call, so item clicks dismiss whatever popup it holds at
     * click time.
     */
    private static ListPopupWindow popupWindow;

    public interface SelectionListener {
        void onItemSelected(int pos, String item);
        void dismiss();
    }

    public static View createLoadingView(Activity context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_loading, null);
    }

    /**
     * Passes "点错了" as the yesString argument, with no noListener and cancelable true, so back and
     * outside taps also close the dialog.
     */
    public static void showConfirmDialog(Activity activity, String title, String message, final View.OnClickListener listener) {
        String yesString = "点错了";
        View.OnClickListener noListener = null;
        boolean cancelable = true;
        showCustomDialog(activity, title, message, listener, yesString, noListener, cancelable);
    }

    /**
     * Both handlers call dismissCustomDialog before the caller's listener, so a listener that
     * opens another dialog does not have it closed afterwards. An exception while building the
     * view is printed, and nothing is shown.
     */
    public static void showCustomDialog(Activity activity, String title, String message, final View.OnClickListener yesListener, final String yesString, final View.OnClickListener noListener, boolean cancelable) {
        try {
            DialogCustomView dialogCustomView = new DialogCustomView(activity, title, yesString, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.dismissCustomDialog();
                    if (noListener != null) {
                        noListener.onClick(v);
                        Log.e("devlog", "no clicked is not null");
                    }
                    Log.e("devlog", "no clicked");
                }
            }, message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.dismissCustomDialog();
                    if (yesListener != null) {
                        yesListener.onClick(v);
                        Log.e("devlog", "yes clicked is not null");
                    }
                    Log.e("devlog", "yes clicked");
                }
            });
            showDialogView(dialogCustomView, cancelable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call creates a new modal popup under anchorView, sized to its content. An item tap
     * closes the popup before listener runs, and with a null listener the tap only closes it.
     */
    public static void showPopupList(Activity activity,ArrayList<String> data, View anchorView, AdapterView.OnItemClickListener listener) {
        popupWindow = new ListPopupWindow(activity);
        popupWindow.setAdapter(new ArrayAdapter<String>(activity,
                android.R.layout.simple_list_item_1, data));
        popupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
        popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        popupWindow.setAnchorView(anchorView);

        popupWindow.setModal(true);

        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the static field, so this closes the newest popup from showPopupList,
                // which is this one unless another was opened since.
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
        popupWindow.show();
    }

    public static void hideKeyboard(Context context, EditText editText) {
        // The EditText's window token picks the window whose soft keyboard is hidden, and flags 0
        // hides it even if it was opened explicitly.
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void showItemsDialog(Context context, String title, String[] items, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // TextUtils.isEmpty also returns true for null, so a null or empty title leaves the dialog
        // untitled.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        //构建AlertDialog
        builder.setItems(items, listener).create().show();
    }

    /**
     * Goes through showDialog, which makes the dialog non-cancelable, so back and outside taps are
     * ignored. The button listener finishes the activity.
     */
    public static void showDataErrorExit(final AppCompatActivity activity) {
        DialogUtils.showDialog(activity, "数据错误，请退出重试或联系客服", "退出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    //    显示加载条 无配置文字
    public static void showProgress(final AppCompatActivity activity, final String msg) {
        AlertHelper.showProgress(activity, "");
    }

    //    显示退出对话框
    public static void showExitDialog(final AppCompatActivity activity, String title, final View.OnClickListener listener) {
        // Passes "确定退出" in the message position and "点错了" as yesString, with listener as
        // yesListener and a cancelable dialog.
        String yesString = "确定退出";
        String noString = "点错了";
        showCustomDialog(activity, title, yesString, listener, noString, null, true);
    }

    public static void showDialog(final AppCompatActivity activity, String title, String noString, final View.OnClickListener listener) {
        // The label goes in showCustomDialog's message position, with an empty yesString and no
        // noListener. Setting cancelable to false makes back and outside taps do nothing.
        String yesString = noString;
        String noString1 = "";
        boolean cancelable = false;
        showCustomDialog(activity, title, yesString, listener, noString1, null, cancelable);
    }

    //    显示带图标的的对话框
    public static void showAlertDialog(final AppCompatActivity activity, String title, String message, final View.OnClickListener yesListener, final String noString, final View.OnClickListener noListener, boolean cancelable) {
        // Wires the buttons the same way as showCustomDialog and differs only in the icon set
        // before the dialog is shown.
        try {
            DialogCustomView dialogCustomView = new DialogCustomView(activity, title, noString, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.dismissCustomDialog();
                    if (noListener != null) {
                        noListener.onClick(v);
                        Log.e("devlog", "no clicked is not null");
                    }
                    Log.e("devlog", "no clicked");
                }
            }, message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.dismissCustomDialog();
                    if (yesListener != null) {
                        yesListener.onClick(v);
                        Log.e("devlog", "yes clicked is not null");
                    }
                    Log.e("devlog", "yes clicked");
                }
            });
            dialogCustomView.setIcon(R.mipmap.icon_dialog_speaking);
            showDialogView(dialogCustomView, cancelable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    显示对话框
    public static void showDialogView(DialogCustomView dialogView) {
        showDialogView(dialogView, true);
    }

    //显示对话框
    public static void showDialogView(DialogCustomView dialogView, boolean cancelable) {
        // Clears any custom dialog and AlertHelper progress first, so customDialog only ever
        // tracks the newest dialog.
        dismissAll();
        try {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogView.setLayoutParams(params);
            customDialog = new Dialog(dialogView.getContext(), R.style.style_dialog_loading);
            // The single cancelable flag controls both outside-tap and back-button cancelling.
            customDialog.setCanceledOnTouchOutside(cancelable);
            customDialog.setCancelable(cancelable);
            customDialog.setContentView(dialogView);

            customDialog.show();
        } catch (Exception e) {
            // After a failed show, no dialog is tracked, so later dismiss calls do nothing.
            customDialog = null;
        }
    }

    //	关闭对话框
    public static void dismissAll() {
        // If either dismiss throws, both references are dropped without dismissing.
        try {
            dismissCustomDialog();
            dismissProgress();
        } catch (Exception e) {
            customDialog = null;
            loadingDialog = null;
        }
    }

    public static void showLocationPermissionTip(Activity activity) {
        // Built directly instead of through showCustomDialog, so its own listener has to dismiss
        // the dialog. It is also shown as non-cancelable.
        DialogUtils.showDialogView(new DialogCustomView(activity, "该应用没有被授予位置权限，请前往系统设置页面打开位置权限!", "知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismissCustomDialog();
            }
        }, "", null), false);

    }

    public static void showExitConfirm(final AppCompatActivity activity) {
        String yesString = "确定退出";
        String noString = "点错了";
        // exitApp runs after the wrapper has already closed the dialog.
        showCustomDialog(activity, "确定退出应用吗?", yesString, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.getInstance().exitApp();
            }
        }, noString, null, true);
    }

    //	关闭自定义对话框
    public static void dismissCustomDialog() {
        try {
            // Only a dialog that is showing gets cancelled and has its field cleared; a hidden one
            // stays referenced. Exceptions are swallowed, so a failure here never reaches the
            // click handler that called it.
            if (customDialog != null && customDialog.isShowing()) {
                customDialog.cancel();
                customDialog = null;
            }
        } catch (Exception e) {

        }
    }

    public static void showDefaultProgress(final AppCompatActivity activity) {
        AlertHelper.showProgress(activity, "");
    }

    //	退出加载进度条
    public static void dismissProgress() {
        AlertHelper.dismissProgress();
    }


}
