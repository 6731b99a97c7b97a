package com.bridarex.babygue.util.order;

public class OrderApi {
	   // get order info
	   public static boolean getOrderInformation(InfoParams params, PriceListener listener)
	   {
		   String url = "http://api.example" + "/" +
				        "getInformation";
		   url += "?" + params.buildQuery();
		   return new HttpRequest().startGet(url, new PriceCallback(listener));
	   }
	   
	   // list orders
	   public static boolean listOrders(OrderListParams params, OrderListListener listener)
	   {
		   String url = "http://api.example" + "/" +
				   		"listOrder";
		   url += "?" + params.buildQuery();
		   return new HttpRequest().startGet(url, new OrderListCallback(listener));
	   }
	   
	   // create a new order
	   public static boolean createOrder(NewOrderParams params, NewOrderListener listener)
	   {
		   String url = "http://api.example" + "/" +
					    "newOrder";
		   
		   return new HttpRequest().startPost(url, params.getParams(), new NewOrderCallback(listener));
	   }

	   // delete order
	   public static boolean deleteOrder(DeleteOrderParams params, DeleteOrderListener listener)
	   {
		   String url = "http://api.example" + "/" +
				   		"deleteOrder";
		   url += "?" + params.buildQuery();
		   return new HttpRequest().startGet(url, new DeleteOrderCallback(listener));
	   }
}
