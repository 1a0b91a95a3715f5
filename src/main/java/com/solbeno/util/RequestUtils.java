/*
 * Builds signed request URLs and turns string maps into JSON objects.
 */
package com.solbeno.util;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import security.crypto.codec.digest.md5.Md5Encrypt;

public class RequestUtils {

	/***
	 * 拼接请求URL，并把排序后的 "key:value" 串（有body时加上 "body:..."）签名后作为verify参数追加
	 */
	public static String buildSignedUrl(String url,Map<String,String> reqMaps,String body){
		// Each pair goes into the query string unencoded and in the map's iteration order, while
		// the signed text uses the sorted pairs.
		StringBuffer buffer = new StringBuffer(url+"?");
		//验证字符串
		int length = reqMaps.size();
		if(!TextUtils.isEmpty(body)){
			length++;//如果有body
		}
		// Sized for every pair plus the body entry, so each slot is filled before sorting.
		String[] verifyStr = new String[length];
		Iterator<String> iter = reqMaps.keySet().iterator();
		int idx = 0;
		while(iter.hasNext()){
			String key = iter.next();	
			String value = reqMaps.get(key);
			verifyStr[idx++] = key+":"+value;
			buffer.append(key+"="+value+"&");
		}
		if(!TextUtils.isEmpty(body)){
			verifyStr[idx++] = "body:"+body;//如果有content，最后加上body
		}
		// Sorting makes the signature independent of map order: pairs b=2 and a=1 with body x sign
		// a:1b:2body:x, since a:1 < b:2 < body:x.
		Arrays.sort(verifyStr);
		StringBuilder builder = new StringBuilder();
		for (String str : verifyStr) {
			builder.append(str);
		}
		String orig_string = builder.toString();
		LogUtils.logMessage("RequestUtils", "加密前的字符串:"+orig_string);
		// The loop leaves a trailing &, so the query always ends with verify; with an empty map
		// and no body it reads url?verify= followed by the value from encrypt32.
		buffer.append("verify="+Md5Encrypt.encrypt32(orig_string));
		return buffer.toString();
	}
	/**
	 * Map to JSON
	 */
	public static JSONObject toJson(Map<String,String> maps) throws JSONException{
		JSONObject json = new JSONObject();
		for (Map.Entry<String, String> entry : maps.entrySet()) {
			json.put(entry.getKey(), entry.getValue());
		}
		return json;
	}
}
