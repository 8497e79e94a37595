/*
 * Stand-in for the speech NLS SDK's microphone recorder. There is no recording device here, so
 * start() answers false (not started) and no audio is ever recorded.
 */
package speech.nls.core.util;

public class Recorder {

    private final RecorderListener listener;

    public Recorder(RecorderListener listener) {
        this.listener = listener;
    }

    public boolean start() {
        return false;
    }

    public void stop() {
    }
}
