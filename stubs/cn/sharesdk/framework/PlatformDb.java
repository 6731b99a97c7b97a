// Stand-in for ShareSDK's stored platform account (cn.sharesdk.framework.PlatformDb), written for this project.
package cn.sharesdk.framework;

public class PlatformDb {
	String userId;
	String userName;

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}
}
