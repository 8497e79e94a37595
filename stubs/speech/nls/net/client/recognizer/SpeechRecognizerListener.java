/* Stand-in for the speech NLS SDK's recognizer listener (implemented by speech/nls/NlsClient). */
package speech.nls.net.client.recognizer;

public interface SpeechRecognizerListener {
    void onStarted();

    void onSentenceEnd(SpeechResult result);

    void onError(Exception e);

    void onFail(int code, String message);

    void onIntermediateResult(SpeechResult result);

    void onClosed(int code, String message);
}
