/*
 * Runs two network tasks from one object: speech recognition fed by a Recorder, and speech
 * synthesis that returns audio in chunks. start2 builds a SpeechClient and SpeechRecognizer and
 * starts recording; the recorder callbacks then configure and start the recognizer and stream
 * audio to it. The recognizer's listener reports text to an NlsResultListener and lifecycle events
 * to an NlsListenerAdapter. speakWithRate posts text to a private Looper thread, whose handler
 * opens an AsrSession and relays its audio through onAudio. Both tasks share the running and busy
 * flags and the client field; url, token and results are static.
 */
package speech.nls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import speech.nls.core.model.RecognitionConfig;
import speech.nls.core.model.SentenceResult;
import speech.nls.core.util.LogSwitch;
import speech.nls.core.util.Logger;
import speech.nls.core.util.Recorder;
import speech.nls.core.util.RecorderListener;
import speech.nls.net.client.SpeechClient;
import speech.nls.net.client.recognizer.SpeechRecognizer;
import speech.nls.net.client.recognizer.SpeechRecognizerListener;
import speech.nls.net.client.recognizer.SpeechResult;
import speech.nls.net.client.session.AsrListener;
import speech.nls.net.client.session.AsrResult;
import speech.nls.net.client.session.AsrSession;

import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

/**
 * 阿里云语音识别与合成封装类
 */

public class NlsClient implements RecorderListener {
    /**
     * Codes passed to the NlsResultListener callbacks. The values from 400 to 504 carry the
     * numbers of the HTTP statuses of the same names. NETWORK_ERROR and BUSY use 530 and 570, and
     * the small values mark local events; AUDIO_FIRST, AUDIO_DATA and AUDIO_END frame the
     * synthesis audio stream.
     */
    public static class StatusCode {
        public static final int STATUS_OK = 0;
        public static final int STATUS_STARTED = 1;
        public static final int STATUS_CHANGED = 2;
        public static final int STATUS_COMPLETED = 3;
        public static final int STATUS_STOPPED = 4;
        public static final int NETWORK_ERROR = 530;
        public static final int BUSY = 570;
        public static final int AUDIO_FIRST = 6;
        public static final int AUDIO_DATA = 7;
        public static final int AUDIO_END = 8;
        public static final int BAD_REQUEST = 400;
        public static final int UNAUTHORIZED = 401;
        public static final int FORBIDDEN = 403;
        public static final int TOO_MANY_REQUESTS = 429;
        public static final int REQUEST_TIMEOUT = 408;
        public static final int SERVER_ERROR = 500;
        public static final int SERVICE_UNAVAILABLE = 503;
        public static final int GATEWAY_TIMEOUT = 504;
    }

    private static final String TAG = "NlsClient";
    /**
     * The listener receives lifecycle events and the callback receives results and audio. The
     * recognition paths call both without null checks, so recognition needs both to be non-null.
     */
    private NlsListenerAdapter listener = null;
    private NlsResultListener callback = null;
    /**
     * url and token are static, so configure, setUrl and setToken change them for every instance.
     * Each SpeechClient reads them at the moment it is built.
     */
    private static String url = "wss://nls-gateway-inner.aliyuncs.com:443/ws/v1";
    private static String appKey = "";
    private static String token = "";
    /**
     * Result objects for the current recognition. start2 replaces them on every start, and each
     * partial or final sentence refills them in place, so a receiver that keeps a reference sees
     * later overwrites.
     */
    private static NlsResultListener.TaskResult result;
    private static SentenceResult sentenceResult;
    private SpeechClient client = null;
    /**
     * Synthesis session, created on the handler thread for each speak message. Its onResult closes
     * it and sets it back to null.
     */
    private AsrSession recognizer = null;
    private RecognitionConfig config = null;
    private SpeechRecognizer speechRecognizer = null;
    private Recorder recorder = null;
    /**
     * running is true from a successful start2 until stop, cancel, onFail or onClosed. busy is
     * true while a network request is in flight: it is set by a recognition start or a speak
     * request and cleared when that request ends or fails.
     */
    private boolean running = false;
    private boolean busy = false;
    /**
     * Volatile because it is assigned on the handler thread and read on the threads that call
     * speak and destroy.
     */
    private volatile Handler handler;
    /** Opened once the handler thread has made its handler, so speak and destroy can use it. */
    private final CountDownLatch handlerReady = new CountDownLatch(1);
    /**
     * Blocks until the handler thread has published its handler, because startHandlerThread waits
     * on the latch. The context argument is not kept.
     */
    private NlsClient(Context context, NlsResultListener callback, NlsListenerAdapter listener, RecognitionConfig config) {
        this.listener = listener;
        this.callback = callback;
        this.config = config;
        this.recorder = new Recorder(this);
        startHandlerThread();
    }
    public static NlsClient create(Context context, NlsResultListener callback, NlsListenerAdapter listener, RecognitionConfig config) {
        return new NlsClient(context, callback, listener, config);
    }

