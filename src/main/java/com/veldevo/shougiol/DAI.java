/*
 * Holds an eight-byte buffer that ZeroMemory clears through Main.ZeroMemory.
 */
package com.veldevo.shougiol;

// -----------------------------------------------------
// 代入
// -----------------------------------------------------
public class DAI
{
	byte[] data = new byte[8];

	void ZeroMemory()
	{
		Main.ZeroMemory(data);
	}
}
