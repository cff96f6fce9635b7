/*
 * Puts an HTTPPost subclass into the class's private static instance field before the MIDlet
 * starts. Its request blocks on a latch and only goes through the normal HttpByPost once the
 * loading canvas reports itself painted. This proves the loading screen is shown while the request
 * is pending, and then that the menu comes up without banners.
 */
package com.dortavex.mario;

import static org.junit.Assert.*;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

import smapps.Advertisements;

public class StartWithoutAdsTest {

    /** The approval request is held until the loading screen has been painted. */
    @Test(timeout = 20000)
    public void failedApprovalShowsTheLoadingScreenWhileTheRequestWaitsThenTheMenuWithoutBanners() throws Exception {
        final CountDownLatch painted = new CountDownLatch(1);
        // The replacement must be in place before Emulator.start, so that the MIDlet's request
        // goes through it.
        Field instance = HTTPPost.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, new HTTPPost() {
            public String HttpByPost() throws IOException {
                try {
                    painted.await();
                } catch (InterruptedException e) {
                }
                return super.HttpByPost();
            }
        });
        Emulator.start("Yes");
        LoadingCanvas loading = (LoadingCanvas) Emulator.waitFor(LoadingCanvas.class);
        // Polls the canvas's painted flag for up to five seconds.
        for (int i = 0; i < 100 && !((Boolean) Emulator.get(loading, "painted")).booleanValue(); i++) {
            Thread.sleep(50);
        }
        assertEquals(Boolean.TRUE, Emulator.get(loading, "painted"));
        // Releases the held request so the start-up can go on to the menu.
        painted.countDown();
        MainCanvas menu = (MainCanvas) Emulator.waitFor(MainCanvas.class);
        // After this request the banners take no height and isRFWP is left empty.
        assertEquals(0, ((Advertisements) Emulator.get(menu, "ads")).getTopAddHeight());
        assertEquals("", MarioMidlet.isRFWP);
    }
}
