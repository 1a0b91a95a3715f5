package com.solbeno.freshfood.net;

import android.util.Log;

import com.b.a.a.k;
import com.b.a.m;
import com.b.a.o;
import com.b.a.p;
import com.b.a.u;
import com.b.a.v;
import com.b.a.w;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request whose body is a multipart entity built from MultipartParams and whose response is parsed
 * as JSON.
 */
public class MultipartJsonRequest extends p {

    private MultipartParams params = null;
    private HttpEntity entity = null;
    private w<JSONObject> listener;

    public MultipartJsonRequest(int method, MultipartParams params, String url,
                                v listener) {
        super(method, url, listener);
        this.params = params;
    }

    public MultipartJsonRequest(String url, w<JSONObject> listener,
                                v errorListener, MultipartParams params) {
        // The other constructor never sets listener, so only requests built here deliver parsed
        // responses.
        this(1, params, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected u<JSONObject> a(m response) {
        u<JSONObject> result = null;
        try {
            String jsonString = new String(response.b,
                    k.a(response.c));
            result = u.a(new JSONObject(jsonString),
                    k.a(response));
        } catch (UnsupportedEncodingException|JSONException e) {
            // An unsupported charset or invalid JSON turns into an error result instead of an
            // exception.
            result = u.a(new o(response));
        }
        return result;
    }

    protected void deliverJson(JSONObject response) {
        // With no listener the parsed response is dropped.
        if (listener != null) {
            listener.a(response);
        }
    }

    @Override
    protected void b(Object response) {
        deliverJson((JSONObject) response);
    }

    @Override
    public Map<String, String> j() {

        Map<String, String> headers = super.j();

        // A null or empty map is swapped for a new HashMap, since an empty map from Collections
        // cannot be modified.
        if (headers == null || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }

        return headers;
    }

    @Override
    public String q() {
        // entity is only set when the body is built, so until then the superclass content type is
        // returned.
        return entity == null ? super.q() : entity
                .getContentType().getValue();
    }

    @Override
    public byte[] r() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Without params the body is an empty array; params holding no stream give null.
        if (params != null) {
            entity = params.toHttpEntity();
            if (entity == null) {
                return null;
            }
            try {
                // On a write failure only a log line is written, and the bytes written so far are
                // returned.
                entity.writeTo(bos);
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("devtrace", "IOException writing to ByteArrayOutputStream");
            }

            String str = new String(bos.toByteArray());

        }
        return bos.toByteArray();
    }
}
