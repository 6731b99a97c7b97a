/*
 * Receives the remote answer on whether an account exists: clears the pending flag and unlocks the
 * form, then submits with the answer, or on error shows a short failure toast and submits nothing.
 */
package com.bridarex.babygue.ui.register;

import android.widget.Toast;

import com.bridarex.babygue.util.remote.AccountExistedListener;
import com.bridarex.babygue.util.remote.RemoteException;

class RegisterRemoteCallback implements AccountExistedListener {
	final RegisterAccountFragment owner;

	RegisterRemoteCallback(final RegisterAccountFragment parent) {
		owner = parent;
	}

	@Override
	public void onResult(boolean exists, final RemoteException error) {
		owner.accountExists = 0;
		owner.hideProgress();
		if(error == null){
			owner.submitRegistration(exists);
		}
		else {
			Toast.makeText(owner.getActivity(), "检验帐号失败!", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
