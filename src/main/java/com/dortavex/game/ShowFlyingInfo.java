/*
 * Draws a short floating label, such as the "50" that GamePlayer spawns, at a point in a given
 * colour, and moves it 5 pixels up on every paint so that repeated frames make it rise.
 */
package com.dortavex.game;

import com.dortavex.mario.TextWriter;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class ShowFlyingInfo {

    public int xCord;

    public int yCord;

    private String text = "";

    private Font largeFont = Font.getFont(Font.FACE_PROPORTIONAL,
            Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_LARGE);

    private Font smallFont = Font.getFont(Font.FACE_PROPORTIONAL,
            Font.STYLE_PLAIN, Font.SIZE_SMALL);

    private int color = 0x000000;

    private TextWriter highScoreText;
    
    public ShowFlyingInfo(int xCord, int yCord, String text, int color) {
    	
        this.xCord = xCord;
        this.yCord = yCord;
        this.text = text;
        highScoreText=new TextWriter();
        this.color = color;
    }

    /**
     * paint leaves the small font set on the Graphics, and yCord keeps decreasing with no limit,
     * so removing the label is left to the caller.
     */
    public void paint(Graphics graphics) {
        graphics.setFont(largeFont);
        graphics.setColor(color);
        highScoreText.paint(graphics, text, xCord, yCord, 3, 1);
        yCord = yCord - 5;
        graphics.setFont(smallFont);
    }

}
