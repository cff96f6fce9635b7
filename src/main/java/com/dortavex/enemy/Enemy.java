/*
 * Moves one sprite enemy over a tile map, drawing and stepping it in the same paint call. The
 * pixel position x, y changes by speed each frame. The grid position currentRow, currentCol
 * changes only every moveDelay frames, and it is used to read the neighbouring cells from
 * gameLayer. An enemy walking left or right turns around at the pixel limits, at any non-empty
 * cell ahead, and where the floor cell one column ahead is empty. paint does nothing until
 * setEnemyImage has built the sprite, and the grid checks read gameLayer, maxRow, maxCol and the
 * pixel limits given through the other setters.
 */
package com.dortavex.enemy;

import com.dortavex.player.NextCells;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

public class Enemy {

	private int x;

	private int y;

	private int currentRow;

	private int currentCol;
	
	/**
	 * direction holds one of these codes; its default 0 matches none of them, so a moving enemy
	 * keeps its position until setDirection is called.
	 */
	public static final int ENEMYMOVERIGHT = 1;

	public static final int ENEMYMOVELEFT = 2;

	public static final int ENEMYMOVEUP = 3;

	public static final int ENEMYMOVEDOWN = 4;

	private int direction = 0;

	private int speed;

	private int cellWidth;

	private int cellHeight;

	private int frameCount = 0;

	private int currentFrame = 0;

	private Sprite sprite;

	private boolean animate = false;

	private boolean move = false;

	/**
	 * wCellWise and hCellWise give how many tiles wide and high the enemy is; getCells reads that
	 * many cells along the edge it is facing.
	 */
	private int wCellWise = 1;

	private int hCellWise = 1;

	private int moveCounter = 0;

	/**
	 * While moving, the grid row or column steps once per 3 paint calls; with speed 4 that is one
	 * grid step per 12 pixels.
	 */
	private int moveDelay = 3;

	private int maxCol;

	private int maxRow;

	private TiledLayer gameLayer;

	/**
	 * These are pixel limits from setWidthHeight, compared with x, y plus the frame size.
	 */
	private int widthLimit;

	private int heightLimit;

