/*
 * Shows one body-data note (height and weight) for a baby. It reads the note and user from the
 * launching Intent, collects each body-data note of that user whose month age falls in the same
 * six-month period as the shown note, and draws two cube-line charts of height and weight over
 * that period, with the shown note marked on its own. loadNotesForPeriod fills noteList and fixes
 * selectedPeriod; updateViews then reads both, along with the renderers, datasets and
 * standardTable set in onCreate, to fill the labels and rebuild the charts. The menu can edit the
 * note (request code 16, handled in onActivityResult), share a rendered JPEG, or delete the note
 * after confirmation.
 */
package com.bridarex.babygue.ui.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.babygue.R;
import com.bridarex.babygue.db.dao.CommentDao;
import com.bridarex.babygue.db.dao.NoteDao;
import com.bridarex.babygue.db.pojo.Comment;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.util.ActionBarHelper;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.DateHelper;
import com.bridarex.babygue.util.FileUtil;
import com.bridarex.babygue.util.ImageUtils;
import com.bridarex.babygue.util.NoteOperations;
import com.bridarex.babygue.util.StandardHeightWeightTable;
import com.bridarex.babygue.util.HeightWeightValue;
import com.bridarex.babygue.util.SyncTools;
import com.bridarex.babygue.util.share.ShareManager;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * 浏览一条身体数据日志
 */
public class PreviewBodydataNoteActivity extends FragmentActivity {
	/**
	 * Measured in onCreate; their natural widths become the right padding of leftContainer and
	 * rightContainer.
	 */
	private TextView leftLabel = null;
	private TextView rightLabel = null;
	private RelativeLayout leftContainer = null;
	private RelativeLayout rightContainer = null;
	private LinearLayout heightChartContainer = null;
	private LinearLayout weightChartContainer = null;
	private TextView heightAgeLabel = null;
	private TextView heightNextAgeLabel = null;
	private TextView weightAgeLabel = null;
	private TextView weightNextAgeLabel = null;
	private TextView heightValue = null;
	private TextView weightValue = null;
	private LinearLayout locationContainer = null;
	private TextView locationText = null;
	private TextView dateText = null;
	private ImageView emotionImage = null;
	/**
	 * Rebuilt on every updateViews call after the previous view is removed from its container.
	 */
	private GraphicalView heightChartView = null;
	private GraphicalView weightChartView = null;

	/**
	 * One renderer and dataset pair per chart, created in onCreate; they stay null when onCreate
	 * finishes early, and addHeightChart and addWeightChart return at once on a null renderer.
	 */
	private XYMultipleSeriesRenderer heightChartRenderer = null;
	private XYMultipleSeriesDataset heightChartDataset = null;
	private XYMultipleSeriesRenderer weightChartRenderer = null;
	private XYMultipleSeriesDataset weightChartDataset = null;

	/**
	 * Both come from the launching Intent extras; onCreate finishes the activity if either is
	 * missing, so later methods read them without null checks.
	 */
	User currentUser = null;
	NoteInfo noteInfo = null;
	// 当前日志所在时间段的所有日志
	private List<NoteInfo> noteList = new ArrayList<NoteInfo>();
	/**
	 * Index of the shown six-month period, where period n covers month ages 6n to 6n+6; -1 means
	 * not yet chosen, and loadNotesForPeriod replaces any out-of-range value with the last period
	 * reached by the shown note.
	 */
	private int selectedPeriod = -1;
	// 标准身高体重数据表
	private StandardHeightWeightTable standardTable = null;

	/**
	 * Picks the icon from the emotion of the first comment in clist; a null or empty list, or an
	 * emotion outside 0..7, keeps the default ic_note_outandabout.
	 */
	private int getEmotionIconRes(List<Comment> clist) {
		int retVal = R.drawable.ic_note_outandabout;

		// The do/while(false) runs once so that break can skip the switch on an empty list.
		do {
			if (clist == null || clist.size() <= 0) {
				break;
			}

			int emotion = clist.get(0).getEmotion();
			switch (emotion) {
			case 0:
				retVal = R.drawable.ic_note_happy;
				break;
			case 1:
				retVal = R.drawable.ic_note_sick;
				break;
			case 2:
				retVal = R.drawable.ic_note_outandabout;
				break;
			case 3:
				retVal = R.drawable.ic_note_first_one;
				break;
			case 4:
				retVal = R.drawable.ic_note_growth;
				break;
			case 5:
				retVal = R.drawable.ic_note_laugh;
				break;
			case 6:
				retVal = R.drawable.ic_note_playbaby;
				break;
			case 7:
				retVal = R.drawable.ic_note_other;
				break;
			}

		} while (false);

		return retVal;
	}

