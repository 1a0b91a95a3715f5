// Stand-in for ShareSDK's OnekeyShare (not the real SDK): the share UI theme; the stand-in has one look only.
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
	CLASSIC
}
