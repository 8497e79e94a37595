package com.briveto.paigong.jobs.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;
import android.widget.TextView;

import com.briveto.paigong.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import keyboard.dialog.PasswordDialogFragment;
import keyboard.model.KeyItem;
import keyboard.ui.KeyboardAdapter;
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
        // new keys in the pad: each recycled key shows its new label and kind
        KeyboardAdapter adapter = (KeyboardAdapter) keys.getAdapter();
        List<KeyItem> reversed = new ArrayList<>(adapter.getItems());
        Collections.reverse(reversed);
        adapter.setItems(reversed);
        adapter.notifyDataSetChanged();
        phone.settle();
        assertNull(keys.getChildAt(0).findViewById(keyboard.R.id.tv_keyboard_keys));
        assertEquals("0", ((TextView) keys.getChildAt(1).findViewById(keyboard.R.id.tv_keyboard_keys)).getText().toString());
        assertEquals("9", ((TextView) keys.getChildAt(3).findViewById(keyboard.R.id.tv_keyboard_keys)).getText().toString());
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
        assertTrue("the client is ready once made", client.speak("您有新的工单"));
        assertTrue(answered.await(5, TimeUnit.SECONDS));
        assertEquals(NlsClient.StatusCode.NETWORK_ERROR, code[0]);
        assertFalse("no recorder here", client.start2());
        assertFalse(client.isRecording());
        client.destroy();
        // without a config no session starts, and the client stays free for the next text
        NlsClient bare = NlsClient.create(RuntimeEnvironment.getApplication(), new NlsResultListener(), new NlsListenerAdapter(), null);
        assertTrue(bare.speak("一"));
        boolean free = false;
        for (int i = 0; i < 100 && !free; i++) {
            Thread.sleep(20);
            free = bare.speak("二");
        }
        assertTrue(free);
        bare.destroy();
    }
}
