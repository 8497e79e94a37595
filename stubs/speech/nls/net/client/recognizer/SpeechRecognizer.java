/*
 * Stand-in for the speech NLS SDK's cloud recognizer. It keeps its parameters; the cloud service
 * cannot be reached here, so start() answers the listener's onError, and no text is recognised.
 */
package speech.nls.net.client.recognizer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    public final Map<String, Object> parameters = new HashMap<>();
    private final String url;
    private final SpeechRecognizerListener listener;
    private boolean closed;

    public SpeechRecognizer(String url, SpeechRecognizerListener listener) {
        this.url = url;
        this.listener = listener;
    }

    public void setAppKey(String appKey) {
        parameters.put("appkey", appKey);
    }

    public void setToken(String token) {
        parameters.put("token", token);
    }

    public void setSampleRate(int sampleRate) {
        parameters.put("sample_rate", sampleRate);
    }

    public void setPunctuation(boolean enabled) {
        parameters.put("enable_punctuation_prediction", enabled);
    }

    public void setVadEnabled(boolean enabled) {
        parameters.put("enable_voice_detection", enabled);
    }

    public void setVadLevel(int level) {
        parameters.put("vad_level", level);
    }

    public void setVadTimeout(int timeoutMs) {
        parameters.put("max_end_silence", timeoutMs);
    }

    public void setVocabularyId(String vocabularyId) {
        parameters.put("vocabulary_id", vocabularyId);
    }

    public boolean isCloudVad() {
        return Boolean.TRUE.equals(parameters.get("enable_voice_detection"));
    }

    public void start() {
        if (!closed) {
            listener.onError(new IOException("speech service not reachable: " + url));
        }
    }

    public void sendAudio(byte[] data) {
    }

    public void stopRecognition() {
    }

    public void markFail() {
    }

    public void close() {
        closed = true;
    }
}
