/*
 * Lists camerists, either every camerist of a KidsPhotogInfos or a given subset, one row each with
 * name, order count, album count, portrait and background image. Rows are recycled through a
 * ViewHolder kept in the view tag. Each image first gets a placeholder. It is then loaded from
 * disk if the file exists and a fetcher was given, or else queued for download from the
 * PicUrlHelper entry of the same key when a downloader was given. Either helper may be null, which
 * just skips that path.
 */
package com.bridarex.kidsphotography.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.android.bitmapfun.util.ImageFetcherBase;
import com.bridarex.android.bitmapfun.util.ImageFetcherBase.ImageData;
import com.bridarex.babygue.R;
import com.bridarex.babygue.util.FileTools;
import com.bridarex.babygue.util.RemotePicDownloadHelper;
import com.bridarex.kidsphotography.db.pojo.CamAlbum;
import com.bridarex.kidsphotography.db.pojo.Camerist;
import com.bridarex.kidsphotography.db.pojo.KidsPhotogInfos;
import com.bridarex.kidsphotography.util.PicUrlHelper;

import java.util.ArrayList;
import java.util.List;

public class PhotoGrapherAdapter extends BaseAdapter {

	private Context context;

	private KidsPhotogInfos photogInfos = null;
	
	/**
	 * Null means images are never loaded from disk, and rows keep their placeholders.
	 */
	private ImageFetcherBase imageFetcher = null;
	
	/**
	 * Null means missing image files are never requested.
	 */
	private RemotePicDownloadHelper remoteDownloader = null;

	/** The rows shown; null shows every camerist of the infos. */
	private ArrayList<Camerist> rows = null;
	
	public PhotoGrapherAdapter(Context context,
			KidsPhotogInfos infos, ImageFetcherBase imageFetcher,
			RemotePicDownloadHelper downloader) {
		this.context = context;
		
		this.photogInfos = infos;
		this.imageFetcher = imageFetcher;
		this.remoteDownloader = downloader;
	}

	/**
	 * Shows rows (e.g. the camerists of one service type) when it is not null.
	 */
	public PhotoGrapherAdapter(Context context, KidsPhotogInfos infos, ArrayList<Camerist> rows,
			ImageFetcherBase imageFetcher, RemotePicDownloadHelper downloader) {
		// Sets the shared fields first, so rows is the only difference from the four-argument
		// constructor.
		this(context, infos, imageFetcher, downloader);
		this.rows = rows;
	}

	private ArrayList<Camerist> shownCamerists() {
		return rows != null ? rows : photogInfos.getCameristsList();
	}

	public int getCount() {
		// A null photogInfos gives zero rows even when a rows list was passed, because
		// shownCamerists is not consulted then.
		return (photogInfos == null || shownCamerists() == null) ? 0
				: shownCamerists().size();
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	/**
	 * Returns null for an index outside getCount or a null camerist entry; otherwise it returns
	 * the filled row.
	 */
	public View getView(int index, View view, ViewGroup arg2) {
		View retVal = null;
		
		if (index >= 0 && index < getCount()) {
			ViewHolder vi = null;
			// Only a fresh inflation creates a holder, so a recycled view is expected to carry the
			// ViewHolder set by this adapter.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.k_photogrption_list_item_layout, null);
				vi = new ViewHolder();
				vi.pg_img = (ImageView) view.findViewById(R.id.pg_img);
				vi.bg_image = (ImageView) view.findViewById(R.id.kp_cover);
				vi.camerists_name = (TextView) view
						.findViewById(R.id.camerists_name);
				vi.tv_orderunm = (TextView) view.findViewById(R.id.tv_orderunm);
				vi.tv_worksunm = (TextView) view.findViewById(R.id.tv_worksunm);

				view.setTag(vi);
			} else {
				vi = (ViewHolder) view.getTag();
			}

			Camerist camerist = shownCamerists().get(index);
			if (camerist != null) {
				vi.camerists_name.setText(camerist.name);
				vi.tv_orderunm.setText(String.valueOf(camerist.ordersNum));

				// 返回作品集列表，获取作品总集数
				List<CamAlbum> albums = photogInfos
						.getAlbumsByCamerist(camerist.id);
				// A null album lookup counts as zero works.
				int albumsNum = albums == null ? 0 : albums.size();

				vi.tv_worksunm.setText(String.valueOf(albumsNum));

				String portraitPath = FileTools.getKidspDir() + "/" + camerist.portraitPath;
				String bgPath = FileTools.getKidspDir() + "/" + camerist.bgPath;
				
				// Placeholders are set before any load, so a recycled row does not show the
				// previous camerist's pictures while loading or when the file is missing.
				vi.pg_img.setImageResource(R.drawable.ic_default_round_head);
				vi.bg_image.setImageResource(R.drawable.background);
				if (FileTools.isFilePresent(portraitPath) && imageFetcher != null) {
				    ImageData data = new ImageData(portraitPath, 256, 256, 5, null);
					imageFetcher.loadImage(data, vi.pg_img);
				} else if (remoteDownloader != null) {
					remoteDownloader.addTask(PicUrlHelper.get(camerist.portraitPath),
							portraitPath);
				}
			    
				// The background is decoded as a square at screen width, for example 1080 x 1080
				// on a 1080 px wide screen.
				int pxSW = context.getResources().getDisplayMetrics().widthPixels;
				if (FileTools.isFilePresent(bgPath) && imageFetcher != null) {
				    ImageData data = new ImageData(bgPath, pxSW, pxSW);
					imageFetcher.loadImage(data, vi.bg_image);
				} else if (remoteDownloader != null) {
					remoteDownloader.addTask(PicUrlHelper.get(camerist.bgPath),
							bgPath);
				}
				
				retVal = view;
			}
		}
		
		return retVal;
	}

	/**
	 * Caches the row's child views, so recycled rows skip the findViewById lookups.
	 */
	public final class ViewHolder {
		public ImageView pg_img;
		public ImageView bg_image;
		public TextView camerists_name;
		public TextView tv_orderunm;
		public TextView tv_worksunm;
	}
}
