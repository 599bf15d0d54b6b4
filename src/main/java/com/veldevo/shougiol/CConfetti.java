/*
 * Animates one confetti sprite. setParam places it once, and each Animation call drifts it, flips
 * its horizontal direction at random, cycles a three-frame pattern and spins its angle. Draw or
 * RotateDraw renders the current pattern from Main._pmain.TextureInfo. The static m_nObjNum counts
 * pieces between setParam and leaving the screen.
 */
package com.veldevo.shougiol;

import java.util.Random;

public class CConfetti
{
	int				m_x;
	int				m_y;
	int				m_mx;
	int				m_my;
	int				m_aniPat;
	int				m_aniPatOffset;
	int				m_nPatDir;
	int				m_nAniWait;
	boolean			m_bSetParam;
	float			m_angle;
	float			m_vAngle;
	int				m_xAxis;
	int				m_yAxis;
	int				m_zAxis;
	static int 		m_nObjNum =	0;
	static Random 	m_rnd = 	new Random();

	CConfetti()
	{
		m_nObjNum	= 0;
		m_angle		= 0.0f;
		m_vAngle 	= 0.0f;
		m_xAxis 	= 0;
		m_yAxis 	= 0;
		m_zAxis 	= 0;
	}
	
	 boolean IsSetParam()
	 {
		 return m_bSetParam;
	 }

	// パラメータ設定
	void setParam( int x, int y, int mx, int my, int patOffset, int pat, int patDir, float angle, float vAngle, int xAxis, int yAxis, int zAxis )
	{
		// Ignored while the piece is active, so each activation increments m_nObjNum once.
		if( !m_bSetParam )
		{
			m_x				= x;
			m_y				= y;
			m_mx			= mx;
			m_my			= my;
			m_aniPatOffset	= patOffset;
			m_aniPat		= pat;
			m_nPatDir		= patDir;
			m_nObjNum++;
			m_bSetParam		= true;
			m_angle			= angle;
			m_vAngle		= vAngle;
			m_xAxis			= xAxis;
			m_yAxis			= yAxis;
			m_zAxis			= zAxis;
		}
	}
	
	// アニメーション更新
	void Animation()
	{
		// 左右をランダムに
		if( m_rnd.nextInt(2) == 0 )
		{
			m_mx = m_mx * -1;
		}
		// ひらひらさせる
		m_x += m_mx;
		m_y += m_my;

		// A piece that leaves the band 256 pixels either side of the screen centre, or drops more
		// than 416 below the vertical centre, is parked at -100,-100 and freed for setParam.
		if( m_x <	 (Main.sysDat.SCREEN_CENTER_X-240-16) || m_x >  (Main.sysDat.SCREEN_CENTER_X+240+16) || m_y >  (Main.sysDat.SCREEN_CENTER_Y+400+16) )
		{
			m_x = -100;
			m_y = -100;
			m_mx = 0;
			m_my = 0;
			m_aniPat = 0;
			m_nAniWait = 0;
			m_angle = 0.0f;
			m_vAngle = 0.0f;
			m_xAxis = 0;
			m_yAxis = 0;
			m_zAxis = 0;
			m_bSetParam = false;
			m_nObjNum--;
		}

		m_nAniWait++;
		if( m_nAniWait >= 2 )
		{
			m_nAniWait = 0;
			if( m_nPatDir == 	0 )
			{
				// The forward cycle is 0, 1, 2, so 2 becomes 0; other directions count down and
				// wrap -1 to 2. The pattern changes on every second call.
				m_aniPat = ( m_aniPat + 1 ) % 3;
			}
			else
			{
				m_aniPat--;
				if( m_aniPat <= -1 )
				{
					m_aniPat = 2;
				}
			   
			}
		}
		m_angle += m_vAngle;
		// Keeps the angle within 0 to 360, so 350 plus 15 becomes 5.
		if( m_angle >= 360.0f )
		{
			m_angle -= 360.0f;
		}
		if( m_angle < 0.0f )
		{
			m_angle += 360.0f;
		}
	}
	// スプライト描画
	void Draw()
	{
		Main._pmain.m_drawEx.draw(
				m_x, 
				m_y,	// 座標設定
				Main._pmain.TextureInfo[m_aniPatOffset + m_aniPat].x,
				Main._pmain.TextureInfo[m_aniPatOffset + m_aniPat].y,
				Main._pmain.TextureInfo[m_aniPatOffset + m_aniPat].w,
				Main._pmain.TextureInfo[m_aniPatOffset + m_aniPat].h
		);
		
	}

	// スプライト描画(回転付き)
	void RotateDraw()
	{
		Main._pmain.m_drawEx.RotateDraw(
				m_x, 
				m_y,	// 座標設定
				Main._pmain.TextureInfo[m_aniPatOffset + m_aniPat].x,
				Main._pmain.TextureInfo[m_aniPatOffset + m_aniPat].y,
				Main._pmain.TextureInfo[m_aniPatOffset + m_aniPat].w,
				Main._pmain.TextureInfo[m_aniPatOffset + m_aniPat].h,
				4,
				m_angle,
				m_xAxis,
				m_yAxis,
				m_zAxis
		);
	}
};
