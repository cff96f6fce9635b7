/*
 * A Player subclass that controls moving and falling against the tile matrix, read through the
 * inherited getNextCells and getCurrentCellValue. tryMove filters a requested move by the values
 * of the cells ahead. handleMove updates the matrix row and column after a move and clears certain
 * cells the player reaches. paint pulls the player down when nothing solid is beneath. Once paint
 * sets playerGoesDown, paint switches to a fixed downward drift and tryMove stops acting on input;
 * nothing in this class clears it.
 */
package com.dortavex.game;

import com.dortavex.player.NextCells;
import com.dortavex.player.Player;
import com.dortavex.player.PlayerListner;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GamePlayer extends Player {

	private Image slideImage = null;

	private boolean playerGoesDown = false;

	public GamePlayer(int xCord, int yCord, int height, int width,
			PlayerListner listner) {
		super(xCord, yCord, height, width, listner);
		try {
			slideImage = Image.createImage("/res/game/slide.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A cell ahead with a value above 0 blocks the move, except for 22 and 23, and any positive
	 * value in the player's current cells cancels that block.
	 */
	protected final void tryMove(int MovingType, boolean isPressed) {
		Vector cellVector = getNextCells(MovingType);
		boolean isBlock = false;
		if (cellVector != null) {
			for (int i = 0; i < cellVector.size(); i++) {

				NextCells nextCells = (NextCells) cellVector.elementAt(i);
				System
						.out.println("Next Value " + nextCells.getValue());

				int value = nextCells.getValue();

				if (value > 0 && value != 22 && value != 23) {
					isBlock = true;
				}
			}
			cellVector = getCurrentCellValue();
			if (cellVector != null) {
				for (int j = 0; j < cellVector.size(); j++) {
					NextCells nextCells = (NextCells) cellVector.elementAt(j);
					int value = nextCells.getValue();
					if (value > 0) {
						isBlock = false;
					}
				}
			}
			// A move happens only for a pressed key while the player is not sliding and not going
			// down; a down move starts a slide rather than calling super.move.
			if (!isBlock && !isSlideing() && !isPlayerGoesDown() && isPressed) {
				if (MovingType == -2) {
					cellVector = getNextCells(-2);
					isBlock = false;
					if (cellVector != null) {
						for (int j = 0; j < cellVector.size(); j++) {
							NextCells nextCells = (NextCells) cellVector
									.elementAt(j);
							int value = nextCells.getValue();
							// The slide starts when at least one cell below has a value of 0 or
							// more.
							if (value >= 0) {
								isBlock = true;
							}
						}
						if (isBlock) {
							getSlideLook(2, 1, slideImage, 3, 1);
						}
					}
				} else {
					super.move(MovingType);
				}
			}
		}
	}

	/**
	 * Direction 1 increments the column and direction 3 decrements the row; other values do
	 * nothing. After a step right, cells ahead holding 22 or 23 are set to 0 in the shared matrix
	 * and a "50" label is spawned at the player in colour 0x8000. Values 0, 5, 6, 7 and 9 pass,
	 * and any other value only sets isBlock, which is just logged.
	 */
	protected final void handleMove(int direction) {
		if (direction == 1) {
			int col = getMatrixCol();
			int row = getMatrixRow();
			col++;
			updatePlayerRowCol(col, row);
			Vector cellVector = getNextCells(-4);
			boolean isBlock = false;
			if (cellVector != null) {
				for (int i = 0; i < cellVector.size(); i++) {
					NextCells nextCells = (NextCells) cellVector
							.elementAt(i);
					if (nextCells.getValue() == 23
							|| nextCells.getValue() == 22) {
						MainGameCanvas.mainGameCanvas.matrix.setCellValue(
								nextCells.getCol(), nextCells.getRow(), 0);
						
						MainGameCanvas.mainGameCanvas.genrateFInfo(getPlayerX(),
								getPlayerY(),"50",0x8000);
					} else if (nextCells.getValue() == 0
							|| nextCells.getValue() == 6
							|| nextCells.getValue() == 7
							|| nextCells.getValue() == 5
							|| nextCells.getValue() == 9) {
					} else {
						isBlock = true;
					}
				}
				if (isBlock == true) {
					System.out.println("Stop matrix movement here");
				}
			}
		} else if (direction == 3) {
			int col = getMatrixCol();
			int row = getMatrixRow();
			row--;
			updatePlayerRowCol(col, row);
		}
	}

	public void paint(Graphics g) {
		super.paint(g);
		if (!(playerGoesDown)) {
			Vector tempVector = null;
			// Falling is checked only while the player is still, neither jumping nor in a move.
			if (!isIsJump() && !super.getIsMoving()) {
				tempVector = getNextCells(-2);
				boolean isNeedFall = true;
				if (tempVector != null) {
					for (int i = 0; i < tempVector.size(); i++) {
						NextCells cells = (NextCells) tempVector
								.elementAt(i);
						// Any positive cell below counts as ground; standing on a current cell of
						// value 17 starts the drop.
						if (cells.getValue() > 0) {
							isNeedFall = false;
							Vector currentCells = getCurrentCellValue();
							if (currentCells != null) {
								for (int j = 0; j < currentCells.size(); j++) {
									NextCells nxtCells = (NextCells) currentCells
											.elementAt(j);
									int cellVale = nxtCells.getValue();
									if (cellVale == 17) {
										playerGoesDown = true;
									}
								}
							}
						}
					}
					if (isNeedFall) {
						// If getNextCells returns an empty vector, the player stays in place
						// rather than falling.
						if (tempVector.size() > 0) {
							super.move(-2);
						}
					}
				}
			}
		} else {
			// In the drop state the player sinks 5 pixels per paint with no cell checks.
			int yCord = getPlayerY();
			yCord = yCord + 5;
			setXYcord(getPlayerX(), yCord);
		}
	}

	public boolean isPlayerGoesDown() {
		return playerGoesDown;
	}

	public void cordinateInfo(Vector cordinateVector) {
	}

}
