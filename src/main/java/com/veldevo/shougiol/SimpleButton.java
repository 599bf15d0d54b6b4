/*
 * A button that draws one sprite cell and tests touches against a box around it. Both draw() and
 * isContain() centre on px,py plus the parent offset, so updateParentPosition must track the
 * container before either is used. The touch offset and touch enlargement only move or grow the
 * hit box, never the drawn image. doListener() runs the stored callback; the selected flag is only
 * stored and returned here.
 */
package com.veldevo.shougiol;

import com.veldevo.BsSDK.BsLog;
import com.veldevo.BsSDK.Rectangle;

//========================================================================================
//ボタンクラス
//========================================================================================
class SimpleButton
{
	public SimpleButton( Rectangle rect, Runnable listener )
	{
		this.rect = rect;
		this.listener = listener;
		isSelected = false;
		clipping = false;
		py = 0;
		px = 0;
		parentY = 0;
		parentX = 0;
		touchAddX = 0;
		touchAddY = 0;
		touchOffsetX	= 0;
		touchOffsetY	= 0;
	}
	Runnable listener;
	Rectangle rect = null;
	int px;
	int py;
	int parentX;
	int parentY;
	int touchAddX;
	int touchAddY;
	int touchOffsetX;
	int touchOffsetY;
	boolean isSelected;
	boolean clipping;
	/**
	 * Scratch box rebuilt by every isContain call rather than allocated per touch; its contents
	 * mean nothing outside that call.
	 */
	Rectangle mRectTemp = new Rectangle();
	/**
	 * Crop region for clipped drawing; it holds values only after updateClippingArea copies them
	 * in.
	 */
	Rectangle mRectArea = new Rectangle();
	public void setPosition( int px, int py )
	{
		this.px = px;
		this.py = py;
	}
	public void addTouchSize(int addX, int addY ) {touchAddX = addX;touchAddY = addY;}
	public void setTouchOffset(int x,int y){touchOffsetX=x;touchOffsetY=y;}
	public void updateParentPosition( int px,int py ) { parentX = px; parentY = py;}
	public void draw()
	{
		if( rect != null ) {
			if( clipping ){
				// The cropped path uses whatever mRectArea holds, so enableClipping without a
				// prior updateClippingArea crops against the box set at construction.
				SimpleDrawer.cropDraw( px+parentX,py+parentY, rect.x,rect.y,rect.w,rect.h,mRectArea,SimpleDrawer.ANCHOR_CENTER );
			}
			else{
				SimpleDrawer.draw( px+parentX,py+parentY, rect.x,rect.y,rect.w,rect.h,rect.w,rect.h,SimpleDrawer.ANCHOR_CENTER );
			}
		}
	}
	public boolean isContain( int posX, int posY )
	{
		boolean b = false;
		if( rect != null ) {
			// touchOffset shifts only the hit box, so the drawn sprite and the tappable area can
			// differ.
			int tx = px + parentX + touchOffsetX;
			int ty = py + parentY + touchOffsetY;
			BsLog.info("ShopView","Button.isContain touchX=" + posX +", touchY=" + posY +", buttonUpperLeftX=" + (tx - (rect.w >> 1)) + ", buttonUpperLeftY=" + (ty - (rect.h >> 1)) +",buttonLowerRightX=" + (tx+(rect.w >> 1)) +", buttonLowerRightY=" + (ty+(rect.h >> 1)));
			// Hit box centred on the button plus touchOffset. The full touchAdd is added to
			// the width and height while the origin shifts by half, so the box grows on all
			// sides. The edges are inclusive.
			mRectTemp.set( tx - (rect.w>>1) - (touchAddX/2), ty - (rect.h>>1) -(touchAddY/2), rect.w+touchAddX, rect.h+touchAddY );
			if( posX >= mRectTemp.x && posX <= (mRectTemp.x+mRectTemp.w) && posY >= mRectTemp.y && posY <= (mRectTemp.y+mRectTemp.h) ) {
				b = true;	
			}
		}
		return b;
	}
	public void updateClippingArea( Rectangle clippingArea )
	{
		// Copies the four values, so later changes to the caller's rectangle have no effect until
		// this is called again.
		mRectArea.set(clippingArea.x, clippingArea.y, clippingArea.w, clippingArea.h);
	}
	public void enableClipping() { clipping = true; }
	public void doListener()
	{
		// With a null listener a press does nothing.
		if( listener != null ) {
			listener.run();
		}
	}
	public void setSelected( boolean b ) { isSelected = b; }
	public boolean isSelected() { return isSelected; }
}
