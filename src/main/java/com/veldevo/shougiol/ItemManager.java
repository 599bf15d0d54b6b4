/*
 * Keeps one shared manager that fetches item descriptions and owned counts from a server, shows
 * item info and item-use dialogs, draws item icons with their counts, sends item-use requests and
 * reports the results of item use. initialize stores the URLs and the saved use-log id, and
 * setUserParam sets the user and puts the state machine back to getInit. Polling connect() then
 * runs the fetch through getInit, getConnect and then Finish or Error. A touch released on an icon
 * in drawGameItem opens the use dialog, whose Yes button calls useConnectInit, and
 * connectWithGameProc then polls USECONNECT until it reaches Finish or ErrorInit. Dialog work is
 * posted to mHandler, while request progress is read by polling BsHttp.
 */
package com.veldevo.shougiol;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsLog;
import com.veldevo.BsSDK.BsTouchSynchronizer;
import com.veldevo.BsSDK.Rectangle;
import com.veldevo.googleplay.billing.helper.Base64;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemManager {
	public static final String TAG = "ItemManager";
	
	/**
	 * Return codes of connectWithGameProc; any state it does not handle yields ITEM_CONNECT_NONE.
	 */
	public static final int ITEM_CONNECT_NONE = 0;
	public static final int ITEM_CONNECT_START = 1;
	public static final int ITEM_CONNECT_CONNECT = 2;
	public static final int ITEM_CONNECT_FINISH = 10;
	public static final int ITEM_CONNECT_ERROR = 99;
	
	/**
	 * Anchors form a 3x3 grid: value % 3 picks the column (left, middle, right) and value / 3
	 * picks the row (upper, middle, lower), which is how getLeftX and getUpperY read them.
	 */
	public static final int ANCHOR_UPPER_LEFT  = 0;
	public static final int ANCHOR_UPPER  		= 1;
	public static final int ANCHOR_UPPER_RIGHT = 2;
	public static final int ANCHOR_LEFT        = 3;
	public static final int ANCHOR_CENTER      = 4;
	public static final int ANCHOR_RIGHT       = 5;
	public static final int ANCHOR_LOWER_LEFT  = 6;
	public static final int ANCHOR_LOWER		= 7;
	public static final int ANCHOR_LOWER_RIGHT = 8;
	
	private static final ItemManager self = new ItemManager();
	/**
	 * initialize rewrites this key with the app id appended, so each app id saves its own use-log
	 * id.
	 */
	private static String USE_ITEM_LOG_KEY = "useItemLogKey";
	/**
	 * Static, so one retry budget is shared by every result send; each send that is not a retry
	 * sets it back to zero.
	 */
	private static int retrySendItemUseResultCount = 0;
	
	private Activity mActivity = null;
	private Handler  mHandler  = null;
	private Main.BsDrawEx mBsDrawEx = null;
	
	private ProgressDialog mProgDialog = null;
	private AlertDialog    mItemUseDialog  = null;
	
	private String mUid;
	private int    mCarrier;
	private int    mAppId;
	
	private String mItemGetUrl    		  	= null;
	private String mItemUseUrl    		  	= null;
	private String mItemRecordUseResultUrl 	= null;
	/**
	 * The code and its content id are kept as a pair; createTransCode keeps the code while the
	 * content id stays the same.
	 */
	private String mTransCode = "";
	private int mTransContent = 0;
	
	private String mErrorTitle   = "";
	private String mErrorMessage = "";
	
	/**
	 * Keyed by the server's item_id; only entries made in applyGetItemResult exist, so lookups
	 * elsewhere may return null.
	 */
	private SparseArray<ItemInfo> mItemInfos = null;
	
	/**
	 * Digit buffer filled by calcPos: index i holds the decimal digit for 10^i.
	 */
	private int[]       mNumArray = null;
	/**
	 * use_log_id from the last successful use response; it is saved to file and 0 means none,
	 * which sendAlternativeBonanzaResult rejects.
	 */
	private Integer 	mUseLogId = 0;
	/**
	 * Maps a use-log id to the last useIndex sent for it, so a repeated result is not sent twice.
	 */
	private SparseIntArray  mUseItemLogSended = null;
	
	State mState;
	State mOldState;
	
	/**
	 * Scratch rectangle that every isContain call overwrites.
	 */
	private Rectangle mRectTemp = new Rectangle();
	
	public static ItemManager get() {
		return self;
	}
	
	// initialize() ********************************************/
	
	public void initialize(Activity activity, Handler handler, Main.BsDrawEx bsDraw, int appid, String getURL, String useURL, String recordUseResultUrl) {
		// The activity and handler are stored even if the early return below is taken, in which
		// case the URLs, item map and counters stay unset.
		mActivity = activity;
		mHandler = handler;
		
		if (bsDraw == null) {
			BsLog.warning(TAG, "initialize failed.  bsDraw==null");
			return;
		}
		
		mBsDrawEx = bsDraw;
		
		mItemGetUrl = getURL;
		mItemUseUrl = useURL;
		mItemRecordUseResultUrl = recordUseResultUrl;
		mAppId = appid;
		
		// The capacity comes from the id of PurchaseItemType.MAX.
		mItemInfos = new SparseArray<ItemInfo>(PurchaseItemType.MAX.getId());
		USE_ITEM_LOG_KEY = "useItemLogKey" + appid;
		// Reloads the saved use-log id, or 0 if none is stored.
		mUseLogId = Main.getApp().readFromFile(USE_ITEM_LOG_KEY, 0);
		mUseItemLogSended = new SparseIntArray();
		
		mNumArray = new int[MAX_NUM];
		
		// Sets the state to getInit so the next connect() poll starts the item fetch.
		reset();
	}
	
	public void setTransCode(String trans){
		mTransCode = trans;
	}

	public String getTransCode(){
		return mTransCode;
	}

	public void setTransContent(int content_id){
		mTransContent = content_id;
	}

	public int getTransContent(){
		return mTransContent;
	}

	/**
	 * Makes a new code only when none exists or the content differs. For example, uid "u", app 3
	 * and content 5 give Base64 of "u_3_5_" plus the current millis; later use requests for
	 * content 5 resend that same code until clearTransCode.
	 */
	public void createTransCode(int content_id){
		if(mTransCode == "" || mTransContent != content_id){
			String trans = mUid + "_" + mAppId + "_" + content_id + "_" + System.currentTimeMillis();
			mTransCode = Base64.encode(trans.getBytes());
			mTransContent = content_id;
		}
	}
	
	public void clearTransCode(){
		mTransCode = "";
		mTransContent = 0;
	}

	public String getErrorTitle(){
		return mErrorTitle;
	}

	public String getErrorMessage(){
		return mErrorMessage;
	}

	public boolean setUserParam(int carrier, String uid) {
		
		// reset runs before validation, so even a rejected call moves the state back to getInit.
		reset();
		
		// A carrier of 0 counts as unset, as does a null uid.
		if (uid == null || carrier == 0) {
			BsLog.warning(TAG, "setUserParam failed");

			return false;
		}
		
		mUid	 = uid;
		mCarrier = carrier;
		
		BsLog.warning(TAG, "setUserParam success car = " + mCarrier + " uid = " + mUid);
			
		return true;
	}

	public void resetTranId(PurchaseItemType type) {
		int id = type.getId();
		ItemInfo item = mItemInfos.get(id);
		if(item != null){
			item.resetTranId();
		}
	}

	/**
	 * Converts an anchored y to the top edge. For example, y=100 and h=40 give 100 for upper
	 * anchors, 80 for middle ones and 60 for lower ones; an unknown anchor leaves y unchanged.
	 */
	public int getUpperY(int y,int h,int anchor) {
		switch(anchor) {
		case ANCHOR_UPPER_LEFT: break;
		case ANCHOR_UPPER:       break;
		case ANCHOR_UPPER_RIGHT: break;

		case ANCHOR_LEFT:        y -= (h >> 1); break;
		case ANCHOR_CENTER:      y -= (h >> 1); break;
		case ANCHOR_RIGHT:       y -= (h >> 1); break;

		case ANCHOR_LOWER_LEFT:  y -= h; break;
		case ANCHOR_LOWER:       y -= h; break;
		case ANCHOR_LOWER_RIGHT: y -= h; break;
		}
		return y;
	}
	/**
	 * Converts an anchored x to the left edge. For example, x=100 and w=40 give 100 for left
	 * anchors, 80 for centred ones and 60 for right ones.
	 */
	public int getLeftX(int x,int w,int anchor) {
		switch(anchor) {
		case ANCHOR_UPPER_LEFT: break;
		case ANCHOR_UPPER:       x-= (w>>1); break;
		case ANCHOR_UPPER_RIGHT: x-= (w); break;

		case ANCHOR_LEFT:        break;
		case ANCHOR_CENTER:      x-= (w>>1); break;
		case ANCHOR_RIGHT:       x-= (w); break;

		case ANCHOR_LOWER_LEFT:  break;
		case ANCHOR_LOWER:       x-= (w>>1); break;
		case ANCHOR_LOWER_RIGHT: x-= (w); break;
		}
		return x;
	}
	
	public void startProgressDialog() {
		BsLog.error(TAG, "startProgressDialog: " + mProgDialog);

		// mProgDialog is checked at call time, but it is only assigned once the posted runnable
		// runs on the handler thread.
		if (mHandler == null) {
			BsLog.error(TAG, "mHandler is null");
			return;
		}
		
		if (mProgDialog == null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mProgDialog = new ProgressDialog(mActivity) {
					    @Override
					    public boolean onKeyDown(int keyCode, KeyEvent event) {
					         // Back cancels the running BsHttp request and closes the dialog;
					         // returning true consumes every key, including back.
					         if (keyCode == KeyEvent.KEYCODE_BACK) {
					             BsHttp.get().cancel();
					             stopProgressDialog();
					         }
					         return true;
					    }
					};
					mProgDialog.setIndeterminate(false);
					// Not cancelable, so apart from the back-key path above only
					// stopProgressDialog closes it.
					mProgDialog.setCancelable(false); // キャンセル不可に
					mProgDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					mProgDialog.setMessage("通信中・・・");
					mProgDialog.show();
				}
			});
		}
	}
	
	public void stopProgressDialog() {
		BsLog.error(TAG, "stopProgressDialog: " + mProgDialog);
		
		// Called directly rather than through mHandler; connectWithGameProc calls it when a use
		// request reaches Finish or ErrorInit.
		if (mProgDialog != null) {
			mProgDialog.dismiss();
			mProgDialog = null;
		}
	}
	
	
	public int getItemInfoNum(PurchaseItemType type) {
		int id = type.getId();
		
		ItemInfo item = mItemInfos.get(id);
		// Gives 0 when the server sent no info for this type.
		if (item == null) return 0;
		
		return item.num;
	}
	    
	// showMessageDialog() *************************************/
	
	public void showMessageDialog(String message) {
		// The single-message and message-plus-listener overloads pass the literal "" as the title,
		// which the reference check below matches, so the dialog_title string resource is used.
		showMessageDialog("", message, null);
	}
	
	public void showMessageDialog(String message, DialogInterface.OnClickListener listener) {
		showMessageDialog("", message, listener);
	}
	
	public void showMessageDialog(String title, String message) {
		showMessageDialog(title, message, null);
	}
	
	public void showMessageDialog(final String title, final String message, final DialogInterface.OnClickListener listener) {
		if (mHandler == null) {
			BsLog.error(TAG, "mHandler is null");
			return;
		}
			
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				
				AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
				if (title=="") {
					dialog.setTitle(mActivity.getString(R.string.dialog_title));					
				} else {
					dialog.setTitle(title);
				}
				dialog.setMessage(message);
				dialog.setCancelable(true);
				// With a null listener, OK only closes the dialog.
				dialog.setPositiveButton("OK", listener);
				dialog.show();
			}
		});
	}
	
	public void showItemInfo(PurchaseItemType type)
	{
		int id = type.getId();
		ItemInfo item = mItemInfos.get(id);
		if(item == null){
			BsLog.warning(TAG, "iteminfo none for type=" + type);			
			return;
		}
		
		// Field values are copied into finals so the posted runnable shows them as they were at
		// call time.
		final String name   = item.name;
		final String effect = item.effect;
		final String use    = item.use;
		final String num    = String.valueOf(item.num);
		
		mHandler.post(new Runnable() {
			@Override
			synchronized public void run() {
				
				 LayoutInflater inflater = (LayoutInflater)mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);;
				 FrameLayout dialogView  = (FrameLayout)inflater.inflate(R.layout.iteminfo_dialog, null, false);
				 TextView nameView  = (TextView) dialogView.findViewById(R.id.text_itemname);
				 nameView.setText(name);
				 TextView numView  = (TextView) dialogView.findViewById(R.id.text_itemnum);
				 numView.setText("所持数:   ×" + num);
				 TextView effectView  = (TextView) dialogView.findViewById(R.id.text_iteminfo);
				 effectView.setText(effect);
				 TextView useView   = (TextView) dialogView.findViewById(R.id.text_itemuseinfo);
				 useView.setText(use);
				 
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
				final AlertDialog dialog = builder.setView(dialogView).create();
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dlg) {
						dialog.dismiss();
					}
				});

				dialog.show();
			}
		});
	}
	
	public void showItemUseDialog(final PurchaseItemType type)
	{
		int id = type.getId();
		ItemInfo item = mItemInfos.get(id);
		if(item == null){
			BsLog.warning(TAG, "item info none for type=" + type);			
			// With no info, an error message is set and the state becomes ErrorInit, so the next
			// connectWithGameProc poll shows it in a dialog.
			mErrorMessage = "アイテムを所持していません";
			setState(State.ErrorInit);
			return;
		}
		
		final String name   = item.name;
		final String effect = item.effect;
		final String num    = String.valueOf(item.num);
		
		// At most one use dialog at a time; mItemUseDialog is only set inside the posted runnable
		// and cleared by closeItemUseDialog.
		if(mItemUseDialog == null)
		{
			mHandler.post(new Runnable() {
				@Override
				synchronized public void run() {
					 LayoutInflater inflater = (LayoutInflater)mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);;
					 FrameLayout dialogView  = (FrameLayout)inflater.inflate(R.layout.itemuse_dialog, null, false);
					 TextView nameView  = (TextView) dialogView.findViewById(R.id.text_itemname);
					 nameView.setText(name);
					 TextView numView  = (TextView) dialogView.findViewById(R.id.text_itemnum);
					 numView.setText("所持数: " + num + "枚");
					 TextView effectView  = (TextView) dialogView.findViewById(R.id.text_iteminfo);
					 effectView.setText(effect);
					AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
					mItemUseDialog = builder.setView(dialogView).create();

					ImageButton yesButton = (ImageButton)dialogView.findViewById(R.id.item_yesButton);
					yesButton.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v){
							if (LogUtil.isEnable()) LogUtil.info(TAG, "call ItemUse");
							closeItemUseDialog();
							// Yes closes the dialog and then starts the use request; No and cancel
							// only close it.
							useConnectInit(type);
						}
					});

					ImageButton noButton  = (ImageButton)dialogView.findViewById(R.id.item_noButton);
					noButton.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v){
							closeItemUseDialog();
						}
					});

					mItemUseDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dlg) {
							closeItemUseDialog();
						}
					});

					mItemUseDialog.show();
				}
			});
		}
	}
	public void closeItemUseDialog()
	{
		if(mItemUseDialog != null) {
			mItemUseDialog.dismiss();
			// Clearing the reference lets the next showItemUseDialog build a fresh dialog.
			mItemUseDialog = null;
		}

	}

	private static final int MAX_NUM = 8;
	public void drawRecordItem(int texId,Rectangle img,Rectangle[] imgNum,int px,int py,PurchaseItemType type){

		int id = type.getId();
		ItemInfo item = mItemInfos.get(id);
		if (item == null) return ;

		// Fills mNumArray with the digits of the count and gets the index of its highest non-zero
		// digit. For example, 125 gives digits 5, 2, 1 at indexes 0 to 2 and a result of 2.
		int nPlace = calcPos(mNumArray,item.num);
				
		mBsDrawEx.setTexture(texId, 1024);
		mBsDrawEx.draw(px,py,img.x, img.y, img.w, img.h, ANCHOR_CENTER);
	
		// Starts right of the icon centre, shifted by half the width of the digit run plus 2-pixel
		// gaps; digits are then drawn right-anchored from the lowest one, moving left.
		px += (img.w / 4) - 10;
		px += ((imgNum[0].w + 2) * (nPlace + 1)) >> 1;
		for (int i=0 ; i<MAX_NUM-1; i++){
			// Only digits up to the top non-zero place are drawn, so a count of 0 draws a single
			// 0.
			if(i <= nPlace) {
				mBsDrawEx.draw(px,py,imgNum[mNumArray[i]].x,imgNum[mNumArray[i]].y,imgNum[mNumArray[i]].w,imgNum[mNumArray[i]].h, ANCHOR_RIGHT);
				px -= imgNum[mNumArray[i]].w + 2;
			}
		}
	}

	public boolean drawGameItem(int texId,Rectangle img,int px,int py,int anchor,PurchaseItemType type,int posX, int posY,int touchAction){

		boolean isItemSelected = false;
		
		int id = type.getId();
		ItemInfo item = mItemInfos.get(id);
		// Returns false with nothing drawn when the type has no info.
		if (item == null) return isItemSelected;
		
		mBsDrawEx.draw(px,py,img.x, img.y, img.w, img.h, anchor);

		// The hit box is centred on the drawn image, so the test works for any anchor.
		int cx = getLeftX(px, img.w, anchor) + (img.w >> 1);	// 四方画像の中央
		int cy = getUpperY(py, img.h, anchor) + (img.h >> 1);	// 四方画像の中央
		// Press inside selects the item. Release inside after a press opens the use dialog and
		// leaves isSelected set. Release outside clears the selection. The return value is true
		// when this touch hit the item.
		if(BsTouchSynchronizer.isDownEvent(touchAction))
		{
			if(isContain(cx, cy, posX, posY, img))
			{
				item.isSelected = true;
				isItemSelected = true;
			}
		}
		else if(BsTouchSynchronizer.isUpEvent(touchAction))
		{
			if(item.isSelected)
			{
				if(isContain(cx, cy, posX, posY, img)) {
					item.callShowItemUseDialog();
					isItemSelected = true;
				} else {
					item.isSelected = false;
				}
			}
		}
		return isItemSelected;
	}
	
	public boolean isContain(int px,int py,int x,int y,Rectangle rect)
	{
		boolean result = false;

		if(rect != null) {
			// The box is the rect's size centred on (px, py), with edges included. For example,
			// centre (100,100) with w=40 and h=20 accepts x from 80 to 120 and y from 90 to 110. A
			// null rect never matches.
			mRectTemp.set(px-(rect.w >> 1), py-(rect.h >> 1), rect.w,rect.h);

			if((x >= mRectTemp.x && x <= mRectTemp.x + mRectTemp.w)  &&
					(y >= mRectTemp.y && y <= mRectTemp.y + mRectTemp.h)) {
				result = true;
			}
		}
		return result;
	}

	private int calcPos(int[] data,int score){

		// Starts at 10^7 and divides by 10 each step, so all eight places are written from index 7
		// down to 0.
		int nCnt = (int)Math.pow( 10, MAX_NUM-1 );
		int nPlace = 0;
		int nIndex = MAX_NUM-1;

		do{
			data[nIndex] = score/nCnt;
			score = score%nCnt;
			nCnt /= 10;
			// Records the first non-zero digit met from the top; if every digit is 0 the result
			// stays 0.
			if (nPlace == 0 && data[nIndex] != 0) {
				nPlace = nIndex;
			}
			nIndex -= 1;

		}while(nIndex >= 0);
		return nPlace;
	}
	
	
	// connect() ***********************************************/
	
	public boolean connect() {
		
		// Polled: getInit and getConnect advance the fetch and return false. Only the poll that
		// finds Finish or Error returns true, and it sets UNKNOWN so later polls return false.
		// Other states return false.
		boolean result = true;
		
		switch(mState) {
		case getInit:	getConnectInit();	break;
		case getConnect:	getConnect();	break;
		case Finish:		setState(ItemManager.State.UNKNOWN); return result;
		case Error: 		setState(ItemManager.State.UNKNOWN); return result;
		}
		
		return false;
	}

	public int connectWithGameProc() {
		 int result = ITEM_CONNECT_NONE;

		switch(mState) {
			// Finish is not cleared here, so every later poll keeps returning ITEM_CONNECT_FINISH
			// until the state changes.
			case Finish: 		stopProgressDialog(); result = ITEM_CONNECT_FINISH; break;
			case ErrorInit: 	stopProgressDialog();
				showMessageDialog(mErrorTitle, mErrorMessage);
				// No break: after showing the error once, it falls into the Error case so this
				// poll returns ITEM_CONNECT_ERROR, and later polls skip the dialog.
				mState = State.Error; 				// いきなりError状態へ
			case Error: 		result = ITEM_CONNECT_ERROR; break;
			// USECONNECTINIT only reports START; the request itself is started by useConnectInit
			// from the dialog's Yes button.
			case USECONNECTINIT: result = ITEM_CONNECT_START;  break;
			case USECONNECT: 	useConnect(); result = ITEM_CONNECT_CONNECT; break;
		}

		return result;
	}
	
	// State.getInit::
	private void getConnectInit() {

		// Without a uid no request is made and the state goes straight to Error.
		if (mUid != null) {
			JSONObject json = new JSONObject();
			
			String dstData;
			try {
				json.put("uid",     mUid);
				json.put("app_id",    mAppId);
				json.put("carrier", mCarrier);
				// The body is "json=" plus the URL-encoded JSON; the one-argument
				// URLEncoder.encode uses the platform default charset.
				dstData = URLEncoder.encode(json.toString());
				dstData = "json=" + dstData;

				BsHttp.get().connect(mItemGetUrl, dstData);
				
				BsLog.warning(TAG, "getConnect() dst = " + dstData);
		    	
				setState(State.getConnect);

			} catch(Exception e) {
				setState(State.Error);
			}

		} else {
			setState(State.Error);
		}
	}
	
	// State.getConnect::
	private void getConnect() {

		// States other than 1, 2 and 4 leave the state unchanged, so the next poll checks again.
		switch(BsHttp.get().getState()) {
		
		case 1: // OK
			
			BsLog.warning(TAG, "Connect OK");	

			BsHttp.get().cancel();
	    	
	    	String retStr = BsHttp.get().getString();
	    	BsLog.warning(TAG, "retStr = " + retStr);	
	    	
			JSONObject json;
			try {
				json = new JSONObject(retStr);
				applyGetItemResult(json, "");
			}
			catch (Exception e) {
				BsLog.warning(TAG, "getConnect() receive JsonObject create error e=" + e);    					
				setState(State.Error);
			}
			break;

		case 2: // NG
		case 4: // TIMEOUT
			BsLog.warning(TAG, "taskConnect() BsHttp.NG || BsHttp.TIMEOUT");
			
			BsLog.warning(TAG, "ResponseCode=" + BsHttp.get().getResponseCode() + "::" +  BsHttp.get().getError());
			
			setState(State.Error);
			
			break;
		}
	}

	/**
	 * keyPrefix is set before any CustomJsonKeyUtil lookup, so ret, items, user_item, title and
	 * message are read through that prefix, while the fields inside each item use plain keys.
	 * Parse and decode exceptions are passed to the caller; getConnect turns them into Error.
	 */
	public void applyGetItemResult(JSONObject json, String keyPrefix) throws Exception {
		CustomJsonKeyUtil.setCustomKeyPrefix(keyPrefix);
		if (CustomJsonKeyUtil.getCustomInt(json, "ret") == 1) {
			JSONArray item_infos = CustomJsonKeyUtil.getCustomJSONArray(json, "items");
			for(int i=0; i<item_infos.length(); i++) {
				JSONObject item_info = item_infos.getJSONObject(i);
				int itemid = item_info.getInt("item_id");
				// Only the COIN entry is stored; other item ids are skipped.
				if(itemid == PurchaseItemType.COIN.getId()) {
					String name = URLDecoder.decode(item_info.getString("name"), "UTF-8");
					String effect = URLDecoder.decode(item_info.getString("descript"), "UTF-8");
					String use = URLDecoder.decode(item_info.getString("how_to"), "UTF-8");
					int contentId = item_info.getInt("content_id");
					
					ItemInfo item = new ItemInfo();
					item.setInfo(PurchaseItemType.COIN,name,effect,use,contentId);
					// SparseArray.append falls back to put for keys that are not increasing, so a
					// repeated item_id replaces the earlier entry.
					mItemInfos.append(itemid, item);
					BsLog.warning(TAG, "getConnect() set ItemInfo Succes ");
				}
			}

			String userItemKey = "user_item";
			if (CustomJsonKeyUtil.hasCustomKey(json, userItemKey)) {
				JSONArray arr = CustomJsonKeyUtil.getCustomJSONArray(json, userItemKey);
				// Counts are applied after the infos because setUserItemNum ignores ids not yet in
				// the map.
				setUserItemNum(arr);
			}
			setState(State.Finish);

		} else {
			// On failure the title and message are kept for getErrorTitle and getErrorMessage, and
			// the state becomes Error.
			mErrorTitle = URLDecoder.decode(CustomJsonKeyUtil.getCustomString(json, "title"), "UTF-8");
			mErrorMessage = URLDecoder.decode(CustomJsonKeyUtil.getCustomString(json, "message"), "UTF-8");
			BsLog.warning(TAG, "getConnect() set ItemInfo Faild! " + mErrorTitle + " " + mErrorMessage);
			setState(State.Error);
		}
	}

	private void useConnectInit(PurchaseItemType type) {
		final int id = type.getId();
		
		// The texts are cleared so an error from this request shows only its own text, and an
		// empty title falls back to the default one.
		mErrorTitle   = "";
		mErrorMessage = "";
		
		ItemInfo item = mItemInfos.get(id);
		
		if (mUid != null && item !=null) {
			
			// Keeps the existing code if the same content was requested before, so repeated uses
			// send the same trans_code.
			createTransCode(item.contentId);
			JSONObject json = new JSONObject();
			
			String dstData;
			try {
				json.put("uid",    mUid);
				json.put("app_id", mAppId);
				json.put("carrier", mCarrier);
				json.put("item_id", id);
				json.put("content_id", item.contentId);
				json.put("trans_code", mTransCode);

				dstData = URLEncoder.encode(json.toString());
				dstData = "json=" + dstData;
				
				// The spinner stays up until connectWithGameProc sees Finish or ErrorInit; back
				// cancels the request.
				startProgressDialog();

				BsHttp.get().connect(mItemUseUrl, dstData);
				
				BsLog.warning(TAG, "getConnect() dst = " + dstData);
		    	
				setState(State.USECONNECT);

			} catch(Exception e) {
				setState(State.ErrorInit);
			}

		} else {
			setState(State.ErrorInit);
		}
	}
	
	// State.USECONNECT::
	private void useConnect() {

		// Polled by connectWithGameProc while in USECONNECT; states other than 1, 2 and 4 keep
		// polling.
		switch(BsHttp.get().getState()) {

		case 1: // OK

			BsLog.warning(TAG, "UseConnect OK");

			BsHttp.get().cancel();

			String retStr = BsHttp.get().getString();
			BsLog.warning(TAG, "retStr = " + retStr);

			JSONObject json;
			try {
				json = new JSONObject(retStr);

				int ret = json.getInt("ret");
				if (ret == 1) {
					if (json.has("user_item")) {
						JSONArray arr = json.getJSONArray("user_item");
						setUserItemNum(arr);
					}
					
					if(json.has("use_log_id")){
						mUseLogId = json.getInt("use_log_id");
						// Saved to file so a later sendAlternativeBonanzaResult can still name
						// this use after a restart.
						Main.getApp().saveToFile(USE_ITEM_LOG_KEY, mUseLogId.intValue());
					}

					setState(State.Finish);
				}
				else {
					mErrorTitle = URLDecoder.decode(json.getString("title"));
					mErrorMessage = URLDecoder.decode(json.getString("message"));
					BsLog.warning(TAG, "getConnect() set ItemInfo Faild! " + mErrorTitle + " : " + mErrorMessage);
					setState(State.ErrorInit);
				}

			} catch (Exception e) {
				BsLog.warning(TAG, "getConnect() receive JsonObject create error e=" + e);
				// Parse failures and network failures both show the generic connection message
				// from resources.
				mErrorMessage = mActivity.getString(R.string.con_error_message);
				setState(State.ErrorInit);
			}
			break;

		case 2: // NG
		case 4: // TIMEOUT
			BsLog.warning(TAG, "taskConnect() BsHttp.NG || BsHttp.TIMEOUT");

			BsLog.warning(TAG, "ResponseCode=" + BsHttp.get().getResponseCode() + "::" +  BsHttp.get().getError());

			mErrorMessage = mActivity.getString(R.string.con_error_message);
			setState(State.ErrorInit);

			break;
		}
	}
	/**
	 * Rejects a non-positive tableId, useIndex or use-log id, a negative tesu, and a null or empty
	 * result. It also skips the send when this useIndex was already sent for the current log id:
	 * with log 7, useIndex 2 sent twice is sent once, while 3 afterwards is sent and replaces the
	 * record.
	 */
	public void sendAlternativeBonanzaResult(long tableId, int tesu, int useIndex, String thinkResult){

		BsLog.debug(TAG,"sendAlternativeBonanzaResult mUseLogId="+mUseLogId+". tableId=" + tableId + ", tesu=" + tesu + ", useIndex=" + useIndex + ", thinkResult=" + thinkResult);

		if((tableId<=0)
		|| (tesu<0)
		|| (useIndex<=0)
		|| (mUseLogId<=0)
		|| (thinkResult==null)
		|| (thinkResult.isEmpty())) {
			BsLog.error(TAG,"sendAlternativeBonanzaResult invalid send parameter!");
			return;
		}

		// SparseIntArray.get returns 0 for a missing key, which the check below treats as nothing
		// sent yet.
		Integer useItemLogId = mUseItemLogSended.get(mUseLogId);
		if(useItemLogId!=0 && useItemLogId==useIndex){
			BsLog.error(TAG,"sendAlternativeBonanzaResult already sended!");
			return;
		}
		// Recorded before sending, so a send that fails still counts as sent for this check.
		mUseItemLogSended.put(mUseLogId,useIndex);

		// tableId, tesu and useIndex go to situations 1 to 3, situation 4 is 0, the result text
		// goes to txt1, and txt2 is empty.
		sendUseItemResult(tableId, tesu, useIndex, 0, thinkResult, "", false);
	}
	private void sendUseItemResult(long result_situation1, long result_situation2, long result_situation3, long result_situation4
								, String result_situation_txt1, String result_situation_txt2, boolean retry){

		// The counter is incremented before the check, so after the first attempt up to three
		// retries are sent: counts 1, 2 and 3 pass, and 4 stops.
		if(retry && ++retrySendItemUseResultCount > 3) {
			BsLog.error(TAG, "sendUseItemResult cant retry any more.");
			return;
		}
		if(!retry){
			retrySendItemUseResultCount = 0;
		}

		// Final copies let onFailed resend exactly the same values.
		final long r_1 = result_situation1;
		final long r_2 = result_situation2;
		final long r_3 = result_situation3;
		final long r_4 = result_situation4;
		final String r_txt1 = result_situation_txt1 ;
		final String r_txt2 = result_situation_txt2 ;

		JSONObject json = new JSONObject();
		String dstData;
		try {
			json.put("uid", mUid);
			json.put("app_id",mAppId);
			json.put("carrier", mCarrier);
			json.put("use_log_id",mUseLogId);
			json.put("result_situation1", result_situation1);
			json.put("result_situation2", result_situation2);
			json.put("result_situation3", result_situation3);
			json.put("result_situation4", result_situation4);
			json.put("result_situation_txt1", result_situation_txt1);
			json.put("result_situation_txt2", result_situation_txt2);

			dstData = URLEncoder.encode(json.toString());
			dstData = "json=" + dstData;

			BsLog.warning(TAG, "sendUseItemResult() dst = " + dstData);
		} catch (Exception e) {
			BsLog.error(TAG, "sendUseItemResult() exception e=" + e.getMessage());
			return;
		}

		// onComplete only logs the outcome; no state or count changes here.
		ConnectionManager.get().sendData(mItemRecordUseResultUrl, dstData, new ConnectionResponseListener() {

			@Override
			public void onComplete(byte[] downloadData) {

				try {
					String retStr = new String(downloadData);
					JSONObject json = new JSONObject(retStr);
					int ret = json.getInt("ret");
					if(ret != 1) {
						String errorTitle   = URLDecoder.decode(json.getString("title"), "UTF-8");
						String errorMessage = URLDecoder.decode(json.getString("message"), "UTF-8");
						BsLog.error(TAG, "sendUseItemResult() onComplete failed. errorTitle="+errorTitle+", errorMessage="+errorMessage);
					} else {
						BsLog.debug(TAG, "sendUseItemResult success.");
					}
				} catch (Exception e) {
					BsLog.error(TAG, "sendUseItemResult() onComplete exception e=" + e.getMessage());
				}
			}

			@Override
			public void onFailed(int responseCode, String responseMessage) {

				BsLog.error(TAG, "sendUseItemResult failed. responseCode="+responseCode+", responseMessage="+responseMessage);
				sendUseItemResult(r_1, r_2, r_3, r_4, r_txt1, r_txt2, true);
			}

		});
	}

	public void setUserItemNum(JSONArray userItems) {

		// Each entry has its own try, so one malformed entry does not stop the others; ids with no
		// stored info are ignored.
		for(int i=0; i<userItems.length(); i++) {
			try {
				JSONObject useItem = userItems.getJSONObject(i);
				int id = useItem.getInt("item_id");

				ItemInfo item = mItemInfos.get(id);
				if(item != null) {
					item.setNum(useItem.getInt("num"));
				}
			} catch (JSONException e) {
				BsLog.warning(TAG, "userItems set error e=" + e);  
			}
		}
	}
	
	// setState() **********************************************/
	public void setState(State state)
	{
		// The previous state is kept in mOldState.
		mOldState = mState;
		mState    = state;
		BsLog.warning(TAG, "setState state = " + state.toString());
	}
	
	// reset() *************************************************/
	public void reset() {
		
		// getInit makes the next connect() poll start a new item fetch.
		mState = State.getInit;
		mOldState = State.UNKNOWN;
	}

	/**
	 * MD5変換
	 */
	public static String convertToMD5(String source) {
		// Returns "" for null or empty input, or if MD5 is unavailable; otherwise it returns 32
		// lowercase hex characters of the digest of the string's default-charset bytes.
		String md5 = "";

		if(source != null && source.length() != 0) {
		
			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				md.update(source.getBytes());
				byte[] hash = md.digest();
				md5 = hashByteToMD5(hash);
				
			} catch (NoSuchAlgorithmException e) {
			 
				e.printStackTrace();
			}
		}
		
		return md5;
	}
	
	public static String hashByteToMD5(byte[] hash) {
		
		StringBuilder builder = new StringBuilder();

		for (int idx = 0; idx < hash.length; idx ++) {
			// Bytes below 0x10 get a leading zero so each byte gives two characters, for example
			// 0x0a gives "0a" and 0xff gives "ff".
			if ((hash[idx] & 0xff) < 0x10) {
				builder.append("0" + Integer.toHexString((hash[idx] & 0xff)));
			} else { 
				builder.append(Integer.toHexString(hash[idx] & 0xff));
			}
		}
		
		return builder.toString();
	}
	
	// ***************************************************************************
	// アイテム情報
	class ItemInfo
	{
		/**
		 * An inner (non-static) class, so callShowItemUseDialog can reach the manager's
		 * showItemUseDialog for its type.
		 */
		PurchaseItemType type;
		String tranId = "";
		String name;
		String effect;
		String use;
		int num;
		int contentId;
		boolean isSelected;

		public void ItemInfo() {

			type = PurchaseItemType.UNKNOWN;
			isSelected = false;
		}    	

		public void callShowItemUseDialog() {
			showItemUseDialog(type);
			BsLog.warning(TAG, "call ItemUseDIalogShow ");
		}    	

		public void setInfo(PurchaseItemType type,String name, String effect, String use, int cid) {
			this.type = type;
			this.name = name;
			this.effect = effect;
			this.use    = use;
			this.contentId = cid;
		}
		
		public void setNum(int num) {
			this.num = num;
		}
		
		public void setTranId() {
			// A new id is made only while tranId is empty; resetTranId empties it, so the next
			// setTranId makes a fresh MD5 of the current millis.
			if(tranId=="") {
				long time = System.currentTimeMillis();
				tranId = ItemManager.convertToMD5(String.valueOf(System.currentTimeMillis()));
			}
		}
		
		public void resetTranId() {
			tranId = "";
		}
	}
	
	// コネクションステート定義
	enum State {
		/**
		 * Connection states: the get* states cover the item fetch, USECONNECT* cover an item-use
		 * request, and ErrorInit is an error that has not yet been shown, which
		 * connectWithGameProc turns into Error after showing it.
		 */
		UNKNOWN(0),
		// アイテム情報取得系
		getInit(1),
		getConnect(2),
		GAMEPLAY(10),
		// アイテム使用系
		USECONNECTINIT(11),
		USECONNECT(12),
		// 終了
		ErrorInit(98),
		Error(99),
		Finish(999);

		final int id;
		State(int num) {
			id = num;
		}

		int getId() {
			return id;
		}
	}
}
