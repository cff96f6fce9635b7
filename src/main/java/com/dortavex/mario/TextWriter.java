package com.dortavex.mario;

import javax.microedition.lcdui.Graphics;

public class TextWriter {

    /**
     * Draws text at (x, y) in the current font and colour over a dark copy offset by (dx, dy).
     */
    public void paint(Graphics g, String text, int x, int y, int dx, int dy) {
        int color = g.getColor();
        g.setColor(0x202020);
        g.drawString(text, x + dx, y + dy, Graphics.TOP | Graphics.LEFT);
        g.setColor(color);
        g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
