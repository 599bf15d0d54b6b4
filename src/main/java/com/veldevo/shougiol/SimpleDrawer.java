/*
 * Static sprite-drawing helpers that turn an anchored screen point into an upper-left destination
 * and pass it to one Main.BsDrawEx backend kept in a static field, which initialize must set
 * before any draw, texture, alpha or render call. Anchor codes form a 3x3 grid, and
 * convertDrawExAnchor maps ImageAnchor values onto them. The draw overloads fill a shared scratch
 * rectangle from raw coordinates and then compute the corner with getLeftX and getUpperY. Number
 * drawing takes digit glyphs from a list indexed 0 to 9, and a count-up variant scrolls the source
 * rectangles of changing digits to animate an increment by one.
 */
package com.veldevo.shougiol;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.Rectangle;

import java.util.ArrayList;
import java.util.List;

//========================================================================================
//スプライト描画用クラス
//========================================================================================
public class SimpleDrawer 
{
	/**
	 * Codes run row by row through a 3x3 grid: 0 to 2 are the upper row, 3 to 5 the middle and 6
	 * to 8 the lower, each going left, centre, right.
	 */
	public static final int ANCHOR_UPPER_LEFT = 0;
	public static final int ANCHOR_UPPER	  = 1;
	public static final int ANCHOR_UPPER_RIGHT = 2;
	public static final int ANCHOR_LEFT		  = 3;
	public static final int ANCHOR_CENTER	  = 4;
	public static final int ANCHOR_RIGHT	  = 5;
	public static final int ANCHOR_LOWER_LEFT  = 6;
	public static final int ANCHOR_LOWER       = 7;
	public static final int ANCHOR_LOWER_RIGHT = 8;
	/**
	 * Middle-row anchors subtract half the height and lower-row anchors the full height; upper-row
	 * anchors and unknown codes return dy unchanged. Example: dy=100, h=31, ANCHOR_CENTER gives
	 * 100 - 15 = 85.
	 */
	public static int getUpperY( int dy, int h, int anchor )
	{
		switch( anchor )
		{
			case ANCHOR_CENTER:
			case ANCHOR_LEFT:
			case ANCHOR_RIGHT:
				dy = dy - ( h >> 1 );
				break;
			case ANCHOR_LOWER:
			case ANCHOR_LOWER_LEFT:
			case ANCHOR_LOWER_RIGHT:
				dy = dy - h;
				break;
		}
		return dy;
	}
	/**
	 * Centre-column anchors subtract half the width and right-column anchors the full width;
	 * left-column anchors and unknown codes leave dx as is. Example: dx=50, w=20, ANCHOR_RIGHT
	 * gives 30.
	 */
	public static int getLeftX( int dx, int w, int anchor )
	{
		switch( anchor )
		{
			case ANCHOR_UPPER:
			case ANCHOR_CENTER:
			case ANCHOR_LOWER:
				dx = dx - ( w >> 1 );
				break;
			case ANCHOR_UPPER_RIGHT:
			case ANCHOR_RIGHT:
			case ANCHOR_LOWER_RIGHT:
				dx = dx - w;
				break;
		}
		return dx;
	}
	/**
	 * Backend for every call in this class; until initialize sets it, any draw or render call
	 * throws NullPointerException.
	 */
	private static Main.BsDrawEx mBsDrawEx = null;
	/**
	 * Shared scratch rectangle, overwritten by each overload that takes raw source coordinates.
	 */
	private static Rectangle temp = new Rectangle();
	public static void initialize( Main.BsDrawEx drawer )
	{
		mBsDrawEx = drawer;
		temp = new Rectangle();
	}
	public static int convertDrawExAnchor( ImageAnchor anchor )
	{
		// CENTER and any value not listed fall through to ANCHOR_CENTER. A null anchor throws
		// NullPointerException at the switch.
		int a = ANCHOR_CENTER;
		switch( anchor ) {
			case UPPERLEFT: a = ANCHOR_UPPER_LEFT; break;
			case UPPER: a = ANCHOR_UPPER; break;
			case UPPERRIGHT: a = ANCHOR_UPPER_RIGHT; break;
			case LEFT: a = ANCHOR_LEFT; break;
			case RIGHT: a = ANCHOR_RIGHT; break;
			case LOWERLEFT: a = ANCHOR_LOWER_LEFT; break;
			case LOWER: a = ANCHOR_LOWER; break;
			case LOWERRIGHT: a = ANCHOR_LOWER_RIGHT; break;
		}
		return a;
	}
	//テクスチャIDをセットする
	public static void setTexture( int texId, float texSize )
	{
		mBsDrawEx.setTexture( texId, texSize );
	}
	//アルファ値をセット
	public static void setAlpha( float alpha )
	{
		mBsDrawEx.setAlpha(alpha);
	}

