package com.dortavex.player;

import java.util.Vector;

public interface PlayerListner {

	/**
	 * Called with the cells (NextCells) that a jumping player is about to enter.
	 */
	public void cordinateInfo(Vector cordinates);
}