    public static void prepare(Context context) {
    }

    /**
     * Static, so the values apply to all instances; only SpeechClients built after this call use
     * the new url.
     */
    public static void configure(Context context, String url, String appKey) {
        NlsClient.appKey = appKey;
        NlsClient.url = url;
    }
    public static boolean isSupported() {
        return true;
    }
    public boolean speak(String text) {
        return speakWithRate(text, "0");
    }

    /**
     * Only one request may be pending: while busy is set, whether by an earlier speak or by a
     * running recognition, the call returns false. rate must parse as an int, such as the "0" that
     * speak passes, or parseInt throws. The text and rate travel to the handler thread in the
     * Message's obj and arg1. If no handler exists or the message cannot be queued, busy is
     * cleared and false returned.
     */
    public boolean speakWithRate(String text, String rate) {
        if (busy) {
            Logger.info("Still on tts requesting");
            return false;
        }
        busy = true;
        Message msg = new Message();
        msg.arg1 = Integer.parseInt(rate);
        msg.obj = text;
        if(handler == null || !handler.sendMessage(msg)){
            busy = false;
            return false;
        }
        return true;
    }
    private void handleStatus(String taskId, boolean completed) {
    }

    public boolean isAvailable() {
        return true;
    }

    public boolean isRecording() {
        return running;
    }


    /**
     * The token is static, so setting it on one instance changes it for all of them.
     */
    public NlsClient setToken(String token) {
        NlsClient.token = token;
        return this;
    }

    public NlsClient setVolume(int v) {
        return this;
    }

    /**
     * Both branches of the conditional add an empty string, so the stored static url is the
     * argument as given.
     */
    public NlsClient setUrl(String url) {
        NlsClient.url = "" + (url.contains("443") ? "" : "") + url;
        return this;
    }

    public NlsClient setSampleRate(int sampleRate) {
        return this;
    }

    public NlsClient setFormat(int format) {
        return this;
    }

    public NlsClient setCloudVad(boolean isCloudVad) {
        return this;
    }

    public NlsClient setKeepAlive(boolean isKeepAlive) {
        return this;
    }

    public NlsClient setBufferSize(int size) {
        return this;
    }

    public NlsClient setChannels(int v) {
        return this;
    }

    public NlsClient setTimeoutMs(int timeoutMs) {
        return this;
    }

    /**
     * Switches logging process-wide through LogSwitch, not per instance.
     */
    public static void setLogEnabled(boolean enabled) {
        if (enabled) {
            LogSwitch.enable();
        } else {
            LogSwitch.disable();
        }
    }

    public static void setVerbose(boolean v) {
    }

    public NlsClient setPriority(int priority) {
        return this;
    }

    private void reset() {
    }