	public static void doRender()
	{
		mBsDrawEx.render(BsCanvas.getGL());
	}
	public static void doRenderAlpha()
	{
		mBsDrawEx.render(BsCanvas.getGL(),0,true, true);
	}
	public static void drawRotate( int dx, int dy, int srcX,int srcY,int srcW,int srcH, int drawW, int drawH, int rotateDegree, ImageAnchor anchor )
	{
		// 現時点ではクォータニオンを使っていないため未対応です
		temp.set(srcX,srcY,srcW,srcH);
		drawRotate( dx, dy, temp, drawW, drawH, rotateDegree, anchor );

	}
	public static void drawRotate( int dx, int dy, Rectangle img, int drawW, int drawH, int rotateDegree, ImageAnchor anchor )
	{
		// Converts the anchored point into a centre through ImageAnchor, then draws centred at
		// drawW by drawH.
		int px = anchor.getCenterX(dx, drawW);
		int py = anchor.getCenterY(dy, drawH);

		mBsDrawEx.draw(px, py, img.x, img.y,img.w, img.h, drawW, drawH, ANCHOR_CENTER );
	}
	public static void cropDraw( int dx,int dy, int srcX,int srcY,int srcW,int srcH, Rectangle clippingArea, int anchor )
	{
		temp.set(srcX,srcY,srcW,srcH);
		cropDraw( dx,dy, temp, clippingArea, anchor );
	}
	/**
	 * Clips vertically only: it assumes a centred sprite when finding top py0 and bottom py1, and
	 * draws only if the sprite lies within one image height of the clip area. A positive up trims
	 * that many rows from the top, measured from clip.y+10. Otherwise a positive down trims rows
	 * from the bottom, measured 20 px above the clip bottom. If the trim is the full height or
	 * more, nothing is drawn. Example: clip y=100 h=200, image h=40, dy=100 gives py0=80, up=30,
	 * so 10 rows are drawn starting 30 rows down.
	 */
	public static void cropDraw( int dx,int dy, Rectangle img, Rectangle clippingArea, int anchor )
	{
		int py0 = dy-(img.h>>1);
		int py1 = dy+(img.h>>1);
		if( py1 >= clippingArea.y-img.h && py0 <= clippingArea.y+clippingArea.h+img.h)
		{
			int dx0 = getLeftX( dx, img.w, anchor );
			int dy0 = getUpperY( dy, img.h, anchor );
			int up = clippingArea.y+10-py0;
			int down = py1-(clippingArea.y+clippingArea.h)+20;
			// Top trimming wins. When both up and down are positive, only the top is cut.
			if( up > 0 ) {
				if( up < img.h ) {
					mBsDrawEx.draw( dx0, dy0 + up ,img.x, img.y+up,img.w, img.h-up, ANCHOR_UPPER_LEFT );
				}
			}
			else if( down > 0) {
				if( down < img.h ) {
					mBsDrawEx.draw( dx0, dy0 ,img.x, img.y,img.w, img.h-down, ANCHOR_UPPER_LEFT );
				}
			}
			else{
				mBsDrawEx.draw( dx0, dy0 ,img.x, img.y,img.w, img.h, ANCHOR_UPPER_LEFT );
			}
		}
	}
	public static void draw( int dx,int dy, int srcX,int srcY,int srcW,int srcH, int drawW, int drawH, int anchor )
	{
		temp.set(srcX,srcY,srcW,srcH);
		draw(dx,dy,temp,drawW,drawH,anchor);

	}
	/**
	 * Draws at the source size, because the source width and height are also passed as the draw
	 * size.
	 */
	public static void draw( int dx,int dy, int srcX,int srcY,int srcW,int srcH, int anchor )
	{
		temp.set(srcX,srcY,srcW,srcH);
		draw( dx,dy,temp,srcW,srcH,anchor);
	}
	public static void draw( int dx,int dy, Rectangle img, int anchor )
	{
		int dx0,dy0;
		dx0 = getLeftX(dx,img.w,anchor);
		dy0 = getUpperY(dy,img.h,anchor);
		// Draws at the image's own size, after the anchor is resolved against that size.
		mBsDrawEx.draw( dx0, dy0 ,img.x, img.y,img.w, img.h, img.w, img.h, ANCHOR_UPPER_LEFT );
	}
	public static void draw( int dx, int dy, Rectangle img, int drawW, int drawH, int anchor )
	{
		int dx0,dy0;
		// The anchor is resolved against the draw size, not the source size, so scaled sprites
		// stay anchored correctly.
		dx0 = getLeftX(dx,drawW,anchor);
		dy0 = getUpperY(dy,drawH,anchor);
		mBsDrawEx.draw( dx0, dy0 ,img.x, img.y,img.w, img.h, drawW, drawH, ANCHOR_UPPER_LEFT );
	}
	public static void draw( int dx, int dy, Rectangle img, float scaleX, float scaleY, int anchor )
	{
		int dx0,dy0;
		// The scaled size is truncated. Example: w=25 and scaleX=1.5 give 37.
		int rx = (int)(img.w*scaleX);
		int ry = (int)(img.h*scaleY);

		dx0 = getLeftX(dx,rx,anchor);
		dy0 = getUpperY(dy,ry,anchor);
		mBsDrawEx.draw( dx0, dy0 ,img.x, img.y,img.w, img.h, rx, ry, ANCHOR_UPPER_LEFT );
	}

