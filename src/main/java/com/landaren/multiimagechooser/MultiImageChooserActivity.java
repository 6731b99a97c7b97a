/*
 * Hosts a two-step picker that finishes with the selected paths as its result. It adds
 * AlbumListFragment on first creation, then swaps in an ImageChooserFragment built from the chosen
 * album's copied images. Fragments are found by the tags AlbumListFragment and ImageListFragment.
 * The image list goes on the back stack, so back or home returns to the albums. A null or empty
 * selection finishes with RESULT_CANCELED.
 */
package com.landaren.multiimagechooser;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.bridarex.babygue.util.ActionBarUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Multiple Image Chooser activity. Creates and adds the AlbumListFragment to
 * the activity. This activity implement the required callback interfaces to
 * capture events from the fragments.
 * 
 * 
 */
public class MultiImageChooserActivity extends FragmentActivity implements
		AlbumChosenListener, ImagesChosenListener, ImagesSelectedListener {

	private Serializable selectedImages = null;

	// 显示图像
	private void showImageList() {
		// Opens the image list only when none is shown yet and the album list exists, so a
		// repeated album tap doesn't stack a second image fragment.
		if (getSupportFragmentManager().findFragmentByTag("ImageListFragment") == null
				&& getSupportFragmentManager().findFragmentByTag(
						"AlbumListFragment") != null) {
			ImageChooserFragment imageFragment = ImageChooserFragment
					.newInstance(selectedImages);
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			transaction.replace(android.R.id.content, imageFragment,
					"ImageListFragment");
			transaction.addToBackStack(null);
			transaction.commit();
			// Running pending transactions now makes the new fragment findable by tag at once, so
			// a tap that arrives right after is skipped.
			getSupportFragmentManager().executePendingTransactions();
		}
	}

	/** Called when an Image Album is selected. */
	@Override
	public void onImagesChosen(Serializable images) {
		if (images != null) {
			this.selectedImages = images;
			showImageList();
		}
	}

	/** Called when Images are successfully selected. */
	@Override
	public void onImagesSelected(ArrayList<String> selectedPaths) {
		onSelectionDone(selectedPaths);
	}

	@Override
	public void onSelectionDone(ArrayList fileNames) {
		if (fileNames != null && fileNames.size() != 0) {

			Intent intent = new Intent();
			// TOTALFILES holds the count and MULTIPLEFILENAMES the path list; for example, three
			// paths give TOTALFILES 3.
			intent.putExtra("TOTALFILES", fileNames.size());
			intent.putStringArrayListExtra("MULTIPLEFILENAMES", fileNames);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// After a configuration change the existing AlbumListFragment is restored, so a new one is
		// added only when none is found.
		if (getSupportFragmentManager().findFragmentByTag("AlbumListFragment") == null) {
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			transaction.add(android.R.id.content, new AlbumListFragment(), "AlbumListFragment");
			transaction.commit();
		}
		
		ActionBarUtil.setupHomeButton(getActionBar());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			ImageChooserFragment imageFragment = (ImageChooserFragment) getSupportFragmentManager()
					.findFragmentByTag("ImageListFragment");
			// Home leaves the image list for the albums if it is shown, and otherwise cancels the
			// whole picker.
			if (imageFragment != null) {

				FragmentTransaction transaction = getSupportFragmentManager()
						.beginTransaction();
				transaction.remove(imageFragment);
				transaction.commit();
				getSupportFragmentManager().popBackStack();

			} else {
				setResult(RESULT_CANCELED);
				finish();
			}
			break;
		default:
			result = super.onOptionsItemSelected(item);

		}

		return result;
	}

}
