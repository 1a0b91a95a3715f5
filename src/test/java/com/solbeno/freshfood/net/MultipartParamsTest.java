/*
 * Checks MultipartParams. With only string parts toHttpEntity gives null, and once a stream is
 * added it gives a multipart/form-data entity. The entity's written size must equal its declared
 * content length, and the body must split on "--" plus the boundary into exactly four pieces.
 */
package com.solbeno.freshfood.net;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpEntity;
import org.junit.Test;

public class MultipartParamsTest {

	@Test
	public void partsReadBackAndNoStreamGivesNoBody() throws Exception {
		MultipartParams params = new MultipartParams();
		params.addString("module", "sippingTea/sku");
		assertNull("strings alone give no body", params.toHttpEntity());

		params.addStream("files", new ByteArrayInputStream("JPEGDATA".getBytes()), "a.jpg", "image/jpeg");
		HttpEntity entity = params.toHttpEntity();
		String type = entity.getContentType().getValue();
		assertTrue(type, type.startsWith("multipart/form-data; boundary="));
		// The boundary is whatever follows the first '=' in the Content-Type value.
		String boundary = type.substring(type.indexOf('=') + 1);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		entity.writeTo(out);
		assertEquals(out.size(), entity.getContentLength());

		String[] parts = out.toString("UTF-8").split("--" + boundary);
		// The four pieces are the text before the first boundary, the string part, the file part,
		// and the tail after the closing boundary, which is just "--" and CRLF.
		assertEquals(4, parts.length);
		assertTrue(parts[1].contains("name=\"module\"") && parts[1].endsWith("\r\n\r\nsippingTea/sku\r\n"));
		assertTrue(parts[2].contains("name=\"files\"; filename=\"a.jpg\"\r\nContent-Type: image/jpeg\r\n\r\nJPEGDATA\r\n"));
		assertEquals("--\r\n", parts[3]);
	}
}