	/**
	 * 数字を表示する
	 * これは倍率は１固定であり、minusElement も指定しないタイプです。
	 * @param elements 0から9までの画像矩形の配列
	 * @param anchor 
	 *  <li>ANCHOR_UPPER
	 *  <li>ANCHOR_LOWER
	 *  <li>ANCHOR_LEFT
	 *  <li>ANCHOR_RIGHT
	 *  <li>ANCHOR_UPPERLEFT
	 *  <li>ANCHOR_UPPERRIGHT
	 *  <li>ANCHOR_LOWERLEFT
	 *  <li>ANCHOR_LOWERRIGHT
	 * @param number
	 * @param spaceOffsetX
	 * @param minNumberDigit
	 * @return
	 */
	public static int drawNumber( List<Rectangle> elements, ImageAnchor anchor, int x, int y, int number, int spaceOffsetX, int minNumberDigit )
	{
		return drawScaleNumber(elements, null, anchor, x, y, 1.0f, 1.0f, number, spaceOffsetX, minNumberDigit);
	}

	/**
	 * 数字を表示する
	 * これは倍率は１固定であり、minusElement も指定しないタイプです。
	 * @param elements 0から9までの画像矩形の配列
	 * @param anchor 
	 *  <li>ANCHOR_UPPER
	 *  <li>ANCHOR_LOWER
	 *  <li>ANCHOR_LEFT
	 *  <li>ANCHOR_RIGHT
	 *  <li>ANCHOR_UPPERLEFT
	 *  <li>ANCHOR_UPPERRIGHT
	 *  <li>ANCHOR_LOWERLEFT
	 *  <li>ANCHOR_LOWERRIGHT
	 * @param number
	 * @return
	 */
	public static int drawNumber( List<Rectangle> elements, ImageAnchor anchor, int x, int y, int number )
	{
		// Uses a spacing of 1 and a minimum of one digit, with no minus sign and no scaling.
		return drawScaleNumber(elements, null, anchor, x, y, 1.0f, 1.0f, number, 1, 1);
	}