	public Enemy(int xcord, int ycord, int row, int col) {
		this.x = xcord;
		this.y = ycord;
		this.currentRow = row;
		this.currentCol = col;

		System.out.println("inside Enemy x " + x + " y " + y + " currentRow "
				+ currentRow + " currentCol " + currentCol);
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public void setWidthHeight(int width, int height) {
		this.widthLimit = width;
		this.heightLimit = height;
	}

	public void paint(Graphics g) {
		if (sprite != null) {
			sprite.setRefPixelPosition(x, y);
			// Frames cycle from 0 to frameCount-1 and wrap, e.g. with frameCount 3 they run
			// 0,1,2,0.
			if (isEnemyEnimate()) {
				sprite.setFrame(currentFrame);
				currentFrame++;
				if (currentFrame == frameCount) {
					currentFrame = 0;
				}
			}

			sprite.paint(g);

			// The pixel move comes after painting, so the next frame shows the new position.
			if (isEnemyMove()) {
				if (direction == ENEMYMOVEDOWN) {
					y = y + speed;
				} else if (direction == ENEMYMOVELEFT) {
					x = x - speed;
				} else if (direction == ENEMYMOVERIGHT) {
					x = x + speed;
				} else if (direction == ENEMYMOVEUP) {
					y = y - speed;
				}

				moveCounter++;
				// The grid index changes only on each moveDelay-th moving frame and is clamped to
				// 0..maxRow-1 and 0..maxCol-1.
				if (moveCounter % moveDelay == 0) {
					if (direction == ENEMYMOVERIGHT) {
						if (currentCol < maxCol - 1) {
							currentCol++;
						}
					} else if (direction == ENEMYMOVEUP) {
						if (currentRow > 0) {
							currentRow--;
						}
					} else if (direction == ENEMYMOVEDOWN) {
						if (currentRow < maxRow - 1) {
							currentRow++;
						}
					} else if (direction == ENEMYMOVELEFT) {
						if (currentCol > 0) {
							currentCol--;
						}
					}
					// The comparisons are strict, so reaching x 0 or touching the right limit
					// counts as outside and flips a left or right walker; up and down directions
					// are not changed here.
					if (x > 0 && x + cellWidth < widthLimit && y > 0
							&& y + cellHeight < heightLimit) {
						if (direction == ENEMYMOVERIGHT) {
							checkBlocked(-4);
						} else if (direction == ENEMYMOVEUP) {
							checkBlocked(-1);
						} else if (direction == ENEMYMOVEDOWN) {
							checkBlocked(-2);
						} else if (direction == ENEMYMOVELEFT) {
							checkBlocked(-3);
						}
					} else {
						if (direction == ENEMYMOVERIGHT) {
							direction = ENEMYMOVELEFT;

						} else if (direction == ENEMYMOVELEFT) {
							direction = ENEMYMOVERIGHT;
						}
					}

				}
			}
		}
	}
	
	/**
	 * Only left and right are ever reversed here; enemies moving up or down are checked but keep
	 * their direction.
	 */
	private void checkBlocked(int nxtcell) {
		Vector nextCellVector = getNextCells(nxtcell, false);

		boolean isBlock = false;

		if (nextCellVector != null) {
			for (int i = 0; i < nextCellVector.size(); i++) {
				NextCells nextCells = (NextCells) nextCellVector.elementAt(i);
				int value = nextCells.getValue();
				// Any non-zero value, including the -1 off-map marker, counts as blocking.
				if (value != 0) {
					isBlock = true;
				}
			}

			if (isBlock) {
				if (direction == ENEMYMOVELEFT) {
					direction = ENEMYMOVERIGHT;

				} else if (direction == ENEMYMOVERIGHT) {
					direction = ENEMYMOVELEFT;
				}
			} else {
				if (direction == ENEMYMOVELEFT
						|| direction == ENEMYMOVERIGHT) {
					// The second check reads the floor one column ahead of the enemy; if any of
					// those cells is 0 the enemy turns back instead of walking off the edge, while
					// -1 does not count as empty.
					nextCellVector = getNextCells(-2, true);

					if (nextCellVector != null) {
						for (int i = 0; i < nextCellVector.size(); i++) {
							NextCells nextCells = (NextCells) nextCellVector
									.elementAt(i);
							if (nextCells.getValue() == 0) {
								isBlock = true;
							}
						}

						if (isBlock) {
							if (direction == ENEMYMOVELEFT) {
								direction = ENEMYMOVERIGHT;

							} else if (direction == ENEMYMOVERIGHT) {
								direction = ENEMYMOVELEFT;
							}
						}
					}
				}
			}
		}
	}

	// cell: -1 up, -2 down, -3 left, -4 right
	private Vector getNextCells(int cell, boolean newDirection) {
		// row and col start at 0 and keep that value in any branch that does not assign them.
		int row = 0;
		int col = 0;

		try {
			Vector vector = new Vector();
			switch (cell) {
			case -1:
				if (!newDirection) {
					row = currentRow - 1;
				}
				if (row >= 0) {
					vector = getCells(ENEMYMOVEUP, row, currentCol);
				} else {
					// When the target is off the map, a single marker cell with row, col and value
					// -1 is returned, so callers see a non-zero value.
					NextCells cells = new NextCells();
					cells.setCol(-1);
					cells.setRow(-1);
					cells.setValue(-1);
					vector.addElement(cells);
				}
				break;
			case -2:
				if (!newDirection) {
					// The cell below starts hCellWise rows under the top row, so an enemy two
					// tiles tall at row 4 checks row 6.
					row = currentRow + hCellWise;
					col = currentCol;
				} else {
					// With newDirection the cell below is taken one column ahead in the walking
					// direction, e.g. row 6, col 3 when walking right from col 2.
					if (direction == ENEMYMOVERIGHT) {
						row = currentRow + hCellWise;
						col = currentCol + 1;
					} else if (direction == ENEMYMOVELEFT) {
						row = currentRow + hCellWise;
						col = currentCol - 1;
					}
				}
				if (row < maxRow) {
					vector = getCells(ENEMYMOVEDOWN, row, col);
				} else {
					NextCells cells = new NextCells();
					cells.setCol(-1);
					cells.setRow(-1);
					cells.setValue(-1);
					vector.addElement(cells);
				}
				break;
			case -3:
				col = currentCol - 1;
				if (col >= 0) {
					vector = getCells(ENEMYMOVELEFT, currentRow, col);
				} else {
					NextCells cells = new NextCells();
					cells.setCol(-1);
					cells.setRow(-1);
					cells.setValue(-1);
					vector.addElement(cells);
				}
				break;

			case -4:
				// The right edge is wCellWise columns from the left column.
				col = currentCol + wCellWise;
				if (col < maxCol) {
					vector = getCells(ENEMYMOVERIGHT, currentRow, col);
				} else {
					NextCells cells = new NextCells();
					cells.setCol(-1);
					cells.setRow(-1);
					cells.setValue(-1);
					vector.addElement(cells);
				}
				break;
			default:
				break;
			}
			return vector;
		} catch (Exception e) {
			System.out.println("Exception in getNextCellValue " + e);
		}
		return null;
	}

	/**
	 * yCord is a row and xCord a column. Up and down scan wCellWise cells along one row, while
	 * left and right scan hCellWise cells down one column. Cells past maxCol or maxRow get -1, and
	 * an exception from getCell stops the scan and returns the cells gathered so far.
	 */
	private Vector getCells(int compareDirection, int yCord, int xCord) {
		int tempRow = yCord;
		int tempCol = xCord;
		Vector cellsVector = new Vector();
		try {
			if (compareDirection == ENEMYMOVEDOWN
					|| compareDirection == ENEMYMOVEUP) {
				for (int i = 0; i < wCellWise; i++) {
					NextCells cells = new NextCells();
					cells.setCol(tempCol);
					cells.setRow(yCord);
					int value;
					if (tempCol < maxCol && yCord < maxRow) {
						value = gameLayer.getCell(tempCol, yCord);
					} else {
						value = -1;
					}
					cells.setValue(value);
					cellsVector.addElement(cells);
					tempCol++;
				}
			} else {
				for (int i = 0; i < hCellWise; i++) {
					NextCells cells = new NextCells();
					cells.setCol(xCord);
					cells.setRow(tempRow);
					int value;
					if (tempCol < maxCol && tempRow < maxRow) {
						value = gameLayer.getCell(xCord, tempRow);
					} else {
						value = -1;
					}
					cells.setValue(value);
					cellsVector.addElement(cells);
					tempRow++;
				}
			}
		} catch (Exception e) {
		}
		return cellsVector;
	}

	/**
	 * The image is split into collums by rows frames, and zero for either is treated as 1. For
	 * example, a 96x32 image with 3 columns and 0 rows gives 32x32 frames and frameCount 3.
	 * Returns false if any step throws.
	 */
	public boolean setEnemyImage(Image enemyImage, int collums, int rows) {
		try {
			if (collums == 0) {
				collums = 1;
				this.cellWidth = enemyImage.getWidth();
			} else {
				this.cellWidth = enemyImage.getWidth() / collums;
			}

			if (rows == 0) {
				rows = 1;
				this.cellHeight = enemyImage.getHeight();
			} else {
				this.cellHeight = enemyImage.getHeight() / rows;
			}

			if (rows == 0 && collums == 0) {
				frameCount = 1;
				sprite = new Sprite(enemyImage);
			} else {
				frameCount = (rows * collums);
				sprite = new Sprite(enemyImage, cellWidth, cellHeight);
			}

			return true;
		} catch (Exception e) {
		}
		return false;
	}

	public void setXYCord(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public boolean isEnemyEnimate() {
		return animate;
	}

	public void setEnemyEnimate(boolean animate) {
		this.animate = animate;
	}

	public int getEnemyWCellWise() {
		return wCellWise;
	}

	public void setEnemyWCellWise(int cellWise) {
		this.wCellWise = cellWise;
	}

	public int getEnemyHCellWise() {
		return hCellWise;
	}

	public void setEnemyHCellWise(int cellWise) {
		this.hCellWise = cellWise;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public boolean isEnemyMove() {
		return move;
	}

	public void setEnemyMove(boolean move) {
		this.move = move;
	}

	public TiledLayer getGameLayer() {
		return gameLayer;
	}

	public void setGameLayer(TiledLayer gameLayer) {
		this.gameLayer = gameLayer;
	}

	public void setMaxCol(int maxCol) {
		this.maxCol = maxCol;
	}

	public void setMaxRow(int maxRow) {
		this.maxRow = maxRow;
	}

	public int getEnemyXcord() {
		return x;
	}

	public int getEnemyYcord() {
		return y;
	}

	public Sprite getEnemySprite() {
		return sprite;
	}
}
