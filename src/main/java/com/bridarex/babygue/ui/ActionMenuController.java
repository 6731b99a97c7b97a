/*
 * Drives a popup action menu inside a root layout. The constructor wires every direct child of the
 * items layout to onClick, hides the comment and delete entries, and makes touches on the root
 * close the menu. showPopup makes the menu visible and sets open; hide starts a 300 ms fade whose
 * MenuHideListener sets the menu GONE and clears open and hiding. A click on one of five known
 * item ids passes a fixed action number to the MenuItemListener, then hides the menu.
 */
package com.bridarex.babygue.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bridarex.babygue.R;

/**
 * Simple controller for an action menu
 */
public class ActionMenuController implements View.OnClickListener, View.OnTouchListener {

	private RelativeLayout rootLayout;
	boolean open;				// Indicate if the menu is opened.
	/**
	 * Package-visible so MenuHideListener can set it GONE when the fade ends.
	 */
	RelativeLayout menuLayout;
	private LinearLayout itemsLayout;
	private MenuItemListener listener;
	private Context context;

	// Animations
	private AlphaAnimation hideAnimation;

	// State tracking flag for animation
	boolean hiding;

	public ActionMenuController(Context context, RelativeLayout root, MenuItemListener listener) {
		this.context = context;
		this.listener = listener;
		// Remember root layout reference
		rootLayout = root;
		menuLayout = (RelativeLayout) rootLayout.findViewById(R.id.action_menu);
		// Setup menu items
		itemsLayout = (LinearLayout) menuLayout.findViewById(R.id.action_menu_items);
		// Only direct children of the items layout get this listener; views nested deeper inside
		// them do not.
		for (int i = 0; i < itemsLayout.getChildCount(); i++) {
			itemsLayout.getChildAt(i).setOnClickListener(this);
		}
		// Hide comment/delete menu items
		View menuView;
		// These two entries stay GONE; onClick has no case for them either.
		menuView = menuLayout.findViewById(R.id.action_comment);
		menuView.setVisibility(View.GONE);
		menuView = menuLayout.findViewById(R.id.action_delete);
		menuView.setVisibility(View.GONE);
		// Setup blank root layout to trigger menu hiding
		rootLayout.setOnTouchListener(this);
		// Creates animations
		hideAnimation = new AlphaAnimation(1.0f, 0f);
        hideAnimation.setDuration(300);
        hideAnimation.setAnimationListener(new MenuHideListener(this));
		open = false;
		hiding = false;
	}

	private void notifyAndHide(int action) {
        if (listener != null) {
            listener.onItemSelected(action);
        }
        hide();
	}

	public void showPopup() {
		menuLayout.setVisibility(View.VISIBLE);
		open = true;
	}

	public void hide() {
		// The hiding guard stops a second tap from restarting the fade while it runs. open stays
		// true until the animation ends, so touches are still consumed during the fade.
		if (open && !hiding) {
            menuLayout.startAnimation(hideAnimation);
			hiding = true;
		}
		return;
	}

	@Override
	public void onClick(View view) {
		// Fixed mapping: smile sends 2, angry 1, heart 6, kiss 7 and like 0. Any other id falls to
		// default and leaves the menu open.
		switch (view.getId()) {
            case R.id.action_emotion_smile:
                notifyAndHide(2);
                break;
            case R.id.action_emotion_angry:
                notifyAndHide(1);
                break;
            case R.id.action_emotion_heart:
                notifyAndHide(6);
                break;
            case R.id.action_emotion_kiss:
                notifyAndHide(7);
                break;
            case R.id.action_like:
                notifyAndHide(0);
                break;
            default:
                break;
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// While open, the touch is consumed and starts hiding; when closed it returns false so the
		// touch passes on to other handlers.
		if (open) {
			hide();
			return true;
		}
		return false;
	}
}
