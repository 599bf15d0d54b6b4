/*
 * Handles the HTTP response of an add-item request for a BillingManager, logging when its isDebug
 * flag is set. A 200 response whose JSON body carries ret 1 or 2 stores the body in
 * consumableItemMessage, calls sendTransactionCompleted and returns the body. Any other status,
 * any other ret value, a missing ret or an unparsable body calls onAddItemFailed and returns null.
 */
package com.veldevo.googleplay.billing.manager;

import com.veldevo.googleplay.util.Logger;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * アイテム追加リクエストのレスポンスを処理する。
 */
class BillingManager$3
implements ResponseHandler<String> {
	
	BillingManager$3(BillingManager arg1) {
		this.billingManager = arg1;
	}
	
	@Override
	public String handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
		return this.parseAddItemResponse(response);
	}

	public String parseAddItemResponse(HttpResponse response) throws IOException {
		
		// Stays null on every path except the successful ret 1 or 2 case.
		String result = null;

		if(this.billingManager.isDebug) {
			// httpパケットから得られたhttpステータスコードを表示
			Logger.info("BillingManager", "[BillingAndroid] requestAddItem statusCode = " + 
					response.getStatusLine().getStatusCode());
		}

		switch(response.getStatusLine().getStatusCode()) {
		case 200:  // ステータスコード 200 = OK
			
			this.billingManager.consumableItemMessage = EntityUtils.toString(response.getEntity(), "UTF-8");
			
			if(this.billingManager.isDebug) {
				// httpのbodyから得られた文字列を表示
				Logger.info("BillingManager", "[BillingAndroid] requestAddItem mConsumableItemMessage = " + 
						this.billingManager.consumableItemMessage);
			}
	
			try {
				JSONObject json = new JSONObject(this.billingManager.consumableItemMessage);
				if(json.has("ret")) {
					
					int ret = json.getInt("ret");
					if(this.billingManager.isDebug) {
						// 取得されたretを表示
						Logger.info("BillingManager", "[BillingAndroid] requestAddItem ret = " + ret);
					}

					if(ret == 1 || 
							ret == 2) {
						
						// 成功
						this.billingManager.sendTransactionCompleted();
						result = this.billingManager.consumableItemMessage;
						// This break leaves the switch and skips the onAddItemFailed call below,
						// which every other 200 outcome reaches.
						break;
						
					}
				}
			}
			catch(JSONException e) {
				if(this.billingManager.isDebug) {
					// Jsonデコードエラー発生
					Logger.error("BillingManager", "[BillingAndroid] JsonException e = " + e);
				}
				// Clears the stored body so a malformed reply is not kept as the item message; the
				// failure call follows.
				this.billingManager.consumableItemMessage = null;
				e.printStackTrace();
			}
	
			this.billingManager.onAddItemFailed();
			break;
		
		default:  // ステータスコード 200 = OK 以外 = それ以外はエラーとする
			if(this.billingManager.isDebug) {
				Logger.info("BillingManager", "[BillingAndroid] getStatusCode NOT SC_OK");
			}
			this.billingManager.onAddItemFailed();
			break;
		}

		return result;
	}

	final BillingManager billingManager;
}
