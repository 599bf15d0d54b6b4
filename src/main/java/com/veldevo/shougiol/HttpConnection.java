/*
 * Runs HTTP requests on one background thread and reports their results on whichever thread calls
 * update. execute wraps each request in a Connection, whose constructor at once submits an
 * AsyncHttpConnection to a single-thread executor, so requests run one at a time in submission
 * order. The Connection is then kept in a synchronized list. The worker moves its state from NONE
 * to WORKING, then to SUCCEEDED, FAILED or TIME_OUT, through synchronized methods. update polls
 * each entry, calls the matching listener method for a finished one and removes it, and leaves
 * NONE and WORKING entries for a later pass.
 */
package com.veldevo.shougiol;

import com.veldevo.BsSDK.BsHostSetting;
import com.veldevo.BsSDK.BsLog;
import com.veldevo.BsSDK.BsTableGamesAuth3;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP通信用クラス。<br>
 * 通信は単一スレッドのExecutorで実行される。<br>
 *
 */
public class HttpConnection {
    /**
     * 送信タイムアウト時間。
     */
    private static	int	secTimeOut 			= 30;
    /**
     * 各スレッドのステータス。
     */
    private List<Connection> connectionLines;
    /**
     * スレッドの管理用。
     */
    private ExecutorService executor;

    /**
     * スレッドステータスの定義。
     */
    public enum ConnectionState {
        CONNECTION_NONE,
        CONNECTION_WORKING,
        CONNECTION_SUCCEEDED,
        CONNECTION_FAILED,
        CONNECTION_TIME_OUT,

    }
    /**
     * プロトコル。
     */
    public enum ConnectionProtocol {
        POST("POST"),
        GET("GET");
        public final String name;
        ConnectionProtocol(String name) {
            this.name = name;
        }
    }


    /**
     * コンストラクタ。<br>
     */
    HttpConnection(){
        // Iterating a synchronized list still requires holding its lock, so execute and update
        // also lock on it explicitly. With a single-thread executor, a slow request delays every
        // later one.
        connectionLines = Collections.synchronizedList(new LinkedList<>());
        // スレッド生成
        this.executor = Executors.newSingleThreadExecutor();
    }

    /**
     * URLを実行する。<br>
     * 成功すれば OnConnectionFinishedListener#onSucceeded が呼び出される。<br>
     * 失敗すれば OnConnectionFinishedListener#onFailed が呼び出される。
     * @param url 実行するURL
     * @param data 送信する文字列
     * @param connectionId 接続ID
     * @param protcol プロトコル
     * @param listener 待ち受けリスナのインスタンス
     */
    public void execute(String url, String data, int connectionId, ConnectionProtocol protcol, OnConnectionFinishedListener listener){
        // The request is submitted inside the Connection constructor before the add. A finished
        // state stays set until update reads it, so a request that completes before the add is
        // still reported on the next update.
        synchronized (this.connectionLines) {
            Connection connection = new Connection(connectionId, url, data, protcol, listener, this.executor);
            this.connectionLines.add(connection);
        }
    }

    /* ******************************************************** */
    /*                  ネットワークチェック                      */
    //*******************************************************//

    /**
     * 毎ループ処理で呼び出す、ネットワークチェック処理。<br>
     */
    public void update(){
        synchronized( this.connectionLines ) {
            Iterator<Connection> it = this.connectionLines.iterator();
            while (it.hasNext()) {
                Connection connection = it.next();
                // State is read through the synchronized getter. byteReceived is written before
                // the state under the same lock, so a SUCCEEDED entry carries its body.
                switch (connection.getConnectionState()) {
                    case CONNECTION_SUCCEEDED:
                        // Listener methods run on the thread calling update while the list lock is
                        // held. Each entry is removed right after its callback, so each outcome is
                        // reported once.
                        connection.connectionListener.onSucceeded(connection.connectionId, connection.byteReceived);
                        it.remove();
                        break;
                    case CONNECTION_FAILED:
                        connection.connectionListener.onFailed(connection.connectionId);
                        it.remove();
                        break;
                    case CONNECTION_TIME_OUT:
                        connection.connectionListener.onTimeOut(connection.connectionId);
                        it.remove();
                        break;
                    // NONE and WORKING entries stay in the list for a later call.
                    default:
                        break;
                }
            }
        }
    }

    private static class Connection{

        private final String url;
        
        private final int connectionId;

        private final OnConnectionFinishedListener connectionListener;

        private int responseCode;

        private byte[]	byteReceived = null;

        private ConnectionState	connectionState = ConnectionState.CONNECTION_NONE;

