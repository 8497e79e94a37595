/*
 * Holds the display settings for a prompt dialog: its type, icon, duration, dismissal and window
 * flags, plus optional activities and an event listener. It is Serializable so it can be carried
 * as a whole. The nested Builder starts from a field-by-field copy of the config CrashHandler
 * currently holds and lets callers change fields in a chain. Its show() then hands that copy to
 * CrashHandler.setConfig. Until then, edits made through a Builder touch only its own copy, and
 * build() returns that same copy without registering it.
 */
package app.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.DrawableRes;

import app.crash.core.CrashHandler;

import java.io.Serializable;
import java.lang.reflect.Modifier;

/**
 * 提示框属性配置类
 */
public class DialogConfig implements Serializable {
    /**
     * One of the TYPE_ constants below, defaulting to TYPE_ERROR (1); the setters accept any int
     * without checking it against those constants.
     */
    private int mode = TYPE_ERROR;
    private boolean cancelable = true;
    private boolean dismissOnTouchOutside = true;
    private boolean fullWidth = true;
    private boolean dimBehind = true;
    private boolean fullscreen = false;
    /**
     * Stored without a range check, so zero or negative values pass through unchanged to whatever
     * reads getDuration().
     */
    private int duration = 3000;
    /**
     * Boxed so that null can mean no custom icon, which a primitive int could not express.
     */
    private Integer resId = null;

    private Class<? extends Activity> enterActivity = null;
    private Class<? extends Activity> exitActivity = null;
    private CrashHandler.EventListener listener = null;

    public static final int TYPE_SUCCESS = 0;
    public static final int TYPE_ERROR = 1;
    public static final int TYPE_WARNING = 2;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Unlike Builder.setListener, this setter does not inspect the listener's class, so an inner
     * or anonymous listener can be stored through it.
     */
    public void setListener(@Nullable CrashHandler.EventListener listener) {
        this.listener = listener;
    }

    public void setEnterActivity(@Nullable Class<? extends Activity> enterActivity) {
        this.enterActivity = enterActivity;
    }

