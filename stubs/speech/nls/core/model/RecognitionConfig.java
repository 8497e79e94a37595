/* Stand-in for the speech NLS SDK's recognition settings as NlsClient reads them. */
package speech.nls.core.model;

public class RecognitionConfig {

    public static class Extras {
        String format = "pcm";
        int sampleRate = 16000;
        int channels = 1;
        boolean intermediate = true;
        boolean inverseText = true;

        public String getFormat() {
            return format;
        }

        public int getSampleRate() {
            return sampleRate;
        }

        public int getChannels() {
            return channels;
        }

        public boolean isIntermediate() {
            return intermediate;
        }

        public boolean isInverseText() {
            return inverseText;
        }
    }

    public static class Options {
        public int sampleRate = 16000;
        public String punctuation = "0";
        public int vadTimeout;
        public int vadLevel;
        public String model;
        public String vocabularyId;
    }

    public static class Settings {
        public final Extras extras = new Extras();
        public final Options options = new Options();
    }

    public final Settings settings = new Settings();
    private final String appKey;
    private final String token;

    public RecognitionConfig(String appKey, String token) {
        this.appKey = appKey;
        this.token = token;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getToken() {
        return token;
    }
}
