/*
 * Sends JSON by POST through one shared HttpConnection and routes each outcome to the caller's
 * listener. sendData registers the listener under a new integer id, checks connectivity, and then
 * either fails at once or starts the request. The request's success, failure or timeout callback
 * lands in onConnectionFinished, which calls onComplete or onFailed and then drops the id.
 * initialize must run before sendData, since the network check uses the ConnectivityManager it
 * sets.
 */
package com.veldevo.shougiol;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.veldevo.BsSDK.BsLog;

import java.util.Collections;
import java.util.HashMap;

public class ConnectionManager{
	/** ログタグ */
	private static final String TAG = "ConnectionManager";
	
	/** このクラスのインスタンス */
	private static ConnectionManager self = new ConnectionManager();

	/** ASyncHttp通信用クラス */
	private final HttpConnection asyncHttpConnection = new HttpConnection();
	
	private ConnectivityManager connectivityManager;
	
	/**
	 * OFFLINE means there is no active network, and BAD means an active network that is not
	 * connected.
	 */
	private enum NetworkState {
		FINE,
		OFFLINE,
		BAD
	}
	
	/** タイムアウトの responseCode */
	private static final int RESPONSE_CODE_TIME_OUT = -300;
	/** デバイスがオフラインの場合のresponseCode */
	private static final int RESPONSE_CODE_DEVICE_OFFLINE = -600;
	/**
	 * The responseCode for a failed request when the follow-up network check finds the network not
	 * connected.
	 */
	private static final int RESPONSE_CODE_BAD_CONNECTION = -600;
	/** 失敗の responseCode */
	private static final int RESPONSE_CODE_NORMAL_FAILURE = -400;
	/** 成功の responseCode */
	private static final int RESPONSE_CODE_SUCCESS = 1;
			
	/** リスナー */
	private HashMap<Integer, ConnectionResponseListener> m_connectionListeners = new HashMap<Integer, ConnectionResponseListener>();

	/**
	 * Returns the single instance, which is created eagerly.
	 */
	public static ConnectionManager get() {
		return self;
	}
	
	/**
	 * 初期化.
	 */
	public void initialize(Context context)
	{
		// Must run before sendData, because checkNetworkConnection dereferences this manager.
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public void update()
	{
		// Forwards to the shared HttpConnection's update.
		asyncHttpConnection.update();
	}
	
	/**
	 * Picks one above the largest id in use, or 0 when none is; for example, keys 0 and 3 give 4.
	 * Ids restart at 0 once all requests finish.
	 */
	private Integer createConnectionId(ConnectionResponseListener listener){
		
		Integer id;
		
		// 既にリクエスト処理中の他のIDと衝突しないように
		// 空のIDを作成する
		if (m_connectionListeners.isEmpty() ){
			id = 0;
		}else{
			id = Collections.max(m_connectionListeners.keySet()) + 1;
		}
		
		m_connectionListeners.put(id, listener);
		
		return id;
	}
	
	private NetworkState checkNetworkConnection()
	{
		NetworkInfo nInfo = connectivityManager.getActiveNetworkInfo();
		
		if (nInfo == null)
		{
			if (BsLog.isEnable())
			{
				BsLog.error(TAG, "device is offline");
			}

			return NetworkState.OFFLINE;
		}
		else if (!nInfo.isConnected())
		{
			if (BsLog.isEnable())
			{
				BsLog.error(TAG, "unable to establish network connection");
			}
			
			return NetworkState.BAD;
		}
		
		// ネットワークに接続されており通信が可能
		return NetworkState.FINE;
	}
	
	/**
	 * json文字列を送信する.
	 * @param url
	 * @param jsonData
	 * @param listener
	 */
	public synchronized void sendData(final String url, final String jsonData, final ConnectionResponseListener listener){
		
		if (BsLog.isEnable()){
			BsLog.info(TAG, "ConnectionManager::sendData url=" +url + " jsonData=" + jsonData);
		}
		final int connectionId = createConnectionId(listener);
		
		if ( BsLog.isEnable() )
		{
			BsLog.info(TAG,	"sendData create connectionId = " + connectionId + " for url=" + url);
		}
		
		// With no default branch, FINE falls through to the request. The id is already registered,
		// so an early failure reaches the listener synchronously and its entry is removed.
		switch (checkNetworkConnection())
		{
		case OFFLINE:
			onConnectionFinished(connectionId, RESPONSE_CODE_DEVICE_OFFLINE, null, "device is offline");
			return;

		case BAD:
			onConnectionFinished(connectionId, RESPONSE_CODE_DEVICE_OFFLINE, null, "unable to establish network connection");
			return;
		}
		
		asyncHttpConnection.execute(url, jsonData, connectionId, HttpConnection.ConnectionProtocol.POST,
				new OnConnectionFinishedListener() {
					
					@Override
					public void onSucceeded( final int connectionID,
											 final byte[] receivedData )
					{
						if ( BsLog.isEnable() )
						{
							BsLog.info(TAG,	"onSucceeded for connectionID=" + connectionID);
						}
						onConnectionFinished(connectionID, RESPONSE_CODE_SUCCESS, receivedData, "");
					}
					
					@Override
					public void onFailed( final int connectionID)
					{
						if (BsLog.isEnable())
						{
							BsLog.info(TAG,	"onFailed for connectionID=" + connectionID);
						}
						
						// The network is checked again after a failure to tell connectivity loss
						// apart from other errors, which get -400.
						switch (checkNetworkConnection())
						{
							case OFFLINE:
								onConnectionFinished(connectionID, RESPONSE_CODE_DEVICE_OFFLINE, null, "device is offline");
								return;

							case BAD:
								onConnectionFinished(connectionID, RESPONSE_CODE_BAD_CONNECTION, null, "unable to establish network connection");
								return;

							default:
								onConnectionFinished(connectionID, RESPONSE_CODE_NORMAL_FAILURE, null, "unknown error");
						}
						
						
						
					}
					@Override
					public void onTimeOut( final int connectionID)
					{
						if ( BsLog.isEnable() )
						{
							BsLog.info(TAG,	"onTimeOut for connectionID=" + connectionID);
						}
						onConnectionFinished(connectionID, RESPONSE_CODE_TIME_OUT, null, "connection timed out");
					}
				});
	}
	
	private void onConnectionFinished(int connectionId, 
									  int ret, 
									  byte[] data, 
									  String message)
	{
		if (BsLog.isEnable()){
			BsLog.info(TAG,
					"ConnectionManager::onConnectionFinished connectionId=" + connectionId
							+ " ret=" + ret + ", message=" + message);
		}
		ConnectionResponseListener responseListener = m_connectionListeners.get( connectionId );
		// Removal happens after the callback, so a request started inside the callback gets a new
		// id, and a second completion for this id finds no listener.
		if( responseListener != null ){
			
			// Only code 1 counts as success; every negative code goes to onFailed with its
			// message.
			if( ret == RESPONSE_CODE_SUCCESS )
			{
				responseListener.onComplete(data);
			}
			else
			{
				responseListener.onFailed(ret, message);
			}

			// リスナー削除
			m_connectionListeners.remove( connectionId );
		}
		
	}
}
