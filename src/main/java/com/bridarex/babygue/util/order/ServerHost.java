package com.bridarex.babygue.util.order;

/**
 * The one setting for the hosts the code names (order API, photographer orders, SMS gateway):
 * when the system property babygue.server is set (the order server stand-in sets it to its
 * http://127.0.0.1:port), every host is reached there; otherwise the host is used as named.
 */
public class ServerHost {
	public static String of(String host) {
		String server = System.getProperty("babygue.server");
		return server != null && server.length() > 0 ? server : host;
	}
}
