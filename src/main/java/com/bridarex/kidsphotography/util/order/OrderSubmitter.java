package com.bridarex.kidsphotography.util.order;

import com.bridarex.babygue.util.order.HttpRequest;

public class OrderSubmitter {

	public static final String API_Host = "http://order.example";

	public static final String API_NewOrder = "newCamOrder";
	public static final String API_ListOrder = "listCamOrder";
	public static final String API_DeleteOrder = "deleteCamOrder";

	public static boolean deleteOrder(DeleteOrderRequest request, DeleteOrderListener listener) {
		String url = API_Host + "/" + API_DeleteOrder + "?" + request.buildQuery();
		HttpRequest httpRequest = new HttpRequest();

		return httpRequest.doGet(url, new DeleteOrderCallback(listener));
	}

	public static boolean listOrders(ListOrderRequest request, ListOrderListener listener) {
		String url = API_Host + "/" + API_ListOrder + "?" + request.buildQuery();
		HttpRequest httpRequest = new HttpRequest();

		return httpRequest.doGet(url, new ListOrderCallback(listener));
	}

	public static boolean newOrder(OrderRequest request, NewOrderListener listener) {
		String url = API_Host + "/" + API_NewOrder;
		HttpRequest httpRequest = new HttpRequest();

		return httpRequest.doPost(url, request.getParams(), new NewOrderCallback(listener));
	}
}