	/**
	 * 数字を表示する
	 * これは倍率は１固定であり、minusElement も指定しないタイプです。
	 * @param elements 0から9までの画像矩形の配列
	 * @param anchor
	 *  <li>ANCHOR_UPPER
	 *  <li>ANCHOR_LOWER
	 *  <li>ANCHOR_LEFT
	 *  <li>ANCHOR_RIGHT
	 *  <li>ANCHOR_UPPERLEFT
	 *  <li>ANCHOR_UPPERRIGHT
	 *  <li>ANCHOR_LOWERLEFT
	 *  <li>ANCHOR_LOWERRIGHT
	 * @param number
	 * @param spaceOffsetX
	 * @return
	 */
	public static int drawNumber( List<Rectangle> elements, ImageAnchor anchor, int x, int y, int number, int spaceOffsetX )
	{
		return drawScaleNumber(elements, null, anchor, x, y, 1.0f, 1.0f, number, spaceOffsetX, 1);
	}

	/**
	 * 数字を表示する
	 * これは倍率は１固定のタイプです。
	 * @param elements 0から9までの画像矩形の配列
	 * @param minusElement マイナス記号の画像矩形。
	 * @param anchor
	 *  <li>ANCHOR_UPPER
	 *  <li>ANCHOR_LOWER
	 *  <li>ANCHOR_LEFT
	 *  <li>ANCHOR_RIGHT
	 *  <li>ANCHOR_UPPERLEFT
	 *  <li>ANCHOR_UPPERRIGHT
	 *  <li>ANCHOR_LOWERLEFT
	 *  <li>ANCHOR_LOWERRIGHT
	 * @param number
	 * @param spaceOffsetX
	 * @return
	 */
	public static int drawNumber( List<Rectangle> elements, Rectangle minusElement, ImageAnchor anchor, int x, int y, int number, int spaceOffsetX )
	{
		return drawScaleNumber(elements, minusElement, anchor, x, y, 1.0f, 1.0f, number, spaceOffsetX, 1);
	}

	/**
	 * 数字を表示する
	 * これは minusElement を指定しないタイプです。
	 * @param elements 0から9までの画像矩形の配列
	 * @param anchor
	 *  <li>ANCHOR_UPPER
	 *  <li>ANCHOR_LOWER
	 *  <li>ANCHOR_LEFT
	 *  <li>ANCHOR_RIGHT
	 *  <li>ANCHOR_UPPERLEFT
	 *  <li>ANCHOR_UPPERRIGHT
	 *  <li>ANCHOR_LOWERLEFT
	 *  <li>ANCHOR_LOWERRIGHT
	 * @param number
	 * @return
	 */
	public static int drawScaleNumber( List<Rectangle> elements, ImageAnchor anchor, int x, int y, float scaleX, float scaleY, int number )
	{
		return drawScaleNumber(elements, null, anchor, x, y, scaleX, scaleY, number, 1, 1);
	}

	/**
	 * 数字を表示する
	 * これは minusElement を指定しないタイプです。
	 * @param elements 0から9までの画像矩形の配列
	 * @param anchor
	 *  <li>ANCHOR_UPPER
	 *  <li>ANCHOR_LOWER
	 *  <li>ANCHOR_LEFT
	 *  <li>ANCHOR_RIGHT
	 *  <li>ANCHOR_UPPERLEFT
	 *  <li>ANCHOR_UPPERRIGHT
	 *  <li>ANCHOR_LOWERLEFT
	 *  <li>ANCHOR_LOWERRIGHT
	 * @param number
	 * @param minNumberDigit
	 * @return
	 */
	public static int drawScaleNumberWithMinDigit( List<Rectangle> elements, ImageAnchor anchor, int x, int y, float scaleX, float scaleY, int number, int minNumberDigit )
	{
		return drawScaleNumber(elements, null, anchor, x, y, scaleX, scaleY, number, 1, minNumberDigit);
	}

	/**
	 * 数字を表示する
	 * @param elements 0から9までの画像矩形の配列
	 * @param minusElement マイナス記号の画像矩形。
	 * @param anchor
	 *  <li>ANCHOR_UPPER
	 *  <li>ANCHOR_LOWER
	 *  <li>ANCHOR_LEFT
	 *  <li>ANCHOR_RIGHT
	 *  <li>ANCHOR_UPPERLEFT
	 *  <li>ANCHOR_UPPERRIGHT
	 *  <li>ANCHOR_LOWERLEFT
	 *  <li>ANCHOR_LOWERRIGHT
	 * @param number
	 * @param spaceOffsetX
	 * @return
	 */
	public static int drawScaleNumber( List<Rectangle> elements, Rectangle minusElement, ImageAnchor anchor, int x, int y, float scaleX, float scaleY, int number, int spaceOffsetX )
	{
		return drawScaleNumber(elements, minusElement, anchor, x, y, scaleX, scaleY, number, spaceOffsetX, 1);
	}

