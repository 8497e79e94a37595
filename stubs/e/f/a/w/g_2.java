/*
 * Stand-in for Glide's RequestOptions (e.f.a.w.g_2): placeholder, error drawable, override size,
 * decode format and one bitmap transformation. Read by the request builder e.f.a.m_2.
 */
package e.f.a.w;

import e.f.a.s.b_2;
import e.f.a.s.n_2;
import e.f.a.s.r.c.j_2;

public class g_2 {

    public int placeholderId;
    public int errorId;
    public int overrideWidth;
    public int overrideHeight;
    public b_2 format;
    public n_2 transformation;

    /** bitmapTransform(Transformation) */
    public static g_2 c(n_2 transformation) {
        return new g_2().b(transformation);
    }

    /** transform(Transformation) */
    public g_2 b(n_2 transformation) {
        this.transformation = transformation;
        return this;
    }

    /** placeholder(int) */
    public g_2 e(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    /** error(int) */
    public g_2 b(int resourceId) {
        errorId = resourceId;
        return this;
    }

    /** override(int, int) */
    public g_2 a(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return this;
    }

    /** format(DecodeFormat) */
    public g_2 a(b_2 decodeFormat) {
        format = decodeFormat;
        return this;
    }

    /** centerCrop() */
    public g_2 h() {
        return b(new j_2());
    }

    /** dontAnimate(): nothing is animated here. */
    public g_2 b() {
        return this;
    }

    /** apply(RequestOptions): what the other options set wins. */
    public g_2 apply(g_2 other) {
        if (other.placeholderId != 0) placeholderId = other.placeholderId;
        if (other.errorId != 0) errorId = other.errorId;
        if (other.overrideWidth != 0) overrideWidth = other.overrideWidth;
        if (other.overrideHeight != 0) overrideHeight = other.overrideHeight;
        if (other.format != null) format = other.format;
        if (other.transformation != null) transformation = other.transformation;
        return this;
    }
}
