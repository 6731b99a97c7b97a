/*
 * A ListView with two extra behaviours. First, a floating panel is drawn beside the scrollbar and
 * kept centred on the thumb's middle; positionListener is told which adapter position lies under
 * it, where the panel's top is, and how much of the header has scrolled out. Second, a header
 * whose search_layout stretches when the user drags down past its top, with resistance. During
 * that drag it can show a refresh bar and fire refreshListener, and on release it springs back
 * through the Scroller that computeScroll drives. Setup order matters: addHeaderView first, then
 * setHeaderViewHeight, because the header height is read from the header's own layout params.
 */
package com.bridarex.babygue.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.bridarex.babygue.R;

public class ExtendedListView extends ListView implements OnScrollListener {
	
	/**
	 * The constructor registers this list as its own scroll listener, so an outside listener is
	 * kept here and has every scroll event forwarded to it.
	 */
	private OnScrollListener scrollListener = null;
	private ListItemListener positionListener;
	
	View scrollBarPanel = null;
	/**
	 * panelTop is worked out in onScroll and reused by onLayout, so layout passes keep the panel
	 * where the last scroll put it. panelPosition starts as INVALID_POSITION, so the first matched
	 * row is always reported.
	 */
	private int panelTop = 0, panelPosition = AdapterView.INVALID_POSITION;

	/**
	 * These specs are saved in onMeasure so onScroll can measure the panel again after the
	 * listener has changed it.
	 */
	private int measureWidthSpec;
	private int measureHeightSpec; 
	
	private Animation showAnimation = null; 
	Animation hideAnimation = null;
	
	private final Handler handler  = new Handler();
	/**
	 * Posted to handler to hide the panel after the scrollbar delay; it is removed and posted
	 * again on each awakening, and removed on detach.
	 */
	private final Runnable hideRunnable = new ListAnimationStarter(this);
	
	private boolean touching = false;
	/**
	 * markBottom is the header's bottom at touch-down while item 0 is visible, otherwise 0; the
	 * drag distance is measured against it.
	 */
	private float downY = 0, moveY = 0, markBottom = 0;		// 触摸时记录的数据
	
	private View headerView = null;			// ListView头部
	private RelativeLayout headerLayout = null;
	private View refreshView = null;
	private DismissCallback refreshListener;
	
	/**
	 * headerHeight is the resting height the spring-back returns to; headerMaxHeight caps how far
	 * a drag may stretch the header.
	 */
	private int headerHeight = 0, headerMaxHeight = 0;	// 头部布局的初始高度及最大高度
	private boolean canRefresh = false, refreshTriggered = false;
	
	private Scroller scroller = null;

	public ExtendedListView(Context context) {
		this(context,null);
	}

