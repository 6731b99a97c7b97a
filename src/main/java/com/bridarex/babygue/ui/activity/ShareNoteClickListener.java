package com.bridarex.babygue.ui.activity;

import android.content.Intent;
import android.view.View;

class ShareNoteClickListener implements View.OnClickListener {
	final PreviewPhotoNoteActivity activity;
	ShareNoteClickListener(PreviewPhotoNoteActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		// Opens ShareActivity with the current note and account passed as the "note" and "account"
		// extras.
		Intent share = new Intent(activity, ShareActivity.class);
		share.putExtra("account", activity.accountInfo.getAccount());
		share.putExtra("note", activity.note);
		activity.startActivity(share);
	}
}
