/*
 * Checks request signing against the local stub server. start() must run before ApiConfig is first
 * touched, because it sets api.base when that property is unset. The test then expects loginUrl to
 * be built on that base, a correctly signed login to succeed, a wrong password to fail with a
 * message, and a signed URL that is edited after signing to be refused.
 */
package com.solbeno.freshfood.config;

import static org.junit.Assert.*;

import api.ApiServer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiConfigTest {

	/**
	 * The stub answers every request with HTTP 200 and a JSON body, so business failures come back
	 * as success false rather than as an exception from getInputStream.
	 */
	static JSONObject post(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setRequestMethod("POST");
		return JSON.parseObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
	}

	static JSONObject login(String mobile, String password) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("password", password);
		return post(ApiConfig.signUrlWithParams(ApiConfig.loginUrl, params, true, null));
	}

	@Test
	public void signedLoginReachesTheServerAndTamperingIsRefused() throws Exception {
		ApiServer.start();
		assertTrue(ApiConfig.loginUrl, ApiConfig.loginUrl.startsWith(System.getProperty("api.base") + "//member/login"));

		// Expected to match a member in the stub's seed data with this password.
		JSONObject ok = login("13800138000", "123456");
		assertTrue(ok.toString(), ok.getBooleanValue("success"));
		assertEquals("13800138000", ok.getJSONObject("content").getString("mobile"));

		JSONObject wrong = login("13800138000", "654321");
		assertFalse(wrong.getBooleanValue("success"));
		assertFalse(wrong.getString("msg").isEmpty());

		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", "13800138000");
		params.put("password", "654321");
		// Swapping the password after signing leaves the verify value computed for 654321. The
		// server's MD5 over the sorted query then differs, and the request is answered with
		// signature error code 10001.
		String tampered = ApiConfig.signUrlWithParams(ApiConfig.loginUrl, params, true, null).replace("654321", "123456");
		assertFalse(post(tampered).getBooleanValue("success"));
	}
}
