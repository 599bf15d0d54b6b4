/*
 * Fetches an advertising decision from a server and shows a dialog of game buttons that send the
 * user to a web app. It is used as one shared instance. initialize must run first to supply the
 * context, the handler and the button list, and setUserParam should run before the request so that
 * uid and carrier are sent. The caller drives the network part by calling proc repeatedly:
 * GET_INIT posts the request, GET_CONNECT polls BsHttp until success or failure, and ERROR or END
 * makes proc return true. showAdvDialog then builds the dialog on the handler's thread, and a
 * button tap opens the jump URL and later sets END.
 */
package com.veldevo.shougiol;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmartPassAdwars {
    private static final String APPNAME_OTHELLO = "othello";
    private static final String APPNAME_CROSS = "crossword";
    private static final String APPNAME_NANPURE = "number_place";

    // クラス名（ログ用）
    private static final String TAG = "SmartPassAdwars";

    /**
     * Steps of the state machine; proc acts only on GET_INIT and GET_CONNECT and reports finished
     * on ERROR and END, while the dialog and jump code set SHOWING and END directly.
     */
    private enum State{
        UNKNOWN( 0 ),
        GET_INIT( 1 ),
        GET_CONNECT( 2 ),
        SHOWING( 3 ),
        JUMP_INIT( 4 ),
        JUMP_CONNECT( 5 ),
        ERROR( 100 ),
        END( 999 );

        final int id;
        State( int id_ ) { id = id_; }
        int getId() { return id; }
    }

    /**
     * Game kinds; setWebAppJumpButton uses the id to place each button, with ids above NANPURE
     * going to the second table row.
     */
    private enum Type{
        OTHELLO( 0 ),
        NANPURE( 1 ),
        CROSSWORD( 2 ),
        MAX( 3 );

        final int id;
        Type( int id_ ) { id = id_; }
        int getId() { return id; }
    }

    private static final String URL_REL = "https://games.example/android/php/common/smartpass_ad.php";
    private static final String URL_DEV = "http://games-dev.example/android/php/common/smartpass_ad.php";
    private static final String JUMP_URL_REL = "https://games.example/iphone/smartpass_session.php?";
    private static final String JUMP_URL_DEV = "https://games.example/iphone/smartpass_session_dbg.php?";

    private static final String ENC = "UTF-8";

    private static final int CENTER_LAYOUT_OFFSET_X = 86;
    private final static int MAXNUM = 3;

    /**
     * Created when the class loads, so get never returns null, but its fields stay null until
     * initialize runs.
     */
    private static SmartPassAdwars ourInstance = new SmartPassAdwars();

    public static SmartPassAdwars get() {
        return ourInstance;
    }

    private BsHttp mBsHttp;
    private Context mContext = null;

    private Handler mHandler = null;

    /**
     * Current step read by proc; setState keeps the previous one in mOldState.
     */
    private State				mState;
    private State				mOldState;

    private Dialog mSmartpassAdvDialog;

    private String userId;
    private int carrierId;
    private String sessionId;
    private String service;

    private WebAppJumpButton[] webAppJumpButtons;

    /**
     * Set from the server's show field and exposed by isEnableAdv; stays false until a reply is
     * parsed.
     */
    private boolean isShowDialog = false;

    private int mSumPoint;
    private int mAddPoint;
    /**
     * Digit buffers sized MAXNUM for calcPos, least significant digit at index 0.
     */
    private int[] mSumPointArray = new int[MAXNUM];
    private int[] mAddPointArray = new int[MAXNUM];


    /**
     * Stops showAdvDialog from building a second dialog; it is cleared only by resetParam.
     */
    private boolean mIsShowing = false;
    private boolean mIsJumpApp = false;

    private int[] mNumLargeImage;
    private int[] mNumSmallImage;


    private static final int	FONT_LARGE_X	= 20;
    private static final int	FONT_LARGE_Y	= 30;
    private static final int	FONT_MID_X	= 15;
    private static final int	FONT_MID_Y	= 18;
    private static final int	FONT_SMALL_X	= 9;
    private static final int	FONT_SMALL_Y	= 13;

    private SmartPassAdwars(){

    }

    /**
     * Must be called before proc or showAdvDialog, since those read mContext, mHandler, mBsHttp
     * and webAppJumpButtons. Calling it again restarts the state machine at GET_INIT and rebuilds
     * the buttons, which clears every isGotInst flag.
     */
    public void initialize(Context context, final Handler handler)
    {
        mHandler = handler;
        mContext = context;
        mBsHttp = BsHttp.get();
        resetParam();

        webAppJumpButtons = new WebAppJumpButton[]{
                new WebAppJumpButton(Type.OTHELLO, APPNAME_OTHELLO, R.drawable.ausmartpass_adv_othello),
                new WebAppJumpButton(Type.NANPURE, APPNAME_NANPURE, R.drawable.ausmartpass_adv_nanpure),
                new WebAppJumpButton(Type.CROSSWORD, APPNAME_CROSS, R.drawable.ausmartpass_adv_crossword)
        };
    }

    public void setUserParam( String uid, int car ){
        userId = uid;
        carrierId = car;
    }

    /**
     * Rewinds to GET_INIT so the next proc call sends a new request, and lets showAdvDialog and
     * isJumpApp start fresh; it keeps the session, service and show values from the last reply.
     */
    public void resetParam()
    {
        setState( State.GET_INIT );

        mIsShowing = false;
        mIsJumpApp = false;
    }

    /**
     * True only when the active network is not Wi-Fi and the carrier id from setUserParam equals
     * 21; before setUserParam the id is 0, which gives false.
     */
    public boolean checkAdvUser(){
        boolean ret = true;

        if(isWifiConnected(mContext) == true || carrierId != 21){
            ret = false;
        }

        return ret;
    }

    public boolean isJumpApp(){
        return mIsJumpApp;
    }

    /**
     * Does nothing until a successful reply has set both sessionId and service. Each value is
     * URL-encoded and appended as a query parameter. mIsJumpApp is raised before the dialog closes
     * so that callers polling isJumpApp see the jump, and the URL is then opened through siteJump.
     */
    public void gotoSmartPassApp(String appname){
        if(sessionId != null && service != null){
            String jump_url = JUMP_URL_REL;

            jump_url += "&service="+encodeParam(service);
            jump_url += "&session="+encodeParam(sessionId);
            jump_url += "&app="+encodeParam(appname);

            // 強制ジャンプ
            mIsJumpApp = true;
            dismissAdvDialog();
            siteJump(mContext, jump_url);

            // 処理終了
            // The state moves to END 5 seconds later, posted to the handler so the calling thread
            // is not blocked.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setState( State.END );
                }
            }, 5000);
        }
    }

    /**
     * Marks SHOWING at once but builds the dialog through the handler, so that view creation
     * happens on the thread that owns the handler.
     */
    public void showAdvDialog(){
        if(mIsShowing == false){
            setState(State.SHOWING);

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            });
        }
    }

    /**
     * Does nothing when no dialog was built or it is already closed.
     */
    public void dismissAdvDialog(){
        if(mSmartpassAdvDialog != null && mSmartpassAdvDialog.isShowing() == true){
            mSmartpassAdvDialog.dismiss();
        }
    }

    public boolean isEnableAdv(){
        return isShowDialog;
    }

    /**
     * Advances the request one step per call and returns true once the state is ERROR or END; for
     * SHOWING, the jump states and UNKNOWN it does nothing and returns false, so the caller keeps
     * calling.
     */
    boolean proc()
    {
        boolean ret = false;

        switch( mState ) {
            case GET_INIT:
                getInit();
                break;
            case GET_CONNECT:
                getConnect();
                break;
            case ERROR:
            case END:
                ret = true;
                break;
        }
        return ret;
    }

    /**
     * Inflates the dialog layout and fills its table with one button per entry in
     * webAppJumpButtons. The flow ends with END whether the user taps the base view or cancels by
     * touching outside or pressing back.
     */
    private void show(){

        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FrameLayout layout = (FrameLayout)inflater.inflate(R.layout.smartpass_adv, null, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        mSmartpassAdvDialog = builder.setView(layout).create();

        TableLayout table = (TableLayout)layout.findViewById(R.id.appTable);
        setWebAppJumpButton(inflater, table);

        layout.findViewById(R.id.base).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mSmartpassAdvDialog.dismiss();
                        setState(State.END);
                    }
                }
        );

        // ダイアログの外を選択したときも反応させるために追加
        mSmartpassAdvDialog.setCanceledOnTouchOutside(true);
        mSmartpassAdvDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                setState(State.END);
            }
        });

        // Set before the dialog appears, so any later showAdvDialog call is ignored.
        mIsShowing = true;
        mSmartpassAdvDialog.show();
    }

    private void setState(State state)
    {
        mOldState = mState;
        mState = state;
    }

    /**
     * Sends the body as a single form field named json that holds the URL-encoded JSON object; on
     * success the state becomes GET_CONNECT so the next proc call polls for the reply. Any
     * exception while building or sending the request moves the state to ERROR.
     */
    private void getInit()
    {
        // 通信中キャンセル.
        mBsHttp.cancel();

        String getURL = URL_REL;

        JSONObject json = new JSONObject();
        try {
            json.put("debug", 0);
            json.put("uid", userId);
            json.put("carrier", carrierId);

            String dstData = URLEncoder.encode(json.toString(), ENC);
            dstData = "json="+dstData;

            mBsHttp.connect(getURL, dstData);
            setState( State.GET_CONNECT );
        } catch (Exception e){
            BsLog.warning(TAG, "send JsonObject create error e=" + e);
            setState(State.ERROR);
            return;
        }
    }

    /**
     * Polls BsHttp once per proc call. State 1 parses the reply and states 2 and 4 end in ERROR;
     * any other state leaves GET_CONNECT unchanged, so the next call polls again.
     */
    private void getConnect()
    {
        switch ( mBsHttp.getState() ) {
            // 通信成功
            case 1:
                BsHttp.get().cancel();
                String retStr = mBsHttp.getString();
                BsLog.warning(TAG, "retStr = "+retStr);
                try {
                    JSONObject json = new JSONObject( retStr );
                    // The reply must hold show, addgp, ssid, service and apps; a missing or
                    // mistyped key throws and the reply is treated as an error, though fields read
                    // before the failure keep their new values.
                    isShowDialog = (json.getInt("show") == 1);
                    mAddPoint = json.getInt("addgp");
                    sessionId = json.getString("ssid");
                    service = json.getString("service");
                    // Each name in apps that matches a button's appName marks that button so its
                    // getImage badge is shown; names that match no button are ignored.
                    JSONArray jsonArray =  json.getJSONArray("apps");
                    for(int i=0;i<jsonArray.length();i++){
                        setWebAppJumpButtonGetFlag(jsonArray.getString(i));
                    }
                    setState( State.END );
                } catch(Exception e){
                    BsLog.warning(TAG, "getConnect() receive JsonObject create error e=" + e);
                    setState( State.ERROR );
                    return;
                }
                break;
            // 通信失敗・タイムアウト
            case 2:
            case 4:
                BsLog.warning(TAG,"taskConnect() BsHttp.NG || BsHttp.TIMEOUT");
                BsLog.warning(TAG, "ResponseCode=" + mBsHttp.getResponseCode()+"::"+mBsHttp.getError());
                setState(State.ERROR);
                return;
        }
    }

    /**
     * Returns an empty string for null or on an encoding error, so the caller always gets a string
     * to append.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, ENC);
        } catch (UnsupportedEncodingException e) {
            BsLog.error(TAG, ""+e);
            return "";
        }
    }

    /**
     * Opens the URL with ACTION_VIEW; failures, such as no activity able to handle it, are logged
     * and not rethrown.
     */
    private void siteJump( Context context, String url )
    {
        try{
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        }catch(Exception e){
            BsLog.error(TAG, "site jump faild :: " + e);
        }
    }

    /**
     * True only for an active, connected Wi-Fi network; no active network gives false.
     */
    private static boolean isWifiConnected(Context context) {
        ConnectivityManager connMgr =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = connMgr.getActiveNetworkInfo();
        return  netinfo != null &&netinfo.isConnected() &&
                netinfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Adds one ImageView per digit of points, most significant first, taking the image from
     * resImage indexed by the digit value. For 57, calcPos fills pointsArray with 7, 5, 0 and
     * returns 1, so the loop adds the images for 5 and then 7.
     */
    private void setNumLayout( int points, int[] pointsArray, int[] resImage, LinearLayout layout, LinearLayout.LayoutParams params ){
        int count = calcPos( pointsArray, points );

        for( int j=count; j>=0; j-- ){
            ImageView imageview = new ImageView(mContext);
            imageview.setImageResource(resImage[pointsArray[j]]);
            imageview.setLayoutParams(params);
            imageview.setScaleType(ImageView.ScaleType.FIT_END);
            layout.addView(imageview);
        }
    }

    /**
     * Holds one game button's kind, the app name sent in the jump URL and its image; isGotInst is
     * set from the server's apps list.
     */
    private class WebAppJumpButton{
        Type type;
        String appName;
        int imageRes;
        boolean isGotInst = false;

        WebAppJumpButton(Type type_, String name_, int res_){
            type = type_;
            appName = name_;
            imageRes = res_;
        }
    }

    /**
     * Builds two rows: OTHELLO and NANPURE share the first row with a 3-pixel gap between them,
     * and CROSSWORD sits centered in the second row, 5 pixels lower. Each button's tap calls
     * gotoSmartPassApp with its appName.
     */
    private void setWebAppJumpButton(LayoutInflater inflater, TableLayout table){

        TableRow tableRow1_ = new TableRow(mContext);
        TableRow tableRow2_ = new TableRow(mContext);

        TableLayout.LayoutParams tableLayoutParams_ = new TableLayout.LayoutParams();
        tableRow1_.setLayoutParams(tableLayoutParams_);

        TableLayout.LayoutParams table2LayoutParams_ = new TableLayout.LayoutParams();
        table2LayoutParams_.setMargins(0,5,0,0);
        tableRow2_.setLayoutParams(table2LayoutParams_);
        tableRow2_.setGravity(Gravity.CENTER_HORIZONTAL);

        table.addView(tableRow1_);
        table.addView(tableRow2_);

        int setChildCount = 0;

        for(final WebAppJumpButton button : webAppJumpButtons){
            FrameLayout button_layout = (FrameLayout)inflater.inflate(R.layout.smartpass_adv_button, null, false);
            ImageButton image_button = (ImageButton)button_layout.findViewById(R.id.appImage);
            image_button.setImageResource(button.imageRes);
            if(button.isGotInst) button_layout.findViewById(R.id.getImage).setVisibility(View.VISIBLE);

            image_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoSmartPassApp(button.appName);
                }
            });

            if(button.type.getId() > Type.NANPURE.getId()){
                tableRow2_.addView(button_layout);
            } else if(button.type.getId() == Type.NANPURE.getId()){
                TableRow.LayoutParams tableRowLayoutParams = new TableRow.LayoutParams();
                tableRowLayoutParams.setMargins(3,1,0,0);
                tableRow1_.addView(button_layout,tableRowLayoutParams);
            }else{
                TableRow.LayoutParams tableRowLayoutParams = new TableRow.LayoutParams();
                tableRowLayoutParams.setMargins(0,0,3,0);
                tableRow1_.addView(button_layout,tableRowLayoutParams);
            }
            setChildCount ++;
        }

    }

    private void setWebAppJumpButtonGetFlag(String appname){
        for(WebAppJumpButton button : webAppJumpButtons){
            if(button.appName.equals(appname)) button.isGotInst = true;
        }
    }

    /**
     * Converts density-independent pixels to pixels and rounds to nearest; at density 1.5, 10 dip
     * gives 15.
     */
    private int dip2px(int dip) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int)(dip*scale + 0.5f);
    }

    /**
     * 桁数計算
     *
     * 桁毎の値をdata配列に格納する<br>
     * data[MAXNUM-1]の桁が一番大きい桁になる<br>
     * return値としては０でない最上位の桁の位置を返す<br>
     * 値が０の場合にはdataはすべて０になりreturnも０になる<br>
     * @return 最上位桁の位置
     */
    private int calcPos( int[] data, int nLen ){
        long	nCnt;
        int		nIndex;
        int	nPlace;

        nPlace = 0;

        // Clearing first matters because the loop stops as soon as the remainder is zero, so lower
        // digits it never reaches must already be 0; for 100 only data[2] is written and data[1]
        // and data[0] stay 0.
        for( int i=0; i<data.length; i++ ){ data[i] = 0; }

        nIndex = MAXNUM - 1;
        // Starts with the divisor for the highest digit, which is 100 when MAXNUM is 3.
        nCnt   = (long)Math.pow( 10, nIndex );

        do{
            data[nIndex] = (int)( nLen / nCnt );
            nLen         = (int)( nLen % nCnt );
            nCnt        /= 10;

            // A zero nPlace also means unset, and this still works: a one-digit value such as 7
            // leaves it at 0, which is the correct position.
            if( (nPlace == 0) && (data[nIndex] != 0) ){
                nPlace = nIndex;
            }
            nIndex--;
        }while( nLen != 0 );

        return nPlace;
    }
}
