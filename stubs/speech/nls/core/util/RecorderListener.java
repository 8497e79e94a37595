/* Stand-in for the speech NLS SDK's recorder listener (implemented by speech/nls/NlsClient). */
package speech.nls.core.util;

public interface RecorderListener {
    void onRecordStart();

    void onRecordError(int errorCode);

    void onRecordData(byte[] data, int length);

    void onRecordStop();

    void onStop();

    void onRecordStatus(int status);
}
