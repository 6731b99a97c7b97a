/*
 * Shows a template's introduction: its name, page and photo counts, a cover, an applicability
 * note, and a pager of four intro figures with a dot indicator, plus an open button or a download
 * button with a progress bar. The constructor finds the views, builds the figure paths, sets up
 * the pager and dots, and binds the data. When the template is not yet stored in TemplateDao, it
 * also starts fetching the intro figures and cover into the image directory. Image paths point to
 * the templates directory once the template is stored, and to the image directory otherwise.
 * Listener classes in this package reach back into its package-private fields and final methods.
 */
package com.bridarex.babygue.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.android.bitmapfun.ui.RecyclingImageView;
import com.bridarex.android.bitmapfun.util.ImageFetcherBase;
import com.bridarex.babygue.MainApplication;
import com.bridarex.babygue.R;
import com.bridarex.babygue.db.dao.TemplateDao;
import com.bridarex.babygue.db.pojo.Template;
import com.bridarex.babygue.util.FileUtil;
import com.bridarex.babygue.util.ImageUtils;
import com.bridarex.babygue.util.RemotePicDownloadHelper;
import com.bridarex.babygue.util.remote.RemoteTemplate;
import com.bridarex.babygue.util.template.TemplateDownloadTask;

import java.util.ArrayList;
import java.util.List;

public class TemplateIntroductionDialog extends AlertDialog {
	Template template = null;
	private RemoteTemplate remoteTemplate = null;
	/**
	 * Local paths of the intro figures, one per page and dot. They are filled before the views are
	 * built, so the size of this list fixes the page count.
	 */
	public ArrayList<String> list_introductionFigures = new ArrayList<String>();
	
	/**
	 * Fetches the intro figures and the cover. It is created on first use in startDownloads, then
	 * cancelled and cleared in onStop.
	 */
	private RemotePicDownloadHelper picDownloader = null;
	TemplateDownloadTask templateDownloader = null;
	
	ImageFetcherBase imageFetcher = null;
	Bitmap placeholderBitmap = null;
	
	// 界面元素	
	RelativeLayout contentLayout = null;
	private ViewPager pager = null; 
	private LinearLayout dotsLayout = null;
	private RecyclingImageView coverImage = null;
	private TextView nameText = null;
	private TextView pageCountText = null;
	private TextView photoCountText = null;
	private TextView openButton = null;
	private TextView downloadButton = null;
	RelativeLayout progressLayout = null;
	private ImageView progressBar = null;
	private LinearLayout applicabilityLayout = null;
	private TextView applicabilityText = null;
	
	IntroPagerAdapter pagerAdapter = null;
	List<View> pageViews = null;
	private List<ImageView> dotViews = null;
	
	/**
	 * Index of the selected dot; a selected dot is shown by disabling it.
	 */
	private int selectedDot = 0;
	int lastPage = 0, lastOffset = 0;
	/**
	 * Larger side of the cover view's fixed layout size, in pixels. It stays 0 when no fixed size
	 * is set, and then the cover is not loaded.
	 */
	private int coverSizePx = 0;
	/**
	 * Full width of the progress bar in pixels; setProgress ignores calls while this is 0 or less.
	 */
	int progressMaxWidth = 0;	
	/**
	 * Set true when the template download starts successfully. It makes bindTemplateData show the
	 * progress bar and makes cancel ask for confirmation.
	 */
	boolean downloading = false;
	TemplateSelectListener introListener = null;
	/** The intro figures' size once the layout is measured (ImageSizeListener). */
	int introWidth = 0, introHeight = 0;
	
	public TemplateIntroductionDialog(Activity activity, Template paramTemplate, RemoteTemplate paramRemoteTemplate, 
			ImageFetcherBase fetcher, TemplateSelectListener listener) {
		this(activity, 0, paramTemplate, paramRemoteTemplate, fetcher, listener);
	}
	
