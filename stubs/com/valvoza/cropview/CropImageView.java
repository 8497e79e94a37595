/*
 * Stand-in for SimpleCropView's CropImageView (the library renamed to com.valvoza.cropview). It shows the
 * picture fitted in the view with a crop frame over it: drag inside the frame to move it, drag a corner
 * to resize it (keeping the aspect ratio unless the mode is FREE). load = startLoad, crop = startCrop
 * (cuts the framed part out of the Bitmap and saves it as JPEG to the Uri), rotate = rotateImage.
 * The frame glides to its new place through the tree's ValueAnimationDriver.
 */
package com.valvoza.cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.valvoza.cropview.animation.AnimationListener;
import com.valvoza.cropview.animation.ValueAnimationDriver;
import com.valvoza.cropview.callback.BitmapCallback;
import com.valvoza.cropview.callback.CropErrorCallback;
import com.valvoza.cropview.callback.UriCallback;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageView extends View {

    public enum CropMode { FREE, CUSTOM, CIRCLE_SQUARE }

    public enum RotateType {
        ROTATE_90D(90), ROTATE_M90D(-90);

        final int degrees;

        RotateType(int degrees) {
            this.degrees = degrees;
        }
    }

    private static final int MAX_SIDE = 2048;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final float density;
    private final RectF image = new RectF();
    private final RectF frame = new RectF();
    private final RectF animFrom = new RectF();
    private final RectF animTo = new RectF();
    private final ValueAnimationDriver animator = new ValueAnimationDriver(new DecelerateInterpolator());
    private Bitmap bitmap;
    private CropMode mode = CropMode.FREE;
    private int ratioX = 1;
    private int ratioY = 1;
    /** what the finger holds: -1 nothing, 0..3 a corner (left-top, right-top, right-bottom, left-bottom), 4 the frame */
    private int grip = -1;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        animator.setListener(new AnimationListener() {
            @Override
            public void onUpdate(float r) {
                frame.set(animFrom.left + (animTo.left - animFrom.left) * r, animFrom.top + (animTo.top - animFrom.top) * r,
                        animFrom.right + (animTo.right - animFrom.right) * r, animFrom.bottom + (animTo.bottom - animFrom.bottom) * r);
                invalidate();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
                frame.set(animTo);
                invalidate();
            }
        });
    }

    /** A positive pair fixes the frame's proportions (mode CUSTOM); anything else leaves the mode alone. */
    public void setAspectRatio(int x, int y) {
        if (x > 0 && y > 0) {
            ratioX = x;
            ratioY = y;
            setCropMode(CropMode.CUSTOM);
        }
    }

    public void setCropMode(CropMode mode) {
        this.mode = mode;
        resetFrame(true);
    }

    public void load(Uri uri, CropErrorCallback callback) {
        Bitmap loaded = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(uri, options);
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            loaded = decode(uri, options);
        } catch (IOException | SecurityException | IllegalArgumentException e) {
            loaded = null;
        }
        if (loaded == null) {
            callback.onError();
            return;
        }
        bitmap = loaded;
        layoutImage();
        resetFrame(false);
        callback.onSuccess();
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    public void rotate(RotateType type) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(type.degrees);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        layoutImage();
        resetFrame(true);
    }

    /** Cuts the framed part out, hands it to bitmapCallback, saves it to saveUri and hands that to uriCallback. */
    public void crop(Uri saveUri, BitmapCallback bitmapCallback, UriCallback uriCallback) {
        if (bitmap == null || image.width() <= 0) {
            bitmapCallback.onError();
            uriCallback.onError();
            return;
        }
        float scale = bitmap.getWidth() / image.width();
        int left = clamp(Math.round((frame.left - image.left) * scale), 0, bitmap.getWidth() - 1);
        int top = clamp(Math.round((frame.top - image.top) * scale), 0, bitmap.getHeight() - 1);
        int width = clamp(Math.round(frame.width() * scale), 1, bitmap.getWidth() - left);
        int height = clamp(Math.round(frame.height() * scale), 1, bitmap.getHeight() - top);
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, width, height);
        bitmapCallback.onSuccess(cropped);
        try {
            // a file: Uri (CropManager's output) is written directly, any other through the resolver
            OutputStream out = "file".equals(saveUri.getScheme()) ? new FileOutputStream(saveUri.getPath())
                    : getContext().getContentResolver().openOutputStream(saveUri);
            if (out == null) {
                throw new IOException("cannot write " + saveUri);
            }
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException | SecurityException | IllegalArgumentException e) {
            uriCallback.onError();
            return;
        }
        uriCallback.onSuccess(saveUri);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private void layoutImage() {
        if (bitmap == null || getWidth() == 0) {
            image.setEmpty();
            return;
        }
        float pad = 16 * density;
        float scale = Math.min((getWidth() - 2 * pad) / bitmap.getWidth(), (getHeight() - 2 * pad) / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        image.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
    }

    /** The whole picture in FREE mode, else the largest centred frame of the fixed proportions. */
    private void resetFrame(boolean animate) {
        if (image.isEmpty()) {
            return;
        }
        RectF target = new RectF(image);
        if (mode != CropMode.FREE) {
            float ratio = mode == CropMode.CIRCLE_SQUARE ? 1f : (float) ratioX / ratioY;
            float w = Math.min(image.width(), image.height() * ratio);
            float h = w / ratio;
            target.set(image.centerX() - w / 2, image.centerY() - h / 2, image.centerX() + w / 2, image.centerY() + h / 2);
        }
        if (animator.isRunning()) {
            animator.stop();
        }
        if (animate && !frame.isEmpty()) {
            animFrom.set(frame);
            animTo.set(target);
            animator.start(200);
        } else {
            frame.set(target);
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
        frame.setEmpty();
        resetFrame(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || image.isEmpty()) {
            return;
        }
        canvas.drawBitmap(bitmap, null, image, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x88000000);
        canvas.drawRect(image.left, image.top, image.right, frame.top, paint);
        canvas.drawRect(image.left, frame.bottom, image.right, image.bottom, paint);
        canvas.drawRect(image.left, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, image.right, frame.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * density);
        canvas.drawRect(frame, paint);
        if (mode == CropMode.CIRCLE_SQUARE) {
            canvas.drawOval(frame, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        float r = 5 * density;
        for (int i = 0; i < 4; i++) {
            canvas.drawCircle(cornerX(i), cornerY(i), r, paint);
        }
    }

    private float cornerX(int corner) {
        return corner == 0 || corner == 3 ? frame.left : frame.right;
    }

    private float cornerY(int corner) {
        return corner < 2 ? frame.top : frame.bottom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || animator.isRunning()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                grip = frame.contains(x, y) ? 4 : -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(x - cornerX(i), y - cornerY(i)) < 24 * density) {
                        grip = i;
                    }
                }
                lastX = x;
                lastY = y;
                return grip >= 0;
            case MotionEvent.ACTION_MOVE:
                if (grip == 4) {
                    float dx = Math.max(image.left - frame.left, Math.min(image.right - frame.right, x - lastX));
                    float dy = Math.max(image.top - frame.top, Math.min(image.bottom - frame.bottom, y - lastY));
                    frame.offset(dx, dy);
                } else if (grip >= 0) {
                    dragCorner(grip, x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                grip = -1;
                return true;
        }
    }

    /** Moves one corner to (x, y) within the picture; the opposite corner stays put. */
    private void dragCorner(int corner, float x, float y) {
        float ox = cornerX((corner + 2) % 4);
        float oy = cornerY((corner + 2) % 4);
        float signX = corner == 0 || corner == 3 ? -1 : 1;
        float signY = corner < 2 ? -1 : 1;
        float roomX = signX < 0 ? ox - image.left : image.right - ox;
        float roomY = signY < 0 ? oy - image.top : image.bottom - oy;
        float min = Math.min(40 * density, Math.min(roomX, roomY));
        float w = Math.max(min, Math.min(roomX, (x - ox) * signX));
        float h = Math.max(min, Math.min(roomY, (y - oy) * signY));
        if (mode != CropMode.FREE) {
            float ratio = mode == CropMode.CIRCLE_SQUARE ? 1f : (float) ratioX / ratioY;
            h = w / ratio;
            if (h > roomY) {
                h = roomY;
                w = h * ratio;
            }
        }
        frame.set(Math.min(ox, ox + signX * w), Math.min(oy, oy + signY * h), Math.max(ox, ox + signX * w), Math.max(oy, oy + signY * h));
    }
}
