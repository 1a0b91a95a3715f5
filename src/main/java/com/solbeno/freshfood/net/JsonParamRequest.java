/*
 * Volley POST request that sends the given map as form parameters and hands the reply, parsed as a
 * JSONObject, to a listener. parseNetworkResponse decodes the body with the charset named in the
 * response headers and attaches cache headers. deliverResponse then passes the object on.
 */
package com.solbeno.freshfood.net;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParamRequest extends Request {
    private Listener<JSONObject> listener;
    private Map<String, String> params;

    public JsonParamRequest(String url, Listener<JSONObject> listener,
                            ErrorListener errListener, Map<String, String> params) {
        super(Method.POST, url, errListener);
        this.listener = listener;
        this.params = params;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> result = null;
        // Both a bad charset and malformed JSON end as a ParseError carrying the exception, which
        // Volley routes to the error listener.
        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            result = Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JSONException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    protected void deliverJson(JSONObject response) {
        if (listener != null) {
            listener.onResponse(response);
            // Cleared after the first call, so any later delivery for this request is dropped.
            listener = null;
        }
    }

    @Override
    protected void deliverResponse(Object response) {
        // The cast holds because parseNetworkResponse only succeeds with a JSONObject.
        deliverJson((JSONObject) response);
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