	/**
	 * Always returns true; with no action bar it does nothing.
	 */
	private boolean setupActionBar() {
		ActionBar actionBar = getActionBar();

		if (actionBar != null) {
			ActionBarHelper.setupActionBar(actionBar);
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setTitle(R.string.note_tab_body_data);
		}

		return true;

	}

	/**
	 * Applies fixed display settings to renderer and adds two series renderers: the first for the
	 * note series and the second, with CIRCLE points, for the shown note. achartengine pairs
	 * series renderers with dataset series by index, so this order must match the order in which
	 * addHeightChart and addWeightChart add valueSeries and then currentSeries. Returns false only
	 * when renderer is null.
	 */
	private boolean configureChartRenderer(XYMultipleSeriesRenderer renderer,
			int actualColor, int standardColor) {
		boolean retVal = false;

		if (renderer != null) {
			renderer.a(true);
			renderer.c(true);
			renderer.d(false);
			renderer.b(true);
			renderer.e(false);
			renderer.f(false);
			renderer.g(false);
			renderer.i(false);
			renderer.h(false);
			renderer.j(true);
			renderer.c(26.0f);
			renderer.a(20.0f);
			renderer.c(Color.DKGRAY);
			renderer.r(Color.argb(1, 0, 0, 0));
			renderer.b(Color.DKGRAY);
			renderer.s(Color.GRAY);
			renderer.o(Color.TRANSPARENT);
			renderer.q(6);
			renderer.a(Paint.Align.CENTER);
			renderer.b(Paint.Align.RIGHT);
			renderer.d(10.0f);
			
			// 标准值系列渲染器（未加入图表）
			XYSeriesRenderer minSeriesRenderer = new XYSeriesRenderer();
			minSeriesRenderer.a(Color.LTGRAY);
			minSeriesRenderer.setPointStyle(PointStyle.POINT);
			minSeriesRenderer.c(true);
			minSeriesRenderer.b(3.0f);
			minSeriesRenderer.b(true);
			minSeriesRenderer.b(Color.LTGRAY);

			XYSeriesRenderer maxSeriesRenderer = new XYSeriesRenderer();
			maxSeriesRenderer.a(Color.LTGRAY);
			maxSeriesRenderer.setPointStyle(PointStyle.POINT);
			maxSeriesRenderer.c(true);
			maxSeriesRenderer.b(3.0f);
			maxSeriesRenderer.b(true);
			maxSeriesRenderer.b(Color.argb(100, 122, 33, 12));
			
			// 实际点
			XYSeriesRenderer actualSeriesRenderer = new XYSeriesRenderer();
			actualSeriesRenderer.a(actualColor);
			actualSeriesRenderer.setPointStyle(PointStyle.POINT);
			actualSeriesRenderer.c(true);
			actualSeriesRenderer.b(8.0f);
			renderer.addSeriesRenderer(actualSeriesRenderer);

			// 当前点
			XYSeriesRenderer currentSeriesRenderer = new XYSeriesRenderer();
			currentSeriesRenderer.a(actualColor);
			currentSeriesRenderer.setPointStyle(PointStyle.CIRCLE);
			currentSeriesRenderer.c(true);
			currentSeriesRenderer.b(8.0f);
			renderer.addSeriesRenderer(currentSeriesRenderer);

			retVal = true;
		}

		return retVal;
	}

