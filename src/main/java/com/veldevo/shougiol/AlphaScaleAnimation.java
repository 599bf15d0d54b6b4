/*
 * Drives a show or dismiss animation of a UIComponent by fading alpha, scaling, or both, over a
 * set number of update calls. show or dismiss arms a state and a frame count, and each update call
 * steps the values by 1/frame. Once the count runs out, onShow or onDismiss pins the final values,
 * runs the optional Runnable and then notifies the component. The state moves from NONE to SHOW to
 * SHOWING, then through DISMISS back to NONE.
 */
package com.veldevo.shougiol;

import com.veldevo.BsSDK.BsLog;

/**
 * アルファ変化及び拡大縮小アニメーションを行う.
 *
 */
public class AlphaScaleAnimation{
	
	/** デフォルトアニメーションフレーム数 */
	public static final int DEFAULT_ANIME_FRAME = 20;
	
	/** ログタグ */
	private static final String TAG = "AlphaScaleAnimation";
	
	/** アニメーションタイプ */
	public enum AnimationType{
		SCALE,
		ALPHA,
		SCALE_ALPHA
	}
	
	/** アニメーションタイプ */
	protected AnimationType animeType;
	/** アニメーションステート */
	protected int animeState;
	/** 現在のアルファ */
	protected float currentAlpha;
	/** 現在のスケール */
	protected float currentScale;
	//! 表示アニメーションフレーム数カウンタ
	protected int showAnimeFrameCount;
	//! 非表示アニメーションフレーム数カウンタ
	protected int dismissAnimeFrameCount;
	//! 表示アニメーションフレーム数記録
	protected int showAnimeFrame;
	//! 非表示アニメーションフレーム数記録
	protected int dismissAnimeFrame;
	/** ダイアログ表示リスナ */
	protected Runnable showListener;
	/** ダイアログ非表示リスナ */
	protected Runnable dismissListener;
	
	/** 保存されたキャッシュ */
	protected RenderCache animationCache;
	
	/** アニメーションの対処となるダイアログ */
	protected UIComponent animatingComponent;
	
	/**
	 * In animeState, SHOW and DISMISS mean an animation is in progress, SHOWING means fully shown
	 * and idle, and NONE means hidden.
	 */
	protected static final int ANIME_STATE_NONE     = 0;
	protected static final int ANIME_STATE_SHOW     = 1;
	protected static final int ANIME_STATE_SHOWING  = 2;
	protected static final int ANIME_STATE_DISMISS  = 3;
	
	/**
	 * アニメーション初期化
	 */
	public AlphaScaleAnimation(AnimationType animeType){
		this.animeType = animeType;
		initialize();
	}
	
	/**
	 * 初期化.
	 */
	public void initialize(){
		animeState = ANIME_STATE_NONE;
		showAnimeFrameCount    = 0;
		dismissAnimeFrameCount = 0;
		showAnimeFrame    = DEFAULT_ANIME_FRAME;
		dismissAnimeFrame = DEFAULT_ANIME_FRAME;
		currentAlpha = 0;
		currentScale = 0;
		animatingComponent = null;
	}
	
	/**
	 * 毎フレームアップデート.
	 * @param dt
	 */
	public void update(float dt){
		// Only the two in-progress states advance; NONE and SHOWING ignore update.
		switch(animeState){
		case ANIME_STATE_SHOW:
			updateShowAnimation();
			break;
		case ANIME_STATE_DISMISS:
			updateDismissAnimation();
			break;
		}
	}
	
	/**
	 * 現在のアルファ値を取得.
	 * @return
	 */
	public float getCurrentAlpha(){
		return currentAlpha;
	}
	
	/**
	 * 現在のスケール値を取得.
	 * @return
	 */
	public float getCurrentScale(){
		return currentScale;
	}
	
	/**
	 * アニメーションタイプを設定する.
	 * @param t
	 */
	public void setAnimationType(AnimationType t){
		animeType = t;
	}
	
	/**
	 * 画面に表示(アニメーション付き).
	 * @param uiComp
	 * @param frame
	 */
	public void show(UIComponent uiComp, int frame){
		show(null, uiComp, frame);
	}
	
	/**
	 * 画面に表示(アニメーション付き).
	 * @param listener
	 * @param uiComp
	 * @param frame
	 */
	public void show(Runnable listener, UIComponent uiComp, int frame){
		// Refused in any state but NONE, so a component that is fully shown or being dismissed
		// cannot be shown again.
		if ( isShowing() ){
			BsLog.info(TAG, "show called but showing or animating animeState=" + animeState);
			return;
		}
		
		animatingComponent = uiComp;
		showListener = listener;
		animeState = ANIME_STATE_SHOW;
		showAnimeFrame     = frame;
		showAnimeFrameCount = frame;
		
		// Starting values depend on the type: SCALE_ALPHA starts from nothing, SCALE keeps full
		// alpha, and ALPHA keeps full scale. The value a type does not animate stays fixed
		// throughout.
		if ( animeType == AnimationType.SCALE_ALPHA ){
			currentAlpha = 0;
			currentScale = 0;
		}else if ( animeType == AnimationType.SCALE ){
			currentAlpha = 1.0f;
			currentScale = 0;
		}else{
			// default is ALPHA
			currentAlpha = 0;
			currentScale = 1.0f;
		}
		
		BsLog.info(TAG, "show showAnimeFrameCount=" + showAnimeFrameCount + 
				", animeType=" + animeType + 
				", currentAlpha=" + currentAlpha + ", currentScale=" + currentScale);
		
		// Zero frames finishes at once, so update never divides by a zero frame count. uiComp must
		// be non-null because onShow calls it.
		if ( frame == 0 ){
			onShow();
		}
	}
	
