/*
 * Stand-in for Compressor 2.x under its obfuscated name (f.a.a.b_2 = id.zelory.compressor.Compressor):
 * a(int)/b(int) = setMaxWidth/setMaxHeight, c(int) = setQuality, a(CompressFormat) = setCompressFormat,
 * a(String) = setDestinationDirectoryPath, a(File) = compressToBitmap. It scales the picture down to fit
 * the maximum size (keeping its proportions), writes it in the format and quality into the destination
 * directory under the source's name, and returns that file decoded.
 */
package f.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class b_2 {

    private int maxWidth = 612;
    private int maxHeight = 816;
    private int quality = 80;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    private String destinationDirectoryPath;

    public b_2(Context context) {
        destinationDirectoryPath = context.getCacheDir().getPath() + File.separator + "images";
    }

    public b_2 a(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public b_2 b(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public b_2 c(int quality) {
        this.quality = quality;
        return this;
    }

    public b_2 a(Bitmap.CompressFormat format) {
        this.format = format;
        return this;
    }

    public b_2 a(String destinationDirectoryPath) {
        this.destinationDirectoryPath = destinationDirectoryPath;
        return this;
    }

    /** compressToBitmap */
    public Bitmap a(File imageFile) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not a picture: " + imageFile);
        }
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= maxWidth
                && options.outHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        File directory = new File(destinationDirectoryPath);
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        File out = new File(directory, imageFile.getName());
        FileOutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(format, quality, stream);
        } finally {
            stream.close();
        }
        return BitmapFactory.decodeFile(out.getAbsolutePath());
    }
}
