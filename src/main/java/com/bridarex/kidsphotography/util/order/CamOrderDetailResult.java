package com.bridarex.kidsphotography.util.order;

/**
 * Answer of the server to a change of one photographer order (DeleteOrderResult).
 */
public interface CamOrderDetailResult {
	int getCode();
}
