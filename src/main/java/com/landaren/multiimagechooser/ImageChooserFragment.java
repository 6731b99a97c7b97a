/*
 * Hosts the selectable image grid. It receives the image list as a serialized argument, wires
 * ImageAdapter to the small listener classes, and reports the chosen paths to the attached
 * activity. Selection finishes either through the OK menu action or when the preview activity
 * returns action 1. Request code 1 ties the launch in PreviewLaunchListener to onActivityResult
 * here. The image fetcher comes from the application in onCreate, is paused and resumed with the
 * fragment, and is released in onDestroy.
 */
package com.landaren.multiimagechooser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.bridarex.android.bitmapfun.util.ImageFetcherBase;
import com.bridarex.babygue.MainApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageChooserFragment extends Fragment {

   /**
    * Read from the arguments in onCreate, and stays null when none were given, which leaves the
    * grid empty.
    */
   private List<ImageItem> imageList = null;
   private GridView gridView;
   /**
    * Package-private so ItemClickHandler, SelectionCountTextUpdater and ScrollStateHandler can
    * reach the adapter, text view and fetcher.
    */
   ImageAdapter adapter;
   TextView countText = null;
   ImageFetcherBase imageFetcher = null;

   /**
    * Null when the activity does not implement the interface, or after detach. Every call site
    * checks it first.
    */
   private ImagesSelectedListener listener = null;


   /**
    * The value must be a serializable List of ImageItem, because onCreate casts it back under the
    * same key.
    */
   public static ImageChooserFragment newInstance(Serializable imageList)
   {
      ImageChooserFragment fragment = new ImageChooserFragment();
      Bundle args = new Bundle();
      args.putSerializable("imagelist", imageList);
      fragment.setArguments(args);

      return fragment;
   }

   /**
    * Must run after onCreate, since the adapter is built from imageList and imageFetcher set
    * there.
    */
   private void initViews(View header)
   {
      countText = (TextView) header.findViewById(R.id.textSelectCount);
      countText.setText("已选择0张 (最多50张)");

      gridView = (GridView) header.findViewById(R.id.gridview);
      // Colour 0 is fully transparent, so tapping a cell draws no selector highlight.
      gridView.setSelector(new ColorDrawable(0));
      adapter = new ImageAdapter(getActivity(), imageList, imageFetcher);
      gridView.setAdapter(adapter);

      // Registered before any updateItems call, so every later count change reaches the text view.
      adapter.setSelectionListener(new SelectionCountTextUpdater(ImageChooserFragment.this));
      adapter.setImageClickListener(new PreviewLaunchListener(ImageChooserFragment.this));
      gridView.setOnItemClickListener(new ItemClickHandler(ImageChooserFragment.this));

      gridView.setOnScrollListener(new ScrollStateHandler(ImageChooserFragment.this));
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);

      // Only request code 1, used by PreviewLaunchListener, is handled; any other result is
      // ignored.
      switch(requestCode) {
         case 1: {
            if (resultCode == Activity.RESULT_OK) {
               List<ImageItem> returnedItems = (List<ImageItem>) data.getSerializableExtra("extra_imagelist");
               int action = data.getIntExtra("extra_result_action", 0);
               // The list is taken only if its length matches the grid, so positions stay aligned.
               // For example, 30 items returned while 31 are shown are dropped.
               if ( (returnedItems != null) && (returnedItems.size() == adapter.getCount()) ) {
                  adapter.updateItems(returnedItems);
                  // Action 0 redraws the grid with the returned state, and action 1 finishes
                  // selection at once. Any other value updates the selection without a redraw.
                  if (action == 0){
                     adapter.notifyDataSetChanged();
                  } else if (action == 1) {
                     ArrayList<String> selectedList = adapter.getSelectedPaths();
                     if (listener != null) {
                        listener.onImagesSelected(selectedList);
                     }
                  }
               }
            }
            break;
         }
      }
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      // If the activity does not implement the interface, the exception is swallowed, listener
      // stays null and no selection is ever reported.
      try{
         listener = (ImagesSelectedListener) activity;

      } catch (ClassCastException e){
         // do nothing
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (getArguments() != null)
         imageList = (List<ImageItem>) getArguments().getSerializable("imagelist");
      setHasOptionsMenu(true);
      // getActivity is non-null here because onAttach runs before onCreate.
      imageFetcher = ((MainApplication) getActivity().getApplication()).getImageFetcher(getActivity());
   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      super.onCreateOptionsMenu(menu, inflater);
      inflater.inflate(R.menu.imgchooser_menu, menu);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = inflater.inflate(R.layout.fragment_image_chooser, container, false);
      initViews(rootView);
      return rootView;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      if (imageFetcher != null) {
         imageFetcher.release();
      }
   }

   @Override
   public void onDetach() {
      super.onDetach();
      listener = null;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      boolean ret = false;

      // handle item selection
      switch (item.getItemId()) {
         case R.id.ic_action_ok:
            // Same reporting path as action 1 in onActivityResult.
            ArrayList<String> selectedList = adapter.getSelectedPaths();
            if (listener != null) {
               listener.onImagesSelected(selectedList);
            }
            ret = true;
            break;

         default:
            ret = super.onOptionsItemSelected(item);
            break;
      }
      return ret;
   }

   @Override
   public void onPause() {
      // Fetching follows the visible lifecycle: it is paused here and resumed in onResume.
      super.onPause();
      ((MainApplication) getActivity().getApplication()).pauseFetching();
   }

   @Override
   public void onResume() {
      super.onResume();
      ((MainApplication) getActivity().getApplication()).resumeFetching();
   }

}
