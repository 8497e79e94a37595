/*
 * Stand-in for YImagePicker's MimeType under its obfuscated name (e.n.a.f.d_2 = com.ypx.imagepicker.bean.MimeType):
 * the media types a picker offers. a(first, rest...) = of(..).
 */
package e.n.a.f;

import java.util.EnumSet;
import java.util.Set;

public enum d_2 {
    JPEG("image/jpeg"), PNG("image/png"), BMP("image/bmp"), WEBP("image/webp"),
    MPEG("video/mpeg"), MP4("video/mp4"), QUICKTIME("video/quicktime"), THREEGPP("video/3gpp"),
    THREEGPP2("video/3gpp2"), MKV("video/x-matroska"), WEBM("video/webm"), TS("video/mp2ts"), AVI("video/avi");

    final String mimeType;

    d_2(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isVideo() {
        return mimeType.startsWith("video/");
    }

    /** of */
    public static Set<d_2> a(d_2 first, d_2... rest) {
        return EnumSet.of(first, rest);
    }

    /** The type with this MIME name (x-ms-bmp counts as bmp), or null. */
    public static d_2 forName(String mimeType) {
        for (d_2 type : values()) {
            if (type.mimeType.equalsIgnoreCase(mimeType)) {
                return type;
            }
        }
        return "image/x-ms-bmp".equalsIgnoreCase(mimeType) ? BMP : null;
    }
}
