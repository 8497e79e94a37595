/* Stand-in for the speech NLS SDK's recognition result (the cloud recognizer never answers one here). */
package speech.nls.net.client.recognizer;

public class SpeechResult {

    String text;
    String taskId;

    public String getText() {
        return text;
    }

    public String getTaskId() {
        return taskId;
    }
}
