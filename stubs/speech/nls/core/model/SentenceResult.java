/* Stand-in for the speech NLS SDK's sentence result, serialised to JSON by NlsClient. */
package speech.nls.core.model;

public class SentenceResult {

    private int status;
    private String taskId;
    private String text;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setText(String text) {
        this.text = text;
    }
}