	/**
	 * Order matters here: coverSizePx must be known before bindTemplateData scales the cover, and
	 * buildFigureUrls must run before initViews, because the page and dot counts come from
	 * list_introductionFigures.
	 */
	public TemplateIntroductionDialog(Activity activity, int theme, Template paramTemplate, RemoteTemplate paramRemoteTemplate
			, ImageFetcherBase fetcher, TemplateSelectListener listener) {
		super(activity, theme);

		template = paramTemplate;
		remoteTemplate = paramRemoteTemplate;
		imageFetcher = fetcher;
		introListener = listener;
		
		MainApplication app = (MainApplication)activity.getApplication();
		placeholderBitmap = ((MainApplication) app).getBackgroundBitmap();
		
		Context context = getContext();
		
		setIcon(0);
		// 视图
		LayoutInflater dialogInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
		View view = dialogInflater.inflate(R.layout.template_introduction, null);
		setView(view);
		
		nameText = (TextView)view.findViewById(R.id.intro_name);
		pageCountText = (TextView)view.findViewById(R.id.intro_page);
		photoCountText = (TextView)view.findViewById(R.id.intro_photo);
		coverImage = (RecyclingImageView) view.findViewById(R.id.intro_cover);
		openButton = (TextView)view.findViewById(R.id.intro_open);
		downloadButton = (TextView)view.findViewById(R.id.intro_download);
		progressLayout = (RelativeLayout)view.findViewById(R.id.intro_progress_bar_layout);
		progressBar = (ImageView)view.findViewById(R.id.intro_progress_bar);
		contentLayout = (RelativeLayout)view.findViewById(R.id.intro_layout);
		pager = (ViewPager)view.findViewById(R.id.intro_pager); 
		dotsLayout = (LinearLayout)view.findViewById(R.id.intro_dots_layout);
		applicabilityLayout = (LinearLayout)view.findViewById(R.id.intro_applicability_layout);
		applicabilityText = (TextView)view.findViewById(R.id.intro_applicability);
		
		// 点击监听器
		openButton.setOnClickListener(new StartClickListener(this));
		downloadButton.setOnClickListener(new DownloadClickListener(this));

		// 用来更新进度条宽度
		progressLayout.getViewTreeObserver().addOnGlobalLayoutListener(
					new GlobalLayoutListener(this));

		// image size
		ViewGroup.LayoutParams lp = coverImage.getLayoutParams();
		// Only fixed positive sizes count, since MATCH_PARENT and WRAP_CONTENT are negative
		// constants. For example, 120x90 gives 120.
		if (lp != null && lp.width > 0 && lp.height > 0)
		{
			coverSizePx = (lp.width > lp.height) ? lp.width : lp.height;
		}
		
		// 准备数据
		buildFigureUrls();
		
		initViews();
		bindTemplateData();
		
		if (!isDownloaded())
			startDownloads();
	}

	/**
	 * Builds one page and one dot per figure path and attaches the pager adapter and the
	 * page-change listener. Each dot gets its own IndicatorClickListener, and its index is stored
	 * as its tag.
	 */
	private void initViews()
	{		
		// watch layout
		observeLayout();
		
		preparePageViews();
		prepareDotViews();
		
		pagerAdapter = new IntroPagerAdapter(this);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new IntroPageChangeListener(this)); 
		
		for (int i = 0; i < dotViews.size(); i++)
		{
			dotViews.get(i).setOnClickListener(new IndicatorClickListener(this));
			dotsLayout.addView(dotViews.get(i));
		}
		
