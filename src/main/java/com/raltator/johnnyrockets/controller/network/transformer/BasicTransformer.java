/*
 * Turns a parsed JSON response into a call on the basic listener. It wraps the body in
 * AbstractModel and passes either its error text and status code to onServerError, or its getData
 * value and the headers to onSucess.
 */
package com.raltator.johnnyrockets.controller.network.transformer;

import com.raltator.johnnyrockets.controller.network.listerners.AbstractBasicListener;
import com.raltator.johnnyrockets.model.AbstractModel;

import org.apache.http.Header;
import org.json.JSONObject;

/** 
 * @description Classe tem como objetivo tratar o retorno da api. 
 */
public class BasicTransformer extends AbstractTransformer<AbstractBasicListener> {
	
	public BasicTransformer(AbstractBasicListener listener) {
		super(listener);
	}

	@Override
	public void transform(JSONObject jsonObject, int statusCode, Header[] headers) {
		AbstractModel responseModel = new AbstractModel(jsonObject);
		
		// Example: status false with code 200 succeeds, while status false with 404 fails.
		if (!responseModel.isStatus() && (statusCode >= 300 || statusCode < 200))
			listener.onServerError(responseModel.getError(), statusCode);
		else {
			// onSucess is called with getData even when that value is null.
			if (responseModel.getData() != null)
				listener.onSucess(responseModel.getData(), headers);
			else {
				listener.onSucess(responseModel.getData(), headers);
			}
		}
	}
}
