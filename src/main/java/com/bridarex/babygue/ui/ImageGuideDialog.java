/*
 * Shows a fixed set of eight guide images in a ViewPager inside an alert dialog, with a title per
 * page and previous/next buttons. The constructor finds the views and builds one page per image.
 * It then installs the adapter and page-change listener, moves to the starting page and syncs the
 * title and button states. On confirm the current page index goes to the PositionListener.
 */
package com.bridarex.babygue.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.babygue.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog class for displaying resource images serving as guide pictures. User
 * can scroll the image or navigate back and forth using the navigation buttons.
 * A position will be returned if user confirm the image viewed.
 * 
 */
public class ImageGuideDialog extends AlertDialog implements DialogInterface.OnClickListener
{
	@SuppressWarnings("unused")
	private static final String tag = ImageGuideDialog.class.getSimpleName();

	/**
	 * Image and title arrays are paired by index, so they must keep the same length and order.
	 */
	private static final int[] imageResIds =
	{ R.drawable.guide_disinfect_utensils, R.drawable.guide_prepare_powder,
			R.drawable.guide_made_milk, R.drawable.guide_find_warmth,
			R.drawable.guide_watch_temperature,
			R.drawable.guide_dripping_milk_to_wrist,
			R.drawable.guide_holding_baby, R.drawable.guide_straight_bottle, };
	private static final int[] titleResIds =
	{ R.string.guide_disinfect_utensils_title,
			R.string.guide_prepare_powder_title,
			R.string.guide_made_milk_title, R.string.guide_find_warmth_title,
			R.string.guide_watch_temperature_title,
			R.string.guide_dripping_milk_to_wrist_title,
			R.string.guide_holding_baby_title,
			R.string.guide_straight_bottle_title, };

	ViewPager pager = null;

	private TextView titleView = null;
	private RelativeLayout prevButton = null;
	private RelativeLayout nextButton = null;
	private ImageView prevArrow = null;
	private ImageView nextArrow = null;

	GuidePagerAdapter adapter = null;
	List<View> pages = null;

	private PositionListener callback = null;

	public ImageGuideDialog(Context context, int initPosition,
			PositionListener cb)
	{
		this(context, 0, initPosition, cb);
	}

	public ImageGuideDialog(Context context, int theme, int initPosition,
			PositionListener cb)
	{
		super(context, theme);
		callback = cb;
		Context ctx = getContext();
		setButton(AlertDialog.BUTTON_POSITIVE, ctx.getText(R.string.dialog_confirm), this);
		setButton(AlertDialog.BUTTON_NEGATIVE, ctx.getText(R.string.btn_cancel), this);
		setIcon(0);
		LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.guide_image_dialog, null);
		setView(view);

		titleView = (TextView) view.findViewById(R.id.title_text);
		prevButton = (RelativeLayout) view.findViewById(R.id.prev_button);
		nextButton = (RelativeLayout) view.findViewById(R.id.next_button);
		prevArrow = (ImageView) view.findViewById(R.id.navi_prev);
		nextArrow = (ImageView) view.findViewById(R.id.navi_next);
		pager = (ViewPager) view.findViewById(R.id.image_view_pager);

		// The pager needs its adapter before setCurrentItem can move to initPosition.
		// updateNavigation runs last so the title and buttons match that page.
		setupPager();
		prevButton.setOnClickListener(new PrevClickListener(this));
		nextButton.setOnClickListener(new NextClickListener(this));
		pager.setCurrentItem(initPosition);
		updateNavigation();
	}

	private void setupPager()
	{
		buildPages();
		adapter = new GuidePagerAdapter(this);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

	/**
	 * On a repeat call it refills the existing list instead of replacing it, so anything holding
	 * that list sees the new pages.
	 */
	private void buildPages()
	{
		if (pages == null)
			pages = new ArrayList<View>();
		else
			pages.clear();

		// Every page reuses one params object of each kind, since all pages share the same sizing.
		RelativeLayout.LayoutParams rlParams =
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams ivParams =
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
		ivParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		int length = imageResIds.length;
		for (int i = 0; i < length; i++)
		{
			RelativeLayout rlPage = new RelativeLayout(getContext());
			rlPage.setLayoutParams(rlParams);
			ImageView imageView = new ImageView(getContext());
			imageView.setAdjustViewBounds(true);
			imageView.setLayoutParams(ivParams);
			imageView.setImageResource(imageResIds[i]);
			rlPage.addView(imageView);

			pages.add(rlPage);
		}

	}

	final void updateNavigation()
	{
		int position = pager.getCurrentItem();
		// The range check keeps the position from indexing past titleResIds, and the buttons are
		// still updated.
		if (position >= 0 && position < titleResIds.length)
			titleView.setText(titleResIds[pager.getCurrentItem()]);

		// All controls are enabled first, then at most one side is turned off. Position 0 disables
		// previous, and position 7 disables next.
		prevButton.setEnabled(true);
		nextButton.setEnabled(true);
		prevArrow.setEnabled(true);
		nextArrow.setEnabled(true);
		if (position == 0)
		{
			prevButton.setEnabled(false);
			prevArrow.setEnabled(false);
		}
		else
			if (position == imageResIds.length - 1)
			{
				nextButton.setEnabled(false);
				nextArrow.setEnabled(false);
			}
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
		case AlertDialog.BUTTON_POSITIVE:
			if (callback != null)
			{
				// Reports the zero-based index of the page on screen.
				callback.onPositionConfirmed(pager.getCurrentItem());
			}
			break;
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public Bundle onSaveInstanceState()
	{
		// Only the superclass state is saved. The current page is not stored here.
		Bundle state = super.onSaveInstanceState();

		return state;
	}

}
