/*
 * Click handler that sets LoginActivity.thirdPartyType to 1 and then calls loginWithThirdParty.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

class ModeOneClickListener implements View.OnClickListener
{
	final LoginActivity activity;

	ModeOneClickListener(LoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.thirdPartyType = 1;
		activity.loginWithThirdParty();
	}
}
