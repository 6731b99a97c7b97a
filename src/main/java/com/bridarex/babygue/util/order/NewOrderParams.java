/*
 * Collects the form fields for creating an order, signs them, then adds the work script and
 * thumbnail read from files.
 */
package com.bridarex.babygue.util.order;

import android.util.Base64;

import com.bridarex.babygue.util.FileTools;

public class NewOrderParams extends SignedParams {
	
	public NewOrderParams(String userObjectId, String userUuid, String tmpltUuid, 
						  float sellingPrice, float price, String material, 
		                  int height, int width, String workTitle, int pageQty, 
		                  int galleryQty, String recipient, String address,
		                  String post, String phoneNum, String workScriptPath, String thumbnailPath)
	{
		
		params.put("userUUID", userUuid);
		params.put("tmpltUUID", tmpltUuid);
		params.put("pageQty", String.valueOf(pageQty));
		params.put("sellingPrice", String.valueOf(sellingPrice));
		params.put("price", String.valueOf(price));
		params.put("material", material);
		params.put("height", String.valueOf(height));
		params.put("width", String.valueOf(width));
		// Free-text fields go as Base64 of their platform-default bytes; Base64.DEFAULT wraps
		// lines and ends with a newline, and a null argument throws here.
		params.put("workTitle", Base64.encodeToString((workTitle).getBytes(), Base64.DEFAULT));
		params.put("galleryQty", String.valueOf(galleryQty));
		params.put("recipient", Base64.encodeToString((recipient).getBytes(), Base64.DEFAULT));
		params.put("address", Base64.encodeToString((address).getBytes(), Base64.DEFAULT));
		params.put("post", Base64.encodeToString((post).getBytes(), Base64.DEFAULT));
		params.put("phoneNum", Base64.encodeToString((phoneNum).getBytes(), Base64.DEFAULT));
		params.put("timestamp", String.valueOf(System.currentTimeMillis()));
		// version is fixed at 1 and is one of the signed fields.
		params.put("version", String.valueOf(1));
		// Signing happens before workScript and thumbnail are added, so the signature covers only
		// the fields above and not the two file contents.
		this.sign(userObjectId);
		
		String workScript = FileTools.readText(workScriptPath);
		params.put("workScript", Base64.encodeToString((workScript.getBytes()), Base64.DEFAULT));

		// The thumbnail file's raw bytes are sent as Base64 text under the thumbnail key.
		byte[] data = FileTools.readBytes(thumbnailPath);
		String strData = Base64.encodeToString(data, Base64.DEFAULT);
		params.put("thumbnail", strData);
	}
	
}
