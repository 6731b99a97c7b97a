/*
 * Lays the children of a menu layout out on an arc of at most 30 degrees around a toggle button
 * and animates them in and out. setup must run first: it reads dimension resources, stores offsetX
 * and offsetY, computes each item's margins, hides the items and wires the toggle and menu touch
 * listeners. Clicking the toggle flips between expand and collapse, and touching the menu layout
 * while expanded collapses it. The expanded flag keeps repeated calls from restarting animations.
 */
package com.bridarex.babygue.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bridarex.babygue.R;

/**
 * Simple controller for a fan menu
 */
public class FanMenuController implements View.OnClickListener, View.OnTouchListener {

	private LinearLayout itemsLayout;
	private RelativeLayout menuLayout;
	private ImageView toggleButton;
	private Context context;
	private boolean expanded;
	/**
	 * The toggle button's offset inside the menu box, used as the point items fly from and to.
	 * Both stay 0 until setup runs.
	 */
	private int offsetX = 0, offsetY = 0;
	/**
	 * Package-visible so FanCollapseListener can hide it.
	 */
	View background;

	public FanMenuController(Context context, RelativeLayout menu, LinearLayout items, ImageView toggle, View bg) {
		this.context = context;
		menuLayout = menu;
		itemsLayout = items;
		toggleButton = toggle;
		background = bg;
		expanded = false;
	}

	/**
	 * Create a rotation animation object.
	 * @param fromDegrees
	 * 		The start degree of the rotation.
	 * @param toDegrees
	 * 		The end degree of the rotation.
	 * @param duration
	 * 		The duration of the rotation
	 * @return The rotation animation.
	 */
	public Animation createRotation(float fromDegrees, float toDegrees, int duration) {
		// Pivots at the view's centre. fillAfter keeps the end angle, so the toggle stays at 315
		// degrees after expanding until collapse rotates it back.
		RotateAnimation anim = new RotateAnimation(fromDegrees, toDegrees, 
				Animation.RELATIVE_TO_SELF, 
				0.5f,
				Animation.RELATIVE_TO_SELF,
				0.5f);
		anim.setDuration(duration);
		anim.setFillAfter(true);
		return anim;
	}

