/*
 * Per-player state: an enable flag, IDs, a 3D position, name and parameter buffers, and a point
 * count. init clears all of it. SetPlayerPos updates only the aid and position and leaves
 * m_bEnable and the rest untouched.
 */
package com.veldevo.shougiol;

public class PlayerInfo{
	boolean	m_bEnable;
	int		m_nPlayerId;
	int		m_nAid;
	int		m_nWorldId;
	int		m_nPosX;
	int		m_nPosY;
	int		m_nPosZ;

	byte[]	m_SubId = new byte[64];
	byte[]	m_PlayerName = new byte[64];
	byte[] sParam = new byte[16];

	int		m_nPoint;
	PlayerInfo(){}
		
	void SetPlayerPos(int AID, int PosX, int PosY, int PosZ){
		m_nAid		= AID;
		m_nPosX		= PosX;
		m_nPosY		= PosY;
		m_nPosZ		= PosZ;
	}
	void init(){
		m_bEnable			= false;
		m_nPlayerId			= 0;
		m_nAid				= 0;
		m_nWorldId			= 0;
		m_nPosX				= 0;
		m_nPosY				= 0;
		m_nPosZ				= 0;
		Main.ZeroMemory(m_SubId);
		Main.ZeroMemory(m_PlayerName);
		Main.ZeroMemory(sParam);
		m_nPoint = 0;
	}		
}
