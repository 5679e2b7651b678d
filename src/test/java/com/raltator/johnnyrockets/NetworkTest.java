/*
 * Drives ConnectionController against the test web service with each transformer and checks what
 * reaches the listener. It then calls BasicTransformer and BasicJsonObjectTransformer directly
 * with chosen status codes. Listeners write into the one-slot got array, and answer() waits for it
 * and clears it, so each request needs its own answer() call before the next one uses the slot.
 */
package com.raltator.johnnyrockets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.loopj.android.http.RequestParams;
import com.raltator.johnnyrockets.controller.network.ConnectionController;
import com.raltator.johnnyrockets.controller.network.URLs;
import com.raltator.johnnyrockets.controller.network.listerners.AbstractBasicArrayListener;
import com.raltator.johnnyrockets.controller.network.listerners.AbstractBasicListener;
import com.raltator.johnnyrockets.controller.network.listerners.AbstractBasicStringListener;
import com.raltator.johnnyrockets.controller.network.transformer.BasicArrayTransformer;
import com.raltator.johnnyrockets.controller.network.transformer.BasicJsonObjectTransformer;
import com.raltator.johnnyrockets.controller.network.transformer.BasicStringTransformer;
import com.raltator.johnnyrockets.controller.network.transformer.BasicTransformer;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * The requesters' network layer against the web service stand-in: each transformer's answer,
 * and the rule that a failure needs both a false status and a code outside 2xx.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest extends Device {

    /** What a listener was handed: the success value, or "error <code> <text>". */
    private final Object[] got = new Object[1];

    /**
     * Success and error both write the one slot, so a test sees whichever callback fired last;
     * errors become plain strings that are easy to compare.
     */
    private AbstractBasicListener objectListener() {
        return new AbstractBasicListener(null) {
            @Override
            public void onSucess(JSONObject response, Header[] headers) {
                got[0] = response;
            }

            @Override
            public void onServerError(String msg, int cod) {
                got[0] = "error " + cod + " " + msg;
            }
        };
    }

    private Object answer() throws Exception {
        // Fails if idling never fills the slot; clearing it afterwards lets the next request's
        // wait start from null.
        assertTrue(idleUntil(() -> got[0] != null));
        Object answer = got[0];
        got[0] = null;
        return answer;
    }

    @Test
    public void eachTransformerHandsOnItsKindOfData() throws Exception {
        ConnectionController ws = ConnectionController.getInstance();
        android.content.Context context = RuntimeEnvironment.getApplication();
        // A fresh e-mail per run keeps registration from clashing with an account made earlier on
        // the same server.
        String email = "network" + System.nanoTime() + "@example.com";
        Map<String, String> user = new HashMap<>();
        user.put("name", "Caio");
        user.put("email", email);
        user.put("password", "secret");
        ws.post(context, URLs.URL_USER_REGISTER, new RequestParams(user), new BasicTransformer(objectListener()));
        assertEquals(email, ((JSONObject) answer()).getString("email"));

        // Removing name leaves e-mail and password for login, which must answer with the
        // registered name.
        user.remove("name");
        ws.post(context, URLs.URL_USER_LOGIN, new RequestParams(user), new BasicTransformer(objectListener()));
        assertEquals("Caio", ((JSONObject) answer()).getString("name"));

        // A wrong password must reach onServerError with code 401 and the server's message.
        user.put("password", "wrong");
        ws.post(context, URLs.URL_USER_LOGIN, new RequestParams(user), new BasicTransformer(objectListener()));
        assertEquals("error 401 E-mail ou senha incorretos.", answer());

        // The array transformer hands on a JSONArray whose first element is the Paulista
        // restaurant.
        ws.get(context, URLs.URL_RESTAURANTS, new BasicArrayTransformer(new AbstractBasicArrayListener(null) {
            @Override
            public void onSucess(JSONArray response, Header[] headers) {
                got[0] = response;
            }
        }));
        assertEquals("Paulista", ((JSONArray) answer()).getJSONObject(0).getString("name"));

        // The string transformer hands on the body as text, which only has to mention the e-mail.
        ws.put(context, URLs.URL_RESETPASSWORD, new RequestParams("email", email),
                new BasicStringTransformer(new AbstractBasicStringListener(null) {
                    @Override
                    public void onSucess(String response, Header[] headers) {
                        got[0] = response;
                    }
                }));
        assertTrue(((String) answer()).contains(email));
    }

    @Test
    public void failureNeedsFalseStatusAndCodeOutside2xx() throws Exception {
        // Called directly with a chosen code and null headers, the transformer answers at once, so
        // got is read without answer().
        BasicTransformer transformer = new BasicTransformer(objectListener());
        JSONObject refused = new JSONObject("{\"status\": false, \"error\": \"no\"}");
        // 404 and 199 both lie outside 200-299 and the status is false, so both are failures
        // carrying the error text.
        transformer.transform(refused, 404, null);
        assertEquals("error 404 no", got[0]);
        transformer.transform(refused, 199, null);
        assertEquals("error 199 no", got[0]);
        // A marker goes in first, so the null that follows proves onSucess ran with no data for a
        // false-status body at 200.
        got[0] = "none";
        transformer.transform(refused, 200, null);
        assertNull(got[0]);
        // A true status counts as success even at 500, and the listener gets the data object, not
        // the whole body.
        transformer.transform(new JSONObject("{\"status\": true, \"data\": {\"id\": 1}}"), 500, null);
        assertEquals(1, ((JSONObject) got[0]).getInt("id"));

        // For 299 this transformer passes the whole body on, false status included; at 300 it
        // reports an error with empty text, giving "error 300 ".
        BasicJsonObjectTransformer raw = new BasicJsonObjectTransformer(objectListener());
        raw.transform(refused, 299, null);
        assertEquals(refused, got[0]);
        raw.transform(refused, 300, null);
        assertEquals("error 300 ", got[0]);
    }
}
