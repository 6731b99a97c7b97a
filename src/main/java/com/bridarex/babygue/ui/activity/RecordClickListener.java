package com.bridarex.babygue.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * Recorder button of CreateRecordNoteActivity: plays the recording in any app that plays audio
 * files (as the timeline's play button does).
 */
class RecordClickListener implements View.OnClickListener {
	final CreateRecordNoteActivity activity;

	RecordClickListener(CreateRecordNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.recordPath != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(activity.recordPath)), "audio/*");
			activity.startActivity(intent);
		}
	}
}
