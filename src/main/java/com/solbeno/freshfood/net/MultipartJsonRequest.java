/*
 * Volley request that sends a MultipartParams set as a multipart body and parses the reply as a
 * JSONObject. getBody builds the entity from the params and keeps it. getBodyContentType then
 * reports that entity's content type, so the body must be built before the type is read. A reply
 * with a bad charset or malformed JSON becomes a ParseError holding the raw response.
 */
package com.solbeno.freshfood.net;

import android.util.Log;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class MultipartJsonRequest extends Request {

    private MultipartParams params = null;
    private HttpEntity entity = null;
    private Listener<JSONObject> listener;

    /**
     * Leaves listener null, so a parsed reply is dropped and only errors reach the caller.
     */
    public MultipartJsonRequest(int method, MultipartParams params, String url,
                                ErrorListener listener) {
        super(method, url, listener);
        this.params = params;
    }

    public MultipartJsonRequest(String url, Listener<JSONObject> listener,
                                ErrorListener errorListener, MultipartParams params) {
        // Chains to the first constructor with POST, then sets the listener that constructor
        // leaves unset.
        this(Method.POST, params, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> result = null;
        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            result = Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException|JSONException e) {
            result = Response.error(new ParseError(response));
        }
        return result;
    }

    protected void deliverJson(JSONObject response) {
        // Unlike JsonParamRequest, the listener is kept, so it is called on every delivery.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    protected void deliverResponse(Object response) {
        deliverJson((JSONObject) response);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        Map<String, String> headers = super.getHeaders();

        // A null or empty header map is swapped for a new HashMap, so the returned map can be
        // added to.
        if (headers == null || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }

        return headers;
    }

    @Override
    public String getBodyContentType() {
        // Falls back to Volley's default type until getBody has stored an entity.
        return entity == null ? super.getBodyContentType() : entity
                .getContentType().getValue();
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        if (params != null) {
            entity = params.toHttpEntity();
            // toHttpEntity returns null when no stream was added, so a request holding only string
            // params sends no body.
            if (entity == null) {
                return null;
            }
            try {
                entity.writeTo(bos);
            } catch (IOException e) {
                // A write failure is only logged; whatever bytes were written are still returned.
                e.printStackTrace();
                Log.d("devtrace", "IOException writing to ByteArrayOutputStream");
            }
        }
        return bos.toByteArray();
    }
}
