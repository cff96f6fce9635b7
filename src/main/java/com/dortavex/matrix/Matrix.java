package com.dortavex.matrix;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * The level map: maxCol x maxRow cells of the tile sheet, centred on the screen's height and
 * scrolled from right to left.
 */
public class Matrix {

	public static final int scrollRTL = 1;

	public static final int updatePlayerOnMatrixCallBack = 1;

	public static final int matrixEnd = 2;

	private TiledLayer gameLayer;

	private MatrixListner listner;

	private int screenW;

	private int screenH;

	private int maxCol;

	private int maxRow;

	private int cell;

	private int stepToCross = 3;

	private int scrollType = scrollRTL;

	private boolean autoMove = false;

	private boolean ended = false;

	private int scrollX = 0;

	public Matrix(int screenW, int screenH, int maxCol, int maxRow, int cell,
			MatrixListner listner, Image tiles, int tileCount) {
		this.screenW = screenW;
		this.screenH = screenH;
		this.maxCol = maxCol;
		this.maxRow = maxRow;
		this.cell = cell;
		this.listner = listner;
		gameLayer = new TiledLayer(maxCol, maxRow, tiles, cell, cell);
	}

	public void setLevel(int[][] level) {
		for (int row = 0; row < maxRow; row++) {
			for (int col = 0; col < maxCol; col++) {
				gameLayer.setCell(col, row, level[row][col]);
			}
		}
	}

	public void setCellValue(int col, int row, int value) {
		gameLayer.setCell(col, row, value);
	}

	/**
	 * Draws the map, then, while autoMove is set, scrolls it a third of a cell. Each whole cell
	 * passed is reported; so is, once, the last column reaching the right edge.
	 */
	public void paint(Graphics g) {
		gameLayer.setPosition(-scrollX, getInitialTiletYcord());
		gameLayer.paint(g);
		if (autoMove && !ended) {
			int lastX = maxCol * cell - screenW;
			int cellsPassed = scrollX / cell;
			scrollX = Math.min(scrollX + cell / stepToCross, lastX);
			if (scrollX / cell > cellsPassed) {
				listner.matrixResponse(updatePlayerOnMatrixCallBack);
			}
			if (scrollX == lastX) {
				ended = true;
				listner.matrixResponse(matrixEnd);
			}
		}
	}

	/**
	 * Back to the map's start, standing still.
	 */
	public void resetXYCord() {
		scrollX = 0;
		ended = false;
		autoMove = false;
	}

	public TiledLayer getGameLayer() {
		return gameLayer;
	}

	public int getCellW() {
		return cell;
	}

	public int getCellH() {
		return cell;
	}

	public int getStepToCross() {
		return stepToCross;
	}

	public int getInitialTiletYcord() {
		return (screenH - maxRow * cell) / 2;
	}

	public void setScrollType(int scrollType) {
		this.scrollType = scrollType;
	}

	public int scrollType() {
		return scrollType;
	}

	public void setAutoMove(boolean autoMove) {
		this.autoMove = autoMove;
	}
}
