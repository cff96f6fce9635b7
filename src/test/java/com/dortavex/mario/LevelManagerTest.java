/*
 * Checks LevelManager.loadLevel against the level text files themselves: one test reads level 1's
 * rows as comma-separated numbers and compares every cell, and the other scans levels 1 to 10 for
 * tile ranges, player and enemy placement. The grid is indexed row first, so the call's last two
 * arguments are columns and then rows.
 */
package com.dortavex.mario;

import static org.junit.Assert.*;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;

public class LevelManagerTest {

    @Test
    public void aLevelFileLoadsToTheGridThatItsTextSaysWithShortRowsFilledWithZero() throws Exception {
        int[][] level = new LevelManager().loadLevel("/res/level/level_1.txt", 200, 16);
        InputStream in = getClass().getResourceAsStream("/res/level/level_1.txt");
        // The "\A" delimiter makes the whole stream one token, and the -1 limit keeps empty
        // trailing rows rather than dropping them.
        String[] rows = new Scanner(in, "UTF-8").useDelimiter("\\A").next().split("\n", -1);
        boolean shortRow = false;
        for (int r = 0; r < 16; r++) {
            // Splitting an empty row would give one empty string that parseInt rejects, so an
            // empty row is treated as no cells.
            String[] cells = rows[r].length() == 0 ? new String[0] : rows[r].split(",");
            shortRow |= cells.length < 200;
            for (int c = 0; c < 200; c++) {
                // Any cell past the end of its text row must come back as 0.
                assertEquals(r + "," + c, c < cells.length ? Integer.parseInt(cells[c].trim()) : 0, level[r][c]);
            }
        }
        // Level 1 must have at least one row shorter than 200 cells, so that the zero filling is
        // really exercised.
        assertTrue(shortRow);
        // A missing file still gives a grid of the asked size, here 2 rows of 3, with its last
        // cell 0.
        assertEquals(0, new LevelManager().loadLevel("/res/level/none.txt", 3, 2)[1][2]);
    }

    @Test
    public void everyLevelHasOnePlayerOnGroundInTheFirstQuarterAndAtMostFiveEnemies() {
        for (int n = 1; n <= 10; n++) {
            int[][] level = new LevelManager().loadLevel("/res/level/level_" + n + ".txt", 200, 16);
            int players = 0;
            int enemies = 0;
            for (int r = 0; r < 16; r++) {
                for (int c = 0; c < 200; c++) {
                    assertTrue("level " + n, level[r][c] >= 0 && level[r][c] <= 24);
                    if (level[r][c] == 24) {
                        players++;
                        // Tiles are 16 pixels wide, so the player must sit in a column where c *
                        // 16 < 60: column 3 (48) passes and column 4 (64) fails. Two rows below
                        // it, both its column and the next must be nonzero.
                        assertTrue("level " + n, c * 16 < 240 / 4 && level[r + 2][c] > 0 && level[r + 2][c + 1] > 0);
                    }
                    if (level[r][c] == 21) {
                        enemies++;
                        assertTrue("level " + n, level[r + 2][c] > 0 && level[r + 2][c + 1] > 0);
                    }
                }
            }
            assertEquals("level " + n, 1, players);
            assertTrue("level " + n, enemies >= 1 && enemies <= 5);
        }
    }
}
