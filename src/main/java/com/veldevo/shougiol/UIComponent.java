/*
 * Base node of a UI tree: each component holds its position, size, scale, alpha, rotation, anchor
 * and visibility relative to its parent, plus an ordered list of child components. Each frame,
 * update advances the optional alpha/scale animation and then recurses into the children. draw
 * computes this node's RenderCache from the parent's cache, and the children then lay themselves
 * out against that result. Touch events go depth-first, children before the node itself, and stop
 * at the first handler that returns true. Subclasses plug in through the protected on* hooks,
 * which these traversal methods call.
 */
package com.veldevo.shougiol;

import com.veldevo.BsSDK.BsMotionEventWrap;

import java.util.ArrayList;
import java.util.List;

public class UIComponent {
	private static final String TAG = "UIComponent";

	/** 登録コンポーネント */
	protected List<UIComponent> mChilds;
	/** パラメータ */
	protected int mId;
	protected int mX;
	protected int mY;
	protected int mWidth;
	protected int mHeight;
	/**
	 * These are the node's own scale factors. calculateCache multiplies them by the parent's
	 * factors to get the effective scale stored in mCache.
	 */
	protected float mScaleX;
	protected float mScaleY;
	/**
	 * This is the node's own opacity, and calculateCache multiplies it by the parent's alpha.
	 * Every constructor starts it at 1.0.
	 */
	protected float mAlpha;
	protected int mRotation;
	/**
	 * calculateCache does not use this anchor to place the node, because it stores the parent's
	 * anchor in mCache. UIImage and UINumber hand it to SimpleDrawer when they draw.
	 */
	protected ImageAnchor mImageAnchor;
	/**
	 * When false, touch dispatch, the not-touch check and drawing all skip this node and its whole
	 * subtree. update still runs.
	 */
	protected boolean mVisible;
	/** 描画キャッシュ */
	protected RenderCache mCache;

	/** 親コンポーネント */
	protected UIComponent mParent;

	/** アニメーション */
	protected int mCacheX;
	/**
	 * mCacheX and this field hold the base position set by the constructor, setX, setY and
	 * setPosition. setOffsetPosition adds its offset to this base rather than to the current
	 * mX/mY, so repeated offsets do not pile up.
	 */
	protected int mCacheY;
	/**
	 * This is created lazily by the first show or dismiss call. While it is null, update, draw and
	 * the getAnimation* accessors treat alpha and scale as 1.
	 */
	protected AlphaScaleAnimation alphaScaleAnimation;

	/** コンストラクタ */
	public UIComponent(int x, int y, int w, int h, ImageAnchor imageAnchor) {
		initialize(x, y, w, h, 1.0f, 1.0f, 1.0f, imageAnchor);
	}
	public UIComponent(int x, int y, int w, int h, float scaleX, float scaleY, ImageAnchor imageAnchor) {
		initialize(x, y, w, h, scaleX, scaleY, 1.0f, imageAnchor);
	}
	public UIComponent() {
		initialize(0, 0, 0, 0, 1.0f, 1.0f, 1.0f, ImageAnchor.CENTER);
	}

	/** 初期化 */
	private void initialize(int x, int y, int w, int h, float scaleX, float scaleY, float alpha, ImageAnchor imageAnchor) {
		// Each instance gets its own child list and cache object. drawChildren passes this cache
		// to the children as their parent geometry.
		mChilds = new ArrayList<UIComponent>();
		mCache = new RenderCache();
		mX = x;
		mY = y;
		mWidth = w;
		mHeight = h;
		mCacheX = x;
		mCacheY = y;
		mImageAnchor = imageAnchor;
		mScaleX = scaleX;
		mScaleY = scaleY;
		mAlpha = alpha;
		mRotation = 0;
		mVisible = true;
		mParent = null;
		//アニメーション用の変数
		alphaScaleAnimation = null;
	}

	/** 座標更新 */
	public void update(float delta) {
		if(alphaScaleAnimation != null) {
			// Advancing the animation first means onUpdate and the children see this frame's
			// animation state.
			alphaScaleAnimation.update(delta);
		}

		onUpdate(delta);
		//	セグメント毎の更新
		for(int i=0,size=mChilds.size(); i<size; i++) {
			// The size is read once before the loop, so a child added while the loop runs is first
			// updated on the next frame.
			mChilds.get(i).update(delta);
		}
	}

