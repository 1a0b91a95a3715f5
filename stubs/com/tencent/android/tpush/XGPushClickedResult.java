// Stand-in for Tencent XG push (not the real SDK): a notification click result; action type 0 = opened, 2 = cleared.
package com.tencent.android.tpush;

public class XGPushClickedResult {

	private final long actionType;
	private final String customContent;

	XGPushClickedResult(long actionType, String customContent) {
		this.actionType = actionType;
		this.customContent = customContent;
	}

	/**
	 * Unlike XG's class, this has no getTitle or getContent.
	 */
	public long getActionType() {
		return actionType;
	}

	public String getCustomContent() {
		return customContent;
	}

	@Override
	public String toString() {
		return "XGPushClickedResult[actionType=" + actionType + ", customContent=" + customContent + "]";
	}
}
