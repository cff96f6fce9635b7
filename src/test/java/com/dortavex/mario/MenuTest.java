/*
 * Drives the menu canvas through the headless emulator and reads its private fields by reflection
 * through Emulator.get. One MIDlet and its MainCanvas serve the whole class, so each test first
 * returns to the menu with row 0 selected. From the menu, each row first opens screen 7 and a
 * second OK leads to that row's own screen.
 */
package com.dortavex.mario;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

    private static MainCanvas menu;

    /**
     * The MIDlet is started once for the class, so the selection, the open screen and the
     * memory-backed score store carry over from one test to the next.
     */
    @BeforeClass
    public static void startWithoutAds() throws Exception {
        Emulator.start("Yes");
        menu = (MainCanvas) Emulator.waitFor(MainCanvas.class);
    }

    @Before
    public void backToTheMenu() throws Exception {
        // The right soft key leaves whatever screen an earlier test opened. Then UP is pressed
        // until row 0 is selected.
        Emulator.press(Constants.RIGHT_SOFT_KEY);
        while (((Integer) Emulator.get(menu, "selectedIndex")).intValue() > 0) {
            Emulator.press(Constants.UP_KEY);
        }
    }

    /** Selects the row, fires it and skips the full-screen ad; returns the screen reached. */
    private int open(int row) throws Exception {
        // Row n is reached by n DOWN presses, which relies on starting from row 0.
        for (int i = 0; i < row; i++) {
            Emulator.press(Constants.DOWN_KEY);
        }
        Emulator.press(Constants.OK_KEY);
        // Fails the test unless screen 7 comes between the menu and the chosen row's screen.
        assertEquals(7, screen());
        Emulator.press(Constants.OK_KEY);
        return screen();
    }

    private int screen() throws Exception {
        return ((Integer) Emulator.get(menu, "screen")).intValue();
    }

    /**
     * topLine is the index of the first wrapped line shown in the text field.
     */
    private int topLine() throws Exception {
        return ((Integer) Emulator.get(Emulator.get(menu, "textField"), "topLine")).intValue();
    }

    @Test
    public void upAndDownStopAtTheFirstAndLastRows() throws Exception {
        Emulator.press(Constants.UP_KEY);
        assertEquals(0, ((Integer) Emulator.get(menu, "selectedIndex")).intValue());
        // Seven presses go past the end, yet the selection stays at 5, so the rows are 0 to 5.
        for (int i = 0; i < 7; i++) {
            Emulator.press(Constants.DOWN_KEY);
        }
        assertEquals(5, ((Integer) Emulator.get(menu, "selectedIndex")).intValue());
    }

    @Test
    public void helpShowsItsTextAndScrolls() throws Exception {
        // Row 1 opens screen 2. The right soft key returns from it to the menu, which is screen 1.
        assertEquals(2, open(1));
        assertEquals(Constants.helpText, Emulator.get(Emulator.get(menu, "textField"), "text"));
        Emulator.press(Constants.DOWN_KEY);
        assertEquals(1, topLine());
        Emulator.press(Constants.UP_KEY);
        assertEquals(0, topLine());
        Emulator.press(Constants.RIGHT_SOFT_KEY);
        assertEquals(1, screen());
    }

    @Test
    public void disclaimerShowsItsText() throws Exception {
        assertEquals(3, open(3));
        assertEquals(Constants.disclaimer, Emulator.get(Emulator.get(menu, "textField"), "text"));
    }

    @Test
    public void aboutShowsTheJadValuesAndTogglesThePrivacyButton() throws Exception {
        // Row 4 opens screen 5. The ConfigValue fields below must hold the name, version and
        // vendor taken from the JAD.
        assertEquals(5, open(4));
        assertEquals("Jump And Run", ConfigValue.AppNAme);
        assertEquals("Version 1.0.0", ConfigValue.AppVer);
        assertEquals("Acme Games", ConfigValue.VenderName);
        // DOWN sets privacyChecked on this screen, and UP clears it again.
        Emulator.press(Constants.DOWN_KEY);
        assertEquals(Boolean.TRUE, Emulator.get(menu, "privacyChecked"));
        Emulator.press(Constants.UP_KEY);
        assertEquals(Boolean.FALSE, Emulator.get(menu, "privacyChecked"));
    }

    @Test
    public void scoreShowsPlaceholderRowsOnAFreshStoreThenTheFiveBestHighestFirst() throws Exception {
        assertEquals(4, open(2));
        // Only this test writes scores, and the store is kept in memory, so it first sees five
        // placeholder rows with a score of 0.
        for (int i = 0; i < 5; i++) {
            assertEquals("***", menu.iFN[i]);
            assertEquals(0, menu.iScore[i]);
        }
        RMSGameScores scores = new RMSGameScores(menu);
        // Of seven scores only the best five stay, highest first: 900, 700, 500, 300 and 100,
        // while 50 and 10 drop out.
        long[] saved = {300, 50, 900, 10, 700, 500, 100};
        for (int i = 0; i < saved.length; i++) {
            scores.addScore(saved[i], "p" + saved[i], "p" + saved[i]);
        }
        // Reopening the score screen makes it read the store again.
        backToTheMenu();
        assertEquals(4, open(2));
        long[] best = {900, 700, 500, 300, 100};
        for (int i = 0; i < 5; i++) {
            assertEquals(best[i], menu.iScore[i]);
            assertEquals("p" + best[i], menu.iFN[i]);
        }
        scores.addScore(1000, "Al", "Alexander Longname");
        backToTheMenu();
        assertEquals(4, open(2));
        // The shortened name is only set while painting. 1000 beats 900, so its long third
        // argument lands in row 0 as "Alexander Lo...".
        menu.paint(Image.createImage(menu.getWidth(), menu.getHeight()).getGraphics());
        assertEquals("Alexander Lo...", menu.iSN[0]);
    }

    @Test
    public void aTapSelectsARowAndASecondTapOpensIt() throws Exception {
        assertTrue(MainCanvas.isTouchEnable);
        // Aims at the middle of row 3. For example, with menuY 50, rowH 20 and gap 4, y = 50 + 3 *
        // 24 + 10 = 132.
        int rowH = ((Image) Emulator.get(menu, "selectedImage")).getHeight();
        int y = ((Integer) Emulator.get(menu, "menuY")).intValue()
                + 3 * (rowH + ((Integer) Emulator.get(menu, "gap")).intValue()) + rowH / 2;
        Emulator.tap(menu.getWidth() / 2, y);
        // The first tap only selects row 3 and the menu stays up. The second tap opens screen 7,
        // and the third skips to screen 3.
        assertEquals(3, ((Integer) Emulator.get(menu, "selectedIndex")).intValue());
        assertEquals(1, screen());
        Emulator.tap(menu.getWidth() / 2, y);
        assertEquals(7, screen());
        Emulator.tap(menu.getWidth() / 2, y);
        assertEquals(3, screen());
    }

    @Test
    public void textWrapsAtWordBreaksAndScrollsWithinItsLines() throws Exception {
        // The field is used outside any canvas. Its lines are only built in paint, so the
        // scrollDown before the paint leaves topLine at 0.
        ScrollableTextFieldExt field = new ScrollableTextFieldExt();
        field.setWidthHeight(60, 100);
        field.setText(Constants.helpText);
        field.scrollDown();
        Graphics g = Image.createImage(100, 100).getGraphics();
        field.paint(g);
        Vector lines = (Vector) Emulator.get(field, "lines");
        assertTrue(lines.size() > 3);
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            // Each line must fit the 60-pixel width unless it holds no space, meaning a single
            // word wider than the field.
            assertTrue(line, g.getFont().stringWidth(line) <= 60 || line.indexOf(' ') < 0);
            joined.append(i == 0 ? "" : " ").append(line);
        }
        // Joining the lines with single spaces must give back the trimmed text, so wrapping drops
        // no words.
        assertEquals(Constants.helpText.trim(), joined.toString());
        assertEquals(0, ((Integer) Emulator.get(field, "topLine")).intValue());
        // Scrolling past the end stops at the last line, so topLine ends at lines.size() - 1.
        for (int i = 0; i < lines.size() + 3; i++) {
            field.scrollDown();
        }
        assertEquals(lines.size() - 1, ((Integer) Emulator.get(field, "topLine")).intValue());
        // Setting new text sends the view back to the first line.
        field.setText("a b");
        assertEquals(0, ((Integer) Emulator.get(field, "topLine")).intValue());
    }
}