	/**　更新時に必要な処理は行う */
	protected void onUpdate(float delta) {

	}

	/** タッチイベント */
	public boolean touchEvent(BsMotionEventWrap e, float delta, int parentCenterX, int parentCenterY) {
		if(mVisible) {
			// Children receive this node's origin, which is the parent origin plus the unscaled
			// mX/mY (parent 100 and mX 20 give 120). onTouchEvent below gets the parent origin
			// unchanged.
			int nextX = parentCenterX + mX;
			int nextY = parentCenterY + mY;
			//	子画像からイベント処理を行い、
			//	処理があればそこで終了
			for(int i=0,size=mChilds.size(); i<size; i++) {
				// Children are tried in list order. The first one that reports handling ends the
				// dispatch, so later children and this node never see the event.
				if(mChilds.get(i).touchEvent(e, delta, nextX, nextY)) {
					return true;
				}
			}
			//	自身のイベント処理
			if(onTouchEvent(e, delta, parentCenterX, parentCenterY)) {
				//	自身で処理をしていた場合、これ以上誰も処理しない
				return true;
			}
		}
		else {
			//	可視状態じゃない場合、処理しない
		}
		//	誰も処理しなかった場合
		return false;
	}

	/** イベント時に必要な処理は行う */
	protected boolean onTouchEvent(BsMotionEventWrap e, float delta, int parentCenterX, int parentCenterY) {

		// The default consumes nothing, so the parent's loop goes on to the next sibling.
		return false;
	}

	/**　使用してないタッチイベントのチェックを行う */
	public void checkNotTouch(BsMotionEventWrap e, float delta, int x, int y) {
		//	可視状態じゃない場合は画像処理を行わない
		if(mVisible) {
			// Unlike touchEvent, every child is visited with no early exit, and this node's own
			// hook runs after its children.
			int nextX = x + mX;
			int nextY = y + mY;
			//	画像子から処理
			for(int i=0,size=mChilds.size(); i<size; i++) {
				mChilds.get(i).checkNotTouch(e, delta, nextX, nextY);
			}
			//	自身の処理
			onNotTouchCheck(e, delta, x, y);
		} else {
			//	描画しないため終了
		}
	}

	/** イベント時に必要な処理は行う */
	protected void onNotTouchCheck(BsMotionEventWrap e, float delta, int x, int y) {

	}

	/**
	 * 描画処理
	 */
	public void draw(RenderCache parentCache) {
		//	可視状態じゃない場合は画像処理を行わない
		if(mVisible) {
			//	仮の変数保持。スケールアニメーション中に変数を変更する都合上、仮の変数に置き換えておく。(後で戻す場合に使用)
			float tmpScaleX = mScaleX;
			float tmpScaleY = mScaleY;
			float tmpAlpha = mAlpha;

			//	スケールアニメーションがある場合、現在のスケール・アルファを乗算する。
			if (alphaScaleAnimation != null){
				// One animation scale multiplies both axes. onDraw sees the multiplied values
				// through calculateCache, and they are put back below, so the stored scale and
				// alpha never keep the animation. For example, mScaleX 2 at animation scale 0.5
				// draws at 1.0 and is restored to 2.
				mScaleX *= alphaScaleAnimation.getCurrentScale();
				mScaleY *= alphaScaleAnimation.getCurrentScale();
				mAlpha *= alphaScaleAnimation.getCurrentAlpha();
			}

			//	自身の描画を行い成功した場合、セグメントの子描画を行う
			//	失敗した場合は、何もせず終了する
			if(onDraw(parentCache)) {
				// Children are drawn only when onDraw returns true. UIImage returns false when it
				// has no image, which hides its whole subtree.
				drawChildren();
			} else {
				//	自身の描画ができなかったため終了する
			}

			//	スケールアニメーションがある場合、一番始めの変数に戻す。
			if(alphaScaleAnimation != null){
				mScaleX = tmpScaleX;
				mScaleY = tmpScaleY;
				mAlpha = tmpAlpha;
			}

		} else {
			//	描画しないため終了
		}
	}

