/* Stand-in for the JPush SDK's JPushMessage: the answer to an alias/tag/mobile-number request. */
package cn.jpush.android.api;

public class JPushMessage {

    private int errorCode;
    private int sequence;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
