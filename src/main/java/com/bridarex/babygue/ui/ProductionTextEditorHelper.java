/*
 * Runs a pop-up text editor inside the given root view. The constructor sends clicks from the
 * editor layout and the clear and submit buttons to onClick, and clicks on the root view to a
 * separate listener. showEditor fades the root in, focuses the input field, asks for the soft
 * keyboard and empties the field. Submit hides the keyboard, fades the root out and then passes
 * the field's text to the listener. Each fade animation is built on first use and reused after
 * that.
 */
package com.bridarex.babygue.ui;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.bridarex.babygue.R;

public class ProductionTextEditorHelper implements View.OnClickListener  {

	public static final String TAG = ProductionTextEditorHelper.class.getSimpleName();
	
	private Context context = null;
	private View rootView = null;
	EditText inputField = null;
	String text = "";
	
	private AlphaAnimation showAnimation = null;
	private AlphaAnimation hideAnimation = null;
	
	TextInputListener submitListener = null;
	
	public ProductionTextEditorHelper(Context context, View rootView, TextInputListener submitListener) {
		//depends on context, rootView, submitListener
		this.context = context;
		this.rootView = rootView;
		this.submitListener = submitListener;
		
		// All four ids must exist inside rootView, because findViewById returns null otherwise and
		// the setOnClickListener calls would throw.
		inputField = (EditText) rootView.findViewById(R.id.inputEditText);
		ImageView clearButton = (ImageView) rootView.findViewById(R.id.clearButton);
		ImageView submitButton = (ImageView) rootView.findViewById(R.id.submitButton);
		
		//set OnClickListener for editTextLayout, clearButton, submitButton
		rootView.findViewById(R.id.editTextLayout).setOnClickListener(this);
		clearButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
		rootView.setOnClickListener(new ProductionTextClickListener(this));
	}
	

	final void hide() {
		
		// Built once: it fades from alpha 1 to 0 over 200 ms.
		if (hideAnimation == null) {
			hideAnimation = new AlphaAnimation(1, 0);
			hideAnimation.setDuration(200);
		}
		
		// The keyboard is closed with the input field's window token before the root is hidden.
		hideKeyboard();
		rootView.startAnimation(hideAnimation);
		rootView.setVisibility(View.GONE);
	}
	
	private boolean showKeyboard() {
		//show the keyboard now
		InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT is only a request, so the system may not show the keyboard.
		inputMethodManager.showSoftInput(inputField, InputMethodManager.SHOW_IMPLICIT);	
		return true;
	}
	
	private boolean hideKeyboard() {
		//hide the keyboard now
		InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(inputField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		
		return true;
	}
	
	/* ---------------------------------------------------
	 * overrides for click events (2) and finishes the View.OnClickListener
	 -------------------------------------------------- */
	@Override
	public void onClick(View v) {
		
		// Clicks on editTextLayout match no case and do nothing.
		switch(v.getId()) {
			
			case R.id.clearButton: //clears the inputField
				
				inputField.setText("");
				
				break; //END of clearButton
				
			case R.id.submitButton: //hides the editor and submits the inputField text
				
				// hide does not clear inputField, so the typed text is still read below.
				hide();
				
				if (submitListener != null) {
					// With a null listener, submit only hides the editor.
					submitListener.onValueEntered(inputField.getText().toString());
				}
				
				break; //END of submitButton
		}
	}
	
	public void showEditor(String hintText) {
		
		if (showAnimation == null) {
			//show
			showAnimation = new AlphaAnimation(0, 1);
			showAnimation.setDuration(200);
			showAnimation.setAnimationListener(new EditorAnimationListener(this));
		}
		
		rootView.setVisibility(View.VISIBLE);
		
		rootView.startAnimation(showAnimation);
		inputField.requestFocus();
		
		showKeyboard();
		
		inputField.setText("");
		// The field stays empty: hintText is stored in text and never put into inputField.
		text = hintText;
	}
}