	public void draw() {
		//	可視状態じゃない場合は画像処理を行わない
		if(mVisible) {
			// For a tree root, a parent cache at 0,0 with zero size, unit scale, the CENTER anchor
			// and full alpha serves as the parent geometry.
			RenderCache cache = new RenderCache(true, 0, 0, 0, 0, 1.0f, 1.0f, ImageAnchor.CENTER, 1.0f);
			draw(cache);
		} else {
			//	描画しないため終了
		}
	}

	/** セグメント追加
	 * @param seg */
	public void add(UIComponent seg) {
		if(seg != null) {
			// The parent link is set before the child joins the list. A null argument is ignored.
			seg.setParent(this);
			mChilds.add(seg);
		}
	}

	/** イン用アニメーション
	 * @param callback アニメーション終了時のコールバック
	 * @param animationFrame アニメーションにかかるフレーム数
	 * @param animationType アニメーションの種類 */
	public void show(Runnable callback, int animationFrame, AlphaScaleAnimation.AnimationType animationType) {
		if(alphaScaleAnimation == null) {
			alphaScaleAnimation = new AlphaScaleAnimation(animationType);
		} else {
			// A reused animation is reset with initialize before it gets the new type.
			alphaScaleAnimation.initialize();
			alphaScaleAnimation.setAnimationType(animationType);
		}
		alphaScaleAnimation.show(callback, this, animationFrame);
	}
	/**
	 * The shorter overloads default to 20 frames, the SCALE_ALPHA type and no callback, and the
	 * dismiss overloads below use the same defaults.
	 */
	public void show(Runnable callback, int animationFrame) {
		show(callback, animationFrame, AlphaScaleAnimation.AnimationType.SCALE_ALPHA);
	}
	public void show(int animationFrame, AlphaScaleAnimation.AnimationType animationType) {
		show(null, animationFrame, animationType);
	}
	public void show(int animationFrame) {
		show(null, animationFrame, AlphaScaleAnimation.AnimationType.SCALE_ALPHA);
	}
	public void show(AlphaScaleAnimation.AnimationType animationType) {
		show(null, 20, animationType);
	}
	public void show() {
		show(null, 20, AlphaScaleAnimation.AnimationType.SCALE_ALPHA);
	}

	/** アウト用アニメーション
	 * @param callback アニメーション終了時のコールバック
	 * @param animationFrame アニメーションにかかるフレーム数
	 * @param animationType アニメーションの種類 */
	public void dismiss(Runnable callback, int animationFrame, AlphaScaleAnimation.AnimationType animationType) {
		if(alphaScaleAnimation == null) {
			alphaScaleAnimation = new AlphaScaleAnimation(animationType);
		} else {
			// Unlike show, this does not call initialize on an existing animation. Only the type
			// is replaced before dismiss starts.
			alphaScaleAnimation.setAnimationType(animationType);
		}
		alphaScaleAnimation.dismiss(callback, this, animationFrame);
	}
	public void dismiss(Runnable callback, int animationFrame) {
		dismiss(callback, animationFrame, AlphaScaleAnimation.AnimationType.SCALE_ALPHA);
	}
	public void dismiss(int animationFrame, AlphaScaleAnimation.AnimationType animationType) {
		dismiss(null, animationFrame, animationType);
	}
	public void dismiss(int animationFrame) {
		dismiss(null, animationFrame, AlphaScaleAnimation.AnimationType.SCALE_ALPHA);
	}
	public void dismiss(AlphaScaleAnimation.AnimationType animationType) {
		dismiss(null, 20, animationType);
	}
	public void dismiss() {
		dismiss(null, 20, AlphaScaleAnimation.AnimationType.SCALE_ALPHA);
	}

	/** 現在のアニメーションアルファー値を取得
	 * @return 現在のアルファー値 */
	public float getAnimationAlpha() {
		// Returns 1.0 when no animation has ever been started, which matches the neutral factor
		// draw uses in that case.
		return (alphaScaleAnimation == null)?1.0f:alphaScaleAnimation.getCurrentAlpha();
	}

