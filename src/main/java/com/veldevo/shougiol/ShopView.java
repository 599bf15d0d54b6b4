/*
 * Runs a singleton coin shop dialog: fetches the shop list from a server, shows it as a scrolling
 * list of rows, and starts a consumable purchase when a buy button is tapped. The caller calls
 * initialize and setUserParam, then setDrawParam, then polls connect until it returns true;
 * connect drives a small fetch state machine that fills shopItemList through applyGetShopResult.
 * After that, taskShopInit lays out the rows, and taskShop and draw are called each frame, driving
 * the TaskState fade and touch machine. Item rows share the outer texture, scroll offset, clipping
 * rectangle and text-texture cursor imgTextPosY. A buy tap goes through consumableStart to
 * BillingManager, whose listener updates user items and shows a dialog.
 */
package com.veldevo.shougiol;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsImage;
import com.veldevo.BsSDK.BsLog;
import com.veldevo.BsSDK.BsTableGamesAuth3;
import com.veldevo.BsSDK.BsTouchSynchronizer;
import com.veldevo.BsSDK.Rectangle;
import com.veldevo.googleplay.billing.data.BillingReceipt;
import com.veldevo.googleplay.billing.listener.BillingResultListener;
import com.veldevo.googleplay.billing.manager.BillingManager;
import com.veldevo.googleplay.billing.manager.PurchaseType;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The single instance in self is shared by every Item row through ShopView.get() and through the
 * inner-class link.
 */
public class ShopView {

	public static final String TAG = "ItemShopView";

	/**
	 * Vertical pitch between rows in pixels; also used for the scroll limit and for each buy
	 * button's touch size.
	 */
	public static final int ITEMBOX_OFFSET_Y = 113;
	public static final int ITEMBOX_ORIGIN_X = 0;
	/**
	 * First row's vertical offset from the window center, so rows start 130 pixels above center.
	 */
	public static final int ITEMBOX_ORIGIN_Y = -130;
	/**
	 * Height subtracted from the background height when working out how much of the list fits
	 * without scrolling.
	 */
	public static final int SHOP_DESCRIPTION_HEIGHT = 130;

	public static final int ORIGIN_X = 0;
	public static final int ORIGIN_Y = 0;

	/**
	 * Indexes into ItemTextureInfo; each value must match the position of its rectangle in that
	 * array.
	 */
	private static final int IMG_ID_BUY_BUTTON = 0;
	private static final int IMG_ID_SEPARATE = 1;
	private static final int IMG_ID_TEXT_BASE = 2;

	private static final int IMG_ID_IMFORMATION = 3;
	private static final int IMG_ID_BACK = 4;

	private static final int IMG_ID_COIN_ICON = 5;
	private static final int IMG_ID_COIN_ICON2 = 6;
	private static final int IMG_ID_COIN_ICON3 = 7;
	private static final int IMG_ID_COIN_ICON4 = 8;
	private static final int IMG_ID_TOPIC_SHOP = 9;

	/**
	 * Laid out by taskShopInit with createText(SHOP_DESCRIPTION, 21) at a fixed position near the
	 * dialog top.
	 */
	private static final String SHOP_DESCRIPTION = "ｺｲﾝを使うと、AIがあなたに代わって最善手を２回打ってくれます。" +
												   "1回目で時間切れの 場合、ｺｲﾝは消費されません(ｵﾝﾗｲﾝ対戦限定)";

	// 唯一のインスタンス
	private static final ShopView self = new ShopView();

	/**
	 * Returns the instance created when the class loads; field initializers such as
	 * ItemTextureInfo have run by then.
	 */
	public static ShopView get() { return self; }

	private Activity mActivity = null;
	private Handler mHandler = null;
	private Main.BsDrawEx mBsDrawEx = null;

	// 描画処理の有効無効
	private boolean isEnable = true;
	/**
	 * Returned by taskShop so the caller knows whether to keep running the shop; set by
	 * taskShopInit, cleared in UNKNOWN and FINISH.
	 */
	private boolean isActive = false;

	// サーバー関連情報
	private String mShopItemGetUrl = null;
	private String mShopItemUseUrl = null;
	private String mShopItemPurchaseUrl = null;

	private int mAppId;
	private int mCarrier;
	private String mUid;


	private int mTexId;
	private int windowX;
	private int windowY;

	/**
	 * Holds -1 when no drag is in progress, either after a touch up or after a touch down outside
	 * the dialog band.
	 */
	private int mScrollTouchY;		// スクロール中のタッチ位置

	/**
	 * Zero or negative, kept within [-mScrollLimitY, 0]; each Item adds it to its row y when
	 * drawing.
	 */
	private int mScrollOffsetY;		// スクロール量
	private int mScrollLimitY;

	private int mTouchDownPosX;		// Motionイベントの判定
	private int mTouchDownPosY;

	private Rectangle baseImg;
	private Rectangle titleImg;

    private Rectangle mRectTemp = new Rectangle();

    /**
     * Clipping area rebuilt every frame by updateClippingArea: x is the dialog center, y is the
     * background's top edge, and w and h are the background size; cropDraw and the buttons read
     * it.
     */
    private Rectangle mRectArea = new Rectangle();