	public ExtendedListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public ExtendedListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// This calls super directly because the override below only stores the outside listener.
		super.setOnScrollListener(this);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExtendedListView);
		// Styleable indices 0 to 2 are the panel layout, the show animation and the hide
		// animation; a missing panel layout falls back to INVALID_POSITION, which means no panel.
		int panelLayout = a.getResourceId(0, AdapterView.INVALID_POSITION);
		int showId = a.getResourceId(1, R.anim.ext_list_show);
		int hideId = a.getResourceId(2, R.anim.ext_list_hide);
		a.recycle();
		
		if (panelLayout != AdapterView.INVALID_POSITION) {
			setScrollBarPanel(panelLayout);
		}
		// The hide animation uses the system scrollbar fade duration, so the panel fades together
		// with the scrollbar.
		int hideDelay = ViewConfiguration.getScrollBarFadeDuration();
		
		if (showId > 0){
			showAnimation = AnimationUtils.loadAnimation(getContext(), showId);
		}
		
		if (hideId > 0){
			hideAnimation = AnimationUtils.loadAnimation(getContext(), hideId);
			hideAnimation.setDuration(hideDelay);
			hideAnimation.setAnimationListener(new ListHideListener(this));
		}
		
		scroller = new Scroller(context);
	}
	
	@Override
	public void addHeaderView(View v) {
		// The header must contain a refresh_layout view, because it is hidden here with no null
		// check; it stays hidden until a drag goes far enough.
		headerView = v;
		headerLayout = (RelativeLayout) v.findViewById(R.id.search_layout);
		refreshView = v.findViewById(R.id.refresh_layout);
		refreshView.setVisibility(View.GONE);
		
		super.addHeaderView(v);
	}
	
	@Override
	public void addHeaderView(View v, Object data, boolean isSelectable) {
		headerView = v;
		headerLayout = (RelativeLayout) v.findViewById(R.id.search_layout);
		refreshView = v.findViewById(R.id.refresh_layout);
		refreshView.setVisibility(View.GONE);
		
		super.addHeaderView(v, data, isSelectable);
	}
	
	@Override
	protected boolean awakenScrollBars(int startDelay, boolean invalidate) {
		boolean isAwaken = super.awakenScrollBars(startDelay, invalidate);
		
		// Each time super wakes the scrollbars, a hidden panel is shown (animated if possible).
		// Any hide already pending is cancelled first, so only one hide runs, startDelay ms from
		// now.
		if (isAwaken && scrollBarPanel != null) {
			if (scrollBarPanel.getVisibility() == View.GONE) {
				scrollBarPanel.setVisibility(View.VISIBLE);
				if (showAnimation != null) {
					scrollBarPanel.startAnimation(showAnimation);
				}
			}
			handler.removeCallbacks(hideRunnable);
			handler.postAtTime(hideRunnable, AnimationUtils.currentAnimationTimeMillis() + startDelay);
		}
		
		return isAwaken;
	}

	// 头部布局回弹动画
	@Override
	public void computeScroll() {
		super.computeScroll();
		// While the spring-back runs, each frame sets the header layout height to the Scroller's
		// current y; calling invalidate makes computeScroll run again until the Scroller finishes.
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			
			if (headerLayout != null) {
				ViewGroup.LayoutParams lp = headerLayout.getLayoutParams();
				lp.height = y;
				headerLayout.setLayoutParams(lp);
			}
			
			invalidate();  // 重绘，继续回弹动画
		}
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		
		if (scrollBarPanel != null && scrollBarPanel.getVisibility() == View.VISIBLE){
			// The panel is never added as a child, so it has to be drawn by hand on top of the
			// rows.
			drawChild(canvas, scrollBarPanel, getDrawingTime());
		}
	}
	
	public View getScrollBarPanel(){
		return scrollBarPanel;
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops the pending hide so it cannot run after the view has left the window.
		handler.removeCallbacks(hideRunnable);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		if (scrollBarPanel != null){
			// Right-aligns the panel just left of the scrollbar; for example, width 480, panel 120
			// and scrollbar 10 give left 350.
			int panelLeft = getMeasuredWidth() - scrollBarPanel.getMeasuredWidth() - getVerticalScrollbarWidth();
			scrollBarPanel.layout(panelLeft, panelTop, panelLeft + scrollBarPanel.getMeasuredWidth(),
				panelTop + scrollBarPanel.getMeasuredHeight());
		}
	}
	
	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);
		
		// The panel is measured only once an adapter is set, and the specs are saved for
		// remeasuring in onScroll.
		if (scrollBarPanel != null && getAdapter() != null){
			measureWidthSpec = widthSpec;
			measureHeightSpec = heightSpec;
			measureChild(scrollBarPanel, widthSpec, heightSpec);
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
		if (positionListener != null && scrollBarPanel != null && totalItemCount > 0){
			
			int scrollBarWidth = getVerticalScrollbarWidth();
			// Thumb geometry comes from the scroll metrics. For example, height 800, extent 200
			// and range 1000 give a thumb height of 160; offset 400 then gives top =
			// (800-160)*400/800 = 320, so the middle is 400.
			int scrollBarHeight = Math.round(
					(float)getMeasuredHeight() * computeVerticalScrollExtent() / computeVerticalScrollRange());
			int scrollBarTop = Math.round((getMeasuredHeight() - scrollBarHeight) 
					* (float)computeVerticalScrollOffset() / (computeVerticalScrollRange() - computeVerticalScrollExtent()));
			
			// The thumb is treated as at least twice the scrollbar width tall, so the panel's
			// anchor does not collapse on long lists.
			scrollBarHeight = Math.max(scrollBarHeight, scrollBarWidth * 2);
			int scrollBarMiddle = scrollBarTop + scrollBarHeight / 2;
			
			int childCount = getChildCount();
			// Looks for the visible child whose span strictly contains the thumb's middle. The
			// listener is called only when that position changes, and the panel is then remeasured
			// so its size reflects whatever the listener did to it.
			for (int i = 0; i < childCount; i++) {
				View currChild = getChildAt(i);
				if (currChild != null) {
					if (scrollBarMiddle > currChild.getTop() && scrollBarMiddle < currChild.getBottom()) {
						int idx = firstVisibleItem + i;
						if (panelPosition != idx) {
							panelPosition = idx;
							positionListener.onListItemClick(this, panelPosition, scrollBarPanel);

							measureChild(scrollBarPanel, measureWidthSpec, measureHeightSpec);
						}
						break;
					}
				}
			}

			// The panel is centred on the thumb's middle. If the thumb is shorter than the panel,
			// its bottom is aligned with the thumb's bottom instead, clamped at 0. For example,
			// middle 400, thumb 160 and panel 200 give 400+80-200 = 280.
			panelTop = scrollBarMiddle - scrollBarPanel.getMeasuredHeight() / 2;
			if (scrollBarHeight < scrollBarPanel.getMeasuredHeight()) {
				panelTop = scrollBarMiddle + scrollBarHeight / 2 - scrollBarPanel.getMeasuredHeight();
				if (panelTop < 0) {
					panelTop = 0;
				}
			}
			
			int panelLeft = getMeasuredWidth() - scrollBarPanel.getMeasuredWidth() - getVerticalScrollbarWidth();
			scrollBarPanel.layout(panelLeft, panelTop, panelLeft + scrollBarPanel.getMeasuredWidth(),
			panelTop + scrollBarPanel.getMeasuredHeight());
			
			// 向外部提供滚动条当前位置
			positionListener.onItemViewClick(this, panelTop);
			
			// 根据头部视图底部位置计算头部已滚出的百分比
			int y, useableHeight;
			
			// The header's bottom only counts while item 0 is visible; otherwise the header is
			// treated as fully scrolled out.
			if (firstVisibleItem == 0 && headerView != null) {
				y = headerView.getBottom();
			}
			else {
				y = 0;
			}
			
			// The share scrolled out is relative to 55% of the header height, capped at 100. For
			// example, headerHeight 200 gives usable 110, and y 145 gives 55*100/110 = 50.
			useableHeight = (int) (headerHeight * 0.55f);
			int percentage = (useableHeight == 0 ? 0 : 100);
			if (useableHeight > 0) {
				if ((headerHeight - y) * 100 / useableHeight < 100) {
					percentage = (headerHeight - y) * 100 / useableHeight;
				}
			}
			// onScroll会被多次调用
			positionListener.onItemSelected(percentage);
		} 
		
		if (scrollListener != null){
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While the spring-back is running, touches go straight to ListView with no stretch
		// handling.
		if (!scroller.isFinished()) {
			Log.d("ExtendedListView", "scroller is not finished. action: " + ev.getAction());
			return super.onTouchEvent(ev);
		}
		
		boolean ret = true;
		int action = ev.getAction();
		int first = getFirstVisiblePosition();
		float dy, dy1, dy2;
		int height;
		
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			
			downY = ev.getY();
			markBottom = (headerView != null ? headerView.getBottom() : 0);
			markBottom = (first == 0 ? markBottom : 0);
			Log.d("ExtendedListView", "DOWN: " + first + " headerViewBottom-" + (headerView != null ? headerView.getBottom() : 0) + " markBottom-" + markBottom);
			refreshTriggered = false;
			
			break;
			
		case MotionEvent.ACTION_MOVE:
			if (!touching) {	// 未收到DOWN事件时，在MOVE中记录起始位置
				touching = true;
				
				downY = ev.getY();
				markBottom = (headerView != null ? headerView.getBottom() : 0);
				markBottom = (first == 0 ? markBottom : 0);
				Log.d("ExtendedListView", "DOWN BY MOVE: " + first + " headerViewBottom-" + (headerView != null ? headerView.getBottom() : 0) + " markBottom-" + markBottom);
				refreshTriggered = false;
			}
			
			if (headerLayout != null) {
				moveY = ev.getY();
				// dy is the part of the drag used to bring the header back to its resting height,
				// and only the rest, divided by 2.5, stretches it. For example, headerHeight 200,
				// markBottom 150 and a drag of 300 give dy 50 and dy2 100.
				dy = headerHeight - markBottom;
				dy1 = moveY - downY;
				dy2 = (float) ((dy1 - dy) / 2.5);	// 阻滞效果
				
				Log.d("ExtendedListView", "MOVE: " + first + " dy-" + dy
						+ " dy1-" + dy1 + " dy2-" + dy2
						+ " sdljs-" + (headerMaxHeight - headerHeight));

				if (dy2 > 0) {
					// Past the maximum the height is not updated, so the header stays at the last
					// height it was given.
					if (dy2 <= headerMaxHeight - headerHeight) {
						ViewGroup.LayoutParams lp = headerLayout.getLayoutParams();
						lp.height = headerHeight + (int) dy2;
						headerLayout.setLayoutParams(lp);
					}
					
					if (!refreshTriggered && canRefresh) {
						// For example, max 290 and header 200 give an interval of 30, so the bar
						// appears at dy2 30 and the callback fires at 60. refreshTriggered keeps
						// it to once per gesture until the next DOWN.
						float interval = (headerMaxHeight - headerHeight) / 3.0f;
						// 下拉超过可拉伸高度的三分之一时，显示刷新栏
						if (dy2 >= interval) {
							refreshView.setVisibility(View.VISIBLE);
						}
						// 下拉超过可拉伸高度的三分之二时，触发刷新数据
						if (dy2 >= interval * 2) {
							if (refreshListener != null) {
								refreshListener.onDismiss();
							}
							refreshTriggered = true;
						}
					}
				}
			}
			break;
			
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The spring-back runs only when item 0 is visible; it animates from the current
			// height back to headerHeight, and computeScroll applies it.
			if (touching && headerLayout != null && first == 0) {
				height = headerLayout.getHeight();
				
				Log.d("ExtendedListView", "UP OR CANCEL: " + first
					+ " currHeight-" + height + " sdljs-" + headerHeight);
				
				scroller.startScroll(0, height, 0, headerHeight - height, 200);  // 200为持续时间，以毫秒为单位
			}
			
			if (refreshView != null) {
				refreshView.setVisibility(View.GONE);
			}

			touching = false;
			
			break;
		}
		
		// Every event still reaches ListView, so normal scrolling carries on alongside the
		// stretch.
		ret = super.onTouchEvent(ev);
		return ret;
	}
	
	@Override
	public boolean removeHeaderView(View v){
		// Clearing these turns off header stretching and refresh handling until a new header is
		// added.
		headerView = null;
		headerLayout = null;
		refreshView = null;
		return super.removeHeaderView(v);
	}
	
	// 设置是否可以刷新
	public void setCanRefresh(boolean canRefresh) {
		this.canRefresh = canRefresh;
	}
	
	// 记录头部布局的初始高度
	public void setHeaderViewHeight(int height) {
		// This must come after addHeaderView, since with no headerLayout it does nothing and
		// headerHeight stays 0.
		if (headerLayout != null) {
			ViewGroup.LayoutParams lp = headerLayout.getLayoutParams();
			headerHeight = (lp != null ? lp.height : 0);  // 取头部布局当前的布局高度，不使用参数
		}
	}
	
	public void setHeaderViewMaxHeight(int maxHeight) {
		headerMaxHeight = maxHeight;
	}
	
	public void setOnPositionChangedListener(ListItemListener l){
		positionListener = l;
	}
	
	public void setOnRequestDataRefreshListener(DismissCallback l) {
		refreshListener = l;
	}
	
	@Override
	public void setOnScrollListener(OnScrollListener l){
		scrollListener = l;
	}
	
	public void setScrollBarPanel(int resource){
		// Passing this as the parent gives the inflated panel layout params without attaching it
		// as a child.
		View panel = LayoutInflater.from(getContext()).inflate(resource, this, false);
		setScrollBarPanel(panel);
	}
	
	public void setScrollBarPanel(View view){
		scrollBarPanel = view;
		// The panel starts GONE and awakenScrollBars shows it; requestLayout makes onMeasure and
		// onLayout place it.
		scrollBarPanel.setVisibility(View.GONE);
		requestLayout();
	}

}
