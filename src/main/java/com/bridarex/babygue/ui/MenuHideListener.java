/*
 * Finishes the action menu's fade. When the hide animation ends it sets the menu layout GONE and
 * clears open and hiding, so a later hide can start a new fade.
 */
package com.bridarex.babygue.ui;

import android.view.View;
import android.view.animation.Animation;

class MenuHideListener implements Animation.AnimationListener {
	final ActionMenuController menu;
	
	MenuHideListener(ActionMenuController menu) {
		this.menu = menu;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		menu.menuLayout.setVisibility(View.GONE);
		menu.open = false;
		menu.hiding = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}
}
