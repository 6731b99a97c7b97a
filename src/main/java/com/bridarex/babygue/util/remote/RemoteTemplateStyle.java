package com.bridarex.babygue.util.remote;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

/**
 * Backend template style record, looked up by "uid" (RemoteTools.getRemoteTemplateStyleById). No field
 * getters are called.
 */
@AVClassName("TemplateStyle")
public class RemoteTemplateStyle extends AVObject {
}
