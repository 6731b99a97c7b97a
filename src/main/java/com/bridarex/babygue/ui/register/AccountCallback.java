/*
 * Implemented by the host activity to receive the User built by RegisterAccountFragment.
 */
package com.bridarex.babygue.ui.register;

import com.bridarex.babygue.db.pojo.User;

public interface AccountCallback {
	void onUserReady(User user);
}
