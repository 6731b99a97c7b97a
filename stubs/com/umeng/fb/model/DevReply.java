// Stand-in for Umeng feedback's developer reply (com.umeng.fb.model.DevReply), written for this project.
package com.umeng.fb.model;

import java.util.Date;

public class DevReply extends Reply {
	/** The SDK's constructor (the app calls it by reflection); only the content is kept. */
	DevReply(String content, String appkey, String userId, String feedbackId, String userName) {
		super(content, new Date(), true);
	}
}
