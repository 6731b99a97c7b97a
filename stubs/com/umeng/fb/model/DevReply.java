// Stand-in for Umeng feedback's developer reply (com.umeng.fb.model.DevReply), written for this project.
package com.umeng.fb.model;

import java.util.Date;

public class DevReply extends Reply {
	final String userName;

	DevReply(String content, String appkey, String userId, String feedbackId, String userName) {
		super(content, new Date(), true);
		this.userName = userName;
	}
}
