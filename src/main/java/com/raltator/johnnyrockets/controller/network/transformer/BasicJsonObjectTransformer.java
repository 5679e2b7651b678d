/*
 * Passes the raw JSON object to the listener without wrapping it in AbstractModel, and decides
 * success from the HTTP status code alone.
 */
package com.raltator.johnnyrockets.controller.network.transformer;

import com.raltator.johnnyrockets.controller.network.listerners.AbstractBasicListener;

import org.apache.http.Header;
import org.json.JSONObject;

public class BasicJsonObjectTransformer extends AbstractTransformer<AbstractBasicListener> {
	
	public BasicJsonObjectTransformer(AbstractBasicListener listener) {
		super(listener);
	}

	@Override
	public void transform(JSONObject jsonObject, int statusCode, Header[] headers) {
		// Any code below 300 succeeds, 1xx included; error calls carry an empty message.
		if (statusCode < 300)
			listener.onSucess(jsonObject, headers);
		else
			listener.onServerError("", statusCode);
	}
}
