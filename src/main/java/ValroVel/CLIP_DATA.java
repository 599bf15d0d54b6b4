/*
 * Holds map clipping settings for two or three axes: a length, a loop flag, and a minimum and
 * maximum per axis, plus a mode telling 2D from 3D. Each constructor assigns every field. The 2D
 * ones set m_nLenZ to -1 and the other Z fields to 0, and the no-argument one also sets the X and
 * Y lengths to -1.
 */
package ValroVel;

public class CLIP_DATA
{
	public static final int CLIP_2D = 0;
	public static final int CLIP_3D = 1;
	public int m_nDimensionMode;	// クリッピングモード 0:2D, 1:3D

	public CLIP_DATA()
	{
		m_nDimensionMode = CLIP_2D;
		m_nLenX = -1;
		m_nLenY = -1;
		m_nLenZ = -1;
		m_nLoopX = 0;
		m_nLoopY = 0;
		m_nLoopZ = 0;
		m_nMinX = 0;
		m_nMinY = 0;
		m_nMinZ = 0;
		m_nMaxX = 0;
		m_nMaxY = 0;
		m_nMaxZ = 0;
	}
	/**	クリッピングモード定義 2D*/
	public	CLIP_DATA(int nPlaneX, int nPlaneY)
	{
		// Only the X and Y lengths are set; loop flags and limits stay 0.
		m_nDimensionMode = CLIP_2D;
		m_nLenX = nPlaneX;
		m_nLenY = nPlaneY;
		m_nLenZ = -1;
		m_nLoopX = 0;
		m_nLoopY = 0;
		m_nLoopZ = 0;
		m_nMinX = 0;
		m_nMinY = 0;
		m_nMinZ = 0;
		m_nMaxX = 0;
		m_nMaxY = 0;
		m_nMaxZ = 0;
	}
	/**
	 * Same as the two-axis form, but in 3D mode with a Z length.
	 */
	public CLIP_DATA(int nPlaneX, int nPlaneY, int nPlaneZ)
	{
		m_nDimensionMode = CLIP_3D;
		m_nLenX = nPlaneX;
		m_nLenY = nPlaneY;
		m_nLenZ = nPlaneZ;
		m_nLoopX = 0;
		m_nLoopY = 0;
		m_nLoopZ = 0;
		m_nMinX = 0;
		m_nMinY = 0;
		m_nMinZ = 0;
		m_nMaxX = 0;
		m_nMaxY = 0;
		m_nMaxZ = 0;
	}
	/**　クリッピングモード定義 2D */
	public CLIP_DATA(int nLenX, int nLenY, int nLenZ, int nLoopX, int nLoopY, int nMinX, int nMinY, int nMaxX, int nMaxY)
	{
		m_nDimensionMode = CLIP_2D;
		m_nLenX = nLenX;
		m_nLenY = nLenY;
		m_nLenZ = -1;
		m_nLoopX = nLoopX;
		m_nLoopY = nLoopY;
		m_nLoopZ = 0;
		m_nMinX = nMinX;
		m_nMinY = nMinY;
		m_nMinZ = 0;
		m_nMaxX = nMaxX;
		m_nMaxY = nMaxY;
		m_nMaxZ = 0;
	}
	/**
	 * Sets every axis from its arguments, in 3D mode.
	 */
	public	CLIP_DATA(int nLenX, int nLenY, int nLenZ, int nLoopX, int nLoopY, int nLoopZ, int nMinX, int nMinY, int nMinZ, int nMaxX, int nMaxY, int nMaxZ)
	{
		m_nDimensionMode = CLIP_3D;
		m_nLenX = nLenX;
		m_nLenY = nLenY;
		m_nLenZ = nLenZ;
		m_nLoopX = nLoopX;
		m_nLoopY = nLoopY;
		m_nLoopZ = nLoopZ;
		m_nMinX = nMinX;
		m_nMinY = nMinY;
		m_nMinZ = nMinZ;
		m_nMaxX = nMaxX;
		m_nMaxY = nMaxY;
		m_nMaxZ = nMaxZ;
	}
	// 共通ﾒﾝﾊﾞ
	public int m_nLenX;		// マップクリッピング幅
	public int m_nLenY;		// マップクリッピング幅
	// 3次元用ﾒﾝﾊﾞ
	public int m_nLenZ;		// マップクリッピングレイヤー数
	// 共通ﾒﾝﾊﾞ
	public int m_nLoopX;	// マップリング処理　0:しない１:する
	public int m_nLoopY;	// マップリング処理　0:しない１:する
	// 3次元用ﾒﾝﾊﾞ
	public int m_nLoopZ;	// マップリング処理　0:しない１:する
	// 共通ﾒﾝﾊﾞ
	public int m_nMinX;		// マップサイズ
	public int m_nMinY;		// マップサイズ
	// 3次元用ﾒﾝﾊﾞ
	public int m_nMinZ;		// マップサイズ
	// 共通ﾒﾝﾊﾞ
	public int m_nMaxX;		// マップサイズ
	public int m_nMaxY;		// マップサイズ
	// 3次元用ﾒﾝﾊﾞ
	public int m_nMaxZ;		// マップサイズ
}
