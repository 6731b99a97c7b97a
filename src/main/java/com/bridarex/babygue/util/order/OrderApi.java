/*
 * Starts each order-related server call. Each method builds the endpoint URL, chooses GET with a
 * signed query or POST with a form, and wraps the listener in the callback that parses that reply.
 * Every method returns whether the request thread started; results arrive later through the
 * callback.
 */
package com.bridarex.babygue.util.order;

public class OrderApi {
	   // get order info
	   public static boolean getOrderInformation(InfoParams params, OrderCallbackF listener)
	   {
		   String url = ServerHost.of("http://api.example") + "/" +
				        "getInformation";
		   // buildQuery already includes the sign field, because each params constructor calls
		   // sign.
		   url += "?" + params.buildQuery();
		   return new HttpRequest().startGet(url, new PriceCallback(listener));
	   }
	   
	   // list orders
	   public static boolean listOrders(OrderListParams params, OrderCallbackI listener)
	   {
		   String url = ServerHost.of("http://api.example") + "/" +
				   		"listOrder";
		   url += "?" + params.buildQuery();
		   return new HttpRequest().startGet(url, new OrderListCallback(listener));
	   }
	   
	   // create a new order
	   public static boolean createOrder(NewOrderParams params, OrderCallbackP listener)
	   {
		   String url = ServerHost.of("http://api.example") + "/" +
					    "newOrder";
		   
		   // The fields go in the POST body, not the URL, including the Base64 work script and
		   // thumbnail.
		   return new HttpRequest().startPost(url, params.getParams(), new NewOrderCallback(listener));
	   }

	   // delete order
	   public static boolean deleteOrder(DeleteOrderParams params, DeleteOrderListener listener)
	   {
		   String url = ServerHost.of("http://api.example") + "/" +
				   		"deleteOrder";
		   url += "?" + params.buildQuery();
		   return new HttpRequest().startGet(url, new DeleteOrderCallback(listener));
	   }

	   // check a coupon code: the answer is {code (100 ok, 400 bad, 401 expired, 402 used), fullPrice, discountPrice}
	   public static boolean checkCoupon(CouponParams params, ResultCallback callback)
	   {
		   String url = ServerHost.of("http://api.example") + "/" +
				   		"checkCoupon";
		   url += "?" + params.buildQuery();
		   // The caller's callback receives the raw body; no response class parses it here.
		   return new HttpRequest().startGet(url, callback);
	   }
}
