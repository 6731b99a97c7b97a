package com.bridarex.babygue.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.bridarex.babygue.R;
import com.bridarex.babygue.TestSupport;
import com.bridarex.babygue.db.dao.TemplateDao;
import com.bridarex.babygue.db.pojo.Template;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.template.TemplatePreset;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.locks.LockSupport;

/**
 * The launcher's routes: first run through the guide, not logged in, logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellStartTest {

	private AppPreferences prefs() {
		return AppPreferences.getInstance(RuntimeEnvironment.getApplication());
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
	public void firstRunPresetsTemplatesThenGuideLeadsToLogin() {
		LoadingActivity splash = TestSupport.launch();
		assertTrue(splash.findViewById(R.id.splash_image).isShown());
		assertTrue(splash.isFinishing());
		assertTrue(prefs().isDefaultDataPresetted());
		assertTrue(prefs().isSoftwareNewGuideShowed());

		GuideActivity guide = TestSupport.follow(splash);
		ViewPager pager = guide.findViewById(R.id.guide_page_pager);
		ViewGroup dots = guide.findViewById(R.id.guide_indicator_container);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, dots.getChildCount());
		assertFalse(dots.getChildAt(0).isEnabled());

		// Tapping the third dot shows the last page and marks that dot.
		dots.getChildAt(2).performClick();
		TestSupport.settle();
		assertEquals(2, pager.getCurrentItem());
		assertFalse(dots.getChildAt(2).isEnabled());
		assertTrue(dots.getChildAt(0).isEnabled());

		guide.findViewById(R.id.tv_begin_to_experience).performClick();
		Activity login = TestSupport.follow(guide);
		assertTrue(login instanceof LoginActivity);
		assertTrue(TestSupport.shows(login, "Forgot password?"));
	}

	@Test
	public void theSplashEndWaitsForPresettingWithoutHoldingTheUiThread() {
		LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).create().get();
		// The test plays the end of the splash animation itself.
		splash.findViewById(R.id.splash_image).clearAnimation();
		splash.accountPrefs = prefs();
		splash.hasLoginState = false;
		// Presetting ends half a second later, on its own thread.
		new Thread(() -> {
			LockSupport.parkNanos(500000000L);
			splash.hasLoginState = true;
		}).start();
		new SplashAnimationListener(splash).onAnimationEnd(null);
		assertFalse(splash.isFinishing());
		TestSupport.awaitSplashEnd(splash);
		assertTrue(TestSupport.follow(splash) instanceof GuideActivity);
	}

	@Test
	public void notLoggedInGoesToLoginAndLoggedInGoesToMainPresetsImportedOnce() {
		prefs().setSoftwareNewGuideShowed();
		Activity login = TestSupport.follow(TestSupport.launch());
		assertTrue(login instanceof LoginActivity);

		TestSupport.cloudAccount("mum@example.com", "secret1", "Lily", System.currentTimeMillis() - 86400000L * 30);
		TestSupport.typeLogin(login, "mum@example.com", "secret1");
		assertTrue(TestSupport.follow(login) instanceof MainActivity);

		// Next start: the local user matches the cloud's logged-in user, so the timeline opens.
		Activity next = TestSupport.follow(TestSupport.launch());
		assertTrue(next instanceof MainActivity);
		assertTrue(TestSupport.shows(next, "Lily"));

		// The two starts imported the bundled preset templates once, with their files.
		TemplateDao templates = TemplateDao.getInstance(next);
		assertEquals(3, templates.getAllTemplates().size());
		for (Object o : TemplatePreset.getTemplatesPresetted()) {
			Template t = templates.findById(((TemplatePreset.TemplateData) o).uuid);
			assertTrue(new File(t.getParamFileUri()).isFile());
			assertTrue(new File(t.getCoverThumbUri()).isFile());
		}
	}
}
