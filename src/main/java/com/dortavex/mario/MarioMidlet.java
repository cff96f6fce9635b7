/*
 * Reads application properties into ConfigValue, decides whether ad mode (isRFWP equal to "Yes")
 * is on, builds the menu and game canvases, and switches between them and the full-screen ad
 * screens. Ad mode comes from the stored CheckADD setting, which is forced on when the IOF
 * property is "No"; otherwise it comes from a server reply fetched on a background thread.
 */
package com.dortavex.mario;

import com.dortavex.game.MainGameCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import smapps.FullScreenAdsObserver;
import smapps.GetFullScreenAdd;

public class MarioMidlet extends MIDlet implements FullScreenAdsObserver {

    public static Display display;
    public MainCanvas mainCanvas;
    public static MarioMidlet midlet;
    private String defaultUrl = "";
    /**
     * The reply and the stored value that turn ad mode on, compared ignoring case.
     */
    public static String pasString = "Yes";
    private String checkKey = "CheckADD";
    public static String isRFWP = "";

    /**
     * Set only when a server reply enabled ad mode during this launch.
     */
    private boolean serverApproved = false;

    private GetFullScreenAdd fullScreenAd;
    private Thread serverRequest;
    private MainGameCanvas gameCanvas;
    /**
     * Read by MainCanvas.advertisementsCallBack: 2 sends ad callbacks to the game canvas and other
     * values send them to the menu. MainCanvas.paint sets it to 1.
     */
    public int FullAdSkipAction;

    public MarioMidlet() {

        display = Display.getDisplay(this);
        try {
            // A missing or non-numeric SMID makes parseInt throw, which leaves SmIdint unset. The
            // strings read before it are already stored.
            ConfigValue.AppVer = "Version " + getAppProperty("MIDlet-Version");
            ConfigValue.VenderName = getAppProperty("MIDlet-Vendor");
            ConfigValue.AppNAme = getAppProperty("MIDlet-Name");
            ConfigValue.SmId = getAppProperty("SMID");
            ConfigValue.OnOffPath = getAppProperty("STATS");
            ConfigValue.isOFi = getAppProperty("IOF");
            ConfigValue.Zid = getAppProperty("ZID");
            ConfigValue.innerID = getAppProperty("IA-X-appID");
            ConfigValue.WwwPath = getAppProperty("WWWD");
            ConfigValue.SmIdint = Integer.parseInt(ConfigValue.SmId);

        } catch (Exception r) {
        }
        // Set before MainCanvas is built, because its constructor reads MarioMidlet.midlet.
        midlet = this;
        try {
            if (ConfigValue.isOFi.equalsIgnoreCase("No")) {
                isRFWP = pasString;
                Configuration.Set(checkKey, pasString);

            }
            // The stored value decides the path. When IOF is "No", "Yes" was just written, so the
            // check passes.
            isRFWP = Configuration.Get(checkKey);
            if (isRFWP.equalsIgnoreCase(pasString)) {
                mainCanvas = new MainCanvas(this);
                initGameCanvas();
                showFullScreenAdAtStart();
            } else {
                final LoadingCanvas ecm = new LoadingCanvas(this,false);
                display.setCurrent(ecm);
                // The server request blocks, so it runs on its own thread, started by startApp,
                // while the loading screen stays up. Only a "Yes" reply enables ad mode, and it is
                // persisted for later launches.
                serverRequest = new Thread() {
                    public void run() {
                        String func = "";
                        try {
                            func = HTTPPost.instanse().HttpByPost();
                        } catch (Exception r) {
                        }
                        if (func == null) {
                            func = "";
                        }
                        if (func.equalsIgnoreCase(pasString)) {
                            serverApproved = true;
                            isRFWP = pasString;
                            Configuration.Set(checkKey, pasString);
                            mainCanvas = new MainCanvas(MarioMidlet.this);
                            initGameCanvas();
                            showFullScreenAdAtStart();
                        } else {
                            mainCanvas = new MainCanvas(MarioMidlet.this);
                            initGameCanvas();
                            ecm.flag = true;
                        }
                    }
                };
            }
        } catch (Exception r) {
        }
    }

    /**
     * Setup runs in the constructor. The first call starts the server request that it prepared;
     * resuming after pauseApp does nothing here.
     */
    public void startApp() {
        if (serverRequest != null) {
            serverRequest.start();
            serverRequest = null;
        }
    }

    protected void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    protected void pauseApp() {
    }

    private void initGameCanvas() {
        gameCanvas = new MainGameCanvas();
    }

    /**
     * Opens the URL with platformRequest, substituting defaultUrl for an empty value or one not
     * starting with "http". The empty statement after the if keeps such URLs unchanged. Platform
     * errors are ignored.
     */
    public void iOpenUrl(String strUrl) {
        System.out.println("iOpenUrl " + strUrl);
        if (strUrl.length() != 0) {
            if (strUrl.startsWith("http"));
            else {
                strUrl = defaultUrl;
            }
        } else {
            strUrl = defaultUrl;
        }
        try {
            System.out.println("iOpenUrl " + strUrl);
            platformRequest(strUrl);
        } catch (Exception e) {
        }
    }

    public void callMainCanvas() {
        display.setCurrent(mainCanvas);
    }

    /**
     * The game canvas is reset to its default screen on every entry from the menu.
     */
    public void callGameCanvas() {
        gameCanvas.setDefaultScreen();
        display.setCurrent(gameCanvas);
    }

    /**
     * Outside ad mode the MIDlet ends at once. In ad mode, a new full-screen ad object with this
     * MIDlet as its observer shows the end ad.
     */
    public void midpStop() {
        if (!isRFWP.equalsIgnoreCase(pasString)) {
            destroyApp(true);
        } else {

            fullScreenAd = new GetFullScreenAdd(this, ConfigValue.SmIdint, ConfigValue.OnOffPath, this);
            fullScreenAd.showAtEnd();
        }
    }

    private void showFullScreenAdAtStart() {
        fullScreenAd = new GetFullScreenAdd(this, ConfigValue.SmIdint, ConfigValue.OnOffPath, this);
        fullScreenAd.showAtStart();

    }

    /**
     * Shows a new loading screen built with its flag argument set to true.
     */
    public void startMainApp() {
        if (isRFWP.equalsIgnoreCase(pasString) && !serverApproved) {
            LoadingCanvas ecm = new LoadingCanvas(this, true);
            display.setCurrent(ecm);
        } else {
            LoadingCanvas ecm = new LoadingCanvas(this, true);
            display.setCurrent(ecm);
        }
    }

    /**
     * Ends the MIDlet through destroyApp, which calls notifyDestroyed.
     */
    public void ExisMainApp() {
        this.destroyApp(true);
    }
}
