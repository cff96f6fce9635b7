/*
 * Shows a full-screen "Loading..." message while a timer fires every 100 ms. The timer repaints
 * until paint has run once, then counts ticks; after ten ticks with flag true it cancels itself
 * and calls midlet.callMainCanvas.
 */
package com.dortavex.mario;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Loading screen. Once flag is true, and the screen has been up for a second, it hands over to
 * the menu.
 */
public class LoadingCanvas extends Canvas {

    public boolean flag;
    private MarioMidlet midlet;
    private Timer timer = new Timer();
    private boolean painted = false;
    private int shownTicks = 0;

    public LoadingCanvas(MarioMidlet midlet, boolean flag) {
        setFullScreenMode(true);
        this.midlet = midlet;
        this.flag = flag;
        timer.schedule(new TimerTask() {
            public void run() {
                if (!painted) {
                    repaint();
                } else if (++shownTicks >= 10 && LoadingCanvas.this.flag) {
                    // Cancelling first stops any further ticks after the switch.
                    timer.cancel();
                    LoadingCanvas.this.midlet.callMainCanvas();
                }
            }
        }, 0, 100);
    }

    protected void paint(Graphics g) {
        painted = true;
        g.setColor(0x000000);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0xffffff);
        g.drawString("Loading...", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
    }
}