        /**
         * url, id and listener are assigned before the task is submitted, so the worker thread
         * finds them already set.
         */
        Connection(int connectionId, final String url, final String data, final ConnectionProtocol protcol, OnConnectionFinishedListener listener, ExecutorService executor){
            this.url = url;
            this.connectionId = connectionId;
            this.connectionListener = listener;
            executor.execute(new AsyncHttpConnection(this, data, protcol.name));
        }

        synchronized private ConnectionState getConnectionState(){
            return connectionState;
        }

        /**
         * The worker calls this first, clearing any earlier body and marking the request WORKING.
         */
        synchronized void onStart(){
            byteReceived = null;
            connectionState = ConnectionState.CONNECTION_WORKING;
        }

        synchronized void onSucceeded(final byte[] receivedByteData){
            byteReceived = receivedByteData;
            connectionState = ConnectionState.CONNECTION_SUCCEEDED;
        }

        synchronized void onFailed(){
            connectionState = ConnectionState.CONNECTION_FAILED;
        }

        synchronized void onTimeout(){
            connectionState = ConnectionState.CONNECTION_TIME_OUT;
        }
    }

    private static class AsyncHttpConnection implements Runnable{
        private final static byte[] resourceData = new byte[1024*512];

        private final Connection connection;
        private final String data;
        private final String protocol;

        /**
         * @param connection 状態を通知する接続
         * @param data HTTPでPOSTする文字列
         * @param protocol プロトコル名
         */
        AsyncHttpConnection(Connection connection, final String data, final String protocol){
            super();
            this.connection = connection;
            this.data = data;
            this.protocol = protocol;
        }

        // ==========================================================================================
        // 以下Runnable　のオーバーライド
        @Override
        public void run() {
            //リソース文字列をサーバへ送信し結果をHTTP返信後取得します
            onPostExecute(doInBackground());
        }
        // ==========================================================================================

        /*
         *	@brief　HttpPostする為の部分
         */
        private ConnectionResult doInBackground() {
            // 接続開始のコールバック
            if (BsLog.isEnable()) {
                BsLog.info( "info", "AsyncHttpConnection.doInBackground start connectionHandle = "+connection.connectionId );
            }
            connection.onStart();

            //サーバーへPOSTを行う。
            //戻り値は正常: ConnectionResult　失敗:null　となります
            return post();
        }
        /**
         * サーバへ送信した結果を接続に渡す部分です。
         *
         * @param connectionResult
         *            失敗時は null　
         */
        private void onPostExecute( ConnectionResult connectionResult )
        {
            if (BsLog.isEnable()) {
                BsLog.info( "info", "AsyncHttpConnection.onPostExecute start connectionHandle = "+connection.connectionId );
            }
            // Each null return from post follows a call that has already set FAILED or TIME_OUT,
            // so only success needs handling here.
            if (connectionResult != null) {
                connection.onSucceeded( connectionResult.GetByteResult() );
            }
        }

