/*
 * Draws the start menu and its info screens (help, disclaimer, high scores, about) over a splash
 * image, with banner ads around them. The int screen chooses what paint draws. Picking a menu item
 * stores a target in pendingScreen and switches to the full-screen ad screen, and
 * advertisementsCallBack moves to that target once the ad ends or is skipped. Key and touch input
 * change selectedIndex, screen and privacyChecked, then pass the event on to the ads object and
 * repaint.
 */
package com.dortavex.mario;

import com.dortavex.game.MainGameCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.Advertisements;
import smapps.AdvertisementsListner;

public class MainCanvas extends Canvas implements AdvertisementsListner {

    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static boolean isTouchEnable = false;
    private Image[] menuImages = new Image[6];
    private Image selectedImage;
    private Image unselectedImage;
    private Image splashImage;
    private Image privacyImage;
    private Image privacySelImage;
    public static Image background_transparent;
    public static Image backButton;
    private int menuY = 0;
    private int width;
    private int height;
    private int gap = 5;
    private Advertisements ads;
    /**
     * Heights reported by the ads object; the text field and the menu are laid out in the space
     * between the two banners.
     */
    private int topAddHeight;
    private int bottomAddHeight;
    private ScrollableTextFieldExt textField;
    private boolean privacyChecked = false;
    private int selectedIndex = 0;
    /**
     * Screen ids: 1 menu, 2 help, 3 disclaimer, 4 high scores, 5 about, and 7 for the full-screen
     * ad.
     */
    private int adScreen = 7;
    private int screen = 1;
    /**
     * Five-entry high-score table: paintHighScore draws iFN as the names and iScore as the scores.
     * All three arrays are public and start as placeholders set by initScores.
     */
    public String[] iFN = new String[5];
    public String[] iSN = new String[5];
    public long[] iScore = new long[5];
    private RMSGameScores scores;
    private int selectedWidth = 0;
    /**
     * Top of the privacy button as last painted by paintAbout. pointerPressed hit-tests against
     * it, so it stays 0 until the About screen has been drawn.
     */
    private int privacyY = 0;
    /**
     * Target of the ad screen, in its own codes: 1 help, 2 scores, 3 disclaimer, 4 about.
     * advertisementsCallBack sets it to -1 after using it.
     */
    private int pendingScreen;
    public static MainCanvas mainCanvas;

