/*
 * Receives one boolean: whether PageRenderTask both rendered its pages and saved the work info.
 */
package com.bridarex.babygue.util.production;

public interface RenderCallback {
	void onRenderResult(boolean success);
}
