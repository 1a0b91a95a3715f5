package com.solbeno.freshfood.net;

import com.b.a.a.k;
import com.b.a.m;
import com.b.a.o;
import com.b.a.p;
import com.b.a.u;
import com.b.a.v;
import com.b.a.w;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request carrying a map of string params, with a response body that is parsed as JSON.
 */
public class JsonParamRequest extends p {
    private w<JSONObject> listener;
    private Map<String, String> params;

    public JsonParamRequest(String url, w<JSONObject> listener,
                            v errListener, Map<String, String> params) {
        super(1, url, errListener);
        this.listener = listener;
        this.params = params;
    }

    @Override
    protected u<JSONObject> a(m response) {
        u<JSONObject> result = null;
        try {
            String jsonString = new String(response.b,
                    k.a(response.c));
            result = u.a(new JSONObject(jsonString),
                    k.a(response));
        } catch (UnsupportedEncodingException e) {
            // Encoding and parse failures both become an error result that wraps the exception.
            result = u.a(new o(e));
        } catch (JSONException e) {
            result = u.a(new o(e));
        }
        return result;
    }

    protected void deliverJson(JSONObject response) {
        if (listener != null) {
            listener.a(response);
            // Clearing the listener means each request delivers at most one response.
            listener = null;
        }
    }

    @Override
    protected void b(Object response) {
        deliverJson((JSONObject) response);
    }

    @Override
    protected Map<String, String> o() {
        return params;
    }
}
