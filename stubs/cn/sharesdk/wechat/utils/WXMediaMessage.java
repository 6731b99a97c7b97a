// Stand-in for the WeChat SDK message (cn.sharesdk.wechat.utils.WXMediaMessage), written for this project.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
}
