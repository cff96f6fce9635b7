/*
 * Stand-in for the ad SDK's banners and full-screen ads (smapps), which cannot be had here. Not
 * the SDK: it draws plain placeholders and reports a skipped full-screen ad to its listener.
 */
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class Advertisements {

    public static final int skipAddCode = 1;
    private static Advertisements instance;
    private AdvertisementsListner listner;
    private int width;
    private int height;
    private int bannerHeight;
    private int selectedColor = 0xffff00;
    private boolean topSelected;
    private boolean bottomSelected;
    private boolean fullScreenUp;

    private Advertisements(int width, int height, AdvertisementsListner listner, String mode) {
        this.width = width;
        this.height = height;
        this.listner = listner;
        bannerHeight = "Yes".equalsIgnoreCase(mode) ? height / 8 : 0;
    }

    /**
     * The one shared instance; it keeps the size, listener and mode that it was first given.
     */
    public static Advertisements getInstanse(MIDlet midlet, int width, int height, Canvas canvas,
            AdvertisementsListner listner, String mode) {
        if (instance == null) {
            instance = new Advertisements(width, height, listner, mode);
        }
        return instance;
    }

    public int getTopAddHeight() {
        return bannerHeight;
    }

    public int getBottomAddHeight() {
        return bannerHeight;
    }

    public void setAddSelectedColor(int color) {
        selectedColor = color;
    }

    public void selectAdds(boolean top, boolean bottom) {
        topSelected = top;
        bottomSelected = bottom;
    }

    public void drawAdds(Graphics g, int x, int y) {
        if (bannerHeight == 0) {
            return;
        }
        drawBanner(g, x, y, topSelected);
        drawBanner(g, x, y + height - bannerHeight, bottomSelected);
    }

    private void drawBanner(Graphics g, int x, int y, boolean selected) {
        g.setColor(selected ? selectedColor : 0x808080);
        g.fillRect(x, y, width, bannerHeight);
        g.setColor(0x000000);
        g.drawString("Ad", x + width / 2, y + 2, Graphics.HCENTER | Graphics.TOP);
    }

    public void setShowFullScreenAdd(boolean show) {
        fullScreenUp = show;
    }

    public boolean drawFullScreenAdd(Graphics g) {
        paintPlaceholder(g, width, height);
        fullScreenUp = true;
        return true;
    }

    static void paintPlaceholder(Graphics g, int width, int height) {
        g.setColor(0x303030);
        g.fillRect(0, 0, width, height);
        g.setColor(0xffffff);
        g.drawString("Ad", width / 2, height / 2, Graphics.HCENTER | Graphics.BASELINE);
        g.drawString("Skip", 2, height - 2, Graphics.LEFT | Graphics.BOTTOM);
    }

    public void keyPressed(int keyCode) {
        if (keyCode == -5 || keyCode == -6) {
            skip();
        }
    }

    public void pointerPressed(int x, int y) {
        skip();
    }

    private void skip() {
        if (fullScreenUp) {
            fullScreenUp = false;
            listner.advertisementsCallBack(skipAddCode);
        }
    }
}
