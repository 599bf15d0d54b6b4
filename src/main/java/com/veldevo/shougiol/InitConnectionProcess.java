/*
 * Runs one startup HTTP request through BsHttp and keeps its JSON reply. initialize and
 * setPhpConnectUrl supply the values that createSendData packs into the request body, so both must
 * be called before startConnection. The caller then polls checkConnectionFinish until it returns
 * true, after which isError, isFinished and getConnectionResult report the outcome. mStarted
 * blocks a second start while a request is pending and is cleared only when polling sees the
 * request end.
 */
package com.veldevo.shougiol;

import android.content.Context;

import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsLog;
import com.veldevo.BsSDK.BsTableGamesAuth3;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

//1 - 起動時の通信処理	****************************************************************************************************************
public class InitConnectionProcess {
    // 通信準備用
    private int        		mAppID = 0;
    private int                     mVersionCode = 0;
    private String mRankingDefineUrl;
    private String mPracticeDataUrl;
    private String mRateMatchNormalUrl;
    private String mRateMatchCupUrl;
    private String mOfflineMatchUrl;

    //通信結果保管用
    JSONObject mConnectionReceivedData = null;
    //通信ステート用変数
    private boolean mStarted = false;
    /**
     * Each start resets mFinished and mError; mError becomes true only when the request ends in a
     * state other than 0 or 1.
     */
    private boolean mFinished = false;
    private boolean mError = false;
    private Context mContext = null;

    //通信リザルトのタイプを示すenum
    enum ConnectionResultType {
        /**
         * Each constant stores its prefix string in resultPrefix through the constructor.
         */
        AUTH("auth"),
        TOURNAMENT("tournament");

        String resultPrefix;

        ConnectionResultType(String prefix) {
            resultPrefix = prefix;
        }
    }

    //初期化
    public void initialize(Context context, int app_id, int version_code){
        mContext = context;
        mAppID = app_id;
        mVersionCode = version_code;
    }

    //接続先URL設定
    public void setPhpConnectUrl(String rank_def, String prac, String norm, String cup, String offline){
        mRankingDefineUrl = rank_def;
        mPracticeDataUrl = prac;
        mRateMatchNormalUrl = norm;
        mRateMatchCupUrl = cup;
        mOfflineMatchUrl = offline;
    }

    /***
     * 通信を開始する
     * @param url 送信先URL
     */
    public void startConnection(String url){

        // A call made while a request is pending is ignored, so its url is never used.
        if( !mStarted ){
            mStarted = true;
            mFinished = false;
            mError = false;

            String sendData = createSendData();
            // 通信を開始する
            BsHttp http = BsHttp.get();
            // checkConnectionFinish calls BsHttp.get() again to poll this request, so both places
            // rely on it returning one shared instance; cancel is called on that instance before
            // the new connect.
            http.cancel();
            http.connect(url, sendData);
        }
    }

    /***
     * 通信の終了を確認する
     * 通信が終了した場合は、通信結果をjsonオブジェクトに格納する
     * @return 通信結果(true=終了、false=通信中)
     */
    public boolean checkConnectionFinish() {

        // connectionRun ends up true once the request has ended and false while the state is 3,
        // matching the documented return value.
        boolean connectionRun = true;

        BsHttp http = BsHttp.get();

        int connectState = http.getState();

        // 3 = 通信中
        if (connectState == 3) {
            connectionRun = false;
        } else {
            // Any state other than 3 ends the connection, clearing mStarted so that
            // startConnection can run again.
            setConnectionEnd();
            switch (connectState) {
                // State 0 only marks the end and leaves mConnectionReceivedData as it was, which
                // may still hold the reply from an earlier request.
                case 0:
                    break;
                case 1:
                    String s = BsHttp.get().getString();
                    // The body is trimmed before parsing; if it is not a JSON object the data
                    // becomes null while mError stays false, so callers must also check for a null
                    // result.
                    s = s.trim();
                    try {
                        mConnectionReceivedData = new JSONObject(s);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mConnectionReceivedData = null;
                    }
                    break;
                // Every other state counts as an error and discards any earlier reply.
                default:
                    mError = true;
                    mConnectionReceivedData = null;
                    break;
            }
        }
        return connectionRun;
    }

