package com.briveto.paigong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: the app launched on a phone under Robolectric, against the backend stand-in, as a
 * user's first run goes (privacy consent, permissions, the guide pages, then the main screen's feed).
 * Prints the texts on screen and writes target/start/screen.png.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Phone phone = Phone.firstRun();
        System.out.println("On screen: " + phone.top().getClass().getName());
        System.out.println(phone.texts());
        System.out.println("Screenshot: " + phone.screenshot(new File("target/start/screen.png")).getAbsolutePath());
    }
}
