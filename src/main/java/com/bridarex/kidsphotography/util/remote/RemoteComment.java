/*
 * Binds the remote PhoComment class to an AVObject subclass with no accessors.
 */
package com.bridarex.kidsphotography.util.remote;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("PhoComment")
public class RemoteComment extends AVObject  {
}
