package com.dortavex.game;

import java.util.TimerTask;

/**
 * The game's frame clock: repaints the canvas each time the timer fires.
 */
public class RepaintTask extends TimerTask {

	private MainGameCanvas canvas;

	public RepaintTask(MainGameCanvas canvas) {
		this.canvas = canvas;
	}

	public void run() {
		canvas.repaint();
	}
}