    public MainCanvas(MarioMidlet _bubbleshotMidlet) {
        super();
        // Full-screen mode is set first so that getWidth and getHeight below report the whole
        // display used for layout.
        setFullScreenMode(true);
        mainCanvas = this;
        isTouchEnable = hasPointerEvents();
        width = getWidth();
        height = getHeight();
        // The ad-mode flag isRFWP is read here, so MarioMidlet sets it before it creates this
        // canvas.
        ads = Advertisements.getInstanse(MarioMidlet.midlet, width, height, this, this, MarioMidlet.isRFWP);
        textField = new ScrollableTextFieldExt();
        ads.setAddSelectedColor(0xffffff);

        int imageH = CommanFunctions.getPercentage(height, 10);
        int dyImageH = CommanFunctions.getPercentage(height, 7);
        
        // A failed load or scale is swallowed and leaves the later images null. paintAbout checks
        // privacyImage for this case, and menuIndexAt catches the resulting exceptions.
        try {
            menuImages[0] = Image.createImage("/res/menu/play.png");
            menuImages[1] = Image.createImage("/res/menu/Help.png");
            menuImages[2] = Image.createImage("/res/menu/Score.png");
            menuImages[3] = Image.createImage("/res/menu/Disclamer.png");
            menuImages[4] = Image.createImage("/res/menu/About.png");
            menuImages[5] = Image.createImage("/res/menu/Exit.png");
            selectedImage = Image.createImage("/res/menu/slct.png");
            splashImage = Image.createImage("/res/splash/Splash.png");
            splashImage = CommanFunctions.scale(splashImage, width, height);
            // The bar images are 80% of the width by 10% of the height and set the menu row
            // height. The labels are scaled below to 65% by 7%, so they fit inside a bar.
            selectedImage = CommanFunctions.scale(selectedImage, CommanFunctions.getPercentage(width, 80), imageH);
            unselectedImage = Image.createImage("/res/menu/unslct.png");
            backButton = Image.createImage("/res/game/back.png");
            backButton = CommanFunctions.scale(backButton, 
                    CommanFunctions.getPercentage(width,30), 
                    CommanFunctions.getPercentage(height,15));
            
            unselectedImage = CommanFunctions.scale(unselectedImage, CommanFunctions.getPercentage(width, 80), imageH);
            background_transparent = createTransparentBackground();
            selectedWidth = selectedImage.getWidth();
            privacyImage = Image.createImage("/res/menu/privacyPolicy.png");
            // On 240x320 this gives 156x25.
            privacyImage = CommanFunctions.scale(privacyImage, (width * 65) / 100, (height * 8) / 100);
            privacySelImage = Image.createImage("/res/menu/privacyPolicy_sel.png");
            privacySelImage = CommanFunctions.scale(privacySelImage, (width * 65) / 100, (height * 8) / 100);
            for (int i = 0; i < menuImages.length; i++) {
                menuImages[i] = CommanFunctions.scale(menuImages[i], CommanFunctions.getPercentage(width, 65), dyImageH);
                System.out.println("menu he " + menuImages[i].getHeight() + " per " + dyImageH);
            }

        } catch (Exception ee) {
        }
        
        topAddHeight = ads.getTopAddHeight();
        bottomAddHeight = ads.getBottomAddHeight();
        gap = CommanFunctions.getPercentage(height, 2);
        int contentHeight = height - (topAddHeight + bottomAddHeight);
        int textFW = CommanFunctions.getPercentage(width, 96);
        textField.setWidthHeight(textFW, contentHeight - 10);
        textField.setXYCordinate(CommanFunctions.getPercentage(width, 2), topAddHeight + 6);
        // Total menu height. The menu is centred in the content area when it fits; otherwise it
        // starts right under the top banner. For example, six rows of 32 + 6 pixels need 228, so
        // with 240 pixels of content menuY is the top ad height plus 6.
        int allImageH = (imageH + gap) * menuImages.length;
        if (contentHeight > allImageH) {
            menuY = (contentHeight - allImageH) / 2;
            menuY = topAddHeight + menuY;
        } else {
            menuY = topAddHeight;
        }
        initScores();
    }

    private void initScores() {
        for (int i = 0; i < 5; i++) {
            iFN[i] = "***";
            iSN[i] = "***";
            iScore[i] = 0;
        }
    }

