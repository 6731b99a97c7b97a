package com.bridarex.babygue.util.pay;

/** The same payment call as PayLauncher under the name some callers use. */
public class AlipayLauncher extends PayLauncher {
}