	public void expand() {
		if (!expanded) {
			// Prepare menu items
			if (menuLayout != null) {
				for (int i = 0; i < menuLayout.getChildCount(); i++) {
					LinearLayout item = (LinearLayout) menuLayout.getChildAt(i);

					item.setVisibility(View.VISIBLE);

					ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) item.getLayoutParams();
					// Each item starts displaced by (offsetX - leftMargin, bottomMargin -
					// offsetY), roughly (-left, +bottom) from setup's margins, which puts it near
					// the toggle. It then slides to its laid-out place with an overshoot.
					Animation a = new TranslateAnimation(offsetX - lp.leftMargin, 
					0, 
					lp.bottomMargin - offsetY, 
					0);
					a.setFillAfter(false);
					a.setDuration(300);
					// Staggered start: with 3 items the delays are 0, 50 and 100 ms.
					a.setStartOffset(i * 100 / (menuLayout.getChildCount() - 1));
					a.setInterpolator(new OvershootInterpolator(2f));
					item.startAnimation(a);
				}
			}
			// Prepare toggle button
			if (toggleButton != null) {
				toggleButton.setVisibility(View.VISIBLE);
				toggleButton.startAnimation(createRotation(0, 315, 300));
			}
			// Show background
			if (background != null) {
				background.setVisibility(View.VISIBLE);
				AlphaAnimation anim = new AlphaAnimation(0.1f, 1.0f);
				anim.setFillAfter(false);
				anim.setDuration(300);
				background.startAnimation(anim);
			}
			expanded = true;
		}
	}

	public void setup(View.OnClickListener listener) {
		// Calculate radius, button width and button height
		Resources resources = context.getResources();
		int radius = resources.getDimensionPixelSize(R.dimen.fan_menu_radius);
		int menuWidth = resources.getDimensionPixelSize(R.dimen.fan_menu_width);
		int menuHeight = resources.getDimensionPixelSize(R.dimen.fan_menu_height);
		int button_width = resources.getDimensionPixelSize(R.dimen.fan_menu_button_width);
		int button_height = resources.getDimensionPixelSize(R.dimen.fan_menu_button_height);

		offsetX = (menuWidth - button_width) / 2;
		offsetY = (menuHeight - button_height) / 2;

		int sectionCount = menuLayout.getChildCount();

		// Prepare menu items
		for (int i = 0; i < sectionCount; i++) {
			// Prepare item layout
			LinearLayout item = (LinearLayout) menuLayout.getChildAt(i);
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) item.getLayoutParams();

			// Assign left and bottom margin
			int left = radius - (int) ( radius * Math.cos((float) (sectionCount - i) / sectionCount * (Math.PI / 6)) );
			int bottom = (int) ( radius * Math.sin((float) (sectionCount - i) / sectionCount * (Math.PI / 6)) );
			// Adding half the box minus half the button starts the arc from the button's position
			// inside the menu box.
			lp.leftMargin = left + menuWidth / 2 - button_width / 2;
			lp.bottomMargin = bottom + menuHeight / 2 - button_height / 2;

			item.setLayoutParams(lp);
			item.setVisibility(View.GONE);
			item.setOnClickListener(listener);
		}

		// Place menu on bottom left
		int centerOffset = resources.getDisplayMetrics().widthPixels / 10 - button_width / 2;
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) menuLayout.getLayoutParams();
		lp.leftMargin = centerOffset > 0 ? centerOffset : 0;
		menuLayout.setLayoutParams(lp);

		// Setup toggle button
		toggleButton.setOnClickListener(this);
		// Touches on the menu layout reach onTouch, which collapses the menu when it is expanded.
		menuLayout.setOnTouchListener(this);

		expanded = false;
	}

	public void collapse(boolean animate) {
		if (expanded) {
			// Hide menu items
			if (menuLayout != null) {
				for (int i = 0; i < menuLayout.getChildCount(); i++) {
					LinearLayout item = (LinearLayout) menuLayout.getChildAt(i);

					ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) item.getLayoutParams();
					Animation a = new TranslateAnimation(
					0,
					offsetX - lp.leftMargin,
					0,
					lp.bottomMargin - offsetY);
					a.setFillAfter(false);
					a.setDuration(300);
					// Reverse stagger: with 3 items the delays are 150, 100 and 50 ms, so the last
					// item leaves first.
					a.setStartOffset((menuLayout.getChildCount() - i) * 100
							/ (menuLayout.getChildCount() - 1));
					a.setInterpolator(new AnticipateInterpolator(2f));
					if (animate) {
						item.startAnimation(a);
					}

					// Items, toggle and background are set GONE and expanded is cleared whether or
					// not animate is set. The flag only decides whether the animations start.
					item.setVisibility(View.GONE);
				}
			}
			// Hide toggle button
			if (toggleButton != null) {
				if (animate) {
					toggleButton.startAnimation(createRotation(315, 0, 300));
				}
				toggleButton.setVisibility(View.GONE);
			}
			// Hide background
			if (background != null) {
				background.setVisibility(View.GONE);
				AlphaAnimation a = new AlphaAnimation(1.0f, 0.1f);
				a.setFillAfter(false);
				a.setDuration(300);
				a.setAnimationListener(new FanCollapseListener(this));
				if (animate) {
					background.startAnimation(a);
				}
			}
			expanded = false;
		}
	}

	@Override
	public void onClick(View view) {
		// Only the toggle is wired to this listener in setup; item clicks go to the listener
		// passed to setup.
		if (view.getId() == toggleButton.getId()) {
			if (expanded) {
				collapse(true);
			} else {
				expand();
			}
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (expanded) {
			collapse(true);
			return true;
		}
		return false;
	}
}
