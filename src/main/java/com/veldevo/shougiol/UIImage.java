/*
 * Leaf component that draws one image region. It keeps its own copy of a Rectangle and draws it at
 * the cached position and size, with this component's rotation and anchor. With no image it draws
 * nothing, and its children are skipped.
 */
package com.veldevo.shougiol;

import com.veldevo.BsSDK.Rectangle;

public class UIImage extends UIComponent {
	private static final String TAG = "UIImage";

	/** イメージ画像 */
	protected Rectangle imgRect = null;

	/** コンストラクタ */
	public UIImage(int id, int x, int y, ImageAnchor anchor) {
		super(x, y, 0, 0, anchor);
		initialize(id, null);
	}
	public UIImage(int id, Rectangle img, int x, int y, int w, int h, ImageAnchor anchor) {
		super(x, y, w, h, anchor);
		initialize(id, img);
	}
	public UIImage(int id, Rectangle img, int x, int y, ImageAnchor anchor) {
		// The size defaults to the region's own width and height.
		super(x, y, img.w, img.h, anchor);
		initialize(id, img);
	}



	/** 初期化 */
	private void initialize(int id, Rectangle img) {
		mId = id;
		//イメージ画像の設定
		if (img != null){
			this.imgRect = img.copy();
		}
	}

	/** 描画時に必要な処理は行う */
	@Override
	protected boolean onDraw(RenderCache parentCache) {
		//	イメージがnullの場合は、描画しない
		if (imgRect == null) {
			return false;
		} else {
			//	キャッシュ計算
			calculateCache(parentCache);

			//	描画を行う
			SimpleDrawer.setAlpha(mCache.alpha);
			SimpleDrawer.drawRotate(
					mCache.x, mCache.y, imgRect,
					mCache.w,
					mCache.h,
					mRotation, mImageAnchor);
			// Alpha goes back to 1 so later SimpleDrawer calls are not left faded.
			SimpleDrawer.setAlpha(1.0f);
		}
		
		//	描画処理を記述後、継続するかを戻す
		return true;
	}
	
	/**
	 * 現在登録されている画像を変更
	 */
	public void changeImage(Rectangle img) {
		Rectangle temp = this.imgRect;
		this.imgRect = img.copy();
		//変更前と大きさが同じだったら変更後のサイズに変更
		if (temp != null && mWidth == temp.w && mHeight == temp.h){
			mWidth = img.w;
			mHeight = img.h;
		}
	}
}
