package com.dortavex.enemy;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Bulet {

	private int x;// actual xCord of bulet in which from it create
	private int y;//actual yCord of bulet in which from it create

	private int type;// type of bulet

	private Image image = null;// bulet image;

	private int speed;// speed of bulet from start to end

	private Sprite sprite;// bulet sprite

	/**
	 * If the image fails to load, the error is only printed and sprite stays null, so the bullet
	 * never draws or moves.
	 */
	public Bulet(int x, int y, int type, int speed) {
		try {
			this.x = x;
			this.y = y;
			this.type = type;
			this.speed = speed;
			image = Image.createImage("/res/game/bullet.png");
			sprite = new Sprite(image);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void paint(Graphics g) {
		if (sprite != null) {
			sprite.setRefPixelPosition(x, y);
			sprite.paint(g);
			// Position advances after drawing, so the first frame shows the start point. A
			// negative speed travels left.
			x += speed;
		}
	}

	public int getBuletX() {
		return x;
	}

	public int getBuletY() {
		return y;
	}

	public int getBuletType() {
		return type;
	}

	public int getSpeed() {
		return speed;
	}

	public Sprite getSpriteImage() {
		return sprite;
	}
}
