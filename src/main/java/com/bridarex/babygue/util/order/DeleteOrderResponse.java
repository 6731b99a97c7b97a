/*
 * Delete-order reply; it exposes only the shared code from ApiResponse.
 */
package com.bridarex.babygue.util.order;

public class DeleteOrderResponse extends ApiResponse {
	
	public DeleteOrderResponse(String json) {
		super(json);
	}
	
}
