/*
 * Drives registration through the real activities under Robolectric, using one helper that fills
 * the three account fields, taps the submit menu item and reads back whatever dialog appears. One
 * test feeds six bad inputs in a row into the same screen and collects each message. Another
 * starts from the login link, finishes both steps, and checks the stored user, preferences, cloud
 * session, note and timeline. A third covers the custom relationship entry. TestSupport.reset runs
 * before and after each test so state does not carry across.
 */
package com.bridarex.babygue.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.bridarex.babygue.R;
import com.bridarex.babygue.TestSupport;
import com.bridarex.babygue.db.dao.NoteDao;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.remote.RemoteTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Registration from the login screen: the account step's checks, then the baby step, the cloud
 * sign-up, the local user with its birthday note, and the timeline.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellRegisterTest {

	private static void fill(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Returns the dialog text at index 1, or an empty string when there are fewer than two texts,
	 * which is what the accepted case expects. The texts are read before the positive button is
	 * pressed, because the press closes the dialog. The press also leaves the screen ready for the
	 * next call in the same test.
	 */
	private static String submitAccount(Activity register, String account, String password, String confirm) {
		fill(register, R.id.account_input, account);
		fill(register, R.id.password_input, password);
		fill(register, R.id.confirm_password_input, confirm);
		shadowOf(register).clickMenuItem(R.id.menu_register_submit);
		TestSupport.settle();
		List<String> texts = TestSupport.dialogTexts();
		if (TestSupport.dialog() != null) {
			TestSupport.press(AlertDialog.BUTTON_POSITIVE);
		}
		return texts.size() > 1 ? texts.get(1) : "";
	}

	@Before
	public void setUp() {
		TestSupport.reset();
	}

	/** Leaves no cached database or preferences behind for the next test class. */
	@After
	public void tearDown() {
		TestSupport.reset();
	}

	@Test
	public void accountStepRefusesEachBadInput() {
		// Seeds a cloud account so the sixth input fails on an already registered email rather
		// than on its format.
		TestSupport.cloudAccount("taken@example.com", "secret1", "Tom", 0L);
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		List<String> messages = new ArrayList<String>();
		messages.add(submitAccount(register, "", "secret1", "secret1"));
		messages.add(submitAccount(register, "dad@example", "secret1", "secret1"));
		// Five characters is one below the 6 to 16 range; the next line's confirmation has 17, one
		// above it.
		messages.add(submitAccount(register, "dad@example.com", "12345", "12345"));
		messages.add(submitAccount(register, "dad@example.com", "secret1", "12345678901234567"));
		messages.add(submitAccount(register, "dad@example.com", "secret1", "secret2"));
		messages.add(submitAccount(register, "taken@example.com", "secret1", "secret1"));
		assertEquals("[Please enter an email., The email is not valid., The password must have 6 to 16 characters., "
				+ "The confirmation must have 6 to 16 characters., The passwords do not match., "
				+ "This email is already registered.]", messages.toString());
	}

	@Test
	public void fullRegistrationCreatesTheUsersAndOpensTheTimeline() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.link_register_help).performClick();
		// The register link starts the screen for a result. The same intent builds
		// RegisterActivity here and is later handed back to login with RESULT_OK.
		Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
		assertEquals("", submitAccount(register, "dad@example.com", "secret1", "secret1"));

		// The baby step replaces the account step.
		fill(register, R.id.et_new_baby_name, "Max");
		register.findViewById(R.id.et_new_baby_birthday).performClick();
		DatePickerDialog picker = (DatePickerDialog) TestSupport.dialog();
		// DatePicker months count from zero, so month 4 is May and the field reads 2024-05-20.
		picker.updateDate(2024, 4, 20);
		TestSupport.press(DatePickerDialog.BUTTON_POSITIVE);
		assertEquals("2024-05-20", ((EditText) register.findViewById(R.id.et_new_baby_birthday)).getText().toString());
		((RadioButton) register.findViewById(R.id.rb_new_baby_sex_boy)).setChecked(true);
		shadowOf(register).clickMenuItem(R.id.action_save_note);
		TestSupport.settle();

		assertTrue(register.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
		User user = UserDao.getInstance(RuntimeEnvironment.getApplication()).findByAccount("dad@example.com");
		assertEquals("Max", user.getBaby_name());
		assertEquals("male", user.getBaby_sex());
		assertEquals("dad@example.com", AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getCurrentUserAccount());
		assertEquals("dad@example.com", RemoteTools.getCurrentUser().getUsername());
		// Exactly one note of type "2" is expected for the new account.
		List<NoteInfo> notes = NoteDao.getInstance(RuntimeEnvironment.getApplication()).getByAccountAndType("dad@example.com", "2");
		assertEquals(1, notes.size());

		// Delivering the result is what lets login move on; follow then returns the activity it
		// started, which must show the baby's name.
		shadowOf(login).receiveResult(intent, Activity.RESULT_OK, null);
		MainActivity main = TestSupport.follow(login);
		assertNotNull(main);
		assertTrue(TestSupport.shows(main, "Max"));
	}

	@Test
	public void relationshipCustomEntryIsAddedAndSaved() {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		assertEquals("", submitAccount(register, "aunt@example.com", "secret1", "secret1"));
		fill(register, R.id.et_new_baby_name, "Max");
		register.findViewById(R.id.et_new_baby_birthday).performClick();
		// With no updateDate call, the picker's starting date is accepted.
		TestSupport.press(DatePickerDialog.BUTTON_POSITIVE);
		Spinner relationship = register.findViewById(R.id.spinner_relationship);
		// A real choice is made first (index 1, the "Mom" entry per the check below), so
		// cancelling the custom dialog has something to return to.
		relationship.setSelection(1);
		TestSupport.settle();

		// The last entry asks for a custom one; cancelling goes back to the earlier choice.
		relationship.setSelection(relationship.getCount() - 1);
		TestSupport.settle();
		TestSupport.press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Mom", relationship.getSelectedItem());
		relationship.setSelection(relationship.getCount() - 1);
		TestSupport.settle();
		((EditText) TestSupport.dialog().findViewById(R.id.et_relationship_input)).setText("Aunt");
		TestSupport.press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Aunt", relationship.getSelectedItem());
		// The custom entry is selected while "Other…" stays in the last place after the new entry
		// is added.
		assertEquals("Other…", relationship.getItemAtPosition(relationship.getCount() - 1));

		shadowOf(register).clickMenuItem(R.id.action_save_note);
		TestSupport.settle();
		assertTrue(register.isFinishing());
		assertEquals("Aunt", UserDao.getInstance(register).findByAccount("aunt@example.com").getRelationship());
	}
}
