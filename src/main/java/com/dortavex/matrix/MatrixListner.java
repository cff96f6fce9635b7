/*
 * Receives Matrix's scroll reports as codes: a cell passed, or the map's end.
 */
package com.dortavex.matrix;

public interface MatrixListner {

	public void matrixResponse(int responseCode);
}
