/*
 * Reads a server message from an HTTP response. On status 200 it URL-decodes the JSON field
 * message into the manager's serverMessage and returns it. A 200 body without that field returns
 * the previously stored serverMessage unchanged, a JSON error clears it to null, and other
 * statuses return null without touching it.
 */
package com.veldevo.googleplay.billing.manager;

import java.io.IOException;
import java.net.URLDecoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * サーバーからメッセージを取得する
 */
class BillingManager$4
implements ResponseHandler<String> {
	
	BillingManager$4(BillingManager arg1) {
		this.billingManager = arg1;
	}
	
	@Override
	public String handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
		return this.parseMessageResponse(response);
	}
	
	// メッセージを取ってくる際の処理
	public String parseMessageResponse(HttpResponse response) throws IOException {

		String result = null;
		
		switch(response.getStatusLine().getStatusCode()) {
		case 200: {
			
			try {
				JSONObject json = new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
				if(json.has("message")) {
					this.billingManager.serverMessage = URLDecoder.decode(json.getString("message"), "UTF-8");
				}
			}
			catch(JSONException e) {
				// For an unparsable body, the null stored here is also what gets returned.
				this.billingManager.serverMessage = null;
				e.printStackTrace();
			}
			
			result = this.billingManager.serverMessage;
			break;
		}
		
		default:
			break;
		}

		return result;
	}

	final BillingManager billingManager;
}
