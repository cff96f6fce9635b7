/*
 * Turns a level text resource into a maxRow x maxCol int grid, byte by byte. Digits build the
 * current cell's number, commas move to the next column and newlines to the next row.
 */
package com.dortavex.mario;

import java.io.IOException;
import java.io.InputStream;

public class LevelManager {

    /**
     * Reads a level resource: one text line a row, numbers separated by commas. Cells that the
     * text does not reach stay 0.
     */
    public int[][] loadLevel(String path, int maxCol, int maxRow) {
        int[][] level = new int[maxRow][maxCol];
        InputStream in = getClass().getResourceAsStream(path);
        if (in == null) {
            // A missing resource gives the all-zero grid, not null.
            return level;
        }
        try {
            int row = 0;
            int col = 0;
            int ch;
            // Other bytes, such as '\r' or spaces, are skipped, and nothing past row maxRow is
            // read.
            while ((ch = in.read()) != -1 && row < maxRow) {
                if (ch >= '0' && ch <= '9') {
                    if (col < maxCol) {
                        // Digits build in base ten, so "12" stores 1 and then 12; digits in
                        // columns past maxCol are dropped.
                        level[row][col] = level[row][col] * 10 + (ch - '0');
                    }
                } else if (ch == ',') {
                    col++;
                } else if (ch == '\n') {
                    row++;
                    col = 0;
                }
            }
        } catch (IOException e) {
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
        return level;
    }
}
