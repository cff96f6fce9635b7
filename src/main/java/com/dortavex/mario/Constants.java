/*
 * Holds shared constants: the key codes that MainCanvas matches against raw keyPressed values, and
 * fixed texts for the help, disclaimer and privacy features.
 */
package com.dortavex.mario;

public class Constants {

    /**
     * The negative codes are device key codes for the arrows, OK, soft keys and clear, compared
     * directly rather than through getGameAction.
     */
    public static final int UP_KEY = -1;
    public static final int DOWN_KEY = -2;
    public static final int RIGHT_KEY = -4;
    public static final int LEFT_KEY = -3;
    public static final int OK_KEY = -5;
    public static final int RIGHT_SOFT_KEY = -7;
    public static final int LEFT_SOFT_KEY = -6;
    /**
     * The digit, star and hash codes are the character codes of '0' to '9', '*' and '#', the same
     * values as the MIDP KEY_NUM, KEY_STAR and KEY_POUND constants.
     */
    public static final int ZERO_KEY = 48;
    public static final int ONE_KEY = 49;
    public static final int TWO_KEY = 50;
    public static final int THREE_KEY = 51;
    public static final int FOUR_KEY = 52;
    public static final int FIVE_KEY = 53;
    public static final int SIX_KEY = 54;
    public static final int SEVEN_KEY = 55;
    public static final int EIGHT_KEY = 56;
    public static final int NINE_KEY = 57;
    public static final int ASTERIC_KEY = 42;
    public static final int HASH_KEY = 35;
    public static final int CLEAR_KEY = -8;
    /**
     * Passed to MarioMidlet.iOpenUrl, which replaces an empty value, or one not starting with
     * "http", with its own default URL.
     */
    public static String privacy_Policy_URL = "";
    public static String HelpUS = "If you like our application please support us," +
            " by clicking the ads, to provide you with these kind of lovely" +
            " application in future also. Please click on ads and enable" +
            " us to keep you provide more application.";
    public static String disclaimer = "The games have been developed by Acme Games for bringing fun and" +
                "joy to mobile users.";
    /**
     * Loaded into the scrollable text field when Help is chosen from the menu.
     */
    public static String helpText = " ! Tap on the screen or press up arrow key to make the character jump" +
            " on the different type of brickes.For player left,right movement press Left,Right key" +
            " or touch on virtual keys of touch screen.For making more interesting jump the palyer " +
            "on or over the coins to get points. ";
    public static String LevelComText = "LevelComText";
    public static String GameOverText = "GameOverText";
    public static String GameComText = "GameComText";
    public static String GameStory = "Tarzan In Jungle is a mobile game developed by" +
                " AcmeGames Pvt ltd.";
}
