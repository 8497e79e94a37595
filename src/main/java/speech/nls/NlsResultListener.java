/*
 * Empty callbacks that a subclass overrides to receive NlsClient's output. Recognition results and
 * errors arrive through onResult, speech audio through onAudio, and synthesis failures through
 * onFailure.
 */
package speech.nls;

import java.io.Serializable;

/**
 *识别结果回调类
 */

public class NlsResultListener {
    public void onResult(int code, TaskResult obj){

    }

    public void onAudio(int code, byte[] buff){

    }

    public void onFailure(int code, byte[] buff, String message){

    }

    public void onState(boolean running, boolean speaking){

    }

    public static class AudioData implements Serializable
    {
        public byte[] data;
    }

    /**
     * NlsClient fills isFinal, text and resultText, the last two with the same string.
     */
    public static class TaskResult implements Serializable
    {
        public Boolean isSuccess;
        public String taskId;
        public Boolean isFinal;
        public String text;
        public String resultText;
        public int code;
        public String extra;
    }
}