	/**
	 * 数字を表示する
	 * これは minusElement を指定しないタイプです。
	 * @param elements 0から9までの画像矩形の配列
	 * @param anchor
	 *  <li>ANCHOR_UPPER
	 *  <li>ANCHOR_LOWER
	 *  <li>ANCHOR_LEFT
	 *  <li>ANCHOR_RIGHT
	 *  <li>ANCHOR_UPPERLEFT
	 *  <li>ANCHOR_UPPERRIGHT
	 *  <li>ANCHOR_LOWERLEFT
	 *  <li>ANCHOR_LOWERRIGHT
	 * @param number
	 * @param spaceOffsetX
	 * @return
	 */
	public static int drawScaleNumber( List<Rectangle> elements, ImageAnchor anchor, int x, int y, float scaleX, float scaleY, int number, int spaceOffsetX )
	{
		return drawScaleNumber(elements, null, anchor, x, y, scaleX, scaleY, number, spaceOffsetX, 1);
	}

	// ----------------------------------------------------------- //

	/**
	 * カウントアップの数字を表示する
	 * @param elements 0から9までの画像矩形の配列
	 * @param anchor
	 *  <li>ANCHOR_UPPER
	 *  <li>ANCHOR_LOWER
	 *  <li>ANCHOR_LEFT
	 *  <li>ANCHOR_RIGHT
	 *  <li>ANCHOR_UPPERLEFT
	 *  <li>ANCHOR_UPPERRIGHT
	 *  <li>ANCHOR_LOWERLEFT
	 *  <li>ANCHOR_LOWERRIGHT
	 * @param prevNumber カウントアップ前の数字
	 * @param countFrame
	 * @param maxFrame
	 * @return
	 */
	public static int drawNumberCountUp( List<Rectangle> elements, ImageAnchor anchor, int x, int y, int prevNumber, int countFrame, int maxFrame )
	{
		// Uses a scale of 1, a spacing of 1 and a minimum of one digit.
		return drawScaleNumberCountUp(elements, anchor, x, y, 1.0f, 1.0f, prevNumber, countFrame, maxFrame, 1, 1);
	}

