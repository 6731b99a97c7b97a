/*
 * Runs one HTTP GET or POST on a worker thread and hands the body back on the thread that built
 * the object. startGet or startPost stores the URL, callback and form fields in fields, then
 * starts a GetThread or PostThread. That thread calls doGet or doPost and posts the outcome to
 * handler, and ResponseHandler then reads callback and responseBody. The body lives in
 * responseBody, so the worker writes it before posting and the handler reads it after.
 */
package com.bridarex.babygue.util.order;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpRequest {

	private String url = "";
	ResultCallback callback = null;
	/**
	 * Handler's no-argument constructor binds to the Looper of the constructing thread, so this
	 * object must be created on a thread with a Looper, and callbacks run there.
	 */
	ResponseHandler handler = new ResponseHandler(this);
	private TreeMap params = null;
	/**
	 * Stays empty unless a request answers 200; ResponseHandler reads it.
	 */
	String responseBody = "";
    
	   // do get
	final boolean doGet()
	   {
	   		Log.d("MyHttpRequest", "httpGetThread");
	   		boolean ok = false;
	   		HttpClient httpClient = createClient();
	   		HttpGet httpGet = new HttpGet(url);
	   		if(httpClient != null && httpGet != null)
	   		{
	   			try{
	   			HttpResponse httpResp = httpClient.execute(httpGet);
	   			// Only status 200 counts as success; any other status or an exception leaves ok
	   			// false and responseBody unchanged.
	   			if(httpResp.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
	   			{
	   				responseBody = EntityUtils.toString(httpResp.getEntity(), "UTF-8");
	   				ok = true;
	   			}else{
	   				Log.e("MyHttpRequest", "httpGet \"" + url +"\" Failed: " + httpResp.getStatusLine().toString());
	   			}
	   			}catch(Exception e)
	   			{
	   				Log.e("MyHttpRequest", "httpGet \"" + url +"\" Failed: " + e.getMessage()+" Cause-" + e.getCause());
	   			}
	   		}
	   		Log.d("MyHttpRequest", "response: "+responseBody);
	   		if(httpClient != null)
	   		{
	   			// A new client is made for each request, so its connections are shut down here on
	   			// every path.
	   			httpClient.getConnectionManager().shutdown();
	   		}
	   		return ok;
	   }
	 
	 // do post
	final boolean doPost()
	   {
	   		Log.d("MyHttpRequest", "httpPostThread");
	   		boolean ok = false;
	   		HttpClient httpClient = createClient();
	   		HttpPost httpPost = new HttpPost(url);
	   		List<NameValuePair> nvlist = new ArrayList<NameValuePair>();
		    // TreeMap iteration gives the form fields in ascending key order.
		    if (params != null && params.size() > 0) {
		    	Set keys = params.keySet();
		        for (Iterator i = keys.iterator(); i.hasNext();) {
		        	String key = (String) i.next();
		            String value = (String)params.get(key);
		            nvlist.add(new BasicNameValuePair(key, value));
		        }
		    }
		            
	   		if(httpClient != null && httpPost != null)
	   		{
	   			try{   				         
					httpPost.setEntity(new UrlEncodedFormEntity(nvlist, "UTF-8"));
					EntityUtils.toString(httpPost.getEntity());
	   			HttpResponse httpResp = httpClient.execute(httpPost);
	   			if(httpResp.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
	   			{
	   				responseBody = EntityUtils.toString(httpResp.getEntity(), "UTF-8");
	   				ok = true;
	   			}else{
	   				Log.e("MyHttpRequest", "httpPost \"" + url +"\" Failed: " + httpResp.getStatusLine().toString());
	   			}
	   			}catch(Exception e)
	   			{
	   				Log.e("MyHttpRequest", "httpPost \"" + url +"\" Failed: " + e.getMessage()+" Cause-" + e.getCause());
	   			}
	   		}
	   		Log.d("MyHttpRequest", "response: "+responseBody);
	   		if(httpClient != null)
	   		{
	   			httpClient.getConnectionManager().shutdown();
	   		}
	   		return ok;
	   }
	 
	 // create http client
	 private HttpClient createClient()
	 {
	 		final HttpParams httpParams = new BasicHttpParams();
	 		// Connection attempts give up after 5 s and reads after 10 s without data; either
	 		// raises an exception that the calling method catches.
	 		HttpConnectionParams.setConnectionTimeout(httpParams, 5000);//5000ms
	 		HttpConnectionParams.setSoTimeout(httpParams, 10000);//10000ms
	 		HttpClient httpClient = new DefaultHttpClient(httpParams);
	 		return httpClient;
	 }
	   
	   // call me to start http get
	   final public boolean startGet(final String strUrl, ResultCallback callback)
	   {
		   url = strUrl;
		   this.callback = callback;
	   		Log.d("MyHttpRequest", "MyHttpThread startHttpGet called!! url-"+url);
	   		boolean ok = false;
	   		// A null or empty URL starts no thread and returns false, and the callback is then
	   		// never called; true only means the thread started, not that the request succeeded.
	   		if(url == null || url.length() == 0)
	   		{
	   			Log.d("MyHttpRequest", "error param: strUrl-"+url);
	   		}else{
	   			new GetThread(this).start();
	   			ok = true;
	   		}
	   		return ok;
	   }
	   
	   // call me to start http post
	   final public boolean startPost(final String strUrl, TreeMap params, ResultCallback callback)
	   {
		   url = strUrl;
		   this.callback = callback;
		   // params may be null; doPost then sends an empty form.
		   this.params = params;
	   		Log.d("MyHttpRequest", "MyHttpThread startHttpPost called!! url-"+url);
	   		boolean ok = false;
	   		if(url == null || url.length() == 0)
	   		{
	   			Log.d("MyHttpRequest", "error param: strUrl-"+url);
	   		}else{
	   			new PostThread(this).start();
	   			ok = true;
	   		}
	   		return ok;
	   }
}