    /**
     * Overlay alpha read by the caller through getFadeAlpha; taskShop moves it by 0.05 per call,
     * so a full fade takes about 20 calls.
     */
    private float mFadeRectAlpha = 0;

	private TextDrawable shopDescriptionDrawable;
	/**
	 * Next free row in the shared text texture; each createTextureText call returns the new
	 * cursor, so the description and every row's texts are packed one after another.
	 */
	private int imgTextPosY = 1;

	/**
	 * Texture images indexed by mTexId; Item constructors read it, so it must be set by
	 * setDrawParam before any row is built.
	 */
	BsImage mImage[] = null;

	/**
	 * Display states of the dialog; taskShopInit starts at FADEIN, and taskShop moves through
	 * FADEOUT, WAIT, EXITFADEOUT and FINISH.
	 */
	enum TaskState {
		UNKNOWN(0),
		INIT(1),

		FADEOUT(2),
		FADEIN(3),

		WAIT(4),
		PROC(5),

		EXITFADEOUT(6),

		Error(99),
		FINISH(999),
		;

		final int id;
		TaskState(int nid) {
			id = nid;
		}
		int getId() {
			return id;
		}
	}
    TaskState mTaskState = TaskState.UNKNOWN;
    /**
     * Previous display state, written by setTaskState.
     */
    TaskState mTaskOldState = TaskState.UNKNOWN;

    /**
     * Blocks a second purchase while one is running; set in consumableStart and cleared in each
     * callback of the purchase listener.
     */
    private boolean mBuyItemProcessing = false;		// 購入処理中か

    // アイテムショップ情報
    List<Item> shopItemList = new ArrayList<Item>();


    /**
     * When drawEx is null, it returns after storing only the activity and the handler, so the
     * URLs, images and fetch state stay unset.
     */
    public void initialize(Activity activity, Handler handler, Main.BsDrawEx drawEx, int appId, String getURL, String useURL, String purchaseURL) {
    	mActivity = activity;
		mHandler = handler;
		mBuyItemProcessing = false;

		if (drawEx == null) {
			BsLog.warning(TAG, "initialize failed.  bsDraw==null");
			return;
		}

		mBsDrawEx = drawEx;
		mShopItemGetUrl = getURL;
		mShopItemUseUrl = useURL;
		mShopItemPurchaseUrl = purchaseURL;
		mAppId = appId;

		// Both point straight at entries of ItemTextureInfo.
		baseImg = ItemTextureInfo[IMG_ID_BACK];
		titleImg = ItemTextureInfo[IMG_ID_TOPIC_SHOP];

	    // Puts the fetch machine in getInit so the next connect call sends the shop request.
	    reset();
	}


	/**
	 * Ignored while mBuyItemProcessing is set. It hands the user and server info to
	 * BillingManager, then posts the buy request to mHandler so requestBuy runs on that handler's
	 * thread.
	 */
	public void consumableStart(String consumableItem) {
    	if (mBuyItemProcessing == false) {
    		mBuyItemProcessing = true;
    		BsLog.warning(TAG, "call consumableStart Itemcode = " + consumableItem);

    	    BillingManager.get().setConsumableUserInfo(BsTableGamesAuth3.get().getUID(), BsTableGamesAuth3.get().getCarrierID(),
    	    		mAppId, mShopItemPurchaseUrl);

    	    mHandler.post(new Runnable() {
    	        public synchronized void run()
    	        {
    	        	// A false result from requestBuy is only logged.
    	        	if (! callConsumable(consumableItem, BsTableGamesAuth3.get().getUID())) {
    	        		BsLog.warning(TAG, "call consumableStart already processing. = " + consumableItem);
    	        	}
    	        }
    	    });
    	}
	}

