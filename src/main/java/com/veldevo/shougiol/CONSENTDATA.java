/*
 * Holds a 10-byte user ID, a 32-byte name and two single-byte fields.
 */
package com.veldevo.shougiol;

public class CONSENTDATA
{
	// プレイヤー名＆ＩＤ構造体
	public byte[] user_id;						// ユーザーＩＤ
	public byte[] user_name;					// 名前
	public byte type;
	public byte view_mode;
	public CONSENTDATA()
	{
		user_id		= new byte[10];
		user_name	= new byte[32];
	}
};