	/**
	 * 数字を表示する
	 * @param elements 0から9までの画像矩形の配列
	 * @param minusElement マイナス記号の画像矩形。
	 * @param anchor
	 *  <li>ANCHOR_UPPER
	 *  <li>ANCHOR_LOWER
	 *  <li>ANCHOR_LEFT
	 *  <li>ANCHOR_RIGHT
	 *  <li>ANCHOR_UPPERLEFT
	 *  <li>ANCHOR_UPPERRIGHT
	 *  <li>ANCHOR_LOWERLEFT
	 *  <li>ANCHOR_LOWERRIGHT
	 * @param number
	 * @param spaceOffsetX
	 * @param minNumberDigit
	 * @return
	 */
	private static int drawScaleNumber( List<Rectangle> elements, Rectangle minusElement, ImageAnchor anchor, int x, int y, float scaleX, float scaleY, int number, int spaceOffsetX, int minNumberDigit )
	{
		// Returns the total advance drawn. Each glyph adds its scaled width plus spaceOffsetX, so
		// three 10 px glyphs at spacing 1 give 33.
		int drawWidth = 0;

		boolean minusNumber = false;

		int targetNum = number;
		// Only the magnitude is laid out. A negative number without minusElement draws with no
		// sign.
		if ( targetNum < 0 ) {
			minusNumber = true;
			targetNum *= -1;
		}

		// The digit count comes from the decimal string, so 0 counts as one digit. A larger
		// minNumberDigit pads with leading zeros: 7 with a minimum of 3 draws 007, because the
		// loops then read 0 for the extra places.
		int digitNum = String.valueOf(targetNum).length();

		if ( digitNum < minNumberDigit ) {
			digitNum = minNumberDigit;
		}

		//各桁の描画位置を計算
		boolean numberAlignRight = true;	//数字の表示順
		// Only left-side anchors draw from the most significant digit moving right. Every other
		// anchor, including centre, draws from the ones digit moving left, so x marks the
		// rightmost glyph.
		if ( anchor == ImageAnchor.LEFT || anchor == ImageAnchor.LOWERLEFT || anchor == ImageAnchor.UPPERLEFT ) {
			numberAlignRight = false;
		}

		//左詰めの場合は、マイナス記号を描画
		if ( numberAlignRight == false && minusNumber == true && minusElement != null ) {
			draw(x, y, minusElement, scaleX, scaleY, convertDrawExAnchor(anchor));
			// x is an int, so the float advance is truncated after each addition.
			x += minusElement.w * scaleX + spaceOffsetX;
			drawWidth += (int)(minusElement.w * scaleX + spaceOffsetX);
		}

		//数字としての処理
		for (int i = 0; i < digitNum; ++i) {
			Rectangle element;

			if ( numberAlignRight ) {
				// Right-to-left order. Example: 305 draws 5, then 0, then 3, each further left.
				int tmpDigitNumber = targetNum % 10;
				targetNum = targetNum / 10;
				// elements must have at least ten entries indexed by digit value.
				element = elements.get(tmpDigitNumber);
				draw(x, y, element, scaleX, scaleY, convertDrawExAnchor(anchor));
				x -= element.w * scaleX + spaceOffsetX;
			} else {
				// Left-to-right order. Example: 305 with three digits divides by 100, 10, then 1,
				// giving 3, 0, 5.
				int digitPow = (int)Math.pow(10, digitNum-1-i);
				int tmpDigitNumber = targetNum / digitPow;
				targetNum = targetNum % digitPow;

				element = elements.get(tmpDigitNumber);
				draw(x, y, element, scaleX, scaleY, convertDrawExAnchor(anchor));
				x += element.w * scaleX + spaceOffsetX;
			}
			drawWidth += (int)(element.w * scaleX + spaceOffsetX);
		}

		//右詰めの場合は、マイナス記号を描画
		if ( numberAlignRight == true && minusNumber == true && minusElement != null ) {
			draw(x, y, minusElement, scaleX, scaleY, convertDrawExAnchor(anchor));
			drawWidth += (int)(minusElement.w * scaleX + spaceOffsetX);
		}

		return drawWidth;
	}

	/**
	 * Digit places (0 is the ones place) whose glyphs scroll in the current frame. The list is
	 * static and cleared on each call.
	 */
	private static ArrayList<Integer> affectIndexes = new ArrayList<Integer>();
	private static Rectangle countUpRect = new Rectangle();