	/**
	 * Queries the user's notes from NoteDao with the type argument "4", then refills this.noteList
	 * with those whose month age from the birthday lies within the selected period; a null query
	 * result acts as an empty list. Always returns true, and needs noteInfo and currentUser set
	 * first.
	 */
	private boolean loadNotesForPeriod() {
		boolean retVal = false;

		// 查询身体数据日志列表
		NoteDao noteDao = NoteDao.getInstance(getApplicationContext());
		// This local noteList shadows the field; only the filtered copy in this.noteList is kept.
		List<NoteInfo> noteList = noteDao.getNotes(currentUser.getAccount(),
				String.valueOf(4));
		if (noteList == null) {
			noteList = new ArrayList<NoteInfo>(0);
		}
		
		this.noteList.clear();
		
		// 获取时间段
		long birthday = Long.valueOf(currentUser.getBaby_birthday());
		int ageInMonth = DateHelper.monthsBetween(birthday, noteInfo.getTime());
		// Periods are the month age divided by 6, rounded up, with a minimum of 1. For example, 14
		// months gives 2 + 1 = 3 periods (0..2), and period 2 spans months 12 to 18; 12 months
		// gives exactly 2; 0 months gives max(1, 0) = 1.
		int totalPeriods = Math.max(1, ageInMonth / 6 + ((ageInMonth % 6 > 0) ? 1 : 0));

		// With selectedPeriod at -1, the last period is chosen, and it contains the shown note's
		// age.
		if (selectedPeriod < 0 || selectedPeriod >= totalPeriods) {
			selectedPeriod = totalPeriods - 1;
		}

		int start = selectedPeriod * 6;
		int end = start + 6;

		int size = (noteList != null) ? noteList.size() : 0;
		for (int i = 0; i < size; ++i) {
			NoteInfo note = noteList.get(i);
			int age = DateHelper.monthsBetween(birthday, note.getTime());
			// Both bounds are inclusive, so a note at month 18 matches both period 2 (12..18) and
			// period 3 (18..24).
			if (age >= start && age <= end) {
				this.noteList.add(note);
			}
		}
		
		retVal = true;

		return retVal;
	}

	/**
	 * Fills every view from noteInfo and redraws both charts, so selectedPeriod and noteList must
	 * already be set by loadNotesForPeriod. With no note, it only clears the date and location and
	 * resets the title.
	 */
	private void updateViews() {
		if (noteInfo == null) {
			dateText.setText("");
			locationText.setText("");
			ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				actionBar.setTitle(R.string.note_tab_body_data);
			}
			return;
		}
		
		// Float.parseFloat throws NumberFormatException on non-numeric text, so height and weight
		// must be stored as numbers; they are shown with one decimal, e.g. "75.27" becomes "75.3".
		float value = Float.parseFloat(noteInfo.getHeight());
		heightValue.setText(String.format("%.1f", value));

		value = Float.parseFloat(noteInfo.getWeight());
		weightValue.setText(String.format("%.1f", value));

		// Start label of the period, at two periods per year: period 2 gives year 1 and months 0,
		// so "1岁"; period 3 gives "1岁6个月"; only period 0 gives "出生".
		int year = selectedPeriod / 2;
		int months = (selectedPeriod % 2) * 6;
		String label = (year == 0 && months == 0) ? "出生" : "";

		label += (year > 0) ? (year + "岁") : "";
		label += (months > 0) ? (months + "个月") : "";
		heightAgeLabel.setText(label);
		weightAgeLabel.setText(label);

		// The end label uses the next period index: period 0 ends at "6个月", and period 2 ends at
		// "1岁6个月".
		year = (selectedPeriod + 1) / 2;
		months = ((selectedPeriod + 1) % 2) * 6;

		label = (year > 0) ? (year + "岁") : "";
		label += (months > 0) ? (months + "个月") : "";
		heightNextAgeLabel.setText(label);
		weightNextAgeLabel.setText(label);

		// 身高曲线图
		heightChartContainer.removeAllViews();
		// Each container is emptied before its chart is added, so repeated calls, such as after an
		// edit, don't stack chart views.
		addHeightChart();

		// 体重曲线图
		weightChartContainer.removeAllViews();
		addWeightChart();

