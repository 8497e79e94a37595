/*
 * Stand-in for the speech NLS SDK's cloud synthesis session. It keeps its parameters; the cloud
 * service cannot be reached here, so start() answers the listener's onError and no audio comes.
 */
package speech.nls.net.client.session;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AsrSession {

    private final Map<String, Object> parameters = new HashMap<>();
    private final String url;
    private final AsrListener listener;
    private boolean closed;

    public AsrSession(String url, AsrListener listener) {
        this.url = url;
        this.listener = listener;
    }

    public void setFormat(String format) {
        parameters.put("format", format);
    }

    public void setSpeechRate(int rate) {
        parameters.put("speech_rate", rate);
    }

    public void setSampleRate(int sampleRate) {
        parameters.put("sample_rate", sampleRate);
    }

    public void setChannels(int channels) {
        parameters.put("channels", channels);
    }

    public void setText(String text) {
        parameters.put("text", text);
    }

    public void setIntermediate(boolean intermediate) {
        parameters.put("intermediate", intermediate);
    }

    public void setInverseText(boolean inverseText) {
        parameters.put("inverse_text", inverseText);
    }

    public void setAppKey(String appKey) {
        parameters.put("appkey", appKey);
    }

    public void start() {
        if (!closed) {
            listener.onError(new IOException("speech service not reachable: " + url));
        }
    }

    public void close() {
        closed = true;
    }
}