	/** 現在のアニメーションスケール値を取得
	 * @return 現在のスケール値 */
	public float getAnimationScale() {
		return (alphaScaleAnimation == null)?1.0f:alphaScaleAnimation.getCurrentScale();
	}

	/** アニメーションを行っているか
	 * @return アニメーション状態 */
	public boolean isAnimating() {
		return (alphaScaleAnimation == null)?false:alphaScaleAnimation.isAnimating();
	}

	/** 現在登録されているコンポーネント全体を取得 */
	public List<UIComponent> getAll(){
		// This returns the live list itself. Changes made through it alter this component's
		// children directly, without setParent or dispose.
		return mChilds;
	}

	/** 指定したIDのコンポーネントを取得 */
	public UIComponent get(int id) {
		// Searches direct children only, not deeper descendants. It returns the first match, or
		// null when no child has the id.
		for(int i = 0; i < mChilds.size(); i++) {
			UIComponent segment = mChilds.get(i);
			if (segment.getId() == id) {
				return segment;
			}
		}
		return null;
	}

	/** 指定したIDのコンポーネントを削除 */
	public void removeComponent(int id) {
		// The loop keeps going after a match, so every matching child is disposed and removed.
		for(int i = 0; i < mChilds.size(); i++) {
			UIComponent segment = mChilds.get(i);
			if (segment.getId() == id) {
				segment.dispose();
				mChilds.remove(i);
				// Stepping back keeps the index on the element that slid into the removed slot.
				// Example with child ids [3,3,5] and id 3: at i=0 the first 3 is removed and i
				// drops to -1, then at i=0 again the second 3 is removed, leaving [5].
				i--;
			}
		}
	}

	/** 全てのコンポーネントを削除 */
	public void removeAllComponents() {
		for(int i = 0,size = mChilds.size(); i < size; i++) {
			// Each child's dispose recurses into its own children first, so the whole subtree is
			// torn down depth-first before the list is cleared.
			mChilds.get(i).dispose();
		}
		mChilds.clear();
	}

	/** リソースの後処理を行う */
	public void dispose() {
		// Children are disposed before this node's onDispose hook runs.
		removeAllComponents();
		onDispose();
	}

	/** リソースの後処理時に必要な処理は行う */
	protected void onDispose() {
		mParent = null;
	}

	/** 画面がアクティブ状態になった時に呼び出される */
	public void onActive() {}

	/** 画面が表示された時に呼び出される */
	public void onShow() {}

	/** 画面が消えた時に呼び出される */
	public void onDismiss() {}

	/** 描画時に必要な処理は行う */
	protected boolean onDraw(RenderCache parentCache) {
		// The base version only fills mCache. A plain container therefore positions its children
		// without drawing anything itself.
		calculateCache(parentCache);

		//	描画処理を記述後、継続するかを戻す
		return true;
	}

	/** 子要素の描画を行う */
	protected void drawChildren() {
		for(int i=0,size=mChilds.size(); i<size; i++) {
			//	自身のキャッシュを使用して、子供の座標を計算する
			mChilds.get(i).draw(mCache);
		}
	}

	/** 親の情報を保持する
	 * @param parent 親 */
	protected void setParent(UIComponent parent) {
		mParent = parent;
	}