    /**
     * Handles recognition events from the SpeechRecognizer built in start2. Results are written
     * into the static result objects before they are passed to the callback.
     */
    private SpeechRecognizerListener createAsrListener() {
        return new SpeechRecognizerListener() {
            @Override
            public void onStarted() {
                busy = true;
                listener.onResultChanged(NlsClient.this);
            }
            @Override
            public void onSentenceEnd(SpeechResult result) {
                // With cloud VAD the server ends the sentence, so recording is stopped here.
                // Otherwise recording continues after a sentence ends.
                if (!speechRecognizer.isCloudVad()) {
                } else {
                    Logger.debug(TAG, "Auto stop when use Cloud VAD");
                    NlsClient.this.stop();
                }
                Logger.info(TAG, "******asr complete result:" + result.getText()+" task id is:"+result.getTaskId());
                // Status 1 marks a finished sentence and 0 a partial one. The string returned by
                // a_2.b for the sentence is stored in both text and resultText, and isFinal is set
                // before the result is reported with code 0.
                sentenceResult.setStatus(1);
                sentenceResult.setTaskId(result.getTaskId());
                sentenceResult.setText(result.getText());
                String resultText = com.amap.api.col.sln3.a_2.b(sentenceResult);
                NlsClient.result.isFinal = true;
                NlsClient.result.text = resultText;
                NlsClient.result.resultText = resultText;
                callback.onResult(0, NlsClient.result);
            }

            @Override
            public void onError(Exception e) {
                // Marks the recognizer failed and reports NETWORK_ERROR with a null result before
                // stopping.
                if (speechRecognizer != null) {
                    speechRecognizer.markFail();
                    Logger.error(TAG, "Network error, call recognizer.markFail()");
                }
                Logger.error(TAG, "Client error occurred with" + e.getMessage());
                callback.onResult(StatusCode.NETWORK_ERROR, (NlsResultListener.TaskResult) null);
                // running is still set here, so stop() ends the recording, and it clears running.
                stop();
                // busy still holds the task's value at this point, so onFinal fires here only if
                // no request was busy; busy is cleared either way.
                if(!busy) listener.onFinal(NlsClient.this);
                busy = false;
            }

            @Override
            public void onFail(int code, String message) {
                // Clears both flags and reports SERVER_ERROR with a null result; the server's own
                // code and message do not reach the callback.
                running = false;
                busy = false;
                String errorMsg = "Server fail with status:{" + code + "},reasone:{" +message + "}";
                callback.onResult(StatusCode.SERVER_ERROR, (NlsResultListener.TaskResult)null);
            }

            @Override
            public void onIntermediateResult(SpeechResult result) {
                Logger.info(TAG, "******asr result:" + result.getText()+" task id is:"+result.getTaskId());
                // Same handling as a sentence end, with status 0 and code STATUS_OK; isFinal is
                // not written here.
                sentenceResult.setStatus(0);
                sentenceResult.setTaskId(result.getTaskId());
                sentenceResult.setText(result.getText());
                String resultText = com.amap.api.col.sln3.a_2.b(sentenceResult);
                NlsClient.result.text = resultText;
                NlsClient.result.resultText = resultText;
                callback.onResult(StatusCode.STATUS_OK, NlsClient.result);
            }

            @Override
            public void onClosed(int code, String message) {
                // A close with code 403 or 302 first runs stop() while running and busy still hold
                // the task's values. After that, every close clears both flags and calls onFinal.
                if (code == StatusCode.FORBIDDEN || code == 302) {
                    stop();
                }
                running = false;
                busy = false;
                listener.onFinal(NlsClient.this);
            }
        };
    }

