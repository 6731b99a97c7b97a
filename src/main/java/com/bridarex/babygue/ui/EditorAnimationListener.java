/*
 * Copies the helper's text into its input field once an animation ends, leaving the cursor after
 * the last character.
 */
package com.bridarex.babygue.ui;

import android.view.animation.Animation;

class EditorAnimationListener implements Animation.AnimationListener {

	final ProductionTextEditorHelper editorHelper;

	EditorAnimationListener(final ProductionTextEditorHelper helper) {
		editorHelper = helper;
	}

	@Override
	public void onAnimationEnd(final Animation arg0) {
		editorHelper.inputField.setText(editorHelper.text);
		// Runs after setText, so the selection index, which is the text length, lies inside the
		// new content.
		editorHelper.inputField.setSelection(editorHelper.text.length());
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {

	}

	@Override
	public void onAnimationStart(final Animation animation) {

	}

}
