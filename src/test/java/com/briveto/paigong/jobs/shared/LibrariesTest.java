package com.briveto.paigong.jobs.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import com.briveto.paigong.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import keyboard.dialog.PasswordDialogFragment;
import speech.nls.NlsClient;
import speech.nls.NlsListenerAdapter;
import speech.nls.NlsResultListener;
import speech.nls.core.model.RecognitionConfig;

/** The library folders no screen uses yet, through their own public calls. */
@RunWith(RobolectricTestRunner.class)
public class LibrariesTest {

    @Test
    public void passwordDialogTypesThroughTheNumberPad() {
        Phone phone = Phone.firstRun();
        final List<String> typed = new ArrayList<>();
        PasswordDialogFragment.newInstance().setListener(typed::add)
                .show(((AppCompatActivity) phone.top()).getSupportFragmentManager(), "password");
        phone.settle();
        for (String key : "1234567".split("")) {
            phone.tapRow(key);
        }
        assertEquals("six boxes take six digits", "123456", typed.get(typed.size() - 1));
        GridView keys = phone.view(keyboard.R.id.gv_keyboard);
        phone.tapItem(keys.getChildAt(11));
        assertEquals("12345", typed.get(typed.size() - 1));
        phone.tapItem(keys.getChildAt(9));
        assertEquals("the blank key types nothing", "12345", typed.get(typed.size() - 1));
    }

    @Test
    public void speechClientReportsTheUnreachableCloud() throws InterruptedException {
        final CountDownLatch answered = new CountDownLatch(1);
        final int[] code = new int[1];
        NlsClient client = NlsClient.create(RuntimeEnvironment.getApplication(), new NlsResultListener() {
            @Override
            public void onAudio(int status, byte[] buff) {
                code[0] = status;
                answered.countDown();
            }
        }, new NlsListenerAdapter(), new RecognitionConfig("", ""));
        boolean sent = false;
        for (int i = 0; i < 100 && !sent; i++) {
            // the client's own thread needs a moment to start
            sent = client.speak("您有新的工单");
            Thread.sleep(sent ? 0 : 20);
        }
        assertTrue(sent);
        assertTrue(answered.await(5, TimeUnit.SECONDS));
        assertEquals(NlsClient.StatusCode.NETWORK_ERROR, code[0]);
        assertFalse("no recorder here", client.start2());
        assertFalse(client.isRecording());
        client.destroy();
    }
}