    /**
     * Handles synthesis events for one AsrSession. A new listener, and with it a fresh firstAudio
     * flag, is made for each speak message.
     */
    private AsrListener createRecorderListener() {
        return new AsrListener() {
            boolean firstAudio = false;

            @Override
            public void onStarted() {
                firstAudio = true;
                if (listener != null) {
                    listener.onResultChanged(NlsClient.this);
                }
            }

            @Override
            public void onResult(AsrResult result) {
                // The session is closed and dropped, and AUDIO_END with null bytes tells the
                // callback that the audio stream has finished.
                recognizer.close();
                busy = false;
                recognizer = null;
                callback.onAudio(StatusCode.AUDIO_END, (byte[]) null);
                if (listener != null) {
                    listener.onFinal(NlsClient.this);
                }
            }

            @Override
            public void onError(Exception e) {
                String errorMsg = "" + e;
                busy = false;
                // Shuts down whichever SpeechClient either task built last, since both assign the
                // client field, then reports NETWORK_ERROR through onAudio if a callback exists.
                client.shutdown();
                if (callback != null) {
                    callback.onAudio(StatusCode.NETWORK_ERROR, (byte[])null);
                }
            }

            @Override
            public void onData(ByteBuffer buff) {
                // Copies the buffer's remaining bytes into a new array and advances its position;
                // a chunk with 3200 bytes remaining arrives as a 3200-byte array. The first chunk
                // after onStarted goes out as AUDIO_FIRST and every later one as AUDIO_DATA.
                int length = buff.remaining();
                byte[] buffer = new byte[length];
                buff.get(buffer, 0, length);
                Logger.debug(TAG, "Received Byte Data length : " + length);
                if (firstAudio) {
                    firstAudio = false;
                    if (callback != null) {
                        callback.onAudio(StatusCode.AUDIO_FIRST, buffer);
                    }
                } else {
                    if (callback != null) {
                        callback.onAudio(StatusCode.AUDIO_DATA, buffer);
                    }
                }
            }

            @Override
            public void onFail(int code, String message) {
                // Reports SERVER_ERROR through onFailure with the server's message and no audio.
                busy = false;
                String errorMsg = "fail status:{},reason:{}" + code + message;
                callback.onFailure(StatusCode.SERVER_ERROR, null, message);
            }
        };
    }

    /**
     * Refuses with BUSY while a recognition is running. Each call builds a new SpeechClient from
     * the current static url and token, and its recognizer gets the recognition listener. If the
     * recorder fails to start, stop() tidies up and false is returned. Only after a successful
     * start are fresh result objects made and running set.
     */
    public boolean start2() {
        if (running) {
            callback.onResult(StatusCode.BUSY, (NlsResultListener.TaskResult) null);
            return false;
        }
        client = new SpeechClient(url, NlsClient.token);
        speechRecognizer = client.createRecognizer(createAsrListener());

        boolean success = recorder.start();
        if (!success) {
            Logger.error(TAG, "voice recorder start failed!");
            stop();
            return false;
        }
        result = new NlsResultListener.TaskResult();
        sentenceResult = new SentenceResult();
        running = true;
        return true;
    }

