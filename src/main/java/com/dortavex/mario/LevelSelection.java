/*
 * Draws a centred column of level buttons and moves the highlight with the up and down keys or by
 * touch. Fire or a tap starts the chosen level if it is unlocked: its grid is read through
 * LevelManager and passed, with the zero-based index, to the shared MainGameCanvas.
 */
package com.dortavex.mario;

import com.dortavex.game.MainGameCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The list of levels. Level n loads /res/level/level_n.txt; only unlocked levels start.
 */
public class LevelSelection {

    private int width;
    private int maxRow;
    private int maxCol;
    private int count;
    private int selectIndex = 0;
    private int unlockedLevel = 1;
    private int rowH;
    private int listY;
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    public LevelSelection(int width, int height, int maxRow, int maxCol, int count) {
        this.width = width;
        this.maxRow = maxRow;
        this.maxCol = maxCol;
        this.count = count;
        // The height is split into count + 4 rows, which leaves about two rows of margin above and
        // below. For example, height 320 and count 6 give rowH 32 and listY (320 - 192) / 2 = 64.
        rowH = height / (count + 4);
        listY = (height - rowH * count) / 2;
    }

    public void paint(Graphics g) {
        g.setFont(font);
        int rowW = CommanFunctions.getPercentage(width, 60);
        for (int i = 0; i < count; i++) {
            int y = listY + i * rowH;
            g.setColor(i == selectIndex ? 0xffcc00 : 0x404040);
            g.fillRect((width - rowW) / 2, y + 1, rowW, rowH - 2);
            g.setColor(i < unlockedLevel ? 0xffffff : 0x909090);
            String label = "Level " + (i + 1) + (i < unlockedLevel ? "" : " (locked)");
            g.drawString(label, width / 2, y + (rowH - font.getHeight()) / 2, Graphics.HCENTER | Graphics.TOP);
        }
    }

    public void keyPressed(int keyCode) {
        if (keyCode == Constants.UP_KEY && selectIndex > 0) {
            selectIndex--;
        } else if (keyCode == Constants.DOWN_KEY && selectIndex < count - 1) {
            selectIndex++;
        } else if (keyCode == Constants.OK_KEY) {
            startLevel(selectIndex);
        }
    }

    public void pointerPressed(int x, int y) {
        int rowW = CommanFunctions.getPercentage(width, 60);
        // The hit area is the same centred band, 60% of the width, that paint fills.
        if (x > (width - rowW) / 2 && x < (width + rowW) / 2 && y >= listY && y < listY + count * rowH) {
            // With listY 64 and rowH 32, a tap at y 100 selects row (100 - 64) / 32 = 1.
            selectIndex = (y - listY) / rowH;
            startLevel(selectIndex);
        }
    }

    private void startLevel(int index) {
        // unlockedLevel counts levels from 1, so index i starts only when i < unlockedLevel; a
        // locked row does nothing.
        if (index < unlockedLevel) {
            int[][] level = new LevelManager().loadLevel("/res/level/level_" + (index + 1) + ".txt", maxCol, maxRow);
            MainGameCanvas.mainGameCanvas.setLevelValue(level, index);
        }
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setUnlockedLevel(int level) {
        // The count only rises; a lower value is ignored.
        if (level > unlockedLevel) {
            unlockedLevel = level;
        }
    }
}
