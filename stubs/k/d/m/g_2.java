/*
 * Stand-in for xUtils3's ImageOptions (k.d.m.g_2) and its Builder (a_2): loading and failure
 * drawables, corner radius, circle and crop, read by k.d.o.c().a(..).
 */
package k.d.m;

public class g_2 {

    public int loadingId;
    public int failureId;
    public int radius;
    public boolean circular;
    public boolean crop;
    public boolean ignoreGif;
    public boolean useMemCache = true;

    public static class a_2 {

        private final g_2 options = new g_2();

        /** setLoadingDrawableId(int) */
        public a_2 a(int resourceId) {
            options.loadingId = resourceId;
            return this;
        }

        /** setFailureDrawableId(int) */
        public a_2 b(int resourceId) {
            options.failureId = resourceId;
            return this;
        }

        /** setRadius(int), in pixels */
        public a_2 c(int radius) {
            options.radius = radius;
            return this;
        }

        /** setCircular(boolean) */
        public a_2 b(boolean circular) {
            options.circular = circular;
            return this;
        }

        /** setCrop(boolean) */
        public a_2 c(boolean crop) {
            options.crop = crop;
            return this;
        }

        /** setIgnoreGif(boolean): images are always decoded as stills here. */
        public a_2 f(boolean ignoreGif) {
            options.ignoreGif = ignoreGif;
            return this;
        }

        /** setUseMemCache(boolean): the loader keeps its own small cache. */
        public a_2 h(boolean useMemCache) {
            options.useMemCache = useMemCache;
            return this;
        }

        /** build() */
        public g_2 a() {
            return options;
        }
    }
}