    /***
     * 通信の戻り値を取得する
     * 通信は終了していて、エラーが発生していない状態で呼び出す必要がある
     * @param type 結果を求めるnamespace
     * @param key 結果を求めるkey
     * @return 通信結果の内容
     */
    public Object getConnectionResult(ConnectionResultType type, String key){

        Object resultObject = null;

        try{
            // Returns null when there is no reply or the key is absent; a key holding JSON null
            // yields the JSONObject.NULL sentinel rather than Java null, and any exception is
            // logged and turned into null.
            if( mConnectionReceivedData != null ){
                // 通信結果が存在した場合だけデータを取得する
                if( mConnectionReceivedData.has(key) ){
                    //指定したキーの値が存在した場合だけデータを取得する
                    resultObject = mConnectionReceivedData.get(key);
                }
            }
        }catch (Exception e){
            BsLog.error("error", "getConnectionResult exception occurred e=" + e.getMessage());
            resultObject = null;
        }

        return resultObject;
    }

    /***
     * 起動時の通信結果のJSONObjectを取得する
     * @return JSONObject
     */
    public JSONObject getConnectionResult() {
        // Returns the stored reply object itself, which is null after a failed or unparsable
        // request.
        return mConnectionReceivedData;
    }

    /***
     * エラーが発生しているかを確認する
     * @return エラーが発生している場合はtrue
     */
    public boolean isError(){
        return mError;
    }

    /***
     * 通信が終了したかを確認する
     * @return 通信が終了している場合はtrue
     */
    public boolean isFinished(){
        return mFinished;
    }

    /***
     * 通信終了処理
     */
    private void setConnectionEnd(){
        mStarted = false;
        mFinished = true;
    }

    /***
     * 通信に必要なデータを作成する
     * @return JSONデータ文字列
     */
    private String createSendData() {
        JSONObject obj = new JSONObject();
        // If building or encoding throws, dstData stays empty and the request body is just
        // "json=".
        String dstData = "";

        try {
            BsTableGamesAuth3 auth = BsTableGamesAuth3.get();

            //authのuidと、app_key_name(sdkのための項目)を送信
            String uid = auth.getUID();
            // With org.json, putting a null value removes the key, so a null uid, or a URL that
            // setPhpConnectUrl never set, is left out of the payload rather than sent as null.
            obj.put("uid", uid);
            obj.put("imei", "");
            obj.put("imsi", "");
            obj.put("app_id", mAppID);
            obj.put("version_code", mVersionCode);
            // app_key_name is sent, as an empty string, only when there is no uid.
            if(uid == null || uid.isEmpty()) obj.put("app_key_name", "");
            obj.put("a_uuid", UserDataManager.get().getAndroidUUID());
            obj.put("carrier", auth.getCarrierID());
            String receipt = auth.getReceipt();
            // A null receipt is sent as an empty string instead of being dropped from the payload.
            if(receipt == null) receipt = "";
            obj.put("receipt", receipt);
            obj.put("ranking_define_url", mRankingDefineUrl);
            obj.put("practice_data_url", mPracticeDataUrl);
            obj.put("rate_auto_normal_match_url", mRateMatchNormalUrl);
            obj.put("rate_auto_cup_match_url", mRateMatchCupUrl);
            obj.put("offline_ranking_url", mOfflineMatchUrl);

            // The JSON text is URL-encoded as UTF-8 so that it travels as the value of a single
            // json form field.
            dstData = URLEncoder.encode(obj.toString(), "UTF-8");
        }catch(Exception e)	{
            e.printStackTrace();
        }
        return "json=" + dstData;
    }

}
