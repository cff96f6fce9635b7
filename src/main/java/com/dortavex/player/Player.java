package com.dortavex.player;

import com.dortavex.mario.CommanFunctions;
import com.dortavex.mario.Constants;
import com.dortavex.matrix.Matrix;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * A player on the map: a pixel position on the screen and a cell of the grid, moved a cell at a
 * time. Codes for sides and steps: -1 up, -2 down, -3 left, -4 right.
 */
public abstract class Player {

	private int x;

	private int y;

	private int currentRow;

	private int currentCol;

	private PlayerListner listner;

	private int wCellWise = 1;

	private int hCellWise = 1;

	private int cellW;

	private int cellH;

	private int maxCol;

	private int maxRow;

	private int speed;

	private int stepToCross = 3;

	private TiledLayer gameLayer;

	private Sprite sprite;

	private Image[] frames;

	private int frameCount = 1;

	private int currentFrame = 0;

	private boolean animate = false;

	/** The step under way (a side code), 0 for none. */
	private int moveCode = 0;

	private int moveFrames = 0;

	private int startX;

	private int startY;

	private boolean jump = false;

	private boolean up = false;

	private int risen = 0;

	private int fallen = 0;

	private int maxJump = 3;

	private Sprite slideSprite;

	private int slideFrameCount;

	private int slideFrame;

	private int slideHCellWise;

	private boolean sliding = false;

	public Player(int xCord, int yCord, int row, int col, PlayerListner listner) {
		this.x = xCord;
		this.y = yCord;
		this.currentRow = row;
		this.currentCol = col;
		this.listner = listner;
	}

	protected abstract void tryMove(int MovingType, boolean isPressed);

	protected abstract void handleMove(int direction);

	/**
	 * Up starts a jump; down, left and right go to tryMove.
	 */
	public void keyPressed(int keyCode, boolean autoMove) {
		if (keyCode == Constants.UP_KEY) {
			if (!jump) {
				jump = true;
				up = true;
				risen = 0;
				fallen = 0;
			}
		} else if (keyCode == Constants.DOWN_KEY || keyCode == Constants.LEFT_KEY || keyCode == Constants.RIGHT_KEY) {
			tryMove(keyCode, autoMove);
		}
	}

	/**
	 * Starts a one-cell step, unless one is under way. A step never leaves the grid sideways or
	 * at the top.
	 */
	public void move(int code) {
		if (moveCode != 0) {
			return;
		}
		int row = currentRow;
		int col = currentCol;
		if (code == -1) {
			row--;
		} else if (code == -2) {
			row++;
		} else if (code == -3) {
			col--;
		} else if (code == -4) {
			col++;
		} else {
			return;
		}
		if (row < 0 || col < 0 || col + wCellWise > maxCol) {
			return;
		}
		moveCode = code;
		moveFrames = 0;
		startX = x;
		startY = y;
	}

	/**
	 * Called for each whole cell that the map scrolls.
	 */
	public void updatePlayerOnMatrix(int scrollType) {
		if (scrollType == Matrix.scrollRTL) {
			handleMove(1);
		}
	}

	/**
	 * The cells beside the player on one side, or a single -1 marker when that side is off the
	 * grid.
	 */
	public Vector getNextCells(int code) {
		if (code == -1 && currentRow - 1 >= 0) {
			return cells(currentRow - 1, currentCol, 1, wCellWise);
		} else if (code == -2 && currentRow + hCellWise < maxRow) {
			return cells(currentRow + hCellWise, currentCol, 1, wCellWise);
		} else if (code == -3 && currentCol - 1 >= 0) {
			return cells(currentRow, currentCol - 1, hCellWise, 1);
		} else if (code == -4 && currentCol + wCellWise < maxCol) {
			return cells(currentRow, currentCol + wCellWise, hCellWise, 1);
		}
		Vector vector = new Vector();
		NextCells cells = new NextCells();
		cells.setCol(-1);
		cells.setRow(-1);
		cells.setValue(-1);
		vector.addElement(cells);
		return vector;
	}

	/**
	 * The cells that the player covers.
	 */
	public Vector getCurrentCellValue() {
		return cells(currentRow, currentCol, hCellWise, wCellWise);
	}

	/**
	 * rows x cols cells from (row, col); a cell off the grid has the value -1.
	 */
	private Vector cells(int row, int col, int rows, int cols) {
		Vector vector = new Vector();
		for (int r = row; r < row + rows; r++) {
			for (int c = col; c < col + cols; c++) {
				NextCells cells = new NextCells();
				cells.setRow(r);
				cells.setCol(c);
				if (r >= 0 && r < maxRow && c >= 0 && c < maxCol) {
					cells.setValue(gameLayer.getCell(c, r));
				} else {
					cells.setValue(-1);
				}
				vector.addElement(cells);
			}
		}
		return vector;
	}

