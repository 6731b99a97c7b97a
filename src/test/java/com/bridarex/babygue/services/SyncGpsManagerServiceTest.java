/*
 * Starts GpsManagerService with operation 1 against a device location set on the LocationClient
 * class, then checks what the fix leaves behind: the place in AppPreferences, the place on a
 * stored note, a note broadcast and a self-stop. A second test destroys the service before the
 * looper delivers the fix and expects nothing written.
 */
package com.bridarex.babygue.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.bridarex.babygue.db.dao.DataNotesTest;
import com.bridarex.babygue.db.dao.NoteDao;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.util.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * GpsManagerService as MainActivity starts it (operation 1): the device's place goes to the
 * preferences the note screens read, and notes with coordinates but no place get one.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncGpsManagerServiceTest {

	@After
	public void tearDown() {
		// The device location is static on LocationClient, so it is cleared to keep it from
		// reaching the next test.
		LocationClient.clearDeviceLocation();
	}

	@Test
	public void theDevicePlaceAndTheNotesWithoutOneAreFilledIn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		DataNotesTest.freshStore();
		AppPreferences.getInstance(app).setCurrentUserAccount("mum@example.com");
		NoteInfo note = NoteInfo.createIdeaNote("mum@example.com", "at grandma's");
		// Coordinates but no place: the note the service is expected to fill in.
		note.setLatitude(40.84);
		note.setLongitude(111.75);
		NoteDao.getInstance(app).saveNote(note);
		LocationClient.setDeviceLocation(40.84, 111.75, "内蒙古自治区", "呼和浩特市", "新城区", "");

		Intent intent = new Intent(app, GpsManagerService.class).putExtra("operation", 1);
		// startCommand passes flags 0 and start id 1; the idle below lets the queued fix arrive.
		ServiceController<GpsManagerService> service = Robolectric.buildService(GpsManagerService.class, intent).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();

		// Province and city joined by a comma, the city's last character dropped and the district
		// unused.
		assertEquals("内蒙古自治区,呼和浩特", AppPreferences.getInstance(app).getGpsLocationDesc());
		assertEquals(40.84, AppPreferences.getInstance(app).getGpsLocation()[0], 0.0001);
		assertEquals("内蒙古自治区,呼和浩特", NoteDao.getInstance(app).getNote(note.getId()).getLocation());
		boolean heard = false;
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			heard |= "android.intent.action.babygue.note".equals(i.getAction());
		}
		assertTrue(heard);
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}

	@Test
	public void aServiceDestroyedBeforeTheFixArrivesHearsNoMoreOfIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		DataNotesTest.freshStore();
		AppPreferences.getInstance(app).setCurrentUserAccount("mum@example.com");
		LocationClient.setDeviceLocation(40.84, 111.75, "内蒙古自治区", "呼和浩特市", "新城区", "");
		Intent intent = new Intent(app, GpsManagerService.class).putExtra("operation", 1);
		ServiceController<GpsManagerService> service = Robolectric.buildService(GpsManagerService.class, intent).create();
		// The system stops the service while the location it asked for is still on its way.
		service.get().onStartCommand(intent, 0, 1);
		service.destroy();
		shadowOf(Looper.getMainLooper()).idle();
		// The description stays as the wipe left it, so the late fix wrote nothing.
		assertEquals("", AppPreferences.getInstance(app).getGpsLocationDesc());
	}
}