		// 初始化点选中状态
		if (dotViews.size() > 0)
		{
			selectedDot = 0;
			// The first dot starts disabled to match page 0; selectDot moves this state from dot
			// to dot.
			dotViews.get(selectedDot).setEnabled(false);
		}
		
	}
	
	/**
	 * Sets the bar width to a percentage of progressMaxWidth. For example, a width of 400 at
	 * progress 25 gives 100 pixels. The call is skipped for negative progress or an unmeasured
	 * bar.
	 */
	final void setProgress(int progress)
	{
		if (progressMaxWidth <= 0 || progress < 0)
			return;
		
		ViewGroup.LayoutParams lp = progressBar.getLayoutParams();

        // The multiplication comes before the division: 400*25/100 is 100, while dividing first
        // would give 0 for any progress below 100.
        lp.width = progressMaxWidth * progress / 100;
        progressBar.setLayoutParams(lp);
	}
	
	/**
	 * ImageSizeListener runs from contentLayout's pre-draw callback, after layout and before
	 * drawing, when sizes are known.
	 */
	final void observeLayout()
	{
		contentLayout.getViewTreeObserver().addOnPreDrawListener(
				new ImageSizeListener(this));
	}
	
	/**
	 * Indices outside the page range are ignored, so a stray dot tag cannot move the pager.
	 */
	final void goToPage(int index)
	{
		if (index < 0 || index >= pageViews.size())
			return;
		
		pager.setCurrentItem(index);
	}
	
	/**
	 * Creates an empty RecyclingImageView for each figure path, all sharing one MATCH_PARENT
	 * LayoutParams; no image is loaded here.
	 */
	private void preparePageViews()
	{
		if (pageViews == null)
			pageViews = new ArrayList<View>();
		else
			pageViews.clear();
		
		LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		int num = list_introductionFigures.size();
		for (int i = 0; i < num; i++)
		{
			RecyclingImageView view = new RecyclingImageView(getContext());
			view.setAdjustViewBounds(true);
			
			view.setLayoutParams(vlp);
			
			pageViews.add(view);
		}
	}
	
	/**
	 * Enables the previously selected dot and disables the new one. An out-of-range page or the
	 * already selected page changes nothing.
	 */
	final void selectDot(int page)
	{
		if (page < 0 || page > dotViews.size() - 1)
			return;
		
		if (selectedDot != page)
		{
			// 设为选中状态
			dotViews.get(page).setEnabled(false);
			
			// 设置上一个未选中状态
			dotViews.get(selectedDot).setEnabled(true);
			
			selectedDot = page;
		}
	}
	
	private void prepareDotViews()
	{
		if (dotViews == null)
			dotViews = new ArrayList<ImageView>();
		else
			dotViews.clear();
		
		LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		vlp.gravity = Gravity.CENTER_VERTICAL;
		int num = list_introductionFigures.size();
		for (int i = 0; i < num; i++)
		{
			ImageView view = new ImageView(getContext());
			view.setLayoutParams(vlp);
			view.setImageResource(R.drawable.select_dot);
			// Padding values are raw pixels, not dp.
			view.setPadding(10, 10, 10, 10);
			
			view.setClickable(true);
			view.setEnabled(true);
			view.setTag(i);
			dotViews.add(view);
		}
	}
	
	/**
	 * Refreshes the texts and the state-dependent controls. Because this also runs after a
	 * download starts, it first clears the texts and hides all three state views. It then shows
	 * the open button if the template is stored, the progress bar if downloading, and otherwise
	 * the download button, disabled when canDownload fails.
	 */
	final void bindTemplateData()
	{
		// 基本信息
		nameText.setText("");
		pageCountText.setText("");
		photoCountText.setText("");
		
		if (template != null)
		{
			nameText.setText(template.getName());
			pageCountText.setText(String.format("%d页", template.getPageNum()));
			photoCountText.setText(String.format("%d张", template.getPhotoNum()));

			// 封面图
			// 已下载则用模板的封面，否则用下载位置
			String uri = "";
			if (isDownloaded())
			{
				uri = template.getCoverThumbUri();
			}
			else
			{
				uri = FileUtil.getImageDir() + "/" + template.getId() + "_Cover";
			}

			// load cover bitmap scaled to the cover size
			if (coverSizePx > 0 && imageFetcher != null)
			{
				// Scales the image's own size so its longer side equals coverSizePx, keeping the
				// aspect ratio; for example, 800x600 with a coverSizePx of 120 gives 120x90. When
				// the size is not positive, a coverSizePx square is requested.
				int []figureSize = ImageUtils.getImageSize(uri);
				int w = figureSize[0], h = figureSize[1];
					
				if (w > 0 && h > 0)
				{
					int maxSize = w > h ? w : h;
						
					w = w * coverSizePx / maxSize;
					h = h * coverSizePx / maxSize;
				}
				else
				{
					w = coverSizePx;
					h = coverSizePx;
				}
				ImageFetcherBase.ImageData imgData = new ImageFetcherBase.ImageData(uri, w, h, placeholderBitmap);
				imageFetcher.loadImage(imgData, coverImage);
			}
			
			// applicability
			String app = template.getApplicability();
			// The applicability row is shown only for a non-empty value and is never hidden here.
			if (app != null && app.length() > 0)
			{
				applicabilityLayout.setVisibility(View.VISIBLE);
				applicabilityText.setText(app);
			}
		}
		
		// 状态相关的元素
		openButton.setVisibility(View.GONE);
		downloadButton.setVisibility(View.GONE);
		progressLayout.setVisibility(View.GONE);
		
		if (isDownloaded())
		{
			openButton.setVisibility(View.VISIBLE);
		}
		else
		{			
			if (downloading)
			{
				progressLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				downloadButton.setVisibility(View.VISIBLE);

				// The button is enabled again first, because an earlier bind may have disabled it.
				downloadButton.setEnabled(true);
				if (!canDownload())
				{
					downloadButton.setEnabled(false);
				}
			}
		}

	}

	/**
	 * Adds four paths made of the template id and the suffixes "_intro1" to "_intro4", under the
	 * templates directory if the template is stored and under the image directory otherwise. With
	 * no template, nothing is added, so there are no pages or dots.
	 */
	final void buildFigureUrls()
	{
		if (template != null)
		{
			final int FIGURE_COUNT = 4;
			
			String baseUrl = "";
			if (isDownloaded())
			{
				baseUrl = FileUtil.getTemplatesDir();
			}
			else
			{
				baseUrl = FileUtil.getImageDir();
			}
			baseUrl += "/" + template.getId();
			
			for (int i = 1; i <= FIGURE_COUNT; i++)
			{
				String strUrl = baseUrl + "_intro" + i;
				list_introductionFigures.add(strUrl);
			}
		}
	}
	
	/**
	 * Queries TemplateDao on every call, so the result follows the database rather than a cached
	 * flag.
	 */
	private boolean isDownloaded()
	{
		return (template != null
				&& TemplateDao.getInstance(getContext().getApplicationContext()).findTemplate(template.getId()) != null);
	}
	
	/**
	 * Requires a matching remote entry with a package URL; this controls whether the download
	 * button is enabled.
	 */
	final boolean canDownload()
	{
		return (template != null
				&& remoteTemplate != null 
				&& template.getId().equals(remoteTemplate.getId())
				&& remoteTemplate.getPackageUrl() != null);
	}
	
	/**
	 * Queues fetches for intro figures 4 down to 1, then the cover, skipping any file already
	 * valid locally. Remote index i is saved as local figure i+1; for example, getIntroUrl(0) is
	 * saved as "_intro1". The local names match the unstored paths that buildFigureUrls and
	 * bindTemplateData use.
	 */
	private void startDownloads()
	{
		if (template != null
				&& remoteTemplate != null 
				&& template.getId().equals(remoteTemplate.getId()))
		{
			if (picDownloader == null)
				picDownloader = new RemotePicDownloadHelper(new TemplateRefreshCallback(this));
			
			if (picDownloader != null)
			{
				String baseUrl = FileUtil.getImageDir();
				baseUrl += "/" + template.getId();

				for (int i = 3; i >= 0; i--)
				{
					String localUrl = baseUrl + "_intro" + (i+1);
					if (!FileUtil.isValidFile(localUrl))
						picDownloader.addTask(remoteTemplate.getIntroUrl(i), 
								localUrl);
				}
				
				// cover
				String localUrl = baseUrl + "_Cover";
				if (!FileUtil.isValidFile(localUrl))
					picDownloader.addTask(remoteTemplate.getCoverUrl(), 
							localUrl);
			}
		}
	}

	/**
	 * Returns false only when the template or remote entry is missing or their ids differ. When
	 * start fails for lack of space, a toast is shown and true is still returned, but downloading
	 * stays false, so the download button remains.
	 */
	final boolean startTemplateDownload()
	{
		if (template != null
				&& remoteTemplate != null 
				&& template.getId().equals(remoteTemplate.getId()))
		{
			Log.d("TemplateIntroductionDialog", "will download template");
			templateDownloader = new TemplateDownloadTask(getContext().getApplicationContext(), 
					remoteTemplate, new TemplateLoadListener(this));

			// 判断下载位置的空间
			if (!templateDownloader.start())
			{
				Toast.makeText(getContext().getApplicationContext(),
						R.string.str_no_enough_space, Toast.LENGTH_LONG).show();
				return true;
			}
			
			// downloading is set before bindTemplateData so the progress bar replaces the download
			// button. setProgress(0) then collapses the bar if its width has already been
			// measured.
			downloading = true;
			bindTemplateData();
			setProgress(0);
			return true;
		}
		return false;
	}
	
	private void showCancelConfirm()
	{
		// The negative button only closes this confirmation; the positive one goes to
		// CancelClickListener.
		new AlertDialog.Builder(getContext()).setTitle(R.string.str_confirm_title)
	    .setMessage(R.string.str_cancel_download_tmpl).setNegativeButton(R.string.str_cancel, null)
	    .setPositiveButton(R.string.str_confirm,
	        new CancelClickListener(this)).create().show();
	}
	
	final void sendTemplateBroadcast()
	{
       	// The broadcast carries only the action and no extras.
       	Intent intent = new Intent("android.intent.action.babygue.template");
       	getContext().sendBroadcast(intent);
	}
	
	@Override
	public void cancel()
	{
		// While a download runs, back or outside-touch asks for confirmation instead of closing.
		// CancelClickListener handles the answer.
		if (!downloading)
			super.cancel();
		else
			showCancelConfirm();
	}

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        
        return state;
    }

	/**
	 * Stops any queued figure fetches. The helper is cleared so that a later startDownloads builds
	 * a new one.
	 */
	@Override
	protected void onStop()
	{
		super.onStop();
		
		// cancel downloaders
		if (picDownloader != null)
		{
			picDownloader.cancelAll();
			picDownloader = null;
		}
	}

	@Override
	public void show() {
		super.show();
		
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is 85% of the screen width; for example, a 1080-pixel screen gives 918.
        lp.width = (int)(metrics.widthPixels*0.85);
        getWindow().setAttributes(lp);
	}
}
