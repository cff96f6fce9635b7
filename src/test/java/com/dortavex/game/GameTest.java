/*
 * JUnit tests that play the game through the Emulator helper. The midlet starts once and the game
 * canvas's timer is cancelled, so each test paints its own frames; before each test, key presses
 * go from the menu through the level list into Level 1. Private fields such as gameState, scrollX
 * and enemies are read and set by name through Emulator. The key codes match the player's side
 * codes, -1 up, -2 down and -4 right, with -5 as fire and -6 as pause.
 */
package com.dortavex.game;

import static org.junit.Assert.*;

import com.dortavex.enemy.Enemy;
import com.dortavex.mario.Emulator;
import com.dortavex.mario.LevelManager;
import com.dortavex.mario.LevelSelection;
import com.dortavex.mario.MainCanvas;
import com.dortavex.mario.MarioMidlet;
import com.dortavex.mario.RMSGameScores;
import com.dortavex.matrix.Matrix;
import com.dortavex.player.NextCells;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class GameTest {

    private static MainGameCanvas game;
    private GamePlayer player;
    private int row;
    private int col;

    @BeforeClass
    public static void startWithoutAds() throws Exception {
        Emulator.start("Yes");
        Emulator.waitFor(MainCanvas.class);
        // This is the same instance that LevelSelection hands each level to.
        game = MainGameCanvas.mainGameCanvas;
        // The tests paint the frames themselves.
        ((Timer) Emulator.get(game, "timer")).cancel();
    }

    /** Play, then fire on Level 1, as from the menu. */
    @Before
    public void startLevelOne() throws Exception {
        // Each test starts from the menu, wherever the last one ended.
        MarioMidlet.display.setCurrent(MarioMidlet.midlet.mainCanvas);
        Emulator.waitFor(MainCanvas.class);
        Emulator.press(-5);
        assertSame(game, Emulator.waitFor(MainGameCanvas.class));
        // State 8 is the level list; state 0, asserted below, is play.
        assertEquals(8, state());
        // Up is pressed until the highlight is on the first row, wherever an earlier test left it.
        while (((LevelSelection) Emulator.get(game, "levelSelection")).getSelectIndex() > 0) {
            Emulator.press(-1);
        }
        Emulator.press(-5);
        assertEquals(0, state());
        player = (GamePlayer) Emulator.get(game, "player");
        // The start cell; the tests place cells relative to it.
        row = player.getMatrixRow();
        col = player.getMatrixCol();
    }

    private int state() throws Exception {
        return ((Integer) Emulator.get(game, "gameState")).intValue();
    }

    private int scrollX() throws Exception {
        return ((Integer) Emulator.get(game.matrix, "scrollX")).intValue();
    }

    private int cell(int c, int r) {
        return game.matrix.getGameLayer().getCell(c, r);
    }

    /** Paints frames until the player and the map stand still. */
    private void settle() throws Exception {
        // Capped at 100 frames so that a move which never ends cannot hang the test.
        for (int i = 0; i < 100 && (game.isBackGroundMove || player.getIsMoving() || player.isIsJump()); i++) {
            Emulator.frames(1);
        }
        Emulator.frames(1);
    }

    private void stepRight() throws Exception {
        // Pressing and releasing at once asks for a single step.
        Emulator.press(-4);
        Emulator.release(-4);
        settle();
    }

    private void walkToAQuarter() throws Exception {
        // Steps right until the player's x reaches a quarter of the screen width; past that point,
        // the test below expects right to scroll the map instead.
        while (player.getPlayerX() < game.getWidth() / 4) {
            stepRight();
        }
    }

    /** Frames until the game leaves play, then the ad's skip. */
    private void loseAndSkipTheAd() throws Exception {
        for (int i = 0; i < 100 && state() == 0; i++) {
            Emulator.frames(1);
        }
        assertEquals(5, state());
        // One frame is painted on the ad before fire skips it into state 3.
        Emulator.frames(1);
        Emulator.press(-5);
        assertEquals(3, state());
    }

    private void carveAGapUnderThePlayer() {
        // Clears columns col and col + 1 from row + 2 down to row 15, so nothing holds the player
        // up.
        for (int r = row + 2; r < 16; r++) {
            game.matrix.setCellValue(col, r, 0);
            game.matrix.setCellValue(col + 1, r, 0);
        }
    }

    @Test
    public void rightWalksToAQuarterThenScrollsTheMapAndMovesThePlayersColumn() throws Exception {
        int x = player.getPlayerX();
        stepRight();
        // Before the quarter mark, a step moves the player one cell width and does not move the
        // map.
        assertEquals(x + game.matrix.getCellW(), player.getPlayerX());
        assertEquals(col + 1, player.getMatrixCol());
        assertEquals(0, scrollX());
        walkToAQuarter();
        x = player.getPlayerX();
        int from = player.getMatrixCol();
        Enemy enemy = ((Enemy[]) Emulator.get(game, "enemies"))[0];
        // The enemy is stopped, so its x changes only by the scroll.
        enemy.setEnemyMove(false);
        int enemyX = enemy.getEnemyXcord();
        Emulator.press(-4);
        Emulator.frames(12);
        Emulator.release(-4);
        settle();
        // Matrix scrolls cell / 3 pixels a frame, which is 5 for 16-pixel cells, so twelve held
        // frames give at least 60.
        assertTrue(scrollX() >= 12 * 5);
        assertEquals(x, player.getPlayerX());
        // Each whole cell scrolled adds one column to the player, and the enemy shifts left by the
        // scroll.
        assertEquals(from + scrollX() / game.matrix.getCellW(), player.getMatrixCol());
        assertEquals(enemyX - scrollX(), enemy.getEnemyXcord());
    }

    @Test
    public void aJumpRisesThreeCellsAndLandsOnTheGround() throws Exception {
        Emulator.press(-1);
        int top = row;
        // Paints up to 60 frames, tracking the smallest row the player reaches.
        for (int i = 0; i < 60 && (player.isIsJump() || player.getIsMoving()); i++) {
            Emulator.frames(1);
            top = Math.min(top, player.getMatrixRow());
        }
        settle();
        // The player rises three cells, Player's maxJump, then returns to the starting row.
        assertEquals(row - 3, top);
        assertEquals(row, player.getMatrixRow());
        assertTrue(player.getMatrixCol() > col);
        assertEquals(0, state());
    }

    @Test
    public void aSolidCellAboveCancelsTheRise() throws Exception {
        // With a solid cell two rows up, the first rise is allowed; at row - 1 the listener sees
        // the cell above and cancels the rise.
        game.matrix.setCellValue(col, row - 2, 1);
        Emulator.press(-1);
        int top = row;
        for (int i = 0; i < 60 && player.isIsJump(); i++) {
            Emulator.frames(1);
            top = Math.min(top, player.getMatrixRow());
        }
        assertEquals(row - 1, top);
    }

    @Test
    public void coinsTouchedInAJumpOrAScrollAreCleared() throws Exception {
        // Value 22 directly above the player must be cleared within the first frame of the jump
        // and must start a flying info.
        game.matrix.setCellValue(col, row - 1, 22);
        Emulator.press(-1);
        Emulator.frames(1);
        assertEquals(0, cell(col, row - 1));
        assertNotNull(((Object[]) Emulator.get(game, "flyingInfos"))[0]);
        settle();
        walkToAQuarter();
        // Places value 23 one column past the cell beside the player's right side, a row below the
        // top row; scrolling over it must clear it.
        int c = player.getMatrixCol() + player.getPlayerWCellWise() + 1;
        game.matrix.setCellValue(c, player.getMatrixRow() + 1, 23);
        Emulator.press(-4);
        Emulator.frames(12);
        Emulator.release(-4);
        settle();
        assertEquals(0, cell(c, player.getMatrixRow() + 1));
    }

    @Test
    public void aFallThroughAGapEndsInGameOver() throws Exception {
        carveAGapUnderThePlayer();
        loseAndSkipTheAd();
        // A fall that ends the game leaves the player below the screen.
        assertTrue(player.getPlayerY() > game.getHeight());
    }

    @Test
    public void anEnemyTouchedEndsInGameOver() throws Exception {
        Enemy enemy = ((Enemy[]) Emulator.get(game, "enemies"))[0];
        // The enemy is placed eight pixels right at the same y, so the sprites overlap.
        enemy.setXYCord(player.getPlayerX() + 8, player.getPlayerY());
        loseAndSkipTheAd();
    }

    @Test
    public void theMapsEndBringsTheNextLevelAndUnlocksIt() throws Exception {
        walkToAQuarter();
        // Sets scrollX 20 pixels short of the map's last position (200 columns of 16 pixels, less
        // the screen width), so about four held frames at 5 pixels reach matrixEnd.
        Emulator.set(game.matrix, "scrollX", new Integer(200 * 16 - game.getWidth() - 20));
        Emulator.press(-4);
        for (int i = 0; i < 20 && state() == 0; i++) {
            Emulator.frames(1);
        }
        Emulator.release(-4);
        assertEquals(5, state());
        Emulator.frames(1);
        Emulator.press(-5);
        // Skipping the ad after the map's end gives state 2; within 20 frames, play resumes on
        // level 2 from scroll 0.
        assertEquals(2, state());
        Emulator.frames(20);
        assertEquals(0, state());
        assertEquals(2, ((Integer) Emulator.get(game, "currentLevel")).intValue());
        assertEquals(0, scrollX());
        // Every enemy of level 2 is placed, each in a slot of its own.
        int[][] two = new LevelManager().loadLevel("/res/level/level_2.txt", 200, 16);
        int unplaced = 0;
        for (int r = 0; r < 16; r++) {
            for (int c = 0; c < 200; c++) {
                // Value 21 marks an enemy in the file, and the loaded map must show 0 in that
                // cell.
                if (two[r][c] == 21) {
                    assertEquals(0, cell(c, r));
                    unplaced++;
                }
            }
        }
        Enemy[] enemies = (Enemy[]) Emulator.get(game, "enemies");
        for (int i = 0; i < enemies.length; i++) {
            unplaced -= enemies[i] == null ? 0 : 1;
        }
        assertEquals(0, unplaced);

        MarioMidlet.midlet.callGameCanvas();
        // Down moves the highlight to Level 2, which finishing Level 1 unlocked.
        Emulator.press(-2);
        Emulator.press(-5);
        Emulator.press(-5);
        assertEquals(0, state());
        assertEquals(2, ((Integer) Emulator.get(game, "currentLevel")).intValue());
    }

    @Test
    public void aLockedLevelDoesNotStartAndAnUnlockedOneDoes() throws Exception {
        MarioMidlet.midlet.callGameCanvas();
        Emulator.press(-2);
        Emulator.press(-2);
        Emulator.press(-5);
        // Index 2, Level 3, is still locked, so the list stays on screen.
        assertEquals(8, state());
        Emulator.press(-1);
        Emulator.press(-1);
        Emulator.press(-5);
        assertEquals(0, state());
        assertEquals(1, ((Integer) Emulator.get(game, "currentLevel")).intValue());
    }

    @Test
    public void pauseThenSkipResumesWherePlayStopped() throws Exception {
        stepRight();
        int x = player.getPlayerX();
        int y = player.getPlayerY();
        // -6 pauses the game; three painted frames must not move the player, and fire resumes
        // play.
        Emulator.press(-6);
        assertEquals(1, state());
        Emulator.frames(3);
        Emulator.press(-5);
        assertEquals(0, state());
        assertEquals(x, player.getPlayerX());
        assertEquals(y, player.getPlayerY());
        assertEquals(col + 1, player.getMatrixCol());
    }

    /** Loses, submits the name and returns the score that the game had. */
    private long submit(String name) throws Exception {
        carveAGapUnderThePlayer();
        loseAndSkipTheAd();
        // The game keeps the score as an Integer; it is widened to long to compare with the saved
        // records.
        long score = ((Integer) Emulator.get(game, "score")).intValue();
        assertTrue(score > 0);
        Emulator.press(-5);
        Form form = (Form) Emulator.waitFor(Form.class);
        ((TextField) Emulator.get(game, "nameField")).setString(name);
        // Fills in the name field and runs the OK command directly on the form.
        game.commandAction((Command) Emulator.get(game, "okCommand"), form);
        Emulator.waitFor(MainCanvas.class);
        return score;
    }

    @Test
    public void submitSavesTheScoreOfTheLostGameAndAnEmptyNameAsNoName() throws Exception {
        long first = submit("Ann");
        startLevelOne();
        long second = submit("");
        MainCanvas menu = MarioMidlet.midlet.mainCanvas;
        // Reads the top five back into the menu's arrays; an empty name is expected to be saved as
        // "No Name".
        new RMSGameScores(menu).printScores();
        boolean ann = false;
        boolean noName = false;
        for (int i = 0; i < 5; i++) {
            ann |= "Ann".equals(menu.iFN[i]) && menu.iScore[i] == first;
            noName |= "No Name".equals(menu.iFN[i]) && menu.iScore[i] == second;
        }
        assertTrue(ann && noName);

        startLevelOne();
        carveAGapUnderThePlayer();
        loseAndSkipTheAd();
        // A third lost game checks that right and then fire return to the menu.
        Emulator.press(-4);
        Emulator.press(-5);
        Emulator.waitFor(MainCanvas.class);
    }

    @Test
    public void aBlockedStepStaysAndOffTheGridIsTheMinusOneMarker() throws Exception {
        // A solid cell at col + 2, one row below the top row, blocks the step right.
        game.matrix.setCellValue(col + 2, row + 1, 1);
        stepRight();
        assertEquals(col, player.getMatrixCol());

        // At cell (0, 0), up and left are off the grid: each side gives the single -1 marker, and
        // move refuses both.
        player.updatePlayerRowCol(0, 0);
        Vector[] sides = {player.getNextCells(-1), player.getNextCells(-3)};
        for (int i = 0; i < sides.length; i++) {
            assertEquals(1, sides[i].size());
            NextCells marker = (NextCells) sides[i].elementAt(0);
            assertEquals(-1, marker.getValue());
            assertEquals(-1, marker.getRow());
            assertEquals(-1, marker.getCol());
        }
        player.move(-1);
        player.move(-3);
        assertFalse(player.getIsMoving());
    }
}
