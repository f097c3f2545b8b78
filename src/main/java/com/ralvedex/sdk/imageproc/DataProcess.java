/*
 * Small helpers for image-code parameters: one checks a row and column pair against a fixed table
 * of allowed sizes, and the other maps a Rotation value to the numeric angle code 0 to 3.
 */
package com.ralvedex.sdk.imageproc;

import com.ralvedex.sdk.barcode.enumeration.Rotation;

/*****************************************************
 *                  图像数据处理
 *****************************************************/
public class DataProcess {

	// 矩形二维码 ROWS COLUMNS
	public boolean ValidRowsColumnsDM(int rows, int columns) {
		boolean bFlag = false;
		// 标准矩形二维码行列值
		int[][] ROWS_COLUMNS = { { 8, 18 }, { 8, 32 }, { 10, 10 },
				{ 12, 12 }, { 12, 26 }, { 12, 36 }, { 14, 14 }, { 16, 16 },
				{ 16, 36 }, { 16, 48 }, { 18, 18 }, { 20, 20 }, { 22, 22 },
				{ 24, 24 }, { 26, 26 }, { 32, 32 }, { 36, 36 }, { 40, 40 },
				{ 44, 44 }, { 48, 48 }, { 52, 52 }, { 64, 64 }, { 72, 72 },
				{ 80, 80 }, { 88, 88 }, { 96, 96 }, { 104, 104 }, { 120, 120 },
				{ 132, 132 }, { 144, 144 }, { 0, 0 } };
		// Linear scan in which both values must match the same table entry, so order matters: 8
		// rows by 18 columns is accepted but 18 by 8 is not.
		for (int i = 0; i < ROWS_COLUMNS.length; i++) {
			if (rows == ROWS_COLUMNS[i][0] && columns == ROWS_COLUMNS[i][1]) {
				bFlag = true;
				break;
			}
		}
		return bFlag;
	}

	/**
	 * 获取旋转角度参数
	 * 
	 * @param rotation
	 *            0\90\180\270
	 * @return 0\1\2\3
	 */
	public int getAnglePara(Rotation rotation) {
		// Rotation0, Rotation90, Rotation180 and Rotation270 map to 0, 1, 2 and 3; any other
		// value, including null, falls back to 0.
		if (rotation == Rotation.Rotation0) {
			return 0;
		} else if (rotation == Rotation.Rotation90) {
			return 1;
		} else if (rotation == Rotation.Rotation180) {
			return 2;
		} else if (rotation == Rotation.Rotation270) {
			return 3;
		} else {
			return 0;
		}
	}
}
