package com.dortavex.mario;

import static org.junit.Assert.*;

import org.junit.Test;

import smapps.Advertisements;

public class StartWithoutAdsTest {

    @Test
    public void failedApprovalShowsTheLoadingScreenThenTheMenuWithoutBanners() throws Exception {
        Emulator.start("Yes");
        assertTrue(Emulator.current() instanceof LoadingCanvas);
        MainCanvas menu = (MainCanvas) Emulator.waitFor(MainCanvas.class);
        assertEquals(0, ((Advertisements) Emulator.get(menu, "ads")).getTopAddHeight());
        assertEquals("", MarioMidlet.isRFWP);
    }
}
