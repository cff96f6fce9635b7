/*
 * Stand-in for the ad SDK's start and end ads (smapps), which cannot be had here. Not the SDK:
 * it shows a placeholder screen that a key or a tap skips, then calls the observer back.
 */
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class GetFullScreenAdd extends Canvas {

    private MIDlet midlet;
    private FullScreenAdsObserver observer;
    private boolean atStart;

    public GetFullScreenAdd(MIDlet midlet, int id, String path, FullScreenAdsObserver observer) {
        setFullScreenMode(true);
        this.midlet = midlet;
        this.observer = observer;
    }

    public void showAtStart() {
        atStart = true;
        Display.getDisplay(midlet).setCurrent(this);
    }

    public void showAtEnd() {
        atStart = false;
        Display.getDisplay(midlet).setCurrent(this);
    }

    protected void paint(Graphics g) {
        Advertisements.paintPlaceholder(g, getWidth(), getHeight());
    }

    protected void keyPressed(int keyCode) {
        skip();
    }

    protected void pointerPressed(int x, int y) {
        skip();
    }

    private void skip() {
        if (atStart) {
            observer.startMainApp();
        } else {
            observer.ExisMainApp();
        }
    }
}