    /**
     * Draws in layers: white fill, splash, translucent overlay, the current screen, the banner ads
     * (skipped on the ad screen), and on every screen except the menu a back button at the bottom
     * right. Setting FullAdSkipAction to 1 sends ad callbacks to this canvas instead of the game
     * canvas.
     */
    protected void paint(Graphics g) {
        MarioMidlet.midlet.FullAdSkipAction = 1;
        ads.setShowFullScreenAdd(false);
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(splashImage, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
        if (background_transparent != null) {
            g.drawImage(background_transparent, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        if (screen == 1) {
            paintMenu(g);
        } else if (screen == 2) {
            paintHelp(g);
            // Resets the clip to the whole screen so that the ads and back button drawn next are
            // not cut to whatever clip the text field left.
            g.setClip(0, 0, width, height);
        } else if (screen == 3) {
            paintDisclaimer(g);
            g.setClip(0, 0, width, height);
        
        } else if (screen == 4) {
            paintHighScore(g);
        } else if (screen == 5) {
            paintAbout(g);
            g.setClip(0, 0, width, height);
        } else if (screen == adScreen) {
            ads.setShowFullScreenAdd(true);
            // When no full-screen ad is drawn, the skip callback runs at once, so the next repaint
            // shows the target screen instead of an empty ad page.
            boolean add = ads.drawFullScreenAdd(g);
            if (!add) {
                advertisementsCallBack(Advertisements.skipAddCode);
            }
        }

        if (screen != adScreen) {
            ads.setShowFullScreenAdd(false);
            ads.drawAdds(g, 0, 0);
        }
        
        if(screen != 1){
            g.drawImage(backButton, width, height, Graphics.RIGHT | Graphics.BOTTOM);
        }
    }

    /**
     * Each row draws the selected or unselected bar centred, then the label right-aligned to the
     * bar's right edge and 5 pixels lower. Rows advance by the bar height plus gap, the same step
     * that menuIndexAt uses.
     */
    private void paintMenu(Graphics g) {
        int y = menuY;
        for (int i = 0; i < menuImages.length; i++) {
            if (i == selectedIndex) {
                g.drawImage(selectedImage, width / 2, y, Graphics.HCENTER | Graphics.TOP);
            } else {
                g.drawImage(unselectedImage, width / 2, y, Graphics.HCENTER | Graphics.TOP);
            }
            g.drawImage(menuImages[i], width / 2 + selectedImage.getWidth() / 2, y + 5, Graphics.RIGHT | Graphics.TOP);

            y += selectedImage.getHeight() + gap;
        }
    }

    private void paintHelp(Graphics g) {
        textField.paint(g);
    }

    private void paintDisclaimer(Graphics g) {
        textField.paint(g);
    }

    private void paintHighScore(Graphics g) {
        int y = topAddHeight + 10;
        g.setFont(font);
        g.setColor(0xffffff);
        g.drawString("Name", 5, y, 0);
        g.drawString("Score", width - 5, y, Graphics.RIGHT | Graphics.TOP);
        y += font.getHeight() + 10;
        for (int i = 0; i < 5; i++) {
            String name;
            // Names of 15 or more characters are cut to their first 12 plus "...", so a
            // 20-character name is shown as 15 characters.
            if (iFN[i].length() >= 15) {
                name = iFN[i].substring(0, 12).concat("...");
            } else {
                name = iFN[i];
            }
            if (iSN[i].length() >= 15) {
                iSN[i] = iSN[i].substring(0, 12).concat("...");
            }
            g.drawString(name, 5, y, 0);
            g.drawString("" + iScore[i], width - 5, y, Graphics.RIGHT | Graphics.TOP);
            y = y + font.getHeight() + gap;
        }
    }

    private void paintAbout(Graphics g) {
        if (privacyImage != null) {
            // Centres the four text lines and the privacy button on the screen. For example, with
            // a 14-pixel font and a 25-pixel button on a 320-pixel screen, y is 160 - 53 = 107,
            // the lines sit at 107, 126, 145 and 164, and the button at 183.
            int y = height / 2 - (2 * font.getHeight() + privacyImage.getHeight());
            g.drawString(ConfigValue.AppNAme, width / 2, y, Graphics.HCENTER | Graphics.TOP);
            g.drawString(ConfigValue.AppVer, width / 2, y + font.getHeight() + 5, Graphics.HCENTER | Graphics.TOP);
            g.drawString("Developed By", width / 2, y + 2 * (font.getHeight() + 5), Graphics.HCENTER | Graphics.TOP);
            g.drawString(ConfigValue.VenderName, width / 2, y + 3 * (font.getHeight() + 5), Graphics.HCENTER | Graphics.TOP);
            // Recorded on each paint so that pointerPressed tests taps against the button's
            // current position.
            privacyY = y + 4 * (font.getHeight() + 5);
            if (privacyChecked) {
                g.drawImage(privacySelImage, width / 2, y + 4 * (font.getHeight() + 5), Graphics.HCENTER | Graphics.TOP);
            } else {
                g.drawImage(privacyImage, width / 2, y + 4 * (font.getHeight() + 5), Graphics.HCENTER | Graphics.TOP);
            }
        } else {
            int y = height / 2 - 2 * font.getHeight();
            g.drawString(ConfigValue.AppNAme, width / 2, y, Graphics.HCENTER | Graphics.TOP);
            g.drawString(ConfigValue.AppVer, width / 2, y + font.getHeight() + 5, Graphics.HCENTER | Graphics.TOP);
            g.drawString("Developed By", width / 2, y + 2 * (font.getHeight() + 5), Graphics.HCENTER | Graphics.TOP);
            g.drawString(ConfigValue.VenderName, width / 2, y + 3 * (font.getHeight() + 5), Graphics.HCENTER | Graphics.TOP);
        }
    }

    /**
     * Fills a full-screen ARGB buffer with alpha 0x55 over blue, which gives a translucent tint.
     * On 240x320 that is 76,800 ints, about 300 KB.
     */
    private Image createTransparentBackground() {
        int loadImage[] = new int[width * height];
        for (int i = loadImage.length; i-- != 0;) {
            loadImage[i] = 0x550000ff;
        }
        return Image.createRGBImage(loadImage, width, height, true);
    }

    /**
     * The right soft key returns to the menu, OK acts on the current screen, and up and down move
     * the selection, scroll the text or toggle the privacy button. Every key, handled or not, is
     * then passed to the ads object, and a repaint follows.
     */
    protected void keyPressed(int keyCode) {
        switch (keyCode) {
            case Constants.RIGHT_SOFT_KEY:
                if (screen != 1) {
                    screen = 1;
                }
                break;

            case Constants.OK_KEY:
                if (screen == 1) {
                    if (selectedIndex == 0) {
                        // Play switches straight to the game. The other items prepare their
                        // content first, then go through the ad screen with a pendingScreen code.
                        MarioMidlet.midlet.callGameCanvas();
                    } else if (selectedIndex == 1) {
                        textField.setText(Constants.helpText);
                        screen = adScreen;
                        pendingScreen = 1;
                    } else if (selectedIndex == 2) {
                        if (scores == null) {
                            scores = new RMSGameScores(this);
                        }

                        // The score store is created on the first visit to the scores screen;
                        // printScores runs on every visit.
                        scores.printScores();
                        screen = adScreen;
                        pendingScreen = 2;
                    } else if (selectedIndex == 3) {
                        textField.setText(Constants.disclaimer);
                        screen = adScreen;
                        pendingScreen = 3;
                    } else if (selectedIndex == 4) {
                        privacyChecked = false;
                        screen = adScreen;
                        pendingScreen = 4;
                    } else if (selectedIndex == 5) {
                        MarioMidlet.midlet.midpStop();
                    }
                } else if (screen == 5) {
                    // On About, OK opens the privacy URL only while the button is highlighted.
                    if (privacyChecked) {
                        MarioMidlet.midlet.iOpenUrl(Constants.privacy_Policy_URL);
                    }
                }
                break;
            case Constants.DOWN_KEY:
                if (screen == 1) {
                    // At the last item the selection stays put and selectAdds(false, true) is
                    // called instead, the same call the text screens make when scrolling down.
                    if (selectedIndex < menuImages.length - 1) {
                        selectedIndex++;
                        ads.selectAdds(false, false);
                    } else {
                        ads.selectAdds(false, true);
                    }
                } else if (screen == 2 || screen == 3 ) {
                    textField.scrollDown();
                    ads.selectAdds(false, true);
                } else if (screen == 4) {
                    ads.selectAdds(false, true);
                } else if (screen == 5) {
                    // On About, up and down both toggle the privacy highlight. Leaving it calls
                    // selectAdds with the same flags as leaving the menu in that direction.
                    if (privacyChecked) {
                        privacyChecked = false;
                        ads.selectAdds(false, true);
                    } else {
                        privacyChecked = true;
                        ads.selectAdds(false, false);
                    }
                }
                break;

            case Constants.UP_KEY:
                if (screen == 1) {
                    if (selectedIndex > 0) {
                        selectedIndex--;
                        ads.selectAdds(false, false);
                    } else {
                        ads.selectAdds(true, false);
                    }
                } else if (screen == 2 || screen == 3 ) {
                    textField.scrollUp();
                    ads.selectAdds(true, false);
                } else if (screen == 4) {
                    ads.selectAdds(true, false);
                } else if (screen == 5) {
                    if (privacyChecked) {
                        privacyChecked = false;
                        ads.selectAdds(true, false);
                    } else {
                        privacyChecked = true;
                        ads.selectAdds(false, false);
                    }
                }
                break;
            // These keys change nothing here but still reach ads.keyPressed below.
            case Constants.RIGHT_KEY:
            case Constants.LEFT_KEY:
            case Constants.HASH_KEY:
            case Constants.ASTERIC_KEY:
            case Constants.ZERO_KEY:
            case Constants.ONE_KEY:
            case Constants.TWO_KEY:
            case Constants.THREE_KEY:
            case Constants.FOUR_KEY:
            case Constants.FIVE_KEY:
            case Constants.SIX_KEY:
            case Constants.SEVEN_KEY:
            case Constants.EIGHT_KEY:
            case Constants.NINE_KEY:
                break;
        }
        ads.keyPressed(keyCode);

        repaint();
    }

    /**
     * On the menu, a second tap on the already selected item activates it. On other screens, a tap
     * in the back-button area returns to the menu and stops there. On About, a tap on the privacy
     * button opens the URL whether or not it is highlighted.
     */
    protected void pointerPressed(int x, int y) {
        if (screen == 1) {
            int index = menuIndexAt(x, y);
            if (index != -1) {
                ads.selectAdds(false, false);
                // Compared before selectedIndex is updated, so the first tap on an item only
                // selects it.
                if (selectedIndex == index) {
                    keyPressed(Constants.OK_KEY);
                }
                selectedIndex = index;
            }
            repaint();
        } else if(x > width - backButton.getWidth() && y > height-backButton.getHeight()){
            System.out.println(" Touch On Back Button ");
            keyPressed(Constants.RIGHT_SOFT_KEY);
            repaint();
            return;
        }
        
        if (screen == 5 && privacyImage != null) {
            if (x > width / 2 - privacyImage.getWidth() / 2 && x < width / 2 + privacyImage.getWidth() / 2) {
                if (y > privacyY && y < privacyY + privacyImage.getHeight()) {

                    MarioMidlet.midlet.iOpenUrl(Constants.privacy_Policy_URL);
                }
            }
        }
        repaint();
        ads.pointerPressed(x, y);
    }

    /**
     * Returns the menu row under the point, or -1, using the same start and step as paintMenu. The
     * x range spans the bar width on each side of the centre, twice the drawn width, and the y
     * test excludes row edges. Any exception also gives -1.
     */
    private int menuIndexAt(int x, int y) {
        try {
            int iy = menuY;
            for (int i = 0; i < menuImages.length; i++) {
                if (x > width / 2 - selectedWidth && x < width / 2 + selectedWidth) {
                    if (y > iy && y < iy + selectedImage.getHeight()) {
                        return i;
                    }
                }
                iy += selectedImage.getHeight() + gap;
            }
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * Called when a full-screen ad finishes. When FullAdSkipAction is 2, the event is passed to
     * the game canvas. Otherwise pendingScreen is mapped to a screen (1→2, 2→4, 3→3, 4→5) and
     * reset to -1, so any other code leaves the screen unchanged.
     */
    public void advertisementsCallBack(int value) {
        if (MarioMidlet.midlet.FullAdSkipAction == 2) {
            MainGameCanvas.mainGameCanvas.advertisementsCallBack(value);
        } else {
            if (pendingScreen == 1) {
                screen = 2;
            } else if (pendingScreen == 2) {
                screen = 4;
            } else if (pendingScreen == 3) {
                screen = 3;
            } else if (pendingScreen == 4) {
                screen = 5;
            }

            pendingScreen = -1;
            repaint();
        }
    }

    public void doRepaint() {
        repaint();
    }
}