	/**
	 * Draws the player, then moves the step, the jump and the slide on by one frame.
	 */
	public void paint(Graphics g) {
		if (sprite != null) {
			sprite.setPosition(x, y);
			if (animate) {
				sprite.setImage(frames[currentFrame], frames[0].getWidth(), frames[0].getHeight());
				currentFrame = (currentFrame + 1) % frameCount;
			}
			if (!sliding) {
				sprite.paint(g);
			}
		}
		if (sliding) {
			slideSprite.setFrame(slideFrame);
			slideSprite.setPosition(x, y + (hCellWise - slideHCellWise) * cellH);
			slideSprite.paint(g);
			slideFrame++;
			if (slideFrame == slideFrameCount) {
				sliding = false;
			}
		}
		if (moveCode != 0) {
			moveFrames++;
			int dx = moveCode == -3 ? -1 : moveCode == -4 ? 1 : 0;
			int dy = moveCode == -1 ? -1 : moveCode == -2 ? 1 : 0;
			if (moveFrames < stepToCross) {
				x += dx * speed;
				y += dy * speed;
			} else {
				x = startX + dx * cellW;
				y = startY + dy * cellH;
				currentCol += dx;
				currentRow += dy;
				moveCode = 0;
			}
		}
		if (jump && moveCode == 0) {
			jumpStep();
		}
	}

	/**
	 * The next cell of a jump: up to maxJump cells up, then as many down. The listener is handed
	 * the cells about to be entered, and may cancel the rise or the jump.
	 */
	private void jumpStep() {
		if (up) {
			if (risen < maxJump) {
				listner.cordinateInfo(getNextCells(-1));
				if (up) {
					move(-1);
					if (moveCode != 0) {
						risen++;
						return;
					}
				}
			}
			up = false;
		}
		if (jump) {
			if (fallen < risen) {
				listner.cordinateInfo(getNextCells(-2));
				if (jump) {
					move(-2);
					fallen++;
				}
			} else {
				jump = false;
			}
		}
	}

	public void CancleUpJump() {
		up = false;
	}

	public void CancleJump() {
		jump = false;
		up = false;
	}

	/**
	 * Shows the slide for one run of its frames: the image cut into cols x rows frames, each
	 * wCells x hCells cells, at the player's feet.
	 */
	public void getSlideLook(int wCells, int hCells, Image image, int cols, int rows) {
		if (sliding || image == null) {
			return;
		}
		Image frames = CommanFunctions.scale(image, cols * wCells * cellW, rows * hCells * cellH);
		slideSprite = new Sprite(frames, wCells * cellW, hCells * cellH);
		slideFrameCount = cols * rows;
		slideFrame = 0;
		slideHCellWise = hCells;
		sliding = true;
	}

	/**
	 * As Enemy.setEnemyImage: a count of 0 is taken as 1, the whole size. Each frame is cut to
	 * an image of its own, so that the sprite stays at frame 0: MicroEmulator's pixel-level
	 * collidesWith reads any other frame from outside the image and throws.
	 */
	public boolean setPlayerImage(Image image, int cols, int rows) {
		try {
			cols = cols == 0 ? 1 : cols;
			rows = rows == 0 ? 1 : rows;
			int w = image.getWidth() / cols;
			int h = image.getHeight() / rows;
			frameCount = cols * rows;
			frames = new Image[frameCount];
			for (int i = 0; i < frameCount; i++) {
				frames[i] = Image.createImage(image, (i % cols) * w, (i / cols) * h, w, h, Sprite.TRANS_NONE);
			}
			currentFrame = 0;
			sprite = new Sprite(frames[0]);
			sprite.setPosition(x, y);
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	public void updatePlayerRowCol(int col, int row) {
		this.currentCol = col;
		this.currentRow = row;
	}

	public void setXYcord(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getPlayerX() {
		return x;
	}

	public int getPlayerY() {
		return y;
	}

	public int getMatrixRow() {
		return currentRow;
	}

	public int getMatrixCol() {
		return currentCol;
	}

	public boolean getIsMoving() {
		return moveCode != 0;
	}

	public boolean isIsJump() {
		return jump;
	}

	public boolean isIsUp() {
		return up;
	}

	public boolean isSlideing() {
		return sliding;
	}

	public Sprite getPlayerSprite() {
		return sprite;
	}

	public void setPlayerWCellWise(int cellWise) {
		this.wCellWise = cellWise;
	}

	public int getPlayerWCellWise() {
		return wCellWise;
	}

	public void setPlayerHCellWise(int cellWise) {
		this.hCellWise = cellWise;
	}

	public int getPlayerHCellWise() {
		return hCellWise;
	}

	public void setCellW(int cellW) {
		this.cellW = cellW;
	}

	public void setCellH(int cellH) {
		this.cellH = cellH;
	}

	public void setMaxCol(int maxCol) {
		this.maxCol = maxCol;
	}

	public void setMaxRow(int maxRow) {
		this.maxRow = maxRow;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public void setStepToCrossAcell(int stepToCross) {
		this.stepToCross = stepToCross;
	}

	public void setGameLayer(TiledLayer gameLayer) {
		this.gameLayer = gameLayer;
	}

	public void setAnimationFlag(boolean animate) {
		this.animate = animate;
	}
}