	/** 各種ステータスの設定 */
	public void setId(int id) {
		mId = id;
	}
	public void setSize(int width, int height) {
		mWidth = width;
		mHeight = height;
	}
	public void setX(int x) {
		mX = x;
		mCacheX = x;
	}
	public void setY(int y) {
		mY = y;
		mCacheY = y;
	}
	public void setPosition(int x, int y) {
		mX = x;
		mY = y;
		mCacheX = x;
		mCacheY = y;
	}
	public void setOffsetPosition(int x, int y) {
		// Example: after setPosition(100,50), setOffsetPosition(10,-5) gives 110,45, and calling
		// it again with the same values still gives 110,45.
		mX = x + mCacheX;
		mY = y + mCacheY;
	}
	public void setScaleX(float scaleX) {
		mScaleX = scaleX;
	}
	public void setScaleY(float scaleY) {
		mScaleY = scaleY;
	}
	public void setScale(float scale) {
		mScaleX = scale;
		mScaleY = scale;
	}
	public void setScale(float scaleX, float scaleY) {
		mScaleX = scaleX;
		mScaleY = scaleY;
	}
	public void setAlpha(float alpha) {
		mAlpha = alpha;
	}
	public void setRotation(int rotation) {
		mRotation = rotation;
	}
	public void setAnchor(ImageAnchor anchor) {
		mImageAnchor = anchor;
	}
	public void setVisible(boolean visible) {
		mVisible = visible;
	}
	public UIComponent getParent() {
		return mParent;
	}
	public int getId() {
		return mId;
	}
	public int getX() {
		return mX;
	}
	public int getCacheX() {
		return mCacheX;
	}
	public int getY() {
		return mY;
	}
	public int getCacheY() {
		return mCacheY;
	}
	public int getWidth() {
		return mWidth;
	}
	public int getHeight() {
		return mHeight;
	}
	public float getScaleX() {
		return mScaleX;
	}
	public float getScaleY() {
		return mScaleY;
	}
	public float getAlpha() {
		return mAlpha;
	}
	public int getRotation() {
		return mRotation;
	}
	public ImageAnchor getAnchor() {
		return mImageAnchor;
	}
	public boolean isVisible() {
		return mVisible;
	}
	protected void setRenderCache(int x, int y, int w, int h,
			float scaleX, float scaleY, ImageAnchor anchor, float alpha) {
		// Within this class, exist becomes true whenever a cache is computed, and only
		// clearRenderCache sets it back to false.
		mCache.exist = true;
		mCache.x = x;
		mCache.y = y;
		mCache.w = w;
		mCache.h = h;
		mCache.scaleX = scaleX;
		mCache.scaleY = scaleY;
		mCache.anchor = anchor;
		mCache.alpha = alpha;
	}
	protected RenderCache getRenderCache() {
		return mCache;
	}
	protected void clearRenderCache() {
		mCache.exist = false;
		mCache.x = 0;
		mCache.y = 0;
		mCache.w = 0;
		mCache.h = 0;
		mCache.scaleX = 1.0f;
		mCache.scaleY = 1.0f;
		mCache.anchor = ImageAnchor.CENTER;
		mCache.alpha = 1.0f;
	}

	/** キャッシュの計算 */
	protected void calculateCache(int parentX, int parentY, int parentW, int parentH,
			float parentScaleX, float parentScaleY, ImageAnchor parentAnchor, float parentAlpha) {
		// The effective scale is own × parent. It sizes this node, while the position offsets
		// below use the parent's scale alone.
		float currentScaleX = mScaleX * parentScaleX;
		float currentScaleY = mScaleY * parentScaleY;

		//	自身のアンカーの中心座標をキャッシュに保持
		int centerX = parentAnchor.getCenterX(parentX, parentW);
		int centerY = parentAnchor.getCenterY(parentY, parentH);
		// Example: with parent center x 200, parentScaleX 2, mScaleX 1.5, mX 10 and mWidth 30, x =
		// 200 + 20 = 220 and w = (int)(30 × 3.0) = 90. The casts truncate toward zero, so mX -5 at
		// scale 0.5 gives -2, not -3.
		setRenderCache(
				//	中心座標からの座標 (小数点以下切り落とし)
				centerX + (int)(mX * parentScaleX),
				centerY + (int)(mY * parentScaleY),
				//	幅、高さのスケール後 (小数点以下切り落とし)
				(int)(mWidth * currentScaleX),
				(int)(mHeight * currentScaleY),
				//	スケール
				currentScaleX,
				currentScaleY,
				//	アンカー
				parentAnchor,
				//アルファ値
				mAlpha * parentAlpha);
	}

	protected void calculateCache(RenderCache cache) {
		// This unpacks a parent RenderCache field by field. The onDraw implementations call this
		// form.
		calculateCache(cache.x, cache.y, cache.w, cache.h, cache.scaleX, cache.scaleY, cache.anchor, cache.alpha);
	}
}
