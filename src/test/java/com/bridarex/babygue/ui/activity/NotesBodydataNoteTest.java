/*
 * Drives the body-data note screens end to end under Robolectric. A signed-in timeline from
 * NotesFixture starts the create screen, where the height and weight dialogs and the date picker
 * fill it in. Saving is checked against the note and user stores. The timeline then receives the
 * create result, and the preview opened from the note's row is checked for its values, age-period
 * labels, weight chart, share, edit and delete. The second test inserts a note timed at the
 * birthday straight into the store and previews it.
 */
package com.bridarex.babygue.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bridarex.babygue.R;
import com.bridarex.babygue.TestSupport;
import com.bridarex.babygue.db.dao.NoteDao;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.db.pojo.User;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYSeries;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;

import cn.sharesdk.onekeyshare.OnekeyShare;

@RunWith(RobolectricTestRunner.class)
public class NotesBodydataNoteTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/** Turns one wheel of the open height/weight dialog as a finger would, then confirms. */
	private static void pick(AlertDialog dialog, int wheel, int from, int to) {
		NumberPicker picker = dialog.findViewById(wheel);
		// setValue alone does not notify the picker's OnValueChangeListener, so the listener
		// Robolectric recorded is called by hand, with from as the old value and to as the new
		// one.
		picker.setValue(to);
		shadowOf(picker).getOnValueChangeListener().onValueChange(picker, from, to);
	}

	@Test
	public void heightAndWeightArePickedSavedAndChartedForTheAgePeriod() throws Exception {
		MainActivity main = NotesFixture.home(app);
		Intent measure = NotesFixture.add(main, R.id.home_toAddNote_menu_picmutile_pic);
		CreateBodydataNoteActivity screen = Robolectric.buildActivity(CreateBodydataNoteActivity.class, measure).setup().get();
		ShadowActivity shadow = shadowOf(screen);
		TextView height = screen.findViewById(R.id.height_text);

		screen.findViewById(R.id.height_data_layout).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The height wheel moves from 60 to 65, and after confirming the height text reads 65.0.
		pick(dialog, R.id.height_picker, 60, 65);
		TestSupport.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("65.0", height.getText().toString());

		screen.findViewById(R.id.weight_data_layout).performClick();
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The weight dialog reuses the height_picker id for its whole-number wheel (6 to 7) and
		// weight_picker for the tenths wheel (0 to 5), which together give the 7.5 asserted below.
		pick(dialog, R.id.height_picker, 6, 7);
		pick(dialog, R.id.weight_picker, 0, 5);
		TestSupport.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("7.5", ((TextView) screen.findViewById(R.id.weight_text)).getText().toString());

		screen.findViewById(R.id.date_text).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(2014, Calendar.JUNE, 1);
		TestSupport.press(DialogInterface.BUTTON_POSITIVE);

		// Done stores the note and finishes with RESULT_OK; the stored height and weight strings
		// are parsed back as floats and compared with a 0.01 tolerance.
		shadow.clickMenuItem(R.id.action_done);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		NoteInfo note = NoteDao.getInstance(app).getByAccountAndType(NotesFixture.ACCOUNT, "4").get(0);
		assertEquals(65.0f, Float.parseFloat(note.getHeight()), 0.01f);
		assertEquals(7.5f, Float.parseFloat(note.getWeight()), 0.01f);
		User user = UserDao.getInstance(app).findByAccount(NotesFixture.ACCOUNT);
		// Saving the note also writes the measured height onto the user's record.
		assertEquals(65.0f, Float.parseFloat(user.getBaby_height()), 0.01f);

		// Preview: the 0-6 month period of a 3-month-old, with the note on both charts.
		shadowOf(main).receiveResult(measure, Activity.RESULT_OK, null);
		// The timeline lists the new note only after it receives the create screen's result, so
		// that call has to come before tapRow.
		Intent open = NotesFixture.tapRow(main, note.getId());
		PreviewBodydataNoteActivity preview = Robolectric.buildActivity(PreviewBodydataNoteActivity.class, open).setup().get();
		assertEquals("65.0", ((TextView) preview.findViewById(R.id.height_value)).getText().toString());
		assertEquals("出生", ((TextView) preview.findViewById(R.id.heightAgeLabel)).getText().toString());
		assertEquals("6个月", ((TextView) preview.findViewById(R.id.heightNextAgeLabel)).getText().toString());
		GraphicalView chart = (GraphicalView) ((LinearLayout) preview.findViewById(R.id.rightChartContainer)).getChildAt(0);
		// Series 1 of the right chart holds the note's own weight point.
		XYSeries current = chart.getDataset().getSeriesAt(1);
		assertEquals("CurrentWeight", current.getTitle());
		assertEquals(7.5, current.getY(0), 0.01);
		// X is the baby's age in days at the measurement: 1 June 2014 less the 1 March 2014
		// birthday is 31 + 30 + 31 = 92 days. The tolerance of 1 absorbs the 08:00 birth time
		// against the picked date's time of day.
		assertEquals(92, current.getX(0), 1);

		// Share draws the note on its background and hands the image to the share sheet.
		shadowOf(preview).clickMenuItem(R.id.action_share);
		// The share step must raise no toast and must leave the image path given to OnekeyShare
		// pointing to an existing file.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(new File(OnekeyShare.lastShown().imagePath).isFile());

		shadowOf(preview).clickMenuItem(R.id.action_edit);
		Intent edit = shadowOf(preview).getNextStartedActivity();
		assertEquals(CreateBodydataNoteActivity.class.getName(), edit.getComponent().getClassName());

		shadowOf(preview).clickMenuItem(R.id.action_delete);
		// Confirming the delete dialog flags the note as deleted instead of removing it, so
		// getById still returns the row.
		TestSupport.press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(preview.isFinishing());
		assertTrue(NoteDao.getInstance(app).getById(note.getId()).getIsDeleted());
	}

	@Test
	public void aMeasurementOnTheBirthdayIsPreviewedInTheFirstPeriod() {
		MainActivity main = NotesFixture.home(app);
		NoteInfo note = NoteInfo.createBodyDataNote(NotesFixture.ACCOUNT, "50", "3.2");
		// Timing the note exactly at the birthday checks the lower edge of the first age period.
		note.setTime(UserDao.getInstance(app).findByAccount(NotesFixture.ACCOUNT).getBaby_birthday());
		NoteDao.getInstance(app).insert(note);
		// The note bypasses the create screen, so the timeline is reloaded by hand before its row
		// is tapped.
		main.reloadNotes();
		Intent open = NotesFixture.tapRow(main, note.getId());
		PreviewBodydataNoteActivity preview = Robolectric.buildActivity(PreviewBodydataNoteActivity.class, open).setup().get();
		assertEquals("出生", ((TextView) preview.findViewById(R.id.heightAgeLabel)).getText().toString());
		assertEquals("6个月", ((TextView) preview.findViewById(R.id.weightNextAgeLabel)).getText().toString());
	}
}