		// 日期
		SimpleDateFormat frm = new SimpleDateFormat("yyyy年MM月dd日",
				Locale.CHINA);
		// getTime() is read as epoch milliseconds by Date.
		Date date = new Date(noteInfo.getTime());
		String text = frm.format(date);
		dateText.setText(text);

		// 位置
		String location = noteInfo.getLocation();
		// A null or empty location hides the whole location row, so the placeholder text set here
		// is not visible.
		if (location != null && location.length() > 0) {
			locationContainer.setVisibility(View.VISIBLE);
			locationText.setText(location);
		} else {
			locationContainer.setVisibility(View.GONE);
			locationText.setText("来自星星?");
		}

		List<Comment> clist = loadComments(noteInfo.getId());
		int iconRes = getEmotionIconRes(clist);
		emotionImage.setImageResource(iconRes);

		// The title shows the baby's age at the note's time, replacing the fixed title set in
		// setupActionBar.
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setTitle(DateHelper.getAgeText(noteInfo.getTime(), Long
					.valueOf(currentUser.getBaby_birthday())));
		}

	}

	/**
	 * 显示删除确认对话框
	 */
	private void showDeleteConfirmDialog() {
		// OK deletes the note through NoteOperations for the current account, then returns
		// RESULT_OK with note_delete=true and note_id to the caller and finishes; Cancel only
		// dismisses.
		new AlertDialog.Builder(this)
				.setTitle(R.string.note_delete_alert)
				.setMessage(R.string.note_delete_confirm)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								NoteOperations.deleteNote(getApplicationContext(), currentUser.getAccount(), noteInfo.getId());
								Intent resultIntent = new Intent();
								resultIntent.putExtra("note_delete", true);
								resultIntent.putExtra("note_id",
										noteInfo.getId());
								setResult(RESULT_OK, resultIntent);
								finish();
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create().show();
	}

	/**
	 * Rebuilds the height chart for selectedPeriod. The x axis counts days from baseTime, which
	 * DateHelper.addTime derives from the birthday and selectedPeriod*6. Entries from
	 * standardTable are placed at (monthAge - from) * 30, i.e. 30 days per month, so month 15 in
	 * period 2 lands at x = 90.
	 */
	private void addHeightChart() {
		if (heightChartRenderer == null) {
			return;
		}
		
		Log.d("PreviewBodydataNoteActivity", "addHeightChartView: index="
				+ selectedPeriod);

		// Drops series from the previous call, so the dataset then holds only the two series added
		// below.
		heightChartDataset.clear();

		// 标准最高身高系列
		XYSeries maxSeries = new XYSeries(
				"MaxStandardHeight");
		
		// 标准最低身高系列
		XYSeries minSeries = new XYSeries(
				"MinStandardHeight");

		int from = selectedPeriod * 6;
		int to = from + 6;
		List<HeightWeightValue> clist = (standardTable != null) ? standardTable
				.a(from, to) : null;

		int size = (clist != null) ? clist.size() : 0;

		for (int i = 0; size > 0 && i < size; ++i) {
			HeightWeightValue value = clist.get(i);
			int x = (value.monthAge - from) * 30;
			maxSeries.add(x, value.maxValue);
			minSeries.add(x, value.minValue);
		}

		// 实际身高系列
		XYSeries valueSeries = new XYSeries(
				"ActualHeight");
		long birthdayInLong = Long.valueOf(currentUser.getBaby_birthday());
		long baseTime = DateHelper.addTime(birthdayInLong, 0,
				selectedPeriod * 6, 0);

		// Each note in noteList becomes one point at its day offset from baseTime.
		int actualCount = noteList.size();
		for (int i = 0; i < actualCount; ++i) {
			NoteInfo note = noteList.get(i);
			int x = DateHelper.daysBetween(baseTime, note.getTime());
			float value = Float.parseFloat(note.getHeight());
			valueSeries.add(x, value);
		}
		heightChartDataset.addSeries(valueSeries);

		// 当前身高系列
		XYSeries currentSeries = new XYSeries("CurrentHeight");
		// The shown note goes into its own series so that the second series renderer, with CIRCLE
		// points, marks it.
		int x = DateHelper.daysBetween(baseTime, noteInfo.getTime());
		currentSeries.add(x, Float.parseFloat(noteInfo.getHeight()));
		heightChartDataset.addSeries(currentSeries);

		float maxXValue = (float) 0.0;
		float maxYValue = (float) 0.0;
		float minYValue = (float) 0.0;

		// The x range spans at least 180 days (6 × 30) and stretches to the last note's offset if
		// that is later; the y bounds start from the heights of the first and last notes in
		// noteList.
		if (actualCount > 0) {
			x = DateHelper.daysBetween(baseTime,
					noteList.get(actualCount - 1).getTime());
			maxXValue = (x > 180) ? x : 180;
			minYValue = Float.parseFloat(noteList.get(0).getHeight());
			maxYValue = Float.parseFloat(noteList.get(actualCount-1).getHeight());
		} else {
			maxXValue = 180;
		}

		// Standard values widen the y range using the first entry's minValue and the last entry's
		// maxValue. With no notes, minYValue takes the standard minimum directly instead of
		// staying 0, while maxYValue starts from 0. With neither notes nor standard data, the
		// range is {0, 180, 0, 0}.
		if (clist != null && clist.size() > 0) {
			float minValue = clist.get(0).minValue;
			float maxValue = clist.get(clist.size() - 1).maxValue;
			
			if (actualCount <= 0) {
				minYValue = minValue;
			}
			
			maxYValue = (maxYValue > maxValue) ? maxYValue : maxValue;
			minYValue = (minYValue < minValue) ? minYValue : minValue;
		}
		
		double[] range = new double[] { 0, maxXValue, minYValue, maxYValue };
		heightChartRenderer.b(range);
		heightChartRenderer.a(range);

		// 0.33f is the smoothness argument of ChartFactory.getCubeLineChartView.
		heightChartView = ChartFactory.getCubeLineChartView(this,
				heightChartDataset, heightChartRenderer, 0.33f);
		heightChartContainer.addView(heightChartView,
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Same steps as addHeightChart, using weight values and the list from standardTable.b(from,
	 * to); the x range is again at least 180 days, and the y range is widened the same way.
	 */
	private void addWeightChart() {
		if (weightChartRenderer == null) {
			return;
		}

		Log.d("PreviewBodydataNoteActivity", "addWeightChartView: index="
				+ selectedPeriod);

		weightChartDataset.clear();

		// 标准最大体重系列
		XYSeries maxSeries = new XYSeries(
				"MaxStandardWeight");

		// 标准最小体重系列
		XYSeries minSeries = new XYSeries(
				"MinStandardWeight");
		
		int from = selectedPeriod * 6;
		int to = from + 6;
		List<HeightWeightValue> clist = (standardTable != null) ? standardTable
				.b(from, to) : null;

		int size = (clist != null) ? clist.size() : 0;

		for (int i = 0; size > 0 && i < size; ++i) {
			HeightWeightValue value = clist.get(i);
			int x = (value.monthAge - from) * 30;
			maxSeries.add(x, value.maxValue);
			minSeries.add(x, value.minValue);
		}

		// 实际点
		XYSeries valueSeries = new XYSeries(
				"ActualWeight");

		long birthdayInLong = Long.valueOf(currentUser.getBaby_birthday());
		long baseTime = DateHelper.addTime(birthdayInLong, 0,
				selectedPeriod * 6, 0);

		int actualCount = noteList.size();
		for (int i = 0; i < actualCount; ++i) {
			NoteInfo note = noteList.get(i);
			int x = DateHelper.daysBetween(baseTime, note.getTime());
			float value = Float.parseFloat(note.getWeight());
			valueSeries.add(x, value);
		}
		weightChartDataset.addSeries(valueSeries);
		
		// 当前点
		XYSeries currentSeries = new XYSeries("CurrentWeight");
		int x = DateHelper.daysBetween(baseTime, noteInfo.getTime());
		currentSeries.add(x, Float.parseFloat(noteInfo.getWeight()));
		weightChartDataset.addSeries(currentSeries);
		
		float maxXValue = (float) 0.0;
		float maxYValue = (float) 0.0;
		float minYValue = (float) 0.0;

		if (actualCount > 0) {
			x = DateHelper.daysBetween(baseTime, noteList.get(actualCount - 1).getTime());
			maxXValue = (x > 180) ? x : 180;
			minYValue = Float.parseFloat(noteList.get(0).getWeight());
			maxYValue = Float
					.parseFloat(noteList.get(actualCount - 1).getWeight());
		} else {
			maxXValue = 180;
		}

		if (clist != null && clist.size() > 0) {
			float minValue = clist.get(0).minValue;
			float maxValue = clist.get(clist.size() - 1).maxValue;
			
			if (actualCount <= 0) {
				minYValue = minValue;
			}
			
			maxYValue = (maxYValue > maxValue) ? maxYValue : maxValue;
			minYValue = (minYValue < minValue) ? minYValue : minValue;
		}

		double[] range = new double[] { 0, maxXValue, minYValue, maxYValue };
		weightChartRenderer.b(range);
		weightChartRenderer.a(range);

		weightChartView = ChartFactory.getCubeLineChartView(this,
				weightChartDataset, weightChartRenderer, 0.33f);
		weightChartContainer.addView(weightChartView,
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Fetches the note's comments from CommentDao with argument 2; getEmotionIconRes accepts a
	 * null or empty result.
	 */
	public List<Comment> loadComments(String note_id) {
		CommentDao dao = CommentDao.getInstance(getApplicationContext());
		List<Comment> clist = dao
				.getComments(note_id, 2);
		return clist;
	}

	/**
	 * Handles only request 16, the edit launched from the menu. On RESULT_OK it reloads the note
	 * by id, swaps it into every matching noteList entry, sends the
	 * "android.intent.action.babygue.note" broadcast and redraws. eraseBreakpoint runs for any
	 * result code, pairing with the setBreakpoint call made before the edit was launched.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		case 16:
			if (resultCode == RESULT_OK) {
				// 修改了日志，做刷新处理
				NoteDao dao = NoteDao.getInstance(getApplicationContext());
				noteInfo = dao.getNote(noteInfo.getId());
				int size = noteList.size();
				for (int i = 0; i < size; ++i) {
					NoteInfo note = noteList.get(i);
					if (note.getId().equals(noteInfo.getId())) {
						noteList.set(i, noteInfo);
					}
				}
				// 发送更新日志广播
				Intent broadcastIntent = new Intent("android.intent.action.babygue.note");
				sendBroadcast(broadcastIntent);

				updateViews();
			}
			SyncTools.eraseBreakpoint();
			break;
		}
	}

	/**
	 * Reads the extras, then sets up views, renderers and standardTable before the single
	 * updateViews call, which needs all of them. The do/while(false) lets break skip setup after
	 * finish(), since finish() alone does not leave onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.d("PreviewBodydataNoteActivity", "onCreate");
		
		setContentView(R.layout.activity_preview_body_data_notes);
		
		setupActionBar();
		
		Intent intent = getIntent();
		noteInfo = intent.getParcelableExtra("noteInfo");
		currentUser = intent.getParcelableExtra("current_user");
		
		do {
			if (noteInfo == null || currentUser == null) {
				finish();
				break;
			}
			
			// Must run before updateViews, because the charts read noteList and selectedPeriod.
			loadNotesForPeriod();
			
			leftLabel = (TextView) findViewById(R.id.heightLabel);
			rightLabel = (TextView) findViewById(R.id.weightLabel);
			leftContainer = (RelativeLayout) findViewById(R.id.heightLabelContainer);
			rightContainer = (RelativeLayout) findViewById(R.id.weightLabelContainer);
			heightChartContainer = (LinearLayout) findViewById(R.id.leftChartContainer);
			weightChartContainer = (LinearLayout) findViewById(R.id.rightChartContainer);
			heightAgeLabel = (TextView) findViewById(R.id.heightAgeLabel);
			heightNextAgeLabel = (TextView) findViewById(R.id.heightNextAgeLabel);
			weightAgeLabel = (TextView) findViewById(R.id.weightAgeLabel);
			weightNextAgeLabel = (TextView) findViewById(R.id.weightNextAgeLabel);
			heightValue = (TextView) findViewById(R.id.height_value);
			weightValue = (TextView) findViewById(R.id.weight_value);
			dateText = (TextView) findViewById(R.id.note_date);
			locationText = (TextView) findViewById(R.id.location_info);
			emotionImage = (ImageView) findViewById(R.id.head_image);
			locationContainer = (LinearLayout) findViewById(R.id.location_info_container);
			
			// UNSPECIFIED measure specs give the labels' natural widths before layout.
			leftLabel.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			rightLabel.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			leftContainer.setPadding(0, 0, leftLabel.getMeasuredWidth(), 0);
			rightContainer.setPadding(0, 0, rightLabel.getMeasuredWidth(), 0);

			heightChartRenderer = new XYMultipleSeriesRenderer();
			heightChartDataset = new XYMultipleSeriesDataset();
			weightChartRenderer = new XYMultipleSeriesRenderer();
			weightChartDataset = new XYMultipleSeriesDataset();

			configureChartRenderer(heightChartRenderer, getResources().getColor(
					R.color.stat_chart_height_line_color), getResources()
					.getColor(R.color.stat_chart_height_standard_line_color));
			configureChartRenderer(
					weightChartRenderer,
					getResources().getColor(R.color.stat_chart_weight_line_color),
					getResources().getColor(
							R.color.stat_chart_height_standard_line_color));

			// Any sex value other than exactly "male" builds the table with false.
			boolean male = currentUser.getBaby_sex().equals("male");
			standardTable = new StandardHeightWeightTable(male);
			
			updateViews();
			
		} while (false);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.preview_note, menu);
		return true;
	}

	/**
	 * Handled items return true; any other item goes to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean quit = false;

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			quit = true;
			break;

		case R.id.action_edit: {
			// The edit screen opens only when NoteOperations.canCreateNote allows it for argument
			// 2; the item counts as handled either way.
			if (NoteOperations.canCreateNote(getApplicationContext(), 2)) {
				SyncTools.setBreakpoint();
				Intent intent = new Intent(PreviewBodydataNoteActivity.this,
						CreateBodydataNoteActivity.class);
				intent.putExtra("isNewNote", false);
				intent.putExtra("note_info", noteInfo);
				startActivityForResult(intent, 16);
			}
			quit = true;
		}
			break;

		case R.id.action_share: {
			// Renders the note to a bitmap and saves it as a JPEG at quality 80 under the photo
			// directory, named from the next share index (e.g. share_5.jpg); the file path goes to
			// the share dialog. A null bitmap or a failed save shows the same error toast.
			Bitmap bitmap = ShareManager.renderNoteImage(
					getApplicationContext(), currentUser, noteInfo, null);
			if (bitmap != null) {
				String filename = FileUtil.getPhotoDir() + "/share_"
						+ AppPreferences.getInstance(getApplicationContext())
								.nextShareIndex() + ".jpg";

				boolean ok = ImageUtils.saveBitmap(bitmap, filename,
						Bitmap.CompressFormat.JPEG, 80);
				if (!ok) {
					Toast.makeText(PreviewBodydataNoteActivity.this,
							R.string.share_error_save_image_failed,
							Toast.LENGTH_SHORT).show();
				} else {
					ShareManager.showShareDialog(
							PreviewBodydataNoteActivity.this, "", "",
							filename, null);
				}

				// The share dialog gets only the file path, so the bitmap is recycled after
				// saving, on both outcomes.
				bitmap.recycle();
			} else {
				Toast.makeText(PreviewBodydataNoteActivity.this,
						R.string.share_error_save_image_failed,
						Toast.LENGTH_SHORT).show();
			}
			quit = true;
		}
			break;

		case R.id.action_delete:
			showDeleteConfirmDialog();
			quit = true;
			break;

		default:
			break;
		}

		return (quit) ? quit : super.onOptionsItemSelected(item);
	}
	
	/**
	 * Reports resume to the Umeng MobclickAgent analytics, paired with the onPause report below.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
