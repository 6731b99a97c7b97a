/*
 * Receives download progress, then a final success flag with an error message.
 */
package com.bridarex.babygue.util.template;

public interface TemplateCallback {
	public void onProgress(int percent);
	public void onResult(boolean result, String errmsg);
}
