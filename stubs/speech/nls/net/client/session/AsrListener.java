/* Stand-in for the speech NLS SDK's synthesis session listener (implemented by speech/nls/NlsClient). */
package speech.nls.net.client.session;

import java.nio.ByteBuffer;

public interface AsrListener {
    void onStarted();

    void onResult(AsrResult result);

    void onError(Exception e);

    void onData(ByteBuffer buffer);

    void onFail(int code, String message);
}