    public void stop() {
        // Ignored when recording has already ended but a request is still busy, so a repeated stop
        // during shutdown does nothing. With both flags false it still stops the recorder and
        // closes the recognizer.
        if (!running && busy) {
            Logger.error(TAG, "Too many stop request, request already on stopping");
            return;
        }
        running = false;
        recorder.stop();
        if (speechRecognizer != null) {
            try {
                // stopRecognition is requested only while a request is busy. An exception from it
                // is printed, and close still runs afterwards.
                if(busy){
                    speechRecognizer.stopRecognition();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            speechRecognizer.close();
        }
    }

    public void flush() {
    }

    /**
     * Unlike stop, it has no guard and never calls stopRecognition: it stops the recorder, closes
     * the recognizer at once and leaves busy unchanged.
     */
    public void cancel() {
        running = false;
        recorder.stop();
        if (speechRecognizer != null) {
            try {
                speechRecognizer.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes every queued speak message before quitSafely, so the loop ends without running them,
     * then shuts down the last SpeechClient. The handler must exist here, which the constructor's
     * wait normally ensures.
     */
    public void destroy() {
        Logger.debug(TAG, "Destory!!!");
        handler.removeCallbacksAndMessages(null);
        handler.getLooper().quitSafely();
        if(client != null){
            client.shutdown();
        }

    }

    /**
     * The new thread prepares its own Looper and builds the handler there, so handleMessage runs
     * on that thread. It then opens the latch and loops until destroy quits it. The calling thread
     * waits on the latch; if it is interrupted it restores its interrupt flag and returns,
     * possibly before the handler exists, which speakWithRate checks.
     */
    void startHandlerThread(){
        new Thread(new Runnable() {
            @Override
            @SuppressLint("HandlerLeak")
            public void run() {
                Looper.prepare();
                handler = new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        try{
                            // Each message builds a new SpeechClient and AsrSession. If no session
                            // is created, or there is no config, busy is cleared and nothing
                            // starts.
                            busy = true;
                            client = new SpeechClient(url, NlsClient.token);
                            recognizer = client.createAsrSession(createRecorderListener());
                            if (recognizer == null) {
                                busy = false;
                                return;
                            }
                            if(config != null){
                                // The format is set only when the config gives a non-empty one.
                                // The rate comes from arg1 and the text from obj, as packed by
                                // speakWithRate.
                                if(config.settings.extras.getFormat() != null && !config.settings.extras.getFormat().equals("")){
                                    recognizer.setFormat(config.settings.extras.getFormat());
                                }

                                recognizer.setSpeechRate(msg.arg1);
                                recognizer.setSampleRate(config.settings.extras.getSampleRate());
                                recognizer.setChannels(config.settings.extras.getChannels());

                                recognizer.setText((String)msg.obj);
                                recognizer.setIntermediate(config.settings.extras.isIntermediate());
                                recognizer.setInverseText(config.settings.extras.isInverseText());
                                recognizer.setAppKey(config.getAppKey());

                                recognizer.start();
                            } else {
                                busy = false;
                            }
                        }catch (Exception e){
                            // Any exception while building or starting the session clears busy and
                            // is reported as NETWORK_ERROR through onAudio.
                            busy = false;
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onAudio(StatusCode.NETWORK_ERROR, (byte[]) null);
                            }
                        }
                    }
                };
                handlerReady.countDown();
                Looper.loop();
            }
        }).start();
        try {
            handlerReady.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
    @Override
    public void onRecordStart() {
        // Runs once the recorder has started. The recognizer from start2 is configured from
        // config.settings.options, then listener.onPartialResult is called, then recognition
        // starts.
        if(config != null && speechRecognizer != null){
            this.speechRecognizer.setAppKey(config.getAppKey());
            this.speechRecognizer.setToken(config.getToken());
            this.speechRecognizer.setSampleRate(config.settings.options.sampleRate);
            // Punctuation "0" turns punctuation on and "1" turns it off; any other value leaves
            // the recognizer's setting as it is.
            if(config.settings.options.punctuation.equals("0")){
                this.speechRecognizer.setPunctuation(true);
            }else if(config.settings.options.punctuation.equals("1")){
                this.speechRecognizer.setPunctuation(false);
            }
            // VAD is enabled, with its level and timeout, only for a timeout above 0; a value of 0
            // or less leaves VAD untouched.
            if(config.settings.options.vadTimeout > 0){
                this.speechRecognizer.setVadEnabled(true);
                this.speechRecognizer.setVadLevel(config.settings.options.vadLevel);
                this.speechRecognizer.setVadTimeout(config.settings.options.vadTimeout);
            }
            // The model is added to the request parameters only when one is configured.
            if(config.settings.options.model != null){
                this.speechRecognizer.parameters.put("model", config.settings.options.model);
            }
            this.speechRecognizer.setVocabularyId(config.settings.options.vocabularyId);
        }else {
            Logger.error(TAG, "start error because recognizer is null");
        }

        listener.onPartialResult(this);
        try{
            speechRecognizer.start();
        }catch (Exception e){
            e.printStackTrace();
            // Without a started recognizer the recording is stopped and the caller told.
            stop();
            callback.onResult(StatusCode.NETWORK_ERROR, (NlsResultListener.TaskResult) null);
        }
    }

    @Override
    public void onRecordError(int errorCode) {
        // Any recorder error is reported as GATEWAY_TIMEOUT with a null result; errorCode is not
        // forwarded.
        callback.onResult(StatusCode.GATEWAY_TIMEOUT, (NlsResultListener.TaskResult) null);
    }

    @Override
    public void onRecordData(byte[] data, int length) {
        // Streams each recorded chunk to the recognizer as it arrives.
        speechRecognizer.sendAudio(data);
    }

    @Override
    public void onRecordStop() {
    }

    @Override
    public void onStop() {
        // The recorder's stop and status events are passed straight on to the listener.
        listener.onChange(this);
    }

    @Override
    public void onRecordStatus(int status) {
        listener.onStatus(status);
    }
}
