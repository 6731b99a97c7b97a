/*
 * Dialog that pages through eight guide images in a ViewPager, with a title, previous/next
 * controls and OK/Cancel buttons. The constructor inflates the layout, builds one view per image,
 * attaches ImagePagerAdapter and a page-change listener, wires PrevPageListener and
 * NextPageListener, then moves to the requested index and refreshes the controls. The adapter and
 * both page listeners read the package-visible pager, adapter and pages fields directly. OK
 * reports the current page index to the IndexCallback; Cancel only closes the dialog.
 */
package com.bridarex.babygue.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.babygue.R;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerDialog extends AlertDialog implements
		DialogInterface.OnClickListener {

	private final static String TAG = ImagePagerDialog.class.getSimpleName();

	/**
	 * Its length sets the number of pages and the last index, 7, that disables the next controls.
	 */
	private final static int[] guideImages = {
		R.drawable.guide_login_image_1,
		R.drawable.guide_login_image_2,
		R.drawable.guide_login_image_3,
		R.drawable.guide_login_image_4,
		R.drawable.guide_login_image_5,
		R.drawable.guide_login_image_6,
		R.drawable.guide_login_image_7,
		R.drawable.guide_login_image_8
	};

	/**
	 * Titles indexed in step with guideImages; updateButtons sets a title only when the current
	 * index falls inside this array.
	 */
	private final static int[] guideTitles = {
		R.string.title_login_screen_1,
		R.string.title_login_screen_2,
		R.string.title_login_screen_3,
		R.string.title_login_screen_4,
		R.string.title_login_screen_5,
		R.string.title_login_screen_6,
		R.string.title_login_screen_7,
		R.string.title_login_screen_8	
	};
	/**
	 * The view pager used to display all guidance pages.
	 */
	ViewPager pager = null;

	/**
	 * The TextView used to display title for current page.
	 */
	private TextView titleView = null;

	private RelativeLayout prevButton = null;
	private RelativeLayout nextButton = null;
	private ImageView prevArrow = null;
	private ImageView nextArrow = null;
	
	/**
	 * Created in setupPager and read by NextPageListener to find the page count.
	 */
	ImagePagerAdapter adapter = null;
	/**
	 * Holds one RelativeLayout per guide image, in the same order as guideImages; shared with
	 * ImagePagerAdapter.
	 */
	List pages = null;

	/**
	 * Receives the selected index on OK; may be null, in which case OK only closes.
	 */
	private IndexCallback listener = null;

	public ImagePagerDialog(Context context, int currentIndex, IndexCallback callback) {
		this(context, 0, currentIndex, callback);
	}

	public ImagePagerDialog(Context context, int theme,
			int currentIndex, IndexCallback callback) {
		super(context, theme);
		listener = callback;
		Context themeContext = getContext();
		// Both buttons route to this class's onClick, which tells them apart by the which code.
		setButton(DialogInterface.BUTTON_POSITIVE,
				themeContext.getText(R.string.str_ok),
				this);
		setButton(DialogInterface.BUTTON_NEGATIVE,
				themeContext.getText(R.string.str_cancel), this);
		setIcon(0);

		LayoutInflater inflater = (LayoutInflater) themeContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.login_guide_page_view, null);
		setView(view);

		titleView = (TextView) view.findViewById(R.id.guide_page_title);
		prevButton = (RelativeLayout) view.findViewById(R.id.guide_prev_button);
		nextButton = (RelativeLayout) view.findViewById(R.id.guide_next_button);
		prevArrow = (ImageView) view.findViewById(R.id.guide_prev_arrow);
		nextArrow = (ImageView) view.findViewById(R.id.guide_next_arrow);
		pager = (ViewPager) view.findViewById(R.id.guide_pager);
		// The adapter must be set before setCurrentItem, otherwise the pager has no pages and the
		// requested index is ignored.
		setupPager();
		prevButton.setOnClickListener(new PrevPageListener(this));
		nextButton.setOnClickListener(new NextPageListener(this));
		// ViewPager clamps an out-of-range index to the first or last page.
		pager.setCurrentItem(currentIndex);
		// Sets the title and enabled states for the starting page.
		updateButtons();
	}

	/**
	 * Initialize the sliding panel;
	 */
	private void setupPager(){
		buildPages();
		adapter = new ImagePagerAdapter(this);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new KeepEditingListener(this));
	}

	private void buildPages(){
		// On a repeat call the existing list is cleared and refilled, so the adapter keeps reading
		// the same list object.
		if (pages == null) {
			pages = new ArrayList();
		} else {
			pages.clear();
		}

		// Both params objects are shared by every page; each page gets its own container and image
		// view.
		RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Centers each image inside its full-width container.
		imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		//One page per guide image.
		for (int i = 0; i < guideImages.length; i++){
			RelativeLayout img_container = new RelativeLayout(getContext());
			img_container.setLayoutParams(containerParams);
			ImageView image = new ImageView(getContext());
			// Lets the image view shrink its bounds to keep the drawable's aspect ratio.
			image.setAdjustViewBounds(true);
			image.setLayoutParams(imageParams);
			image.setImageResource(guideImages[i]);
			img_container.addView(image);
			pages.add(img_container);
		}
	}

	final void updateButtons(){
		// Enables all controls, then disables the previous pair on page 0 or the next pair on the
		// last page; e.g. at index 7 of 8 only next is off.
		int curr = pager.getCurrentItem();
		if (curr >= 0 && curr < guideTitles.length)
			titleView.setText(guideTitles[pager.getCurrentItem()]);
		prevButton.setEnabled(true);
		nextButton.setEnabled(true);
		prevArrow.setEnabled(true);
		nextArrow.setEnabled(true);
		// With a single page only the previous pair would be disabled, since the first test wins.
		if(curr == 0){
			prevButton.setEnabled(false);
			prevArrow.setEnabled(false);
		} else if(curr == guideImages.length -1){
			nextButton.setEnabled(false);
			nextArrow.setEnabled(false);
		}
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Neither case dismisses explicitly; AlertDialog closes itself after a button press.
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			if (listener != null)
				listener.onIndexSelected(pager.getCurrentItem());
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			break;
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public Bundle onSaveInstanceState() {
		Bundle bundle = super.onSaveInstanceState();
		return bundle;
	}
}
