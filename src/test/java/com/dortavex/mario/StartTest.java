/*
 * Follows the IOF "No" start through its ads: a start ad, then the loading canvas, then a menu
 * with banners, and then row 5 leads to an end ad whose skip ends the MIDlet.
 */
package com.dortavex.mario;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

import smapps.Advertisements;
import smapps.GetFullScreenAdd;

public class StartTest {

    @Test
    public void adModeShowsTheStartAdThenTheMenuWithBannersAndExitsThroughTheEndAd() throws Exception {
        Emulator.start("No");
        Emulator.waitFor(GetFullScreenAdd.class);
        Emulator.press(Constants.OK_KEY);
        // Right after the start ad is skipped, the loading canvas is current, before the menu
        // appears.
        assertTrue(Emulator.current() instanceof LoadingCanvas);
        MainCanvas menu = (MainCanvas) Emulator.waitFor(MainCanvas.class);
        assertTrue(((Advertisements) Emulator.get(menu, "ads")).getTopAddHeight() > 0);

        // Five DOWN presses from row 0 reach the last row, row 5, which leads to the end ad.
        for (int i = 0; i < 5; i++) {
            Emulator.press(Constants.DOWN_KEY);
        }
        Emulator.press(Constants.OK_KEY);
        Emulator.waitFor(GetFullScreenAdd.class);
        assertSame(MarioMidlet.midlet, MIDletBridge.getCurrentMIDlet());
        // Not Emulator.press: its wait would outlast the MIDlet.
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(Constants.OK_KEY);
        // Polls for up to five seconds until the emulator no longer has this MIDlet as its current
        // one.
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == MarioMidlet.midlet; i++) {
            Thread.sleep(50);
        }
        assertNotSame(MarioMidlet.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
