/*
 * Empty callbacks for recognition and synthesis lifecycle events, so a subclass overrides only the
 * ones it needs. NlsClient calls onResultChanged, onPartialResult, onFinal, onChange and onStatus.
 */
package speech.nls;

/**
 *边录边识别结果监听器
 */

public class NlsListenerAdapter {
    public NlsListenerAdapter(){

    }
    public void onStarted(){

    }
    public void onResultChanged(NlsClient client){

    }

    public void onAudioChunk(byte[] buff){

    }


    public void onAudioData(byte[] buff, int length){

    }

    public void onStatus(int status){

    }

    public void onVolume(short[] volume, int encoding){

    }

    public void onPartialResult(NlsClient client){

    }

    public void onMessage(byte[] buff, int length){

    }

    public void onFinal(NlsClient client){

    }

    public void onChange(NlsClient client){

    }
    public void onCompleted(NlsClient client){

    }
}