	/**
	 * 画面から非表示(アニメーション付き).
	 * @param uiComp
	 * @param frame
	 */
	public void dismiss(UIComponent uiComp, int frame){
		dismiss(null, uiComp, frame);
	}
	
	/**
	 * 画面から非表示(アニメーション付き).
	 * @param listener
	 * @param uiComp
	 * @param frame
	 */
	public void dismiss(Runnable listener, UIComponent uiComp, int frame){
		// Only the in-progress states block a dismiss; it is accepted from SHOWING and also from
		// NONE.
		if ( isAnimating() ){
			BsLog.info(TAG, "dismiss called but animating animeState=" + animeState);
			return;
		}
		
		animatingComponent = uiComp;
		dismissListener = listener;
		animeState = ANIME_STATE_DISMISS;
		dismissAnimeFrame = frame;
		dismissAnimeFrameCount = frame;
		
		// All three types start dismissing from full alpha and full scale.
		if ( animeType == AnimationType.SCALE_ALPHA ){
			currentAlpha = 1.0f;
			currentScale = 1.0f;
		}else if ( animeType == AnimationType.SCALE ){
			currentAlpha = 1.0f;
			currentScale = 1.0f;
		}else{
			// defualt is ALPHA
			currentAlpha = 1.0f;
			currentScale = 1.0f;
		}
		BsLog.info(TAG, "dismiss dismissAnimeFrame=" + dismissAnimeFrame + 
				", animeType=" + animeType + 
				", currentAlpha=" + currentAlpha + ", currentScale=" + currentScale);
		
		if ( frame == 0 ){
			onDismiss();
		}
	}
	
	/**
	 * 表示状態か取得.
	 */
	public boolean isShowing(){
		return (animeState != ANIME_STATE_NONE);
	}
	
	/**
	 * アニメーション中か取得.
	 * @return
	 */
	public boolean isAnimating(){
		return (animeState == ANIME_STATE_SHOW || animeState == ANIME_STATE_DISMISS);
	}
	
	/**
	 * 表示アニメーション更新.
	 */
	protected void updateShowAnimation(){
		// With frame 20, twenty updates raise the value by 0.05 each, reaching about 1.0 as the
		// count hits 0. The 21st update drives the count to -1 and calls onShow.
		showAnimeFrameCount--;
		if( showAnimeFrameCount < 0 ){
			onShow();
		}else{
			
			if ( animeType == AnimationType.ALPHA ||
					animeType == AnimationType.SCALE_ALPHA){
				currentAlpha += (1 / (float)showAnimeFrame);
			}
			if ( animeType == AnimationType.SCALE ||
					animeType == AnimationType.SCALE_ALPHA){	
				currentScale += (1 / (float)showAnimeFrame);
			}
		}
	}
	
	/**
	 * 非表示アニメーション更新.
	 */
	protected void updateDismissAnimation(){
		// Mirrors the show update: with frame 20, alpha and/or scale drop by 0.05 on each of
		// twenty updates, and the next update calls onDismiss.
		dismissAnimeFrameCount--;
		if ( dismissAnimeFrameCount < 0 ){
			onDismiss();
		} else{
			
			if ( animeType == AnimationType.ALPHA ||
					animeType == AnimationType.SCALE_ALPHA){
				currentAlpha -= (1 / (float)dismissAnimeFrame);
			}
			if ( animeType == AnimationType.SCALE ||
					animeType == AnimationType.SCALE_ALPHA){
				currentScale -= (1 / (float)dismissAnimeFrame);
			}
		}
	}
	
	/**
	 * 表示時のコールバック.
	 */
	protected void onShow(){
		BsLog.info(TAG, "onShow called");
		
		// The state is SHOWING before the listener runs, so a listener that calls show is refused
		// while one that calls dismiss is accepted.
		animeState = ANIME_STATE_SHOWING;
		currentAlpha = 1.0f;
		currentScale = 1.0f;
		if ( showListener != null ){
			showListener.run();
		}
		animatingComponent.onShow();
	}
	
	/**
	 * 非表示時の終了処理.
	 */
	protected void onDismiss(){
		BsLog.info(TAG, "onDismiss called");
		animeState = ANIME_STATE_NONE;
		currentAlpha = 0;
		currentScale = 0;
		// The component is captured before the listener runs because the state is already NONE,
		// and a listener calling show would replace animatingComponent.
		UIComponent dismissedComponent = animatingComponent;
		if ( dismissListener != null ){
			dismissListener.run();
		}
		dismissedComponent.onDismiss();
	}
}
