/*
 * Stand-in for YImagePicker's ImageItem under its obfuscated name (e.n.a.f.b_2 = com.ypx.imagepicker.bean.ImageItem):
 * one picture or video. Field n = path, m() = getUri, d()/a(String) = getCropUrl/setCropUrl, z() = isVideo.
 */
package e.n.a.f;

import android.net.Uri;

public class b_2 {

    public String n;
    public String mimeType;
    public long duration;
    /** when it was added to the device, in seconds */
    public long time;
    private Uri uri;
    private String cropUrl;

    /** getUri */
    public Uri m() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /** getCropUrl */
    public String d() {
        return cropUrl;
    }

    /** setCropUrl */
    public void a(String cropUrl) {
        this.cropUrl = cropUrl;
    }

    /** isVideo */
    public boolean z() {
        return mimeType != null && mimeType.startsWith("video/");
    }

    /** Whether both stand for the same media (same Uri, path or crop url). */
    public boolean sameAs(b_2 other) {
        return (uri != null && uri.equals(other.uri)) || (n != null && n.equals(other.n))
                || (cropUrl != null && cropUrl.equals(other.cropUrl));
    }
}
