/*
 * Exercises three share-related screens with Robolectric shadows. The first is a note's share
 * screen, which renders a template preview and passes an image file to the share sheet. The second
 * is a recipient form that fills province, city and zone by starting a picker screen three times
 * and feeding each result back. The third is the WeChat entry screen, whose behaviour depends on
 * the command type extra. Results travel by hand: the test builds each started screen from its
 * queued intent and delivers its result code and intent back to the caller.
 */
package com.bridarex.babygue.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.bridarex.babygue.R;
import com.bridarex.babygue.TestSupport;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * Sharing a note through its templates, the recipient form with its province/city/zone picker,
 * and the WeChat entry.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellShareTest {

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
	public void shareAnIdeaNotePreviewsAndHandsTheImageToTheShareSheet() {
		TestSupport.logIn("mum@example.com", "secret1", "Lily", 1699963200000L);
		NoteInfo note = NoteInfo.createIdeaNote("mum@example.com", "First smile");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
				.putExtra("account", "mum@example.com").putExtra("note", note);
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
		assertTrue(TestSupport.shows(share, "Simple"));

		// Tapping a cover renders a preview.
		ListView groups = (ListView) ((android.view.ViewGroup) share.findViewById(android.R.id.content)).getChildAt(0);
		// The share screen's content root holds a list of template groups; the cover grid sits in
		// the first group's row, and its first cover is clicked.
		GridView grid = groups.getChildAt(0).findViewById(R.id.share_template_grid_view);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent preview = shadowOf(share).getNextStartedActivityForResult().intent;
		assertEquals(ImageDetailActivity.class.getName(), preview.getComponent().getClassName());
		// The preview receives the rendered image as a file path that must already exist on disk.
		assertTrue(new File(preview.getStringExtra("image_url")).exists());
		// RESULT_OK is returned from the preview before the apply item is pressed.
		shadowOf(share).receiveResult(preview, Activity.RESULT_OK, null);

		shadowOf(share).clickMenuItem(R.id.action_apply);
		TestSupport.settle();
		// lastShown gives the most recent share sheet, whose image file must exist after apply.
		OnekeyShare sheet = OnekeyShare.lastShown();
		assertTrue(new File(sheet.imagePath).exists());
	}

	@Test
	public void recipientFormPicksProvinceCityZoneAndReturnsTheRecipient() {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), RecipientInfoActivity.class).putExtra("recipient_name", "Mum");
		RecipientInfoActivity form = Robolectric.buildActivity(RecipientInfoActivity.class, in).setup().get();
		// Rows and picks line up by index, and the picker's type extra is the index plus one: 1, 2
		// and 3.
		int[] rows = { R.id.recipientinfo_address_province_row, R.id.recipientinfo_address_city_row, R.id.recipientinfo_address_zone_row };
		String[] picks = { "四川省", "成都市", "武侯区" };
		for (int i = 0; i < rows.length; i++) {
			form.findViewById(rows[i]).performClick();
			Intent pickIntent = shadowOf(form).getNextStartedActivityForResult().intent;
			assertEquals(i + 1, pickIntent.getIntExtra("type", 0));
			SelectProvinceCityZoneActivity picker = Robolectric.buildActivity(SelectProvinceCityZoneActivity.class, pickIntent).setup().get();
			ListView list = picker.getListView();
			// Finds the adapter position of the wanted name; if the name appears more than once,
			// the last match is used.
			int at = -1;
			for (int j = 0; j < list.getAdapter().getCount(); j++) {
				if (picks[i].equals(list.getAdapter().getItem(j))) at = j;
			}
			list.performItemClick(list.getChildAt(at), at, at);
			assertTrue(picker.isFinishing());
			// Hands the picker's own result code and intent to the form, which is how the chosen
			// name reaches it.
			shadowOf(form).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		}
		assertTrue(TestSupport.texts(form).containsAll(java.util.Arrays.asList(picks)));
		((EditText) form.findViewById(R.id.recipientinfo_phonenum_input)).setText("13800000000");
		((EditText) form.findViewById(R.id.recipientinfo_address_detail_input)).setText("1 Keji Road");
		// The done item sets RESULT_OK with the recipient extras; the name comes from the incoming
		// recipient_name extra.
		shadowOf(form).clickMenuItem(R.id.recipientinfo_done_menu_item);
		Intent out = shadowOf(form).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		assertEquals("Mum", out.getStringExtra("recipient_name"));
		assertEquals("13800000000", out.getStringExtra("recipient_phonenum"));
		assertEquals("成都市", out.getStringExtra("recipient_address_city"));
		assertEquals("武侯区", out.getStringExtra("recipient_address_zone"));
		assertEquals("1 Keji Road", out.getStringExtra("recipient_address_detail"));
	}

	@Test
	public void weChatEntryRelaunchesTheAppOrShowsTheMessage() {
		// Command type 3 makes the entry start LoadingActivity.
		Intent get = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtra("_wxapi_command_type", 3);
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, get).setup().get();
		assertEquals(LoadingActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
		// Command type 4 shows the extInfo text as a toast.
		Intent show = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtra("_wxapi_command_type", 4)
				.putExtra("_wxappextendobject_extInfo", "work:42");
		Robolectric.buildActivity(WXEntryActivity.class, show).setup();
		assertEquals("work:42", ShadowToast.getTextOfLatestToast());
	}
}
