/*
 * Checks the guards in DeleteUtils and NoteOperations: during a sync and in read-only mode they
 * refuse with a toast, and an unsynced work's edit first offers a sync. setUp gives each test a
 * fresh store from DataNotesTest and sets the current account, because the guards read that
 * account's preferences. The numbers passed to the checks are kinds as the guards take them. The
 * last test gives change times around the stored last sync time and follows the dialog to the
 * started SyncService.
 */
package com.bridarex.babygue.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.bridarex.babygue.db.dao.DataNotesTest;
import com.bridarex.babygue.db.pojo.Work;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Creating, changing and deleting are refused while a sync runs or in read-only mode. */
@RunWith(RobolectricTestRunner.class)
public class DataGuardTest {
	private static final String ACC = "dad@example.com";
	private Context ctx;
	private AppPreferences prefs;

	@Before
	public void setUp() throws Exception {
		ctx = DataNotesTest.freshStore();
		prefs = AppPreferences.getInstance(ctx);
		prefs.setCurrentUserAccount(ACC);
	}

	@Test
	public void onlyPhotoNotesMayBeAddedWhileASyncRuns() {
		// With sync status 1, kind 1 still passes, while kinds 3 and 6 are refused.
		SyncTools.setSyncStatus(ctx, 1);

		assertTrue(DeleteUtils.checkCreateAllowed(ctx, 1));
		assertFalse(DeleteUtils.checkCreateAllowed(ctx, 3));
		assertEquals("Cannot delete a note while syncing.", ShadowToast.getTextOfLatestToast());
		assertFalse(NoteOperations.canCreateNote(ctx, 6));
		assertEquals("Cannot delete a work while syncing.", ShadowToast.getTextOfLatestToast());

		// Once the sync state is cleared, the refused kind passes again.
		SyncTools.resetSync(ctx);
		assertTrue(NoteOperations.canCreateNote(ctx, 6));
	}

	@Test
	public void readOnlyModeRefusesEveryChange() {
		prefs.setReadOnlyOn(ACC, true);

		// Unlike during a sync, read-only mode refuses even kind 1.
		assertFalse(DeleteUtils.checkCreateAllowed(ctx, 1));
		assertEquals("Read-only mode is on: changes are not allowed.", ShadowToast.getTextOfLatestToast());
		assertFalse(NoteOperations.canCreateNote(ctx, 1));
	}

	@Test
	public void aWorkChangedSinceTheLastSyncIsSyncedBeforeItIsEdited() {
		// A real activity is needed to show the dialog and to start the service.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Works changed after 1600000000000 ms count as unsynced.
		prefs.setLastSyncTimeForWork(ACC, 1600000000000L);
		// A change time of 1500000000000 is before the last sync, so the work passes with no
		// dialog.
		Work synced = Work.createWork(ACC, "old", 2, 4, "t", 0L, "", "", "1500000000000", "");
		// A change time of 1700000000000 is after the last sync, so a confirmation dialog is
		// shown.
		Work changed = Work.createWork(ACC, "new", 2, 4, "t", 0L, "", "", "1700000000000", "");

		assertTrue(DeleteUtils.isWorkSynced(activity, ACC, synced));
		assertFalse(DeleteUtils.isWorkSynced(activity, ACC, changed));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the service start that the button posted run.
		ShadowLooper.idleMainLooper();
		Intent sync = shadowOf(activity).getNextStartedService();
		assertEquals("com.bridarex.babygue.services.sync.SyncService", sync.getComponent().getClassName());
		// Action 0 is the one this dialog sends.
		assertEquals(0, sync.getIntExtra("action", -1));
	}
}