    public void setResId(@Nullable @DrawableRes Integer resId) {
        this.resId = resId;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Nullable
    public Class<? extends Activity> getEnterActivity() {
        return enterActivity;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setExitActivity(@Nullable Class<? extends Activity> exitActivity) {
        this.exitActivity = exitActivity;
    }

    public void setDimBehind(boolean dimBehind) {
        this.dimBehind = dimBehind;
    }

    @Nullable
    @DrawableRes
    public Integer getResId() {
        return resId;
    }

    public void setDismissOnTouchOutside(boolean dismissOnTouchOutside) {
        this.dismissOnTouchOutside = dismissOnTouchOutside;
    }

    @Nullable
    public CrashHandler.EventListener getListener() {
        return listener;
    }

    public void setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    public int getDuration() {
        return duration;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    @Nullable
    public Class<? extends Activity> getExitActivity() {
        return exitActivity;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isDimBehind() {
        return dimBehind;
    }

    public boolean isDismissOnTouchOutside() {
        return dismissOnTouchOutside;
    }

    public boolean isFullWidth() {
        return fullWidth;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * 设置类，使用构建者模式，链式创建
     */
    public static class Builder {
        /**
         * The copy being edited; build() returns this very instance, so setters called on the
         * builder after build() still change the returned object.
         */
        private DialogConfig config;

        @NonNull
        public static Builder create() {
            Builder builder = new Builder();
            // Requires CrashHandler to hold a config; if getConfig() returned null, reading its
            // fields below would throw NullPointerException.
            DialogConfig current = CrashHandler.getConfig();
            DialogConfig dialogConfig = new DialogConfig();
            // Each field is copied one by one so the builder never changes the registered config.
            // A field added to DialogConfig must also be copied here, or every builder starts it
            // at its default. References such as the activity classes and the listener are shared,
            // not cloned.
            dialogConfig.mode = current.mode;
            dialogConfig.cancelable = current.cancelable;
            dialogConfig.dismissOnTouchOutside = current.dismissOnTouchOutside;
            dialogConfig.fullWidth = current.fullWidth;
            dialogConfig.dimBehind = current.dimBehind;
            dialogConfig.fullscreen = current.fullscreen;
            dialogConfig.duration = current.duration;
            dialogConfig.resId = current.resId;
            dialogConfig.enterActivity = current.enterActivity;
            dialogConfig.exitActivity = current.exitActivity;
            dialogConfig.listener = current.listener;
            builder.config = dialogConfig;
            return builder;
        }

        @NonNull
        public Builder setMode(int mode) {
            config.mode = mode;
            return this;
        }

        /**
         * 设置监听
         *
         * @param listener 默认为null
         */
        @NonNull
        public Builder setListener(@Nullable CrashHandler.EventListener listener) {
            // A class that has an enclosing class but is not static is an inner, local or
            // anonymous class and carries a hidden reference to its outer instance. That reference
            // would pull the outer object into serialization of this config. Top-level classes,
            // static nested classes and null all pass.
            if (listener != null && listener.getClass().getEnclosingClass() != null &&
                    !Modifier.isStatic(listener.getClass().getModifiers()))
                throw new IllegalArgumentException("The event listener cannot be an inner or anonymous class, " +
                        "because it will need to be serialized. Change "
                        + "it to a class of its own, or make it a static inner class.");

            config.listener = listener;
            return this;
        }

        /**
         * 设置进入跳转的activity
         *
         * @param enterActivity 默认为null
         */
        @NonNull
        public Builder setEnterActivity(@Nullable Class<? extends Activity> enterActivity) {
            config.enterActivity = enterActivity;
            return this;
        }

        /**
         * 设置自定义图标
         *
         * @param resId 默认为null
         */
        @NonNull
        public Builder setResId(@Nullable @DrawableRes Integer resId) {
            config.resId = resId;
            return this;
        }

        /**
         * 设置是否可按手机返回键消失
         *
         * @param cancelable 默认为true
         */
        @NonNull
        public Builder setCancelable(boolean cancelable) {
            config.cancelable = cancelable;
            return this;
        }

        /**
         * 设置显示时长
         *
         * @param duration 默认为3000
         */
        @NonNull
        public Builder setDuration(int duration) {
            config.duration = duration;
            return this;
        }

        /**
         * 设置退出时的activity
         *
         * @param exitActivity 默认为null
         */
        @NonNull
        public Builder setExitActivity(@Nullable Class<? extends Activity> exitActivity) {
            config.exitActivity = exitActivity;
            return this;
        }

        /**
         * 设置是否虚化当前的背景
         *
         * @param dimBehind 默认为true
         */
        @NonNull
        public Builder setDimBehind(boolean dimBehind) {
            config.dimBehind = dimBehind;
            return this;
        }

        @NonNull
        public DialogConfig build() {
            return config;
        }

        /**
         * 设置是否监听被点击区域事件
         *
         * @param dismissOnTouchOutside 默认为true
         */
        @NonNull
        public Builder setDismissOnTouchOutside(boolean dismissOnTouchOutside) {
            config.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        /**
         * 设置是否宽度全屏
         *
         * @param fullWidth 默认为true
         */
        @NonNull
        public Builder setFullWidth(boolean fullWidth) {
            config.fullWidth = fullWidth;
            return this;
        }

        /**
         * 设置是否全屏全透明
         *
         * @param fullscreen 默认不全屏
         */
        @NonNull
        public Builder setFullscreen(boolean fullscreen) {
            config.fullscreen = fullscreen;
            return this;
        }

        /**
         * 显示
         */
        public void show() {
            // Only this call registers the edited copy with CrashHandler, replacing its current
            // config; build() alone does not.
            CrashHandler.setConfig(config);
        }
    }
}
