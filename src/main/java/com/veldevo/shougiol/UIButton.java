package com.veldevo.shougiol;

import com.veldevo.BsSDK.BsLog;
import com.veldevo.BsSDK.BsMotionEventWrap;
import com.veldevo.BsSDK.BsTouchSynchronizer;
import com.veldevo.BsSDK.Rectangle;

/**
 * ボタンコンポーネントクラス
 *
 */
public class UIButton extends UIComponent {
	private static final String TAG = "UIButton";
	/** ボタンが押されたときのサイズ補正=1.0*0.95=0.95 */
	public static final float BUTTON_DOWN_SCALE = 1.0f * 0.95f;
	/** デフォルトの長押し間隔 */
	protected static final int DEFAULT_LONG_PRESS_INTERVAL = 2;
	/** デフォルトのタッチ面積拡張幅 */
	protected static final int DEFAULT_TOUCH_ADDW = 20;
	/** デフォルトのタッチ面積拡張高 */
	protected static final int DEFAULT_TOUCH_ADDH = 20;
	/** ボタン表示イメージ */
	protected Rectangle buttonImg;
	/** ボタン押下時イメージ */
	protected Rectangle buttonDownImg;
	/** ボタン間隔時間 */
	protected int longPressIntervalTime;
	/** 長押し有効カウント */
	protected int longPressValidTime;
	/** 長押し有効フラグ */
	protected boolean longPressValid;
	/** 長押しカウント */
	protected int longPressExecCount;
	/** 長押しマスカウント */
	protected int longPressWaitCounter;
	/** リスナー実行カウント */
	protected int execListenerCnt;
	/** ダウン時カウント */
	protected int downTimeCounter;
	/** ダウンイベント追加フレーム */
	protected int downAddCnt;
	/** ダウンイベント実行回数 */
	protected int downExecCnt;
	/** ボタンダウンフラグ */
	protected boolean buttonDown;
	/** タッチダウンフラグ */
	protected boolean touchStart;
	/** タッチアップリスナー */
	protected Runnable touchUpListener;
	/** タッチアップリスナー有効フラグ */
	protected boolean touchUpListenerValid;
	/** タッチダウンリスナー */
	protected Runnable touchDownListener;
	/** タッチダウンリスナー実行可能フラグ */
	protected boolean touchDownListenerCooldownFinished;
	/** 長押しリスナー実行可能フラグ */
	protected boolean longPressListenerCooldownFinished;
	/** 長押しリスナー */
	protected Runnable longPressedListener;
	/** 長押しリスナー有効フラグ */
	protected boolean longPressListenerValid;
	/** 長押しリスナー実行回数 */
	protected int longPressListenerTime;
	/** タッチ有効フラグ */
	protected boolean touchEnable;
	/** スケール制御有効フラグ */
	protected boolean pressedScaleValid;
	/** タッチ判定の四方面積拡張高 */
	protected int addTouchH;
	/** タッチ判定の四方面積拡張幅 */
	protected int addTouchW;
	/** タッチ判定の四隅座標配列 */
	private float[][] touchVertices;
	/**
	 * コンストラクタ.
	 */
	public UIButton() {
		super(0, 0, 0, 0, ImageAnchor.CENTER);
		buttonImg = null;
		buttonDownImg = null;
		initialize();
	}
	/**
	 * コンストラクタ.<br>
	 * 幅と高はRectangleオブジェクトから設定される.
	 * 
	 * @param img ボタン画像
	 * @param x x軸座標
	 * @param y y軸座標
	 * @param anchor アンカー
	 */
	public UIButton(Rectangle img, int x, int y, ImageAnchor anchor) {
		super(x, y, 0, 0, anchor);
		buttonImg = img;
		buttonDownImg = null;
		// These constructors take their size from img, so img must not be null.
		setSize(buttonImg.w, buttonImg.h);
		initialize();
	}
	/**
	 * コンストラクタ.<br>
	 * 幅と高はRectangleオブジェクトから設定される.
	 * 
	 * @param id 識別ID
	 * @param img ボタン画像
	 * @param x x軸座標
	 * @param y y軸座標
	 * @param anchor アンカー
	 */
	public UIButton(int id, Rectangle img, int x, int y, ImageAnchor anchor) {
		this(img, x, y, anchor);
		mId = id;
	}
	/**
	 * コンストラクタ.<br>
	 * 
	 * @param x x軸座標
	 * @param y y軸座標
	 * @param width 幅
	 * @param height 高さ
	 */
	public UIButton(int x, int y, int width, int height, ImageAnchor anchor) {
		super(x, y, width, height, anchor);
		buttonImg = null;
		buttonDownImg = null;
		initialize();
	}
	/**
	 * コンストラクタ.<br>
	 * 
	 * @param id 識別ID
	 * @param x x軸座標
	 * @param y y軸座標
	 * @param width 幅
	 * @param height 高さ
	 */
	public UIButton(int id, int x, int y, int width, int height, ImageAnchor anchor) {
		this(x, y, width, height, anchor);
		mId = id;
	}
	/**
	 * コンストラクタ.<br>
	 * 
	 * @param img ボタン画像
	 * @param downImg ボタン押下時画像
	 * @param x x軸座標
	 * @param y y軸座標
	 * @param width 幅
	 * @param height 高さ
	 */
	public UIButton(Rectangle img, Rectangle downImg, int x, int y, int width, int height, ImageAnchor anchor) {
		super(x, y, width, height, anchor);
		buttonImg = img;
		buttonDownImg = downImg;
		initialize();
	}
	/**
	 * コンストラクタ.<br>
	 * 幅と高はRectangleオブジェクトから設定される.
	 * 
	 * @param img ボタン画像
	 * @param downImg ボタン押下時画像
	 * @param x x軸座標
	 * @param y y軸座標
	 * @param anchor アンカー
	 */
	public UIButton(Rectangle img, Rectangle downImg, int x, int y, ImageAnchor anchor) {
		super(x, y, 0, 0, anchor);
		buttonImg = img;
		buttonDownImg = downImg;
		setSize(buttonImg.w, buttonImg.h);
		initialize();
	}
	/**
	 * コンストラクタ.<br>
	 * 幅と高はRectangleオブジェクトから設定される.
	 * 
	 * @param id 識別ID
	 * @param img ボタン画像
	 * @param downImg ボタン押下時画像
	 * @param x x軸座標
	 * @param y y軸座標
	 * @param anchor アンカー
	 */
	public UIButton(int id, Rectangle img, Rectangle downImg, int x, int y, ImageAnchor anchor) {
		this(img, downImg, x, y, anchor);
		mId = id;
	}
	/**
	 * 初期化関数.<br>
	 */
	private void initialize(){
		longPressValidTime = DEFAULT_LONG_PRESS_INTERVAL;
		longPressIntervalTime = DEFAULT_LONG_PRESS_INTERVAL;
		longPressWaitCounter = longPressValidTime;
		touchUpListenerValid = true;
		touchDownListenerCooldownFinished = true;
		longPressListenerCooldownFinished = true;
		longPressValid = false;
		longPressListenerValid = false;
		downTimeCounter = 0;
		downAddCnt = 0;
		downExecCnt = 0;
		longPressExecCount = 0;
		execListenerCnt = 0;
		buttonDown = false;
		touchStart = false;
		touchUpListener = null;
		touchDownListener = null;
		longPressedListener = null;
		touchEnable = true;
		pressedScaleValid = true;
		addTouchW = DEFAULT_TOUCH_ADDW;
		addTouchH = DEFAULT_TOUCH_ADDH;
		touchVertices = new float[4][2];
		initTouchVertices();
	}
	/**
	 * 画像変更関数.
	 * 
	 * @param img　画像
	 */
	public void changeButtonImg(Rectangle img){
		// Size follows the new image only when there was no image or the size still matches the
		// old image, so a size set apart from the image is kept.
		if(buttonImg == null ||(buttonImg.w == mWidth &&
				buttonImg.h == mHeight)){
			setSize(img.w, img.h);
		}
		buttonImg = img;
	}
	/**
	 * 画像変更関数.
	 * 
	 * @param img　画像
	 * @param downImg 押下時画像
	 */
	public void changeButtonImg(Rectangle img, Rectangle downImg){
		changeButtonImg(img);
		buttonDownImg = downImg;
	}
	/**
	 * タッチアップリスナー設定関数.<br>
	 * 
	 * @param listener　リスナー
	 */
	public void setTouchUpListener(Runnable listener) {
		touchUpListener = listener;
	}
	/**
	 * タッチダウンリスナー設定関数.<br>
	 * 
	 * @param listener　リスナー
	 */
	public void setTouchDownListener(Runnable listener) {
		touchDownListener = listener;
	}
	/**
	 * 長押し間隔時間設定関数.<br>
	 * 
	 * @param time　時間
	 */
	public void setLongPressIntervalTime(int time) {
		longPressIntervalTime = time;
	}
	/**
	 * 長押し有効時間設定関数.<br>
	 * 
	 * @param time　時間
	 */
	public void enableLongPress(int time) {
		longPressValid = true;
		longPressValidTime = time;
		// Restarts the wait so the new delay applies to the next press.
		longPressWaitCounter = time;
	}
	/**
	 * 長押しリスナー設定関数.<br>
	 * 
	 * @param time　時間
	 * @param listener リスナー
	 */
	public void setLongPressListener(int time, Runnable listener) {
		longPressListenerValid = true;
		longPressListenerTime = time;
		longPressedListener = listener;
	}
	/**
	 * スケール制御有効フラグ設定関数.<br>
	 * 
	 * @param b 有効フラグ
	 */
	public void setPressedScaleValid(boolean b) {
		pressedScaleValid = b;
	}
	/**
	 * 描画実行.
	 * 
	 * @param parentCache 親のレンダリングキャッシュ
	 */
	@Override
	protected boolean onDraw(RenderCache parentCache) {
		if (buttonImg == null) {
			// With no image nothing is drawn and the render cache is left unchanged, so a rotated
			// hit test relies on the cache from an earlier draw.
			return false;
		}
		float scale = 1;
		if (buttonDown && pressedScaleValid) {
			scale = BUTTON_DOWN_SCALE;
		}
		// The pressed scale of 0.95 is multiplied into the parent and own scale, so a 100 px wide
		// button at scale 1 draws 95 px wide while held.
		float rScaleX = parentCache.scaleX * scale * mScaleX;
		float rScaleY = parentCache.scaleY * scale * mScaleY;
		
		int baseCenterX = parentCache.x + mImageAnchor.getCenterX(0, mWidth);
		int baseCenterY = parentCache.y + mImageAnchor.getCenterY(0, mHeight);
		int renderPosX = baseCenterX + (int)(mX * parentCache.scaleX);
		int renderPosY = baseCenterY + (int)(mY * parentCache.scaleY);
		int renderWidth = (int) (mWidth * rScaleX);
		int renderHeight = (int) (mHeight * rScaleY);
		setRenderCache(
				renderPosX,
				renderPosY,
				renderWidth,
				renderHeight,
				rScaleX,
				rScaleY,
				parentCache.anchor,
				parentCache.alpha*mAlpha
				);
		SimpleDrawer.setAlpha(mCache.alpha);
		// The cache size already holds the scale, so it is used as the drawn size directly.
		int sx = mCache.w;
		int sy = mCache.h;
		if (buttonDown && buttonDownImg != null)
			SimpleDrawer.drawRotate(mCache.x, mCache.y, buttonDownImg, sx, sy, mRotation, ImageAnchor.CENTER);
		else
			SimpleDrawer.drawRotate(mCache.x, mCache.y, buttonImg, sx, sy, mRotation, ImageAnchor.CENTER);
		// Alpha is put back to 1 so later drawing is not affected by this button's alpha.
		SimpleDrawer.setAlpha(1.0f);
		return true;
	}
	/**
	 * タッチダウンリスナー実行関数.
	 */
	protected void executeTouchDownListener() {
		if(touchDownListener != null &&
				touchDownListenerCooldownFinished){
			touchDownListener.run();
			// Cleared so the touch-down listener runs at most once until resetTouch.
			touchDownListenerCooldownFinished = false;
		}
	}
	/**
	 * タッチアップリスナー実行関数.
	 */
	protected void executeTouchUpListener() {
		// Touch-up is suppressed once the touch-down or long-press listener has fired during the
		// current touch; both flags are restored only by resetTouch.
		if(touchUpListener != null && touchUpListenerValid &&
				longPressListenerCooldownFinished && touchDownListenerCooldownFinished){
			touchUpListener.run();
		}
	}
	/**
	 * 長押しリスナー実行関数.
	 */
	protected void executeLongPressListener() {
		if(longPressedListener != null &&
				longPressListenerCooldownFinished){
			longPressedListener.run();
			longPressListenerCooldownFinished = false;
		}
	}
	/**
	 * タッチイベント実行関数.<br>
	 * 
	 * @param e イベント
	 * @return タッチしたかどうか
	 */
	@Override
	public boolean touchEvent(BsMotionEventWrap e, float rscale, int rx, int ry) {
		// A hidden or disabled button clears its press state so that a press does not carry over
		// when it is shown or enabled again.
		if(!mVisible || !touchEnable){
			resetTouch();
			return false;
		}
		return super.touchEvent(e, rscale, rx, ry);
	}
	/**
	 * タッチイベント実行関数.<br>
	 * 
	 * @param e イベント
	 * @param rx 親コンポーネントからの距離
	 * @param ry 親コンポーネントからの距離
	 * @return タッチしたかどうか
	 */
	@Override
	protected boolean onTouchEvent(BsMotionEventWrap e, float rscale, int rx, int ry) {
		int x = e.getX() - rx;
		int y = e.getY() - ry;
		int action = e.getAction();
		boolean touched = false;
		// checkLongPress runs before the hit test, so it sees buttonDown as left by the previous
		// event; a press starts counting from the event after the down.
		if (longPressValid || longPressListenerValid) {
			touched = checkLongPress();
			if(longPressValid){
				// With long press enabled, one queued touch-up listener call is run per event, so
				// the calls queued by checkLongPress are spread over later events.
				if(execListenerCnt > 0){
					BsLog.info(TAG, "touchEvent longPressValid execListenerCnt = "+execListenerCnt);
					execListenerCnt--;
					// This call is skipped while either cooldown flag is false, that is, after the
					// touch-down or long-press listener has run during this touch.
					executeTouchUpListener();
				}
			}
		}
		// タッチ判定領域拡張処理
		if(checkTouchArea(mX, mY, mWidth + addTouchW, mHeight + addTouchH, mImageAnchor, x, y)){
			if (BsTouchSynchronizer.isDownEvent(action)) {
				executeTouchDownListener();
				buttonDown = true;
				touchStart = true;
				touched = true;
			}else if (BsTouchSynchronizer.isMoveEvent(action)) {
				// touchStart stays true after the finger leaves, so moving back inside restores
				// the pressed state.
				if(touchStart){
					buttonDown = true;
					// タッチ外から内に入ってきた場合にダウン状態にする
				}
				if(buttonDown){
					touched = true;
				}
			}else if (BsTouchSynchronizer.isUpEvent(action)) {
				if (buttonDown) {
					executeTouchUpListener();
					resetTouch();
					touched = true;
				} else {
					resetTouch();
				}
			}
		} else {
			// A down event landing outside ends any press already under way but keeps touchStart
			// set.
			if (BsTouchSynchronizer.isDownEvent(action)) {
				if (touchStart){
					buttonDown = false;
					// タッチ外からタッチしても何もしない
				}
			}else if (BsTouchSynchronizer.isMoveEvent(action)) {
				// Moving outside releases the pressed state but keeps touchStart set.
				buttonDown = false;
			}else if (BsTouchSynchronizer.isUpEvent(action)) {
				// An up event outside ends the touch without running the touch-up listener.
				resetTouch();
			}
		}
		return touched;
	}
	/**
	 * タッチ領域チェック関数.<br>
	 * 変更時この関数をオーバーライドする.
	 * 派生クラスでタッチ判定の形を変更する場合を意図している.<br>
	 * @param x 親コンポーネントからの距離
	 * @param y 親コンポーネントからの距離
	 * @param height タッチ判定の高さ
	 * @param width タッチ判定の幅
	 * @param anchor アンカー
	 * @param touchX タッチした位置x
	 * @param touchY タッチした位置y
	 * @return タッチ領域におさまっているかどうか
	 */
	protected boolean checkTouchArea(int x, int y, int width, int height, 
			ImageAnchor anchor, int touchX, int touchY){
		// When rotated, the test uses the rotated, scaled rectangle around the rendered centre
		// from the last draw and ignores the width, height and anchor arguments, so the added
		// touch margin does not apply.
		if(mRotation != 0){
			checkAndSetTopPos(mCache.x, mCache.y);
			UIComponent p = getParent();
			if(p != null){
				touchX += p.getRenderCache().x;
				touchY += p.getRenderCache().y;
			}
			// 四辺それぞれに対する外積の符号で内外を判定する
			int[][] edgeParam = {
					{0, 1}, {1, 2}, {2, 3}, {3, 0},
			};
			for (int i = 0; i < edgeParam.length; i++) {
				int s = edgeParam[i][0];
				int e = edgeParam[i][1];
				float sx = touchVertices[s][0];
				float sy = touchVertices[s][1];
				float bx = touchVertices[e][0];
				float by = touchVertices[e][1];
				// A negative cross product for any edge means the point lies on the outer side of
				// that edge; points on an edge count as inside.
				float cross = ((bx - sx) * (touchY - sy)) - ((by - sy) * (touchX - sx));
				if (cross < 0.0f) {
					return false;
				}
			}
			return true;
		} else {
			// When not rotated, the box is an axis-aligned rectangle placed by the anchor, with
			// both borders counted as inside.
			int ax = anchor.getBottomLeftX(x, width);
			int ay = anchor.getBottomLeftY(y, height);
			if(touchX < ax || touchX > ax + width){
				return false;
			}
			if(touchY < ay || touchY > ay + height){
				return false;
			}
			return true;
		}
	}
	/**
	 * 長押しチェック.
	 * 
	 * @return 長押し中状態かどうか
	 */
	protected boolean checkLongPress() {
		if (buttonDown) {
			boolean b = false;
			// The wait counter is decremented before the test, so with the default of 2 the long
			// press starts on the second call to this method with the button down; it is clamped
			// at 0 so it cannot keep falling while held.
			if (--longPressWaitCounter <= 0) {
				b = true;
				longPressWaitCounter = 0;
			}
			if (b) {
				downTimeCounter++;
				if (downTimeCounter > longPressIntervalTime) {
					downTimeCounter = 0;
					downAddCnt++;
					// From the fifth interval on, downExecCnt is bumped again only at counts 5, 8,
					// 11 and so on, which makes longPressExecCount grow faster the longer the
					// press lasts.
					if (downAddCnt >= 5){
						// 5度の長押し後、3回に1回実行されるようにする
						if(downAddCnt == 5 || ((downAddCnt - 5)%3 == 0)){
							downExecCnt++;
						}
					}
					// The pending touch-up count grows by the running interval count, not by one,
					// so a long hold produces 1, then 2, then 3 extra touch-up calls per interval.
					execListenerCnt += downAddCnt;
					longPressExecCount+=downExecCnt;
					// Resets the per-interval step to 1 after it has been added, so the bumps made
					// above count for one interval only.
					downExecCnt = 1;
					// The long-press listener fires only once its threshold is passed, and then
					// only once per touch, because executeLongPressListener clears its cooldown
					// flag until resetTouch.
					if(longPressListenerValid && longPressExecCount > longPressListenerTime){
						BsLog.info(TAG, "checkLongPress longpressListener execute. longPressExecCount="
								+ longPressExecCount
								+ ", longPressListenerTime=="
								+ longPressListenerTime
								+ ", downAddCnt="
								+ downAddCnt
								);
						executeLongPressListener();
					}
				}
				return true;
			}
		} else {
			longPressWaitCounter = longPressValidTime;
			downExecCnt = 1;
			downAddCnt = 0;
		}
		return false;
	}
	/**
	 * ボタンのリセット.
	 */
	protected void resetTouch(){
		buttonDown = false;
		touchStart = false;
		touchDownListenerCooldownFinished = true;
		longPressListenerCooldownFinished = true;
		execListenerCnt = 0;
		longPressExecCount = 0;
		longPressWaitCounter = longPressValidTime;
		downExecCnt = 1;
		downAddCnt = 0;
		downTimeCounter = 0;
	}
	/**
	 * タッチ有効フラグ設定.<br>
	 * 
	 * @param  b フラグ
	 */
	public void setTouchEnable(boolean b){
		touchEnable = b;
		if(!touchEnable){
			resetTouch();
		}
	}
	/**
	 * タッチアップリスナ有効フラグ設定.<br>
	 * 
	 * @param b フラグ
	 */
	public void setTouchUpListenerValid(boolean b) {
		touchUpListenerValid = b;
	}
	/**
	 * 可視フラグ設定.<br>
	 * 
	 * @param  b 可視フラグ
	 */
	@Override
	public void setVisible(boolean b) {
		super.setVisible(b);
		
		if(!b){
			resetTouch();
		}
	}
	/**
	 * 角度設定.<br>
	 * 
	 * @param  rot 角度
	 */
	@Override
	public void setRotation(int rot) {
		super.setRotation(rot);
	}
	/**
	 * タッチ面積拡張サイズ設定.<br>
	 * 
	 * @param  w 幅
	 * @param  h 高さ
	 */
	public void setTouchAddSize(int w, int h){
		addTouchW = w;
		addTouchH = h;
	}
	/**
	 * タッチ判定用座標を初期化する.<br>
	 * 
	 */
	protected void initTouchVertices(){
		for(int i = 0; i < 4; i++){
			touchVertices[i][0] = -1;
			touchVertices[i][1] = -1;
		}
	}
	/**
	 * タッチ判定の四方の位置を確定する.<br>
	 * 
	 * @param  rotateX 回転軸の座標x
	 * @param  rotateY 回転軸の座標y
	 */
	protected void checkAndSetTopPos(float rotateX, float rotateY) {
		// Corners are given relative to the centre in the order top-left, top-right, bottom-right,
		// bottom-left, which is the winding the cross-product test in checkTouchArea expects.
		float[][] vertices = {
				{-mWidth * mScaleX / 2.0f, -mHeight * mScaleY / 2.0f},
				{mWidth * mScaleX / 2.0f, -mHeight * mScaleY / 2.0f},
				{mWidth * mScaleX / 2.0f, mHeight * mScaleY / 2.0f},
				{-mWidth * mScaleX / 2.0f, mHeight * mScaleY / 2.0f},
		};
		for (int i = 0; i < 4; i++) {
			// Each corner is rotated by -mRotation and then moved to the rotation centre.
			touchVertices[i][0] = vertices[i][0]
					* MathUtils.cosDeg(-mRotation)
					+ rotateX
					- vertices[i][1]
							* MathUtils.sinDeg(-mRotation);
			touchVertices[i][1] = vertices[i][0]
					* MathUtils.sinDeg(-mRotation)
					+ rotateY + vertices[i][1]
					* MathUtils.cosDeg(-mRotation);
		}
	}
	
}