        /*
         *	@brief　HttpPostを実行する部分
         */
        private ConnectionResult post() {
            String urlString = connection.url;
            if (BsLog.isEnable()) {
                BsLog.info( "info", "AsyncHttpConnection.post start connectionHandle = "+connection.connectionId );
            }
            HttpURLConnection conn = null;
            // A null or empty URL skips the request, and the else branch marks it FAILED.
            if (urlString != null && urlString.length() >= 1) {
                URL url = null;
                try {
                    // The string goes through BsHostSetting.url before parsing. A
                    // MalformedURLException ends the request as FAILED.
                    url = new URL(BsHostSetting.url(urlString));
                } catch (MalformedURLException e) {
                    if (BsLog.isEnable()) {
                        BsLog.error( "error", "AsyncHttpConnection invalid URL : " + urlString + ", error =" + e );
                    }
                    connection.onFailed();
                    return null;
                }
                try {
                    // Post 通信の設定
                    conn = (HttpURLConnection) url.openConnection();
                    // Both timeouts are secTimeOut seconds in milliseconds, 30 * 1000 = 30000.
                    // Exceeding either throws SocketTimeoutException, which is caught below as
                    // TIME_OUT.
                    conn.setConnectTimeout(HttpConnection.secTimeOut*1000);
                    conn.setReadTimeout(HttpConnection.secTimeOut*1000);
                    //30秒以内にｍ接続が無い場合TimeOut例外が出ます　
                    conn.setRequestMethod(protocol);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    conn.setRequestProperty("X-OTHETEBU-CARRIER-ID", "" + BsTableGamesAuth3.get().getCarrierID());
                    // Only POST writes a body; for GET the data argument is not sent.
                    if (ConnectionProtocol.POST.name.equals(protocol)) {
                        conn.setDoOutput(true);
                        //サーバーにPOSTするデータ
                        OutputStreamWriter os = new OutputStreamWriter(conn.getOutputStream());
                        os.write(data);
                        os.flush();
                        os.close();
                    }
                    // getResponseCode sends the request if it has not been sent yet and blocks
                    // until the status line arrives.
                    connection.responseCode = conn.getResponseCode();

                    //200　サーバからのHTTP返信が正常に受け取れた場合
                    //408, 504　タイムアウトの場合
                    switch (connection.responseCode) {
                        // Only status 200 reads the body and returns a result; the result reaches
                        // onSucceeded through onPostExecute.
                        case HttpURLConnection.HTTP_OK:
                            if (BsLog.isEnable()) {
                                BsLog.info( "info", "AsyncHttpConnection succeeded connectionId = " + connection.connectionId+
                                        " responseCode=" + connection.responseCode );
                            }

                            //送信の結果が正常なのでサーバからの返信を取得します
                            byte[] connectionData = readByteData( conn );
                            if (BsLog.isEnable()) {
                                BsLog.info( "info", "AsyncHttpConnection succeeded urlConnection data = " + connectionData );
                            }
                            return new ConnectionResult(connectionData);

                        // Status 408 or 504 marks TIME_OUT and breaks out of the switch. After
                        // finally disconnects, control reaches the final return null.
                        case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
                        case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:
                            connection.onTimeout();
                            break;
                        // Any other status, for example 404 or 500, marks FAILED.
                        default:
                            if( BsLog.isEnable() )
                            {
                                BsLog.info( "info", "AsyncHttpConnection failed Response Code = "+connection.responseCode );
                            }
                            //サーバからの返信が失敗した場合
                            connection.onFailed();
                            return null;
                    }
                } catch (SocketTimeoutException e) {
                    // タイムアウト時の処理
                    if (BsLog.isEnable()) {
                        BsLog.error("error", "AsynchHttpConnection.checkConnection timeout" + e);
                    }
                    e.printStackTrace();
                    // This catch sits before the IOException catch because SocketTimeoutException
                    // is a subclass of it. It sets TIME_OUT and falls through to the final return
                    // null.
                    connection.onTimeout();
                } catch (IOException e) {
                    try {
                        // The response code is re-read only for the log, and a failure here is
                        // swallowed, so the request still ends as FAILED. An IOException from
                        // readByteData after a 200 also lands here.
                        connection.responseCode = conn.getResponseCode();
                        if (BsLog.isEnable()) {
                            BsLog.error("error", "AsyncHttpConnection IOException occurred error responseCode" + connection.responseCode + ", error = " + e);
                        }
                    } catch (Exception e2) {
                        if (BsLog.isEnable()) {
                            BsLog.error( "error", "AsyncHttpConnection new Exception occurred error = " + e2 );
                        }
                    }
                    e.printStackTrace();
                    connection.onFailed();
                    return null;
                } finally {
                    // Runs on every path once the connection is opened, including the returns
                    // inside the switch and the catch blocks.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            } else {
                if( BsLog.isEnable() )
                {
                    BsLog.error( "error", "AsyncHttpConnection invalid URL length : " + urlString );
                }
                connection.onFailed();
            }
            return null;
        }

        private byte[] readByteData( HttpURLConnection connection ) throws IOException
        {
            final InputStream is = new BufferedInputStream(connection.getInputStream());
            int length = connection.getContentLength();
            if(BsLog.isEnable()) BsLog.info( this.getClass().getSimpleName(), "readByteData size="+length );
            byte[] buff = null;
            // A content length of 0 or less, including -1 when the server sends none, reads
            // 1024-byte chunks into a growing buffer until end of stream.
            if( 0 >= length )
            {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                buff = new byte[1024];
                int readLen = 0;
                while( (readLen=is.read(buff)) != -1 )
                {
                    if( readLen > 0 )
                        os.write(buff, 0, readLen);
                }
                buff = os.toByteArray();
                return buff;
            }
            else
            {
                // With a known length the buffer is sized exactly and filled by repeated reads,
                // because one read may return fewer bytes. For example, 3000 bytes may arrive as
                // 1024, 1024 and 952, leaving read at 3000 and ending the loop. A stream that ends
                // early throws, which post turns into FAILED.
                buff = new byte[length];
                int read = 0;
                while( read!=buff.length )
                {
                    int readLen = is.read(buff, read, buff.length-read);
                    if( readLen < 0 )
                        throw new IOException("stream ended before content length");
                    read += readLen;
                }
            }
            // The unknown-length branch has already returned, so this log appears only for
            // responses with a known length.
            if(BsLog.isEnable()) BsLog.info( this.getClass().getSimpleName(), "readByteData finished size="+length );
            return buff;
        }
    }

    /** onPostExecute()の結果返信用 */
    private static class ConnectionResult
    {
        private byte []	receivedByte;

        ConnectionResult( byte []	receivedByte )
        {
            this.receivedByte = receivedByte;
        }

        byte []	GetByteResult()
        {
            return this.receivedByte;
        }
    }
}
