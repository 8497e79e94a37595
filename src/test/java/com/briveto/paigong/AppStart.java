package com.briveto.paigong;

import com.briveto.paigong.modules.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: the app launched on a phone under Robolectric, against the backend stand-in, as a
 * user's first run goes (privacy consent, permissions, the guide pages, then the main screen).
 * Prints the texts on screen and writes target/start/screen.png.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Phone phone = Phone.boot().launch();
        phone.tap("同意");
        for (int page = 0; page < 10 && !(phone.top() instanceof MainActivity); page++) {
            if (phone.isLastPage()) {
                phone.tap(R.id.splash_itemview_img_back);
            } else {
                phone.swipe();
            }
        }
        System.out.println("On screen: " + phone.top().getClass().getName());
        System.out.println(phone.texts());
        System.out.println("Screenshot: " + phone.screenshot(new File("target/start/screen.png")).getAbsolutePath());
    }
}
