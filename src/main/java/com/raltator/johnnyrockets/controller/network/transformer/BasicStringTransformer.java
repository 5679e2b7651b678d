/*
 * Turns a parsed JSON response into a call on a string listener. The body is wrapped in
 * AbstractModel, and the listener gets either its error text with the status code or its message
 * data with the headers.
 */
package com.raltator.johnnyrockets.controller.network.transformer;

import com.raltator.johnnyrockets.controller.network.listerners.AbstractBasicStringListener;
import com.raltator.johnnyrockets.model.AbstractModel;

import org.apache.http.Header;
import org.json.JSONObject;

/** 
 * @description Classe tem como objetivo tratar o retorno da api. 
 */
public class BasicStringTransformer extends AbstractTransformer<AbstractBasicStringListener> {
	
	public BasicStringTransformer(AbstractBasicStringListener listener) {
		super(listener);
	}

	@Override
	public void transform(JSONObject jsonObject, int statusCode, Header[] headers) {
		AbstractModel responseModel = new AbstractModel(jsonObject);
		
		// Only a false status flag together with a code outside 200 to 299 is an error; with the
		// flag true, even a 500 reaches onSucess.
		if (!responseModel.isStatus() && (statusCode >= 300 || statusCode < 200))
			listener.onServerError(responseModel.getError(), statusCode);
		else {
			if (responseModel.getData() != null) {
				listener.onSucess(responseModel.getMessageData(), headers);
			}else {
				listener.onSucess(responseModel.getMessageData(), headers);
			}
		}
	}
}
