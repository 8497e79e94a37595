/*
 * Static Android helpers that reshape bitmaps (rounded corners, circle crop, shrink-to-fit,
 * reflection) and convert between Drawable, Bitmap and byte arrays. They also save, list, delete,
 * copy and look up image files on external storage. The helpers that save, list, delete, copy or
 * probe for files first call isSdCardMounted and quietly do nothing, or return false, when storage
 * is not mounted. copyAssetToSdCard and isFileExistsOnSdCard resolve names against the storage
 * root through getSdCardPath. The class has no fields, so each method works only on its arguments.
 */
package com.briveto.paigong.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import com.briveto.paigong.preference.AppConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ImageUtils {

	/**
	 * The output has the source's size. The canvas is cleared to transparent and an opaque rounded
	 * rect is painted; SRC_IN then draws the source only where that shape has alpha, so the
	 * corners outside roundPx stay transparent. The grey colour never shows, only its opacity
	 * matters.
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap, float roundPx) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Bitmap output = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, width, height);
		RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	/**
	 * Only shrinks: a bitmap that already fits within targetWidth x targetHeight is returned as
	 * the same instance and never enlarged.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if (width > targetWidth || height > targetHeight) {
			Matrix matrix = new Matrix();
			float scaleX = (float) targetWidth / width;
			float scaleY = (float) targetHeight / height;
			// This picks the smaller ratio, so the image fits inside the target box. For example,
			// 200x100 into 100x100 gives 0.5 and 1.0, so it scales by 0.5 to 100x50.
			if (scaleX < scaleY) {
				matrix.postScale(scaleX, scaleX);
			} else {
				matrix.postScale(scaleY, scaleY);
			}
			// The filter flag smooths pixels while scaling down.
			Bitmap newBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
			return newBmp;
		}
		return bitmap;
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		// Drawables reporting any transparency get ARGB_8888. Fully opaque ones get RGB_565, which
		// stores no alpha and uses 2 bytes per pixel instead of 4.
		Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
		Bitmap bitmap = Bitmap.createBitmap(w, h, config);
		Canvas canvas = new Canvas(bitmap);
		// Bounds are set before drawing so the drawable fills the whole new bitmap at its
		// intrinsic size.
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	public static Drawable scaleDrawable(Drawable drawable, int width, int height) {
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		Bitmap oldBitmap = drawableToBitmap(drawable);

		Matrix matrix = new Matrix();
		// X and Y scale independently, so the aspect ratio is not kept: a 100x50 drawable asked
		// for 200x200 scales by 2 and 4.
		matrix.postScale((float) width / w, (float) height / h);
		Bitmap newBitmap = Bitmap.createBitmap(oldBitmap, 0, 0, w, h, matrix, true);
		drawable = new BitmapDrawable(newBitmap);
		return drawable;
	}

	public static Bitmap decodeStream(InputStream inputStream) {
		return BitmapFactory.decodeStream(inputStream);
	}

	public static Bitmap decodeBytes(byte[] data) {
		// An empty array returns null without decoding; a null array throws NullPointerException
		// when .length is read.
		if (data.length != 0) {
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} else {
			return null;
		}
	}

	/**
	 * 保存图片
	 *
	 * @param bitmap     ：要保存的图片
	 * @param folderName ：保存路径
	 * @param picName    ：保存的文件名，同删除和查询
	 */
	public static void saveBitmap(Bitmap bitmap, String folderName, String picName) {

		// When storage is not mounted, nothing is written and the caller gets no signal.
		if (!isSdCardMounted()) {
			return;
		}

		File fileFolder = new File(folderName);
		Log.i(AppConstants.TAG, fileFolder.toString());
		if (!fileFolder.exists()) { // 如果目录不存在，则创建一个目录
			fileFolder.mkdirs();
			Log.d(AppConstants.TAG, "dir is exists");
		}
		File file = new File(folderName, picName);
		FileOutputStream outStream = null;

		try {
			outStream = new FileOutputStream(file);
			// Flush runs only when compress reports success. A null bitmap still leaves behind the
			// empty file the stream created.
			if (bitmap != null && bitmap.compress(CompressFormat.PNG, 100, outStream)) {
				outStream.flush();
			}
		} catch (FileNotFoundException e) {

			// A failed open or write removes the file, so no partial image stays behind.
			file.delete();
			e.printStackTrace();
		} catch (IOException e) {
			file.delete();
			e.printStackTrace();
		} finally {
			// The stream is closed here whether or not writing succeeded.
			try {
				if (outStream != null) {
					outStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 清空目录下所有文件
	 *
	 * @param fileFloder
	 */
	public static void clearDirectory(String fileFloder) {

		if (!isSdCardMounted()) {
			return;
		}
		File fileFolder = new File(fileFloder);
		File[] files = fileFolder.listFiles(); // 读取目录下所有文件
		// Each entry directly inside the folder gets one delete call, and the result of delete is
		// ignored.
		for (int i = 0; i < files.length; i++) {
			files[i].delete(); // 逐个删除文件
		}
	}

	/**
	 * 删除指定名称的所有图片，忽略拓展名
	 *
	 * @param folderName
	 * @param shortName
	 */
	public static void deleteFilesByName(String folderName, String shortName) {
		if (!isSdCardMounted()) {
			return;
		}
		File fileFolder = new File(folderName);
		File[] files = fileFolder.listFiles(); // 读取目录下所有文件
		for (int i = 0; i < files.length; i++) {
			// The short name is the text before the first dot. So for shortName photo, the files
			// photo.png, photo.jpg and photo.v2.png are all deleted.
			String[] s = files[i].getName().split("\\.");
			if (s[0].equals(shortName))
				files[i].delete(); // 逐个删除文件
		}
	}

	/*
		 * 判断是否有sd卡
		 */
	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/** 
	 * 将assets中的文件复制到SD卡根目录
	 *
	 * @param context 
	 * @param fileName 文件名
	 * @return 成功 TRUE
	 * @return 失败或SD卡上已存在 FALSE 
	 */
	public static boolean copyAssetToSdCard(Context context, String fileName) {
		if (!isSdCardMounted()) { // 判断sdcard是否存在
			return false;
		}

		// An existing target counts as failure, so an asset is never copied over a file already at
		// that path.
		if (isFileExistsOnSdCard(fileName)) {
			return false;
		}

		try {
			InputStream is = context.getAssets().open(fileName);
			// The whole asset is read into one buffer sized by available(), and the loop keeps
			// reading until that many bytes have arrived.
			int size = is.available();

			// 保存到sdcard卡
			File file = new File(getSdCardPath(fileName));
			if (!file.exists()) {
				file.createNewFile();
				// The stream opens in append mode on a file just created, so the write lands at
				// its start.
				FileOutputStream fos = new FileOutputStream(file, true);
				byte[] buffer = new byte[size];
				int offset = 0;
				while (offset < size) {
					int readSize = is.read(buffer, offset, size - offset);
					offset += readSize;
				}

				fos.write(buffer, 0, size);

				is.close();
				fos.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/** 
	 * 判断文件是否存在于SD卡根目录
	 *  
	 * @param src 
	 */
	public static boolean isFileExistsOnSdCard(String src) {
		if (!isSdCardMounted()) {
			return false;
		}

		String dest = getSdCardPath(src);
		File file = new File(dest);
		return file.exists();
	}

	/**
	 * PNG keeps alpha; a null bitmap gives null rather than an empty array.
	 */
	public static byte[] bitmapToBytes(Bitmap bitmap) {
		byte[] ret = null;
		if (bitmap != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(CompressFormat.PNG, 100, baos);
			ret = baos.toByteArray();
		}
		return ret;
	}

	public static Bitmap loadAssetBitmap(Context context, String fileName) {
		AssetManager assetMgr = context.getResources().getAssets();

		Bitmap ret = null;
		// An IOException, such as a missing asset, is logged and yields null; an asset
		// decodeStream cannot decode also yields null.
		try {
			InputStream in = assetMgr.open(fileName);
			ret = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return ret;
	}

	public static Drawable bitmapToDrawable(Bitmap bitmap) {
		return new BitmapDrawable(bitmap);
	}

	public static Drawable bytesToDrawable(byte[] b) {
		ByteArrayInputStream inputStream = null;
		// A null array leaves the stream null, and that null is still passed to createFromStream.
		if (b != null) {
			inputStream = new ByteArrayInputStream(b);
		}
		Drawable d = Drawable.createFromStream(inputStream, null);
		return d;
	}

	public static boolean hasFileByName(String folder, String shortName) {

		if (!isSdCardMounted()) {
			return false;
		}

		boolean hasFile = false;

		File fileFolder = new File(folder);
		// A missing folder answers false before listFiles is called.
		if (!fileFolder.exists())
			return false;

		File[] files = fileFolder.listFiles();
		// Uses the same before-the-first-dot match as deleteFilesByName; the loop keeps going
		// after the first hit, which does not change the result.
		for (int i = 0; i < files.length; i++) {
			String[] s = files[i].getName().split("\\.");
			if (s[0].equals(shortName))
				hasFile = true;
		}
		return hasFile;
	}

	public static byte[] drawableToBytes(Drawable drawable) {
		// Only BitmapDrawable works here; any other Drawable type throws ClassCastException at
		// this cast.
		return bitmapToBytes(((BitmapDrawable) drawable).getBitmap());
	}

	public static byte[] fileToJpegBytes(String file) {
		Bitmap bitmap = BitmapFactory.decodeFile(file);
		if (bitmap == null)
			return null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// JPEG at quality 80 drops alpha. A null result covers both an unreadable file and a
		// failed compress.
		if (!bitmap.compress(CompressFormat.JPEG, 80, baos))
			return null;
		return baos.toByteArray();
	}

	public static Bitmap mirrorReflect(Bitmap srcBitmap) {

		int width = srcBitmap.getWidth();
		int height = srcBitmap.getHeight();

		// For a 100x200 source: rc is the lower 100 rows flipped upside down, and the result is
		// 100x300. The original sits on rows 0-199, a 4-row strip in the default black paint on
		// rows 200-203, and the reflection is drawn from row 204.
		Matrix matrix = new Matrix();
		// Flip vertically (-1.0f)
		matrix.preScale(1.0f, -1.0f);

		// 目标Bitmap，从原始bitmap的(0,height/2)处开始，截取width宽度，height/2高度的bitmap
		Bitmap rc = Bitmap.createBitmap(srcBitmap, 0, height / 2, width, height / 2, matrix, false);

		// 缩放完成后的bitmap,仍是width宽度，height+(height/2)高度
		Bitmap bitmap = Bitmap.createBitmap(width, (height + height / 2), Config.ARGB_8888);
		Canvas myCanvas = new Canvas(bitmap);
		// 画原始bitmap
		myCanvas.drawBitmap(srcBitmap, 0, 0, null);
		// 初始化画笔
		Paint defPaint = new Paint();
		// 绘制原始和倒影部分的空隙分割线
		myCanvas.drawRect(0, height, width, height + 4, defPaint);
		// 画倒影bitmap
		myCanvas.drawBitmap(rc, 0, height + 4, null);

		Paint paint = new Paint();
		// 绘制倒影部分的阴影效果 第一和最后的颜色为控制倒影亮度
		LinearGradient gradient = new LinearGradient(0, srcBitmap.getHeight(), 0, bitmap.getHeight() + 4, 0x70FFFFFF, 0x00FFFFFF, TileMode.CLAMP);
		// 绘制渐变
		paint.setShader(gradient);
		// 倒影图片仍然保留原来的透明值相反设置，就是如原始图片不透明则倒影图片透明从上到下渐变可见
		paint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
		// 绘制朦版
		myCanvas.drawRect(0, height, width, bitmap.getHeight() + 4, paint);

		return bitmap;

	}

	public static Bitmap loadPngFromDir(String folderName, String photoId) {
		// Looks only for a .png named photoId inside folderName, and does not check whether
		// storage is mounted.
		Bitmap bitmap = BitmapFactory.decodeFile(folderName + "/" + photoId + ".png");
		if (bitmap == null) {
			return null;
		}
		return bitmap;
	}

	public static String getSdCardPath(String src) {
		// Joins src to the external storage root with the platform separator.
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + src;
	}

	public static Bitmap toCircle(Bitmap bitmap) {

		int left;
		int right;
		int top;
		int bottom;
		int roundPx;
		int border = 4;

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Crops to a square. A portrait or square image keeps its top width-by-width block; a
		// landscape one keeps the centred height-by-height block. For 300x200: left 50, right 250,
		// output 200x200, radius 100.
		if (width <= height) {
			left = 0;
			right = width;

			top = 0;
			bottom = width;

			height = width;

			roundPx = width / 2;
		} else {
			left = (width - height) / 2;
			right = width - left;

			top = 0;
			bottom = height;

			width = height;

			roundPx = height / 2;
		}

		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		Paint paint = new Paint();
		Rect srcRect = new Rect(left, top, right, bottom); // 选择哪部分资源进行绘制
		// The destination is the whole square output, because bottom minus top equals the square's
		// side in both branches.
		Rect dstRect = new Rect(0, 0, bottom - top, bottom - top); // 最终在那个区域进行绘制
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawCircle(roundPx, roundPx, roundPx, paint);
		// As in toRoundCorner, the filled circle sets the alpha, and SRC_IN then draws the cropped
		// image only inside it.
		paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
		//绘制图像
		canvas.drawBitmap(bitmap, srcRect, dstRect, paint);

		//边缘画笔 --->画边框的
		Paint mPaint = new Paint();
		mPaint.setColor(Color.WHITE);
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(border);
		mPaint.setStyle(Paint.Style.STROKE);
		//画圆框--绘制边框
		canvas.drawCircle(roundPx, roundPx, roundPx - border / 2, mPaint);
		return output;
	}
}
