package com.bridarex.babygue.util.remote;

/**
 * The name util/template uses for a template result: the same as TemplateCallback.
 */
public interface RemoteTemplateCallback extends TemplateCallback {
}
