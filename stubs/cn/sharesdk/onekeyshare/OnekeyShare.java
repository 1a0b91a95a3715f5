// Stand-in for ShareSDK's OnekeyShare (not the real SDK): show(Context) lists what would be shared in a plain
// AlertDialog; nothing is sent anywhere. Theme, dialog mode, silent and SSO settings change nothing.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class OnekeyShare {

	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	public void setTitle(String s) { fields.put("title", s); }

	public void setTitleUrl(String s) { fields.put("titleUrl", s); }

	public void setText(String s) { fields.put("text", s); }

	public void setUrl(String s) { fields.put("url", s); }

	public void setImageUrl(String s) { fields.put("imageUrl", s); }

	public void setSite(String s) { fields.put("site", s); }

	public void setSiteUrl(String s) { fields.put("siteUrl", s); }

	public void setComment(String s) { fields.put("comment", s); }

	public void setPlatform(String s) { fields.put("platform", s); }

	public void setSilent(boolean silent) {
	}

	public void setTheme(OnekeyShareTheme theme) {
	}

	public void setDialogMode() {
	}

	public void disableSSOWhenAuthorize() {
	}

	public void show(Context context) {
		StringBuilder b = new StringBuilder();
		for (Map.Entry<String, String> e : fields.entrySet()) {
			b.append(e.getKey()).append(": ").append(e.getValue()).append('\n');
		}
		new AlertDialog.Builder(context).setTitle("Share").setMessage(b.toString().trim())
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
