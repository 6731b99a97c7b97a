/*
 * Wraps the raw response text of a delete call as an ApiResponse.
 */
package com.bridarex.kidsphotography.util.order;

import com.bridarex.babygue.util.order.ApiResponse;

public class DeleteOrderResult extends ApiResponse implements CamOrderDetailResult {

	public DeleteOrderResult(String response) {
		super(response);
	}
}
