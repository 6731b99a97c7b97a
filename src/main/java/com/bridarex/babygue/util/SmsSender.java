/*
 * Starts one SmsSendTask for each sendSms call and returns immediately without reporting the
 * result.
 */
package com.bridarex.babygue.util;

public class SmsSender {

	public void sendSms(String mobile, String content){
		new SmsSendTask(this, mobile, content).execute();
	}
}
