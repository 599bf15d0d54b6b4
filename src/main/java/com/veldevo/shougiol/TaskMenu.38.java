package com.veldevo.shougiol;

/**
 * Menu task whose DrawMenu_Single draws the menu background, the windows, the option rows, the
 * start button, the three own records and the state-dependent overlays, in that back-to-front
 * order.
 */
public class TaskMenu extends BaseTaskObj
{

	int m_nMenuTop_y;
	
	/**
	 * Current option choices; each value is added to a TextureInfo base index, so it must stay
	 * within the sprite range that follows that base.
	 */
	int m_nGameOption[] = new int [4];


	
	/**
	 * Draws every frame. When m_ScaleRatio is above 1.0 the sprites are queued on m_drawEx and
	 * flushed with ScaledRender; otherwise drawImage draws them directly. Both branches must place
	 * the same sprites at the same coordinates.
	 */
	void DrawMenu_Single(){	

		if( Main._pmain.m_ScaleRatio > 1.0f ){
			// Each texture is queued as its own batch: after ScaledRender, clear empties the
			// queue, so the next setTexture starts with no leftover sprites from the previous
			// sheet.
			Main._pmain.m_drawEx.setTexture(2, 1024.0f);	
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X,m_nMenuTop_y,Main.TextureInfo[223].x,Main.TextureInfo[223].y,Main.TextureInfo[223].w,Main.TextureInfo[223].h);
			Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
			Main._pmain.m_drawEx.clear();
			Main._pmain.m_drawEx.setTexture(3, 1024.0f);	
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X,m_nMenuTop_y,Main.TextureInfo[242].x,Main.TextureInfo[242].y,Main.TextureInfo[242].w,Main.TextureInfo[242].h);
			Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
			Main._pmain.m_drawEx.clear();
		}else{
	        Main._pmain.drawImage(Main.image[2], Main.sysDat.SCREEN_CENTER_X, m_nMenuTop_y, Main.TextureInfo[223].x, Main.TextureInfo[223].y, Main.TextureInfo[223].w, Main.TextureInfo[223].h, 4, 0);
	        Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X, m_nMenuTop_y, Main.TextureInfo[242].x, Main.TextureInfo[242].y, Main.TextureInfo[242].w, Main.TextureInfo[242].h, 4, 0);
		}

		// Windows are drawn after the background and before the option sprites so that the sprites
		// appear on top of them.
		m_pWindow.Draw();
		m_pSubWindow.Draw();
		
		if( Main._pmain.m_ScaleRatio > 1.0f ){
			// Option sprites fade with the window by taking its alpha. The colour is reset to
			// opaque at the end of each branch so later draws are not faded.
			Main._pmain.setColor(1.0f, 1.0f, 1.0f,m_pWindow.m_WindowAlpha);
			Main._pmain.m_drawEx.setTexture(3, 1024.0f);
			// Three menu rows, 80 pixels apart, each a frame sprite with its label at 420+i on
			// top.
			for( int i=0; i < 3; i++ )
			{
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-100+8*2,Main.sysDat.SCREEN_CENTER_Y-160+i*80-32,
										 Main.TextureInfo[418].x,Main.TextureInfo[418].y,Main.TextureInfo[418].w,Main.TextureInfo[418].h);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-100+8*2,Main.sysDat.SCREEN_CENTER_Y-160+i*80-32,
										 Main.TextureInfo[420+i].x,Main.TextureInfo[420+i].y,Main.TextureInfo[420+i].w,Main.TextureInfo[420+i].h);
			}
			// Row 0 value: sprite 429 plus m_nGameOption[0].
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+100,Main.sysDat.SCREEN_CENTER_Y-160-32,
					 Main.TextureInfo[429+m_nGameOption[0]].x,Main.TextureInfo[429+m_nGameOption[0]].y,Main.TextureInfo[429+m_nGameOption[0]].w,Main.TextureInfo[429+m_nGameOption[0]].h);

			// The row 1 value comes from one of two sprite ranges, 434 or 467, depending on
			// m_nGameOption[2]; m_nGameOption[1] selects within that range.
			if( m_nGameOption[2] == 0 ){	
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+100,Main.sysDat.SCREEN_CENTER_Y-160+80-32,
						Main.TextureInfo[434+m_nGameOption[1]].x,Main.TextureInfo[434+m_nGameOption[1]].y,Main.TextureInfo[434+m_nGameOption[1]].w,Main.TextureInfo[434+m_nGameOption[1]].h);
			}else{
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+100,Main.sysDat.SCREEN_CENTER_Y-160+80-32,
						Main.TextureInfo[467+m_nGameOption[1]].x,Main.TextureInfo[467+m_nGameOption[1]].y,Main.TextureInfo[467+m_nGameOption[1]].w,Main.TextureInfo[467+m_nGameOption[1]].h);
			}
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+100,Main.sysDat.SCREEN_CENTER_Y-160+2*80-32,
					 Main.TextureInfo[436+m_nGameOption[2]].x,Main.TextureInfo[436+m_nGameOption[2]].y,Main.TextureInfo[436+m_nGameOption[2]].w,Main.TextureInfo[436+m_nGameOption[2]].h);
			
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y+40,
					 Main.TextureInfo[426].x,Main.TextureInfo[426].y,Main.TextureInfo[426].w,Main.TextureInfo[426].h);
			// The two sprites at x-56 and x+124 swap on m_nGameOption[1]. The side that holds
			// 442+m_nGameOption[2] depends on whether that option is 0; the other side always
			// shows 442.
			if( m_nGameOption[1] == 0 ){
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-56,Main.sysDat.SCREEN_CENTER_Y-160-56+300+27-64,
						 Main.TextureInfo[442].x,Main.TextureInfo[442].y,Main.TextureInfo[442].w,Main.TextureInfo[442].h);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+124,Main.sysDat.SCREEN_CENTER_Y-160-56+300+27-64,
						 Main.TextureInfo[442+m_nGameOption[2]].x,Main.TextureInfo[442+m_nGameOption[2]].y,Main.TextureInfo[442+m_nGameOption[2]].w,Main.TextureInfo[442+m_nGameOption[2]].h);
			}else{
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-56,Main.sysDat.SCREEN_CENTER_Y-160-56+300+27-64,
						 Main.TextureInfo[442+m_nGameOption[2]].x,Main.TextureInfo[442+m_nGameOption[2]].y,Main.TextureInfo[442+m_nGameOption[2]].w,Main.TextureInfo[442+m_nGameOption[2]].h);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+124,Main.sysDat.SCREEN_CENTER_Y-160-56+300+27-64,
						 Main.TextureInfo[442].x,Main.TextureInfo[442].y,Main.TextureInfo[442].w,Main.TextureInfo[442].h);
			}
			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y+200-82,
					 Main.TextureInfo[418].x,Main.TextureInfo[418].y,Main.TextureInfo[418].w,Main.TextureInfo[418].h);

			// While the start button is touched, its pressed sprites 419 and 428 replace the
			// normal 427.
			if( m_bTouch_playstartMask )
			{
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y+200-82,
						 Main.TextureInfo[419].x,Main.TextureInfo[419].y,Main.TextureInfo[419].w,Main.TextureInfo[419].h);
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y+200-82,
						 Main.TextureInfo[428].x,Main.TextureInfo[428].y,Main.TextureInfo[428].w,Main.TextureInfo[428].h);
			}
			else
			{
				Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y+200-82,
						 Main.TextureInfo[427].x,Main.TextureInfo[427].y,Main.TextureInfo[427].w,Main.TextureInfo[427].h);
			}

			Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y+280-24,
					 Main.TextureInfo[448].x,Main.TextureInfo[448].y,Main.TextureInfo[448].w,Main.TextureInfo[448].h);

	        // Records are capped at five digits and drawn right to left
	        int m, drawnum;
	        // Decimal digits, least significant first. The same buffer is reused for all three
	        // records.
	        int[] num = new int[5];
	        // Starts at 1 so a record of 0 still draws a single "0" digit.
	        drawnum = 1;
	        // Values above 99999 are shown as 99999, because only five digit slots exist.
	        if( Main.sysDat.m_nOwnRecord[0] > (int)Math.pow(10,5)-1 )
	        {
	            m = (int)Math.pow(10,5)-1;
	        }else{
	            m = Main.sysDat.m_nOwnRecord[0];
	        }
	        for( int i = 0; i < 5; i++ )
	        {
	            num[i] = m % 10;
	            m = m / 10;
	            // Counts the digits that remain after the lowest one, so leading zeros are not
	            // drawn. For example, 305 gives num = {5,0,3,0,0} and drawnum = 3.
	            if ( m != 0 )
	            {
	                drawnum++;
	            }
	        }
	        // Digit i is drawn 12 pixels further left than digit i-1, so the lowest digit sits
	        // rightmost at x-86 and the number grows leftward.
	        for( int i = 0; i < drawnum; i++ )
	        {
	        	Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-76- 5*2 -i*12,Main.sysDat.SCREEN_CENTER_Y+280-24+40,
						 Main.TextureInfo[452 + num[i]].x,Main.TextureInfo[452 + num[i]].y,Main.TextureInfo[452 + num[i]].w,Main.TextureInfo[452 + num[i]].h,5);
	        }
        	// Sprite 449 sits at x-76, just right of the digits of record 0.
        	Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X-76,Main.sysDat.SCREEN_CENTER_Y+280-24+40,
					 Main.TextureInfo[449].x,Main.TextureInfo[449].y,Main.TextureInfo[449].w,Main.TextureInfo[449].h);
	        
	        // Record 1 uses the same digit routine; its digits end at x+20 and its sprite 450 is
	        // at x+30.
	        drawnum = 1;
	        if( Main.sysDat.m_nOwnRecord[1] > (int)Math.pow(10,5)-1 )
	        {
	            m = (int)Math.pow(10,5)-1;
	        }else{
	            m = Main.sysDat.m_nOwnRecord[1];
	        }
	        for( int i = 0; i < 5; i++ )
	        {
	            num[i] = m % 10;
	            m = m / 10;
	            if ( m != 0 )
	            {
	                drawnum++;
	            }
	        }
	        for( int i = 0; i < drawnum; i++ )
	        {
	        	Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+30 - 5*2 -i*12,Main.sysDat.SCREEN_CENTER_Y+280-24+40,
						 Main.TextureInfo[452 + num[i]].x,Main.TextureInfo[452 + num[i]].y,Main.TextureInfo[452 + num[i]].w,Main.TextureInfo[452 + num[i]].h,5);
	        }
        	Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+30,Main.sysDat.SCREEN_CENTER_Y+280-24+40,
					 Main.TextureInfo[450].x,Main.TextureInfo[450].y,Main.TextureInfo[450].w,Main.TextureInfo[450].h);

	        // Record 2 uses the same digit routine; its sprite 451 is at x+136, with the digits
	        // ending 10 pixels to its left.
	        drawnum = 1;
	        if( Main.sysDat.m_nOwnRecord[2] > (int)Math.pow(10,5)-1 )
	        {
	            m = (int)Math.pow(10,5)-1;
	        }else{
	            m = Main.sysDat.m_nOwnRecord[2];
	        }
	        for( int i = 0; i < 5; i++ )
	        {
	            num[i] = m % 10;
	            m = m / 10;
	            if ( m != 0 )
	            {
	                drawnum++;
	            }
	        }
	        for( int i = 0; i < drawnum; i++ )
	        {
	        	Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+120+ 2*8  - 5*2 -i*12,Main.sysDat.SCREEN_CENTER_Y+280-24+40,
						 Main.TextureInfo[452 + num[i]].x,Main.TextureInfo[452 + num[i]].y,Main.TextureInfo[452 + num[i]].w,Main.TextureInfo[452 + num[i]].h,5);
	        }
        	Main._pmain.m_drawEx.draw(Main.sysDat.SCREEN_CENTER_X+120+ 2*8,Main.sysDat.SCREEN_CENTER_Y+280-24+40,
					 Main.TextureInfo[451].x,Main.TextureInfo[451].y,Main.TextureInfo[451].w,Main.TextureInfo[451].h);
			
			// Flushes every option, button and record sprite queued since setTexture(3) in one
			// scaled render.
			Main._pmain.m_drawEx.ScaledRender(Main.getGL(), 0, Main.m_origin, Main.m_ScaleRatio);
			Main._pmain.m_drawEx.clear();
			Main._pmain.setColor(1.0f, 1.0f, 1.0f,1.0f);
		}else{
			
			Main._pmain.setColor(1.0f, 1.0f, 1.0f,m_pWindow.m_WindowAlpha);
			
			for( int i=0; i < 3; i++ )
			{
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X-100+8*2,Main.sysDat.SCREEN_CENTER_Y-160+i*80-32, Main.TextureInfo[418].x,Main.TextureInfo[418].y,Main.TextureInfo[418].w,Main.TextureInfo[418].h,4, 0);
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X-100+8*2,Main.sysDat.SCREEN_CENTER_Y-160+i*80-32, Main.TextureInfo[420+i].x,Main.TextureInfo[420+i].y,Main.TextureInfo[420+i].w,Main.TextureInfo[420+i].h,4, 0);
			}
			// The touched row gets a highlight frame, 419, and the highlighted label at 423 plus
			// the row index, drawn over the normal label. m_nTouch_mainmenu_mask must therefore be
			// 0 to 2.
			if ( Main.sysDat.m_bScreenTouch )
			{
				// Highlight the touched menu row
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X-100+8*2,Main.sysDat.SCREEN_CENTER_Y-160+m_nTouch_mainmenu_mask*80-32, Main.TextureInfo[419].x,Main.TextureInfo[419].y,Main.TextureInfo[419].w,Main.TextureInfo[419].h,4, 0);
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X-100+8*2,Main.sysDat.SCREEN_CENTER_Y-160+m_nTouch_mainmenu_mask*80-32, Main.TextureInfo[423+m_nTouch_mainmenu_mask].x,Main.TextureInfo[423+m_nTouch_mainmenu_mask].y,Main.TextureInfo[423+m_nTouch_mainmenu_mask].w,Main.TextureInfo[423+m_nTouch_mainmenu_mask].h,4, 0);
			}
			
			Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X+100,Main.sysDat.SCREEN_CENTER_Y-160+0*80-32,
					 Main.TextureInfo[429+m_nGameOption[0]].x,Main.TextureInfo[429+m_nGameOption[0]].y,Main.TextureInfo[429+m_nGameOption[0]].w,Main.TextureInfo[429+m_nGameOption[0]].h, 4,0);
			
			if( m_nGameOption[2] == 0 )
			{	
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X+100,Main.sysDat.SCREEN_CENTER_Y-160+80-32,
						Main.TextureInfo[434+m_nGameOption[1]].x,Main.TextureInfo[434+m_nGameOption[1]].y,Main.TextureInfo[434+m_nGameOption[1]].w,Main.TextureInfo[434+m_nGameOption[1]].h, 4,0);
			}
			else
			{
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X+100,Main.sysDat.SCREEN_CENTER_Y-160+80-32,
						Main.TextureInfo[467+m_nGameOption[1]].x,Main.TextureInfo[467+m_nGameOption[1]].y,Main.TextureInfo[467+m_nGameOption[1]].w,Main.TextureInfo[467+m_nGameOption[1]].h, 4,0);
			}
			
			Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X+100,Main.sysDat.SCREEN_CENTER_Y-160+2*80-32,
					 Main.TextureInfo[436+m_nGameOption[2]].x,Main.TextureInfo[436+m_nGameOption[2]].y,Main.TextureInfo[436+m_nGameOption[2]].w,Main.TextureInfo[436+m_nGameOption[2]].h, 4,0);

			Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y+40,
					 Main.TextureInfo[426].x,Main.TextureInfo[426].y,Main.TextureInfo[426].w,Main.TextureInfo[426].h, 4,0);
			if( m_nGameOption[1] == 0 ){
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X-56,Main.sysDat.SCREEN_CENTER_Y-160-56+300+27-64,
						 Main.TextureInfo[442].x,Main.TextureInfo[442].y,Main.TextureInfo[442].w,Main.TextureInfo[442].h, 4,0);
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X+124,Main.sysDat.SCREEN_CENTER_Y-160-56+300+27-64,
						 Main.TextureInfo[442 + m_nGameOption[2]].x,Main.TextureInfo[442 + m_nGameOption[2]].y,Main.TextureInfo[442 + m_nGameOption[2]].w,Main.TextureInfo[442 + m_nGameOption[2]].h, 4,0);
			}else{
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X-56,Main.sysDat.SCREEN_CENTER_Y-160-56+300+27-64,
						 Main.TextureInfo[442 + m_nGameOption[2]].x,Main.TextureInfo[442 + m_nGameOption[2]].y,Main.TextureInfo[442 + m_nGameOption[2]].w,Main.TextureInfo[442 + m_nGameOption[2]].h, 4,0);
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X+124,Main.sysDat.SCREEN_CENTER_Y-160-56+300+27-64,
						 Main.TextureInfo[442].x,Main.TextureInfo[442].y,Main.TextureInfo[442].w,Main.TextureInfo[442].h, 4,0);
			}
			Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y+200-82,
					 Main.TextureInfo[418].x,Main.TextureInfo[418].y,Main.TextureInfo[418].w,Main.TextureInfo[418].h, 4,0);

			if( m_bTouch_playstartMask )
			{
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y+200-82,
						 Main.TextureInfo[419].x,Main.TextureInfo[419].y,Main.TextureInfo[419].w,Main.TextureInfo[419].h, 4,0);
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y+200-82,
						 Main.TextureInfo[428].x,Main.TextureInfo[428].y,Main.TextureInfo[428].w,Main.TextureInfo[428].h, 4,0);
			}
			else
			{
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y+200-82,
						 Main.TextureInfo[427].x,Main.TextureInfo[427].y,Main.TextureInfo[427].w,Main.TextureInfo[427].h, 4,0);
			}

			Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y+280-24,
					 Main.TextureInfo[448].x,Main.TextureInfo[448].y,Main.TextureInfo[448].w,Main.TextureInfo[448].h, 4,0);

	        // Records are capped at five digits and drawn right to left
	        int m, drawnum;
	        int[] num = new int[5];
	        drawnum = 1;
	        if( Main.sysDat.m_nOwnRecord[0] > (int)Math.pow(10,5)-1 )
	        {
	            m = (int)Math.pow(10,5)-1;
	        }else{
	            m = Main.sysDat.m_nOwnRecord[0];
	        }
	        for( int i = 0; i < 5; i++ )
	        {
	            num[i] = m % 10;
	            m = m / 10;
	            if ( m != 0 )
	            {
	                drawnum++;
	            }
	        }
	        for( int i = 0; i < drawnum; i++ )
	        {
				// Digits use draw mode 5, while the other sprites here use 4; keep the same mode
				// in both branches so digits line up the same way.
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X-76- 5*2 -i*12,Main.sysDat.SCREEN_CENTER_Y+280-24+40,
						 Main.TextureInfo[452 + num[i]].x,Main.TextureInfo[452 + num[i]].y,
						 Main.TextureInfo[452 + num[i]].w,Main.TextureInfo[452 + num[i]].h,5,0);
	        }
			Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X-76,Main.sysDat.SCREEN_CENTER_Y+280-24+40,
							 Main.TextureInfo[449].x,Main.TextureInfo[449].y,Main.TextureInfo[449].w,Main.TextureInfo[449].h, 4,0);
	        
	        drawnum = 1;
	        if( Main.sysDat.m_nOwnRecord[1] > (int)Math.pow(10,5)-1 )
	        {
	            m = (int)Math.pow(10,5)-1;
	        }else{
	            m = Main.sysDat.m_nOwnRecord[1];
	        }
	        for( int i = 0; i < 5; i++ )
	        {
	            num[i] = m % 10;
	            m = m / 10;
	            if ( m != 0 )
	            {
	                drawnum++;
	            }
	        }
	        for( int i = 0; i < drawnum; i++ )
	        {
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X+30 - 5*2 -i*12,Main.sysDat.SCREEN_CENTER_Y+280-24+40,
						 Main.TextureInfo[452 + num[i]].x,Main.TextureInfo[452 + num[i]].y,Main.TextureInfo[452 + num[i]].w,Main.TextureInfo[452 + num[i]].h,5,0);
	        }
			Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X+30,Main.sysDat.SCREEN_CENTER_Y+280-24+40,
							 Main.TextureInfo[450].x,Main.TextureInfo[450].y,Main.TextureInfo[450].w,Main.TextureInfo[450].h, 4,0);

	        drawnum = 1;
	        if( Main.sysDat.m_nOwnRecord[2] > (int)Math.pow(10,5)-1 )
	        {
	            m = (int)Math.pow(10,5)-1;
	        }else{
	            m = Main.sysDat.m_nOwnRecord[2];
	        }
	        for( int i = 0; i < 5; i++ )
	        {
	            num[i] = m % 10;
	            m = m / 10;
	            if ( m != 0 )
	            {
	                drawnum++;
	            }
	        }
	        for( int i = 0; i < drawnum; i++ )
	        {
				Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X+120+ 2*8  - 5*2 -i*12,Main.sysDat.SCREEN_CENTER_Y+280-24+40,
						 Main.TextureInfo[452 + num[i]].x,Main.TextureInfo[452 + num[i]].y,Main.TextureInfo[452 + num[i]].w,Main.TextureInfo[452 + num[i]].h,5,0);
	        }
			Main._pmain.drawImage(Main.image[3], Main.sysDat.SCREEN_CENTER_X+120+ 2*8,Main.sysDat.SCREEN_CENTER_Y+280-24+40,
							 Main.TextureInfo[451].x,Main.TextureInfo[451].y,Main.TextureInfo[451].w,Main.TextureInfo[451].h, 4,0);
			// Restores opaque colour so the dialog and fade below are not drawn with the window
			// alpha.
			Main._pmain.setColor(1.0f, 1.0f, 1.0f,1.0f);			
		}
    
        // Overlays for the window status value 5 only.
        if( m_pWindow.GetStatus() == 5 )
        {
        	if ( m_nState == 2 )
        	{
        		// The cursor moves 40 pixels per step (m_nCursor*2*20), which matches the 40-pixel
        		// gap between the two strings at y-20 and y+20. The -1 nudges it up by one pixel.
        		Main._pmain.drawImage(Main.image[55],Main.sysDat.SCREEN_CENTER_X,(Main.sysDat.SCREEN_CENTER_Y-20)+(m_nCursor*2)*20-1,4,0);             	

        		Draw_Str(0,Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y-20,4,721);
        		Draw_Str(1,Main.sysDat.SCREEN_CENTER_X,Main.sysDat.SCREEN_CENTER_Y+20,4,722);            		 
        		Draw_SoftKey();
        	}
            else if (m_nState == 4 )
            {
            	if( m_nGameOption[1] == 0 ){
            	}
            }else if(m_nState == 10 ){
            	
            }
        }    	
    	
    	
        // In states 0 and 20 a black rectangle is blended over the area from the origin to the
        // screen centre, using m_nFadeCnt as alpha. It is drawn last so it covers everything
        // above.
        if( m_nState == 0 || m_nState == 20 )
        {
    		Main._pmain.fillRectAlpha(0, 0, Main.sysDat.SCREEN_CENTER_X,  Main.sysDat.SCREEN_CENTER_Y, 0, 0, 0, Main.sysDat.m_nFadeCnt);
        }
	    
	    
	 
	}
}
