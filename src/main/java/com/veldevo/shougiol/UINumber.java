/*
 * Component that renders an integer with digit images. At construction it takes ten consecutive
 * regions from a shared region array. When drawn, it passes them with the cached position and
 * scale to SimpleDrawer.drawScaleNumber.
 */
package com.veldevo.shougiol;

import com.veldevo.BsSDK.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class UINumber extends UIComponent {
	/** 数字のイメージ画像 */
	protected List<Rectangle> mNumberRegions;
	/**	マイナスの図 */
	protected Rectangle minusRegion;
	/** 定義された数値 */
	protected int mNumber;

	/**
	 * コンストラクタ
	 */
	public UINumber(int id, Rectangle[] allRegions, int numberStartResId, int number, int x, int y, ImageAnchor anchor) {
		super(x, y, 0, 0, anchor);
		initialize(id, allRegions, numberStartResId, number);
	}

	/**
	 * 初期化
	 */
	private void initialize(int id, Rectangle[] allRegions, int numberStartResId, int number) {
		mId = id;
		//数値の画像の設定
		mNumberRegions = new ArrayList<Rectangle>();

		// allRegions needs at least numberStartResId + 10 entries. List index i holds the region
		// at numberStartResId + i.
		for (int i = 0; i < 10; i++) {
			mNumberRegions.add(allRegions[numberStartResId + i]);
		}

		//数字の設定
		mNumber = number;
	}

	/**
	 * 描画時に必要な処理は行う
	 */
	@Override
	protected boolean onDraw(RenderCache parentCache) {
		//	キャッシュ計算
		calculateCache(parentCache);

		// This always returns true, so the children are drawn after the number.
		SimpleDrawer.drawScaleNumber(mNumberRegions, mImageAnchor, mCache.x, mCache.y, mCache.scaleX, mCache.scaleY, mNumber, 2);

		//	描画処理を記述後、継続するかを戻す
		return true;
	}

	/**
	 * 数字の変更
	 */
	public void setNumber(int number) {
		// The new value appears on the next draw.
		mNumber = number;
	}
}
