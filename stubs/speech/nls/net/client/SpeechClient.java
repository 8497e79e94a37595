/* Stand-in for the speech NLS SDK's cloud client: it makes recognizers and synthesis sessions for its url. */
package speech.nls.net.client;

import speech.nls.net.client.recognizer.SpeechRecognizer;
import speech.nls.net.client.recognizer.SpeechRecognizerListener;
import speech.nls.net.client.session.AsrListener;
import speech.nls.net.client.session.AsrSession;

public class SpeechClient {

    private final String url;

    public SpeechClient(String url, String token) {
        this.url = url;
    }

    public SpeechRecognizer createRecognizer(SpeechRecognizerListener listener) {
        return new SpeechRecognizer(url, listener);
    }

    public AsrSession createAsrSession(AsrListener listener) {
        return new AsrSession(url, listener);
    }

    public void shutdown() {
    }
}
