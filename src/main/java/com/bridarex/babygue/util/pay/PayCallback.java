package com.bridarex.babygue.util.pay;

/**
 * The answer of a payment: paid or not, with the payment service's result text. Implementers
 * override onResult or its other name onPayResult.
 */
public interface PayCallback {
	default void onResult(boolean success, String result) {
		onPayResult(success, result);
	}

	default void onPayResult(boolean success, String result) {
	}
}
