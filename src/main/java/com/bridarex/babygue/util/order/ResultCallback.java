/*
 * Raw reply hook: ok is true only for HTTP 200, and response holds the body.
 */
package com.bridarex.babygue.util.order;

public interface ResultCallback {
	void onResult(boolean ok, String response);
}
