/*
 * Keeps a string and a box. Each paint re-wraps the text with the Graphics' current font into the
 * lines vector, then draws whole lines from topLine down while they fit. The scroll methods use
 * the lines from the last paint, so scrollDown does nothing before the first paint.
 */
package com.dortavex.mario;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A text box that wraps its text at word breaks and scrolls a line at a time.
 */
public class ScrollableTextFieldExt {

    private int x;
    private int y;
    private int width;
    private int height;
    private String text = "";
    private Vector lines = new Vector();
    private int topLine = 0;

    public void setWidthHeight(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setXYCordinate(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setText(String text) {
        this.text = text;
        topLine = 0;
    }

    /**
     * Draws the lines that fit in the box from the current scroll line, clipped to the box.
     */
    public void paint(Graphics g) {
        Font font = g.getFont();
        wrap(font);
        // Sets the clip to the box and leaves it that way for the caller.
        g.setClip(x, y, width, height);
        g.setColor(0xffffff);
        int lineY = y;
        // A line that would cross the bottom of the box is not drawn.
        for (int i = topLine; i < lines.size() && lineY + font.getHeight() <= y + height; i++) {
            g.drawString((String) lines.elementAt(i), x, lineY, Graphics.TOP | Graphics.LEFT);
            lineY += font.getHeight();
        }
    }

    public void scrollUp() {
        if (topLine > 0) {
            topLine--;
        }
    }

    public void scrollDown() {
        if (topLine < lines.size() - 1) {
            topLine++;
        }
    }

    private void wrap(Font font) {
        lines.removeAllElements();
        String line = "";
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf(' ', start);
            if (end < 0) {
                end = text.length();
            }
            String word = text.substring(start, end);
            // Steps past the space; after the last word, start passes the length and the loop
            // ends.
            start = end + 1;
            // Runs of spaces give empty words, which are skipped.
            if (word.length() == 0) {
                continue;
            }
            if (line.length() == 0) {
                line = word;
            } else if (font.stringWidth(line + " " + word) <= width) {
                line = line + " " + word;
            } else {
                lines.addElement(line);
                line = word;
            }
        }
        if (line.length() > 0) {
            lines.addElement(line);
        }
    }
}
