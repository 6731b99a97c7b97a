package com.bridarex.kidsphotography.util.order;

import java.util.ArrayList;

/**
 * A photographer order list from the server (ListOrderResult).
 */
public interface CamOrderListResult {
	int getCode();

	/** The CamOrderInfo rows. */
	ArrayList getOrders();
}
