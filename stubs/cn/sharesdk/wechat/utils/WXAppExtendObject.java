// Stand-in for the WeChat SDK app-extend object (cn.sharesdk.wechat.utils.WXAppExtendObject), written for this project.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
	public String extInfo;
}