	/**
	 * Starts a consumable purchase for the product code. Each listener callback shows a dialog and
	 * clears mBuyItemProcessing, so the next buy tap is accepted once any result arrives.
	 */
	private boolean callConsumable(String cosumableItem,String uid)
    {
        return BillingManager.get().requestBuy(PurchaseType.Consumable,
        		cosumableItem,
        		new BillingResultListener()
                {
                    @Override
                    public void onCompleted(BillingReceipt receipt)
                    {
                        if (receipt != null) {
                            BsLog.info(TAG, "ConsumableSample::BillingManager onCompleted() receipt="+ receipt.toString());
                        }
                        // The purchase server's reply is read from BillingManager; if it parses as
                        // JSON with a "user_item" array, the array is handed to ItemManager. A
                        // parse error is only logged, and the success dialog still shows.
                        String message = BillingManager.get().getConsumableMessage();
                        BsLog.info(TAG, "ConsumableSample::BillingManager onCompleted() message="+ message);
                        if (message != null) {
                        	try {
                        		JSONObject json = new JSONObject(message);
                        		if (json.has("user_item")) {
                        			JSONArray itemInfoArray = json.getJSONArray("user_item");
                        			ItemManager.get().setUserItemNum(itemInfoArray);
                        		}
                        	}
                        	catch (JSONException e) {
                        		BsLog.info(TAG, "ConsumableSample::BillingManager SetUserItemFaild message=" + e);
                        	}
                        }

                        InformationDialog.showMessageDialog("アイテムを購入しました");

                        mBuyItemProcessing = false;
                    }

                    @Override
                    public void onFailed()
                    {
                        BsLog.error(TAG, "ConsumableSample::BillingManager onFailed()");
                		InformationDialog.showMessageDialog("アイテムを購入に失敗しました");
                        mBuyItemProcessing = false;
                    }

                    @Override
                    public void onCanceled()
                    {
                        BsLog.error(TAG, "ConsumableSample::BillingManager onCanceled()");
                		InformationDialog.showMessageDialog("アイテムを購入をキャンセルしました");
                        mBuyItemProcessing = false;
                    }

                    // Asks the user to restore an unfinished purchase; confirming starts
                    // requestRestoreTransaction with restoreListener. The busy flag is cleared
                    // right away, not after the restore ends.
                    @Override
                    public void onNeedRestore()
                    {
                        BsLog.error(TAG, "ConsumableSample::BillingManager onNeedRestore()");

                        InformationDialog.showMessageDialog("アイテムの購入が未完了のデータがあります。",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    	BillingManager.get().requestRestoreTransaction(mShopItemPurchaseUrl, restoreListener);
                                    }
                                });


                        mBuyItemProcessing = false;
                    }
                }, uid);
    }

	/**
	 * Rejects a null uid or a carrier of 0 and leaves the stored values unchanged; the stored pair
	 * goes into the shop fetch request.
	 */
	public boolean setUserParam(int car, String uid) {
		if (uid == null || car == 0) {
			BsLog.warning(TAG, "setUserParam failed");
			return false;
		}

		mUid = uid;
		mCarrier = car;

		BsLog.warning(TAG, "setUserParam success car = " + mCarrier + " uid = " + mUid );

		return true;
	}

	/**
	 * Must run before applyGetShopResult builds rows, because each Item constructor reads
	 * mImage[mTexId].
	 */
	public void setDrawParam(int texID, int winx, int winy, BsImage[] image) {
		this.mTexId = texID;
		this.windowX = winx;
		this.windowY = winy;
		this.mImage = image;

		BsLog.warning(TAG, "setUserParam success texID = " + mTexId);
	}

	/**
	 * Returns false once a failed fetch has cleared isEnable. Otherwise it starts a fade from
	 * alpha 0, rebuilds the description text at the start of the text texture, lays out every row,
	 * and resets the scroll.
	 */
	public boolean taskShopInit() {
		if (!isEnable) return false;
		setTaskState(TaskState.FADEIN);

		mFadeRectAlpha = 0.0f;

		isActive = true;

		imgTextPosY = 1;


		// 説明文は位置固定
		shopDescriptionDrawable = new TextDrawable();
		shopDescriptionDrawable.setTexture(mImage[mTexId]);
		// Position is relative to the dialog center passed to draw each frame.
		shopDescriptionDrawable.setPosition(-190, -260);
		shopDescriptionDrawable.setTextSize(19);
		shopDescriptionDrawable.createText(SHOP_DESCRIPTION, 21);
		// Restarts the texture cursor at row 1, so the rows' texts built by createItemBox follow
		// the description.
		imgTextPosY = shopDescriptionDrawable.createTextureText(imgTextPosY);

		// アイテムボックス初期化
		int px = getDrawCenterX(ITEMBOX_ORIGIN_X);
		// Rows start 130 above the window center and step down by 113; with windowY 800 the first
		// row is at 270 and the second at 383.
		int py = getDrawCenterY(ITEMBOX_ORIGIN_Y);
		for (Item item : shopItemList) {
			item.createItemBox(px, py);
			py += ITEMBOX_OFFSET_Y;
		}
		// The limit below is total row height minus the visible height (background height - 20 -
		// 130). With a 600-high background, 5 rows give 565 - 450 = 115, and 3 rows give a
		// negative value that becomes 0, so the list does not scroll.
		mScrollOffsetY = 0;
		// 表示枠に収まる場合はスクロールしない
		mScrollLimitY = Math.max(0, shopItemList.size() * ITEMBOX_OFFSET_Y - (baseImg.h - 20 - SHOP_DESCRIPTION_HEIGHT));

		BsLog.warning(TAG, "TaskShopInit success  go to FADE state");

		return true;

	}

	/**
	 * One frame step that takes the touch point and event. FADEIN raises the alpha to 1, FADEOUT
	 * lowers it to 0 and enters WAIT, where touches are handled, and EXITFADEOUT raises it to 1
	 * before FINISH.
	 */
	public boolean taskShop(int px, int py, int event) {
		switch(mTaskState) {
		case UNKNOWN:
				isActive = false;
			break;
		case FADEIN:
			if (mFadeRectAlpha < 1.0f) {
				// The double 0.05 is narrowed back to float by the compound assignment.
				mFadeRectAlpha += 0.05;
			}
			else {
				setTaskState(TaskState.FADEOUT);
			}
			break;

		case FADEOUT:
			if (mFadeRectAlpha > 0.0f) {
				mFadeRectAlpha -= 0.05;
			}
			else {
				// Clamps to exactly 0, since repeated steps of 0.05 can go just below it.
				mFadeRectAlpha = 0.0f;
				setTaskState(TaskState.WAIT);
			}
			break;

		case WAIT:
			update(px,py, event);
			break;

		case EXITFADEOUT:
			if (mFadeRectAlpha < 1.0f) {
				mFadeRectAlpha += 0.05;
			}
			else {
				setTaskState(TaskState.FINISH);
			}
			break;

		case FINISH:
				isActive = false;
				break;
		default:
			break;
		}

		return isActive;
	}

	/**
	 * A touch down selects the button under the finger and starts a drag if it lands inside the
	 * dialog band. A touch up fires the button still selected and under the finger. A move scrolls
	 * the list.
	 */
	private int update(int px, int py, int event) {
		if (shopItemList != null) {
			int scrollUpperLimitY = getDrawCenterY(ITEMBOX_ORIGIN_Y);

			if (BsTouchSynchronizer.isDownEvent(event)) {
				mTouchDownPosX = px;
				mTouchDownPosY = py;
				for (Item item : shopItemList) {
					item.setButtonSelected(px, py);
				}
				BsLog.info(TAG, "touchDownEvent:ScrollStart x:" + px + ", y:" + py
						+ ", upperLimitY:" + (getDrawCenterY(ITEMBOX_ORIGIN_X) - baseImg.h / 2)
						+ ", downerLimitY:" + (getDrawCenterY(ITEMBOX_ORIGIN_X) + baseImg.h / 2)
						+ ", scrollUpperLimitY:" + scrollUpperLimitY);
				// The band is the background height centered on the window; ORIGIN_X is 0, so
				// getDrawCenterY(ITEMBOX_ORIGIN_X) is windowY/2. With windowY 800 and height 600
				// it is 100 < py < 700, and a tap outside it closes the shop.
				if (getDrawCenterY(ITEMBOX_ORIGIN_X) - baseImg.h / 2 < py
						&& py < getDrawCenterY(ITEMBOX_ORIGIN_X) + baseImg.h / 2) {
					mScrollTouchY = py;
				}
				else {
					mScrollTouchY = -1;
					setTaskState(TaskState.EXITFADEOUT);
				}
			} else if (BsTouchSynchronizer.isUpEvent(event)) {
				BsLog.info(TAG, "touchUpEvent:" + event + ":" + px + ":" + py);
				for (Item item : shopItemList) {
					item.doButtonListener(px, py);
					item.clearButtonSelected();
				}
				mScrollTouchY = -1;
			} else if (BsTouchSynchronizer.isMoveEvent(event)) {
				BsLog.info(TAG, "touchMoveEvent: x:" + px + ", y:" + py
						+ ", mTouchDownPosX:" + mTouchDownPosX + ", mTouchDownPosY:" + mTouchDownPosY);
				// Moving more than 10 pixels on either axis deselects all buttons, so a drag that
				// ends on a button does not buy.
				if (Math.abs(py - mTouchDownPosY) > 10 || Math.abs(px - mTouchDownPosX) > 10) {
					for (Item item : shopItemList) {
						item.clearButtonSelected();
					}
				}
				if (mScrollTouchY >= 0) {
					int add = py - mScrollTouchY;
					BsLog.info(TAG, "touchScroll:touchY=" + mScrollTouchY + ": add=" + add + ": scrollY=" + mScrollOffsetY);
					// Steps of 2 pixels or less are ignored and mScrollTouchY is kept, so slow
					// moves add up. With a limit of 115, dragging up 50 gives -50, and a further
					// 100 gives -150, which is clamped to -115.
					if (Math.abs(add) > 2) {
						mScrollOffsetY += add;
						if (mScrollOffsetY > 0) mScrollOffsetY = 0;
						else if (mScrollOffsetY < -mScrollLimitY) mScrollOffsetY = -mScrollLimitY;
						mScrollTouchY = py;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * Nothing is drawn in FADEIN or the other states; the dialog appears from FADEOUT onward.
	 */
	public void draw() {

		switch(mTaskState) {
		case FADEOUT:
		case WAIT:
		case EXITFADEOUT:
			drawShopDialog();
			break;

		default:
			break;
		}

	}

	/**
	 * The clipping area is rebuilt before the rows draw, so cropDraw and the buttons use this
	 * frame's rectangle. The title is drawn 345 above center.
	 */
	private void drawShopDialog() {
		mBsDrawEx.setTexture(mTexId, 1024f);

		int cx = getDrawCenterX(ORIGIN_X);
		int cy = getDrawCenterY(ORIGIN_Y);

		updateClippingArea(cx, cy);

		// 基本背景
		mBsDrawEx.draw(cx, cy, baseImg.x, baseImg.y, baseImg.w, baseImg.h, 4);
		// 見出し
		mBsDrawEx.draw(cx, cy - 345,
				titleImg.x, titleImg.y, titleImg.w, titleImg.h, 4);
		// 説明文
		shopDescriptionDrawable.draw(cx, cy);

		for (Item i : shopItemList) {
			i.draw();
		}

	}

	private void updateClippingArea(int cx, int cy) {
		// Uses the center x but the top y, which cropDraw compares against row tops and bottoms.
		mRectArea.set(cx, cy - baseImg.h / 2, baseImg.w, baseImg.h);

		for (Item item : shopItemList) {
			item.updateClippingArea(mRectArea);
		}
	}

	public void clearFadeAlpha() {
		mFadeRectAlpha = 0;
	}

	public float getFadeAlpha() {
		return mFadeRectAlpha;
	}

	/**
	 * Converts an offset from the window center into a screen coordinate; for example, windowX 480
	 * and x 0 give 240.
	 */
	private int getDrawCenterX(int x) {
		return (windowX / 2) + x;
	}

	private int getDrawCenterY(int y) {
		return (windowY / 2) + y;
	}

	/**
	 * Keeps the state being left in mTaskOldState.
	 */
	public void setTaskState(TaskState state) {
		mTaskOldState = mTaskState;
		mTaskState = state;
		BsLog.warning(TAG, "setState state = " + state.toString());
	}

	/**
	 * Scratch rectangle overwritten on each call of the int overload below.
	 */
	Rectangle temp = new Rectangle();
	public void cropDraw(int dx, int dy, int sx, int sy, int sw, int sh, int align) {
		temp.set(sx, sy, sw, sh);
		cropDraw(dx, dy, temp, align);
	}

	/**
	 * dy is the sprite's vertical center and r is its source rectangle in the texture. Sprites
	 * more than one height outside the area are skipped. Otherwise, when the top is above area top
	 * + 10, cutUpper rows are cut from the source top and the destination moves down; when the
	 * bottom is within 20 of the area bottom, rows are cut from the source bottom. Only one of the
	 * two cuts applies, and the top cut wins.
	 */
	public void cropDraw(int dx, int dy, Rectangle r, int align) {
		int sy1 = dy - (r.h >> 1);
		int sy2 = dy + (r.h >> 1);
		if (sy2 < mRectArea.y - r.h || mRectArea.y + mRectArea.h + r.h < sy1) return;

		int dstX = SimpleDrawer.getLeftX(dx, r.w, align);
		int dstY = SimpleDrawer.getUpperY(dy, r.h, align);
		// With area y 100 and a 100-high sprite at dy 130, sy1 is 80 and cutUpper is 30, so 70
		// rows are drawn starting 30 rows into the source.
		int cutUpper = (mRectArea.y + 10) - sy1;
		int cutLower = sy2 - (mRectArea.y + mRectArea.h) + 20;
		if (cutUpper > 0) {
			//上カット
			mBsDrawEx.draw(dstX, dstY + cutUpper, r.x, r.y + cutUpper, r.w, r.h - cutUpper, 0);
		} else if (cutLower > 0) {
			//下カット
			mBsDrawEx.draw(dstX, dstY, r.x, r.y, r.w, r.h - cutLower, 0);
		} else {
			//カット無し
			mBsDrawEx.draw(dstX, dstY, r . x, r . y, r . w, r . h, 0);
		}
	}

	/**
	 * アイテムショップ情報の取得をサーバーに要求します。
	 */

	public boolean connect() {
		// Polled once per call; each call moves the fetch one step, and it returns true once the
		// fetch has finished or failed. A failure also clears isEnable, which turns off
		// taskShopInit.
		switch (mState) {
		case getInit:
			getConnectInit();
			break;

		case getConnect:
			getConnect();
			break;

		case Finish:
			return true;

		case Error:
			isEnable = false;
			return true;

		default:
			break;
		}

		return false;
	}

    /**
     * Sends a form body "json=" plus the URL-encoded JSON of uid, app_id and carrier, shows the
     * progress dialog, and moves to getConnect. Without a uid, or on any exception, it goes
     * straight to Error.
     */
    private void getConnectInit()
    {
    	if (mUid != null)
		{
			JSONObject json = new JSONObject();
			try {
				json.put("uid", mUid);
				json.put("app_id", mAppId);
				json.put("carrier", mCarrier);

				String dstData = URLEncoder.encode(json.toString());
				dstData = "json=" + dstData;

				// ゲーム本体のProgressを表示
				ItemManager.get().startProgressDialog();
				//サーバーへ通信開始
				BsHttp.get().connect(mShopItemGetUrl, dstData);

				BsLog.warning(ShopView.TAG, "getConnect() dst = " + dstData);

				setState(State.getConnect);
			} catch (Exception e) {
				setState(State.Error);
			}

		}
		else
		{
			setState(State.Error);
		}
    }

    /**
     * Polls BsHttp; states other than the three handled leave mState as getConnect, so the next
     * connect call polls again.
     */
    private void getConnect()
    {
		switch (BsHttp.get().getState())
		{
		case 1:	// OK
			BsLog.warning(TAG, "Connect OK");

			// 通信完了したらプログレスを非表示にし、キャンセル
			ItemManager.get().stopProgressDialog();
			BsHttp.get().cancel();

			// 受け取ったＪＳＯＮ形式の文字列をＪＳＯＮオブジェクトに変換
			String retStr = BsHttp.get().getString();
			BsLog.warning(TAG, "retStr = " + retStr);

			try {
				JSONObject json = new JSONObject(retStr);

				// An empty prefix means the keys are read at the top level of the reply.
				applyGetShopResult(json, "");
			} catch (Exception e) {
				BsLog.warning(TAG, "getConnect() receive JsonObject create error e=" + e);
				setState(State.Error);
				return;
			}
			break;
		case 2:	// NG
		case 4:	// TIMEOUT

			BsLog.warning(TAG,"taskConnect() BsHttp.NG || BsHttp.TIMEOUT");
			BsLog.warning(TAG,"ResponseCode=" + BsHttp.get().getResponseCode() +"::"+ BsHttp.get().getError());

			// 失敗したらプログレスを非表示にし、キャンセル
			ItemManager.get().stopProgressDialog();

			setState(State.Error);
			return;
		default:
			break;
		}
    }

    /**
     * prefix is put before the top-level keys "ret", "shops", "title" and "message". When ret is
     * 1, the list is cleared and rebuilt from entries whose item_id matches COIN, and the state
     * becomes Finish. Any other ret, a missing key or a decode error ends in Error.
     */
    public void applyGetShopResult(JSONObject json, String prefix) {
    	try {
			int ret = json.getInt(prefix + "ret");

			if (ret == 1) {
				JSONArray itemInfoArray = json.getJSONArray(prefix + "shops");
				shopItemList.clear();
				for (int i = 0; i < itemInfoArray.length(); ++i) {
					JSONObject itemInfos = itemInfoArray.getJSONObject(i);
					// The coin total add_free + add_paid picks both the row text and the icon
					// tier.
					int itemId = itemInfos.getInt("item_id");
					// コインのみ扱う
					if (itemId == PurchaseItemType.COIN.getId()) {
						// 商品名
						String itemName = URLDecoder.decode(itemInfos.getString("name"), "UTF-8");

						// コイン枚数を取得しておく。
						int coinNum = itemInfos.getInt("add_free") + itemInfos.getInt("add_paid");

						// 商品説明文
						String itemDes = getNewDescriptionText(coinNum);

						// 商品コード
						String productCode = URLDecoder.decode(itemInfos.getString("product_code"), "UTF-8");

						// 課金処理に関するパラメータ
						int billingType = itemInfos.getInt("billing_type");
						int billingId = itemInfos.getInt("billing_id");
						int sortId = itemInfos.getInt("sort_id");
						int price = itemInfos.getInt("price");

						Item tempItem = new Item();
						tempItem.setInfo(PurchaseItemType.COIN, itemName, itemDes, productCode, billingType, billingId, price, sortId);
						// アイテムのアイコンが決まっている場合はここで設定する。
						tempItem.setCoinIcon(getCoinIconRectangle(coinNum));
						
						shopItemList.add(tempItem);
						BsLog.warning(TAG, "getConnect() set ShopItemInfo Succes ");
					}
				}

				setState(State.Finish);

			} else {
				setState(State.Error);
				String title = URLDecoder.decode(json.getString(prefix + "title"), "UTF-8");
				String message = URLDecoder.decode(json.getString(prefix + "message"), "UTF-8");
				BsLog.warning(TAG, "getConnect() set ShopItemInfo Faild! " + title + " " + message);
			}
		} catch (Exception e) {
			BsLog.error(TAG, "applyGetShopResult() receive JsonObject handle error e=" + e.getMessage());
			setState(State.Error);
			return;
		}
    }

    /**
     * コインの枚数によって、説明文を変更する。
     */
    private String getNewDescriptionText(int amountOfCoin) {
    	// Four tiers split by coin count: up to 10, 11 to 20, 21 to 30, and over 30; for example,
    	// 15 coins gives the second text.
    	if (amountOfCoin <= 10) {
    		return "コイン" + amountOfCoin + "枚のお手軽商品です!";
    	}
    	else if (amountOfCoin <= 20) {
    		return "コイン" + amountOfCoin + "枚のお得な商品です!";
    	}
    	else if (amountOfCoin <= 30) {
        	return "コイン" + amountOfCoin + "枚のかなりお得な商品です!";
    	}
    	else {
        	return "コイン" + amountOfCoin + "枚の凄くお得な商品です!";
    	}
    }

    /**
     * コインの枚数によって、アイコン画像を変更する。
     */
    private Rectangle getCoinIconRectangle(int amountOfCoin) {
    	// Same tiers as the description text; for example, 25 coins picks IMG_ID_COIN_ICON3, and 0
    	// or negative counts fall into the first tier.
    	if (amountOfCoin <= 10) {
			return ItemTextureInfo[IMG_ID_COIN_ICON];
    	}
    	else if (amountOfCoin <= 20) {
			return ItemTextureInfo[IMG_ID_COIN_ICON2];
    	}
    	else if (amountOfCoin <= 30) {
			return ItemTextureInfo[IMG_ID_COIN_ICON3];
    	}
    	else {
			return ItemTextureInfo[IMG_ID_COIN_ICON4];
    	}
    }

	/**
	 * Fetch state; it stays null until reset runs.
	 */
	State mState;
	State mOldState;

	private void setState(State state) {
		mOldState = mState;
		mState = state;
		BsLog.warning(TAG, "setState state = " + state.toString());
	}

	/**
	 * Restarts the fetch so the next connect sends a new request; isEnable is left as it is.
	 */
	public void reset() {
		mState = State.getInit;
		mOldState = State.UNKNOWN;
	}

	/**
	 * Fetch steps: getInit sends the request, getConnect polls it, and Finish or Error end it.
	 */
	enum State {
		UNKNOWN(0),
		getInit(1),
		getConnect(2),

		Error(99),
		Finish(999),
		;

		final int id;
		State(int nid) {
			id = nid;
		}
		int getId() {
			return id;
		}
	}

	/**
	 * Source rectangles (x, y, w, h) in the shop texture, in IMG_ID order; baseImg, titleImg and
	 * the rows read entries from here.
	 */
	Rectangle[] ItemTextureInfo =
	{
		new Rectangle(276,  666, 176, 30), // 0 購入ボタン
		new Rectangle(  1 ,  604 , 386, 2), // 1 区切り線
		new Rectangle(  1 ,  665 , 272, 32), // 2 アイテムボックス
		new Rectangle(369 ,  609 , 40, 40), // 3 インフォメーション

		new Rectangle( 1 ,  1 , 450, 600), // 4 背景
		new Rectangle( 1 , 699, 100, 100), // 5 ｺｲﾝアイコン1
		new Rectangle(103 , 699, 100, 100), // 6 ｺｲﾝアイコン2
		new Rectangle(205 , 699, 100, 100), // 7 ｺｲﾝアイコン3
		new Rectangle(307 , 699, 100, 100), // 8 ｺｲﾝアイコン4
		new Rectangle(  1 , 609 , 366, 54), // 9 アイテムショップ見出し

		};

		/**
		 * Listener for restore requests; it leaves mBuyItemProcessing alone. On another
		 * onNeedRestore it passes itself to a new restore request when the user confirms.
		 */
		private BillingResultListener restoreListener = new BillingResultListener()
	    {
			@Override
			public void onCompleted(BillingReceipt receipt) {
				InformationDialog.showMessageDialog("アイテムを購入が完了しました。");
			}

			@Override
			public void onFailed() {
				InformationDialog.showMessageDialog("アイテムを購入に失敗しました");
			}

			@Override
			public void onCanceled() {
				InformationDialog.showMessageDialog("アイテムの購入をキャンセルしました");
			}

			@Override
			public void onNeedRestore() {
				InformationDialog.showMessageDialog("アイテムの購入が未完了のデータがあります。",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								BillingManager.get().requestRestoreTransaction(mShopItemPurchaseUrl, restoreListener);
							}
						});
			}
		};

		/**
		 * One shop row: server data, a buy button and two text images. As an inner class it reads
		 * the outer mImage, mTexId, mScrollOffsetY, baseImg and ItemTextureInfo.
		 */
		class Item {
			int id;

			int itemId;

			// 表示名
		    String name;

			// 商品説明文
			String descript;

			// 商品コード
			String productCode;

			// 加算した無料コイン枚数
		    int addFree;

			// 加算した有料コイン枚数
			int addPaid;

			// 課金処理に関するパラメータ
			int billingType;
			int billingId;
			int sortId;
			int price;

			// 表示処理用アイコン画像
			Rectangle imgIcon = null;
			Rectangle imgCharBase = null;
			Rectangle imgSep = null;

			// 表示位置
			final int IMG_ICON_X = -145;

			/**
			 * The separator is drawn 55 above the row center, matching the literal used in draw.
			 */
			final int IMG_SEP_Y = -55;

			final int IMG_TEXTBASE_X = 42;
			final int IMG_TEXTBASE_Y = -50;

			/**
			 * The buy button sits 95 right of and 30 below the row center.
			 */
			final int IMG_BUYBUTTON_X = 272 - 177;;
			final int IMG_BUYBUTTON_Y = 30;

			/**
			 * The description starts at (-85, -23) from the row center, and the price below it at
			 * (-75, 25).
			 */
			final int IMG_ITEMDES_X = IMG_TEXTBASE_X - 127;;
			final int IMG_ITEMDES_Y = IMG_TEXTBASE_Y + 27;

			final int IMG_ITEMPRICE_X = IMG_TEXTBASE_X -117;
			final int IMG_ITEMPRICE_Y = IMG_TEXTBASE_Y + 75;

			private final int IMG_TEXT_ITNAME_HEIGHT= 20;
			private final int IMG_TEXT_DES_HEIGHT = 17;

			// ボタン情報
			boolean isEnable = false;
			List<SimpleButton> itemButtonList = new ArrayList<SimpleButton>();

			// アイテム種別
			PurchaseItemType type;

			// 座標情報
			int px;
			int py;

			// 表示文字（ﾃｷｽﾄイメージ作成）
			private TextDrawable mDescriptionDrawable;
			private TextDrawable mPriceDrawable;

			/**
			 * Places both texts relative to the row center and sets the outer imgTextPosY back to
			 * 1; the texture itself is read from mImage[mTexId].
			 */
			public Item() {
				mDescriptionDrawable = new TextDrawable();
				mDescriptionDrawable.setTexture(mImage[mTexId]);
				mDescriptionDrawable.setPosition(IMG_ITEMDES_X, IMG_ITEMDES_Y);
				mDescriptionDrawable.setTextSize(IMG_TEXT_DES_HEIGHT);

				mPriceDrawable = new TextDrawable();
				mPriceDrawable.setTexture(mImage[mTexId]);
				mPriceDrawable.setPosition(IMG_ITEMPRICE_X, IMG_ITEMPRICE_Y);
				mPriceDrawable.setTextSize(IMG_TEXT_ITNAME_HEIGHT);
				mPriceDrawable.setColor(TextDrawable.TextColor.RED);

				imgTextPosY = 1;

				px = 0; py = 0;
			}

			// コインアイコンのセット
			public void setCoinIcon(Rectangle iconSrc) {
				// A null icon makes draw skip the whole row.
				imgIcon = iconSrc.copy();
			}

			/**
			 * Stores the row center and adds a buy button whose runnable buys this row's
			 * productCode. The touch area is moved up by a quarter of the button height (30/4 = 7)
			 * and grown by the background width and row pitch, then the text images are built at
			 * the shared cursor.
			 */
			public void createItemBox(int originX, int originY) {
				px = originX; py = originY;

				imgCharBase = ItemTextureInfo[IMG_ID_TEXT_BASE];
				imgSep = ItemTextureInfo[IMG_ID_SEPARATE];

				SimpleButton button = new SimpleButton(ItemTextureInfo[IMG_ID_BUY_BUTTON], new Runnable() {
					@Override
					public void run() {
						ShopView.get().consumableStart(productCode);
					}
				});
				button.setPosition(IMG_BUYBUTTON_X, IMG_BUYBUTTON_Y);

				button.setTouchOffset(0, -ItemTextureInfo[IMG_ID_BUY_BUTTON].h/4);
				button.addTouchSize(baseImg.w, ITEMBOX_OFFSET_Y);
				itemButtonList.add(button);

				createItemInfoText();	// テキストイメージ作成
			}

			// 説明文とテキストの作成
			private boolean createItemInfoText() {
				// イメージ読み込みを待つ
				if(mImage[mTexId] == null) {
					return false;
				}
				else {
					// The description rows come first, then the price rows, each after the last
					// used row; if the image is not loaded, the method returns false and the texts
					// stay unbuilt.
					imgTextPosY = mDescriptionDrawable.createTextureText(imgTextPosY);
					imgTextPosY = mPriceDrawable.createTextureText(imgTextPosY);
					BsLog.warning(TAG, "init Iteminfo createText  imgTextPosY= " + imgTextPosY);
				}

				return true;
			}

			/**
			 * Gives every button this frame's clipping rectangle from the outer
			 * updateClippingArea.
			 */
			public void updateClippingArea(Rectangle area) {
				int listSize = itemButtonList.size();
				for (int i = 0; i < listSize; ++i) {
					itemButtonList.get(i).updateClippingArea(area);
				}
			}

			public void draw() {

				// ｱｲﾃﾑ詳細の描画
				if (imgIcon != null) {
					// Adds the shared scroll offset, so all rows move together. The icon and
					// separator go through cropDraw clipping, and each button gets the scrolled
					// parent position every frame so its touch test follows the list.
					int ty = py + mScrollOffsetY;

					cropDraw(px - 145, ty, imgIcon, 4);
					cropDraw(px, ty - 55, imgSep, 4);

					int listSize = itemButtonList.size();
					for (int i = 0; i < listSize; ++i) {
						SimpleButton button = itemButtonList.get(i);
						button.updateParentPosition(px, ty);
						button.draw();
					}

					mPriceDrawable.draw(px, ty);
					mDescriptionDrawable.draw(px, ty);
				}
			}

			/**
			 * Builds both text strings; the price gets a yen sign, so 120 shows as "￥120".
			 * isEnable here is the row's own field, not the shop's.
			 */
			public void setInfo(PurchaseItemType type, String name, String descript,
					String productCode, int billingType, int billingId, int price, int sortId) {
				setType(type);
				this.name = name;
				this.productCode = productCode;
				this.descript = descript;
				this.billingType = billingType;
				this.billingId = billingId;
				this.sortId = sortId;
				this.price = price;

				isEnable = true;

				BsLog.warning(TAG, "init Iteminfo desc = " + this.descript);
				mDescriptionDrawable.createText(descript);
				mPriceDrawable.createText("￥" + price);
			}

			/**
			 * Selects each button containing the point and leaves other buttons' state unchanged.
			 */
			public void setButtonSelected(int px, int py) {
				if (itemButtonList != null) {
					for (SimpleButton button : itemButtonList) {
						if (button != null && button.isContain(px, py)) {
							BsLog.warning("ShopView", "setButtonSelected isContain true! itemId=" + itemId);
							button.setSelected(true);
						}
					}
				}
			}

			/**
			 * Fires a button only if it was selected on touch down and still contains the point on
			 * touch up.
			 */
			public void doButtonListener(int px, int py) {
				for (SimpleButton button : itemButtonList) {
					if (button.isSelected() && button.isContain(px, py)) {
						button.doListener();
					}
				}
			}

			public void clearButtonSelected() {
				if (itemButtonList != null) {
					for (SimpleButton button : itemButtonList) {
						button.setSelected(false);
					}
				}
			}

			public void setType(PurchaseItemType ntype) {
				type = ntype;
			}

			public void setPos(int px, int py) {
				this.px = px;
				this.py = py;
			}

			/**
			 * Shifts the row's y only when the list holds 5 or more rows.
			 */
			public void setPosScroolY(int py) {
				if (ShopView.this.shopItemList.size() >= 5) {
					this.py += py;
				}
			}
		}
}
