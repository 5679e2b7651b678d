/*
 * Turns a parsed JSON response into a call on a list listener. The body is wrapped in
 * AbstractModel; the listener's onServerError gets the model's error text and the status code, or
 * its onSucess gets getDatas and the headers.
 */
package com.raltator.johnnyrockets.controller.network.transformer;

import com.raltator.johnnyrockets.controller.network.listerners.AbstractBasicArrayListener;
import com.raltator.johnnyrockets.model.AbstractModel;

import org.apache.http.Header;
import org.json.JSONObject;

public class BasicArrayTransformer extends AbstractTransformer<AbstractBasicArrayListener> {
	
	public BasicArrayTransformer(AbstractBasicArrayListener listener) {
		super(listener);
	}

	@Override
	public void transform(JSONObject jsonObject, int statusCode, Header[] headers) {
		AbstractModel responseModel = new AbstractModel(jsonObject);
		
		// An error needs both a false status flag and a code outside 200 to 299, so a 404 whose
		// status flag is true still reaches onSucess.
		if (!responseModel.isStatus() && (statusCode >= 300 || statusCode < 200))
			listener.onServerError(responseModel.getError(), statusCode);
		else {
			if (responseModel.getData() != null) {
				listener.onSucess(responseModel.getDatas(), headers);
			}else {
				listener.onSucess(responseModel.getDatas(), headers);
			}
		}
	}
}
