/*
 * Sends one SMS off the main thread by posting the account fields, the mobile number and the
 * message text as a UTF-8 form to an SMS gateway. doInBackground returns true only for an HTTP 200
 * response. onPostExecute then passes that result to onSendResult on the main thread.
 */
package com.bridarex.babygue.util;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

class SmsSendTask extends AsyncTask<Void, String, Boolean> {
	
	final SmsSender sender;
	
	private String mobile = "";
	private String content = "";
	
	public SmsSendTask(SmsSender sender, String mobile, String content){
		this.sender = sender;
		this.mobile = mobile;
		this.content = content;
	}

	@Override
	protected Boolean doInBackground(Void ... params) {
		boolean succeeded = false;
		
		// The connection must open within 5 seconds and each read waits at most 10 seconds, so an
		// unreachable gateway ends the task with false instead of blocking indefinitely.
		HttpParams httpParams = new BasicHttpParams();  
		HttpConnectionParams.setConnectionTimeout(httpParams, 5000);  
		HttpConnectionParams.setSoTimeout(httpParams, 10000);  
		
		HttpClient client = new DefaultHttpClient(httpParams);
		
		try{
			HttpPost post = new HttpPost(com.bridarex.babygue.util.order.ServerHost.of("http://utf8.sms.webchinese.cn"));
			
			List <NameValuePair> nvps = new ArrayList <NameValuePair> ();
			nvps.add(new BasicNameValuePair("Uid", "YOUR_SMS_UID"));
            nvps.add(new BasicNameValuePair("KeyMD5", "YOUR_SMS_KEY_MD5"));
	        nvps.add(new BasicNameValuePair("smsMob", mobile));
	        nvps.add(new BasicNameValuePair("smsText", content));
	        
	        // Encoding the form as UTF-8 keeps non-ASCII message text intact.
	        UrlEncodedFormEntity uefe = new UrlEncodedFormEntity(nvps, "UTF-8");  
	        post.setEntity(uefe);
	        
	        HttpResponse response = client.execute(post);
	        if(response.getStatusLine().getStatusCode() == 200){
	        	succeeded = true;
	        }
	        
		}catch(Exception e){
			// Any failure, including timeouts and encoding errors, is only printed and leaves
			// succeeded false.
			e.printStackTrace();
		}
		
		if(client != null){
			// Shutting down the connection manager releases the client's connections after every
			// attempt, whether it succeeded or not.
			client.getConnectionManager().shutdown();
		}
		
		return succeeded;
		
	}
	
	protected void onSendResult(Boolean result){
		if(result){
		}
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		onSendResult(result);
	}	
}
