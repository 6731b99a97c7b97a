/*
 * Builds the signed query for the information request from the user, the template, the page count
 * and the current millisecond timestamp.
 */
package com.bridarex.babygue.util.order;

public class InfoParams extends SignedParams {

	public InfoParams(String userObjectId, String userUuid, String tmpltUuid, int pageQty) {
		
		params.put("userUUID", userUuid);
		params.put("tmpltUUID", tmpltUuid);
		params.put("pageQty", String.valueOf(pageQty));
		params.put("timestamp", String.valueOf(System.currentTimeMillis()));
		this.sign(userObjectId);
	}
	
}
