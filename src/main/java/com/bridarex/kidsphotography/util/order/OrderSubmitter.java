/*
 * Sends order requests to the order host. Deletions and listings go as GET requests with the
 * signed parameters in the query string, and new orders go as a POST with the parameters in the
 * body. Each method returns the boolean from HttpRequest and passes the server's answer to the
 * listener through the matching callback.
 */
package com.bridarex.kidsphotography.util.order;

import com.bridarex.babygue.util.order.HttpRequest;
import com.bridarex.babygue.util.order.ServerHost;

public class OrderSubmitter {

	public static final String API_Host = "http://order.example";

	public static final String API_NewOrder = "newCamOrder";
	public static final String API_ListOrder = "listCamOrder";
	public static final String API_DeleteOrder = "deleteCamOrder";

	public static boolean deleteOrder(DeleteOrderRequest request, DeleteOrderListener listener) {
		// The URL is built from the resolved host, then "/" and the API name, then "?" and the
		// request's query; a listing, for example, becomes host, "/listCamOrder?", and the query.
		String url = ServerHost.of(API_Host) + "/" + API_DeleteOrder + "?" + request.buildQuery();
		HttpRequest httpRequest = new HttpRequest();

		return httpRequest.startGet(url, new DeleteOrderCallback(listener));
	}

	public static boolean listOrders(ListOrderRequest request, ListOrderListener listener) {
		String url = ServerHost.of(API_Host) + "/" + API_ListOrder + "?" + request.buildQuery();
		HttpRequest httpRequest = new HttpRequest();

		return httpRequest.startGet(url, new ListOrderCallback(listener));
	}

	public static boolean newOrder(OrderRequest request, NewOrderListener listener) {
		String url = ServerHost.of(API_Host) + "/" + API_NewOrder;
		HttpRequest httpRequest = new HttpRequest();

		return httpRequest.startPost(url, request.getParams(), new NewOrderCallback(listener));
	}
}