	/**
	 * Animates prevNumber turning into prevNumber+1. The source rectangle of each affected digit
	 * slides down the texture by the distance between glyphs 0 and 1, scaled by
	 * countFrame/maxFrame. There is no minus sign.
	 */
	private static int drawScaleNumberCountUp( List<Rectangle> elements, ImageAnchor anchor, int x, int y, float scaleX, float scaleY, int prevNumber, int countFrame, int maxFrame, int spaceOffsetX, int minNumberDigit )
	{
		int drawWidth = 0;

		//スクロール演算に必要な値を計算
		double scrollFrameOffsetY = (double)(elements.get(1).y - elements.get(0).y) / maxFrame;
		// Frames past maxFrame hold at the full shift of one glyph pitch.
		if ( maxFrame < countFrame ) {
			countFrame = maxFrame;
		}
		int scrollCurDistance = (int)(countFrame * scrollFrameOffsetY);

		//描画しなければならない桁数を求める
		int targetNum = prevNumber;
		int digitNum = String.valueOf(targetNum).length();

		if ( digitNum < minNumberDigit ) {
			digitNum = minNumberDigit;
		}

		//アニメーション中の最大桁数を求める
		int countUpDigitNum = String.valueOf(targetNum+1).length();
		if ( countUpDigitNum < minNumberDigit ) {
			countUpDigitNum = minNumberDigit;
		}

		//桁が繰り上がる場合はtrue
		boolean digitNumChanged = false;
		if ( countUpDigitNum > digitNum ) {
			digitNumChanged = true;
		}

		//カウントアップする必要のある桁のインデックスを求める
		int tmpTargetNum = targetNum;
		boolean digitChange = false;	//繰り上がったかどうか
		int countUpIndex = 0;

		affectIndexes.clear();

		// Marks the ones place, then each place a carry reaches. Example: 1299 marks places 0 and
		// 1 (both 9) and place 2 (the 2 that receives the carry), and stops there.
		for (int i = 0; i < digitNum; ++i) {
			int tmpDigitNumber = tmpTargetNum % 10;
			tmpTargetNum = tmpTargetNum / 10;

			if ( i == 0 ) {
				if ( tmpDigitNumber == 9 ) {
					digitChange = true;
				}
				countUpIndex = i;
				affectIndexes.add(i);
			} else {
				if ( i > 0 && (digitChange && countUpIndex == i-1) ) {
					affectIndexes.add(i);
					if ( tmpDigitNumber == 9 ) {
						countUpIndex = i;
					} else {
						digitChange = false;
					}
				}
			}
		}

		// When the increment adds a digit, as with 99 to 100, the new leading place scrolls as
		// well.
		if ( digitNumChanged ) {
			affectIndexes.add(countUpDigitNum-1);
		}

		//各桁の描画位置を計算
		boolean numberAlignRight = true;	//数字の表示順
		if ( anchor == ImageAnchor.LEFT || anchor == ImageAnchor.LOWERLEFT || anchor == ImageAnchor.UPPERLEFT ) {
			numberAlignRight = false;
		}

		//数字としての処理
		for (int i = 0; i < countUpDigitNum; ++i) {
			int tmpDigitNumber;
			Rectangle element;

			if ( numberAlignRight ) {
				//桁があがる場合
				if ( digitNumChanged && i == countUpDigitNum-1 ) {
					if ( countFrame == 0 ) {	//カウント開始前は繰り上がる桁を描画しない
						continue;	//描画しない
					}
					tmpDigitNumber = 0;
				} else {
					tmpDigitNumber = targetNum % 10;
					targetNum = targetNum / 10;
				}

				element = elements.get(tmpDigitNumber);

				if ( affectIndexes.contains(i) ) {
					countUpRect.set(element.x, element.y + scrollCurDistance, element.w, element.h);
					draw(x, y, countUpRect, scaleX, scaleY, convertDrawExAnchor(anchor));
				} else {
					draw(x, y, element, scaleX, scaleY, convertDrawExAnchor(anchor));
				}

				x -= element.w * scaleX + spaceOffsetX;

			} else {
				//桁があがる場合
				if ( digitNumChanged && i == 0 ) {
					// In left-to-right mode, skipping place 0 also skips the x advance. At frame 0
					// the old digits start at x, and afterwards they sit one glyph further right.
					if ( countFrame == 0 ) {	//カウント開始前は繰り上がる桁を描画しない
						continue;	//描画しない
					}
					tmpDigitNumber = 0;
				} else {
					// When place 0 was skipped, the next divisor already matches the old digit
					// count, so targetNum is read from its top digit.
					int digitPow = (int)Math.pow(10, countUpDigitNum-1-i);
					tmpDigitNumber = targetNum / digitPow;
					targetNum = targetNum % digitPow;
				}

				element = elements.get(tmpDigitNumber);

				// Converts the left-to-right index into a place counted from the ones digit, to
				// match affectIndexes.
				if ( affectIndexes.contains(countUpDigitNum-1-i) ) {
					countUpRect.set(element.x, element.y + scrollCurDistance, element.w, element.h);
					draw(x, y, countUpRect, scaleX, scaleY, convertDrawExAnchor(anchor));
				} else {
					draw(x, y, element, scaleX, scaleY, convertDrawExAnchor(anchor));
				}

				x += element.w * scaleX + spaceOffsetX;
			}
			drawWidth += (int)(element.w * scaleX + spaceOffsetX);
		}

		// Skipped leading glyphs add no width, so the result grows by one glyph when the count
		// rolls over.
		return drawWidth;
	}
}
