package com.briveto.paigong;

import static org.junit.Assert.assertTrue;

import com.briveto.paigong.modules.main.MainActivity3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunReachesTheMainScreen() {
        Phone phone = Phone.firstRun();
        phone.top(MainActivity3.class);
        assertTrue(phone.texts(), phone.texts().contains("筑阁商城"));
    }
}
