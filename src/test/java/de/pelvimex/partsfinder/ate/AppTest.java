/*
 * Drives the app under Robolectric as a user would: startMenu builds LoadActivity, lets the
 * looper's clock pass the splash wait, then builds MenuActivity from the intent LoadActivity
 * started. next checks which activity an intent targets, and click presses a button and builds the
 * activity it started. Because the tests assert on static fields of AteApp and
 * TecDocLibraryHelperConst, setUp puts those fields back first. Several tests pause and resume the
 * kept controllers to run the activities' onResume logic.
 */
package de.pelvimex.partsfinder.ate;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import de.pelvimex.partsfinder.ate.articlesearch.directsearch.ArticleDirectSearchActivity;
import de.pelvimex.partsfinder.ate.dealer.DealerSearchActivity;
import de.pelvimex.partsfinder.ate.more.MoreActivity;
import de.pelvimex.partsfinder.ate.vehiclesearch.VehicleManufacturerActivity;
import de.ppc.tecdoc.TecDocLibraryHelperConst;
import de.ppc.tecdoc.TecdocLibraryHelper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The jobs, run as Android runs the app: LoadActivity first, then what it and MenuActivity start.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	// -Dtecdoc.backend=... points the app at a backend; by default at this machine.
	static final String BACKEND = System.getProperty("tecdoc.backend", "http://127.0.0.1/");

	/**
	 * Kept as fields so a test can pause and resume the same instances that startMenu built.
	 */
	ActivityController<LoadActivity> load;
	ActivityController<MenuActivity> menu;

	@Before
	public void setUp() {
		// The background tasks run at once; their results still arrive through the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Restored because sessionFailure clears the property, and other tests need the backend
		// found.
		System.setProperty("tecdoc.backend", BACKEND);
		AteApp.loadAppFirst = false;
		AteApp.isBackButtonClicked = false;
		// The locale tests overwrite these defaults; resetting them keeps the ja-rJP test
		// expecting DE and de.
		AteApp.COUNTRY_DEFAULT = AteApp.COUNTRY_GERMANY;
		AteApp.LANGUAGE_DEFAULT = AteApp.LANGUAGE_GERMAN;
		// Cleared so the session assertions pass only for a session opened in the current test.
		TecDocLibraryHelperConst.sessionId = null;
	}

	MenuActivity startMenu() {
		load = Robolectric.buildActivity(LoadActivity.class).setup();
		// 500 ms covers the splash wait, after which LoadActivity has started MenuActivity.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
		menu = Robolectric.buildActivity(MenuActivity.class, next(load.get(), MenuActivity.class)).setup();
		// Runs the results posted to the main looper, such as those of the session task.
		shadowOf(getMainLooper()).idle();
		return menu.get();
	}

	static Intent next(Activity from, Class<?> expected) {
		// Each call takes the intent out of the queue, so a later call returns null unless another
		// activity was started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	<T extends Activity> T click(Activity from, int button, Class<T> expected) {
		from.findViewById(button).performClick();
		// The flags that the click sets in AteApp stay set while the new activity is created.
		return Robolectric.buildActivity(expected, next(from, expected)).setup().get();
	}

	@Test
	public void startShowsSplashAndLoadingThenMenuAfter500msOnlyOnFirstLaunch() {
		load = Robolectric.buildActivity(LoadActivity.class).setup();
		// The splash is the first view under the content root.
		View splash = ((ViewGroup) load.get().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Back end", ((TextView) splash).getText().toString());
		assertNotNull(ShadowDialog.getShownDialogs().get(0).findViewById(R.id.progress_bar));
		// Showing the splash itself takes some of the 500 ms on the looper's clock.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
		// After 400 ms of idling nothing has started; the next 100 ms reaches 500.
		assertNull(shadowOf(load.get()).getNextStartedActivity());
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		next(load.get(), MenuActivity.class);

		// A second LoadActivity starts the menu with no idling at all, so the wait happens only on
		// the first launch.
		next(Robolectric.buildActivity(LoadActivity.class).setup().get(), MenuActivity.class);
	}

	@Test
	public void sessionOpensWhenBackendIsFound() {
		startMenu();
		assertFalse(TecDocLibraryHelperConst.sessionId.isEmpty());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void sessionFailureShowsServerMessageUntilOkAndRetriesOnResume() throws Exception {
		// Without the property the backend lookup fails, so the menu's session attempt shows the
		// server message.
		System.clearProperty("tecdoc.backend");
		MenuActivity activity = startMenu();
		Dialog alert = ShadowDialog.getLatestDialog();
		assertTrue(alert.isShowing());
		assertEquals(activity.getString(R.string.message_server_failed), ((TextView) alert.findViewById(R.id.dialog_text)).getText().toString());
		alert.findViewById(R.id.ok).performClick();
		assertFalse(alert.isShowing());

		// The splash's lookup may finish after the menu has tried.
		System.setProperty("tecdoc.backend", BACKEND);
		// Runs the lookup again, now with the backend set, before the menu retries.
		TecdocLibraryHelper.getBackendUrl();
		// The retry happens in onResume, so pause then resume triggers it.
		menu.pause().resume();
		assertFalse(TecDocLibraryHelperConst.sessionId.isEmpty());
	}

	@Test
	@Config(qualifiers = "fr-rFR")
	public void supportedDeviceLocaleBecomesDefault() {
		startMenu();
		assertEquals("FR", AteApp.COUNTRY_DEFAULT);
		assertEquals("fr", AteApp.LANGUAGE_DEFAULT);
		assertEquals("FR", AteApp.countrySelected);
	}

	@Test
	@Config(qualifiers = "ja-rJP")
	public void unsupportedDeviceLocaleKeepsDefault() {
		startMenu();
		assertEquals("DE", AteApp.COUNTRY_DEFAULT);
		assertEquals("de", AteApp.LANGUAGE_DEFAULT);
		assertEquals("DE", AteApp.countrySelected);
	}

	@Test
	public void storedCountryWinsOverDefault() {
		// Same preference file and key that MoreActivity writes, stored before the menu reads
		// them.
		RuntimeEnvironment.getApplication().getSharedPreferences("country", Activity.MODE_PRIVATE).edit().putString("COUNTRY", "PL").commit();
		startMenu();
		assertEquals("PL", AteApp.countrySelected);
	}

	@Test
	public void searchButtonsOpenTheirSectionWithItsFlag() {
		MenuActivity activity = startMenu();
		click(activity, R.id.barticlesearch, ArticleDirectSearchActivity.class);
		// Each button sets its own flag and clears the other three.
		assertTrue(AteApp.isArticleSearch && !AteApp.isVehicleSearch && !AteApp.isDealer && !AteApp.isMore);
		click(activity, R.id.bvehiclesearch, VehicleManufacturerActivity.class);
		assertTrue(AteApp.isVehicleSearch && !AteApp.isArticleSearch && !AteApp.isDealer && !AteApp.isMore);
		Activity dealer = click(activity, R.id.bdealersearch, DealerSearchActivity.class);
		assertTrue(AteApp.isDealer && !AteApp.isArticleSearch && !AteApp.isVehicleSearch && !AteApp.isMore);
		assertEquals("Dealer search", dealer.getTitle().toString());
	}

	@Test
	public void moreButtonsOpenMoreAtTheirEntry() {
		MenuActivity activity = startMenu();
		assertEquals("Original check", click(activity, R.id.boriginalcheck, MoreActivity.class).getTitle().toString());
		assertEquals("News", click(activity, R.id.bnews, MoreActivity.class).getTitle().toString());
		assertEquals("Info", click(activity, R.id.binfo, MoreActivity.class).getTitle().toString());
		MoreActivity more = click(activity, R.id.bsettings, MoreActivity.class);
		assertEquals("Settings", more.getTitle().toString());
		assertTrue(AteApp.isMore && AteApp.isSettings && !AteApp.isCheck && !AteApp.isNews && !AteApp.isInfo);
	}

	@Test
	public void countryChosenInSettingsIsReadByTheMenu() {
		MoreActivity more = click(startMenu(), R.id.bsettings, MoreActivity.class);
		ListView list = more.findViewById(R.id.countries);
		assertEquals(View.VISIBLE, list.getVisibility());
		// Looks the row up by value, so the test does not depend on the array's order.
		int sweden = ((ArrayAdapter) list.getAdapter()).getPosition("SE");
		// Goes through MoreActivity.onItemClick, which stores SE.
		shadowOf(list).performItemClick(sweden);
		assertTrue(list.isItemChecked(sweden));

		// Cleared so the value asserted below can only come from preferences.
		AteApp.countrySelected = null;
		startMenu();
		assertEquals("SE", AteApp.countrySelected);
	}

	@Test
	public void backOnMenuLeavesTheAppAndClosesTheSplashDialog() {
		// The splash's lookup is still running when the user backs out of the menu.
		ShadowPausedAsyncTask.overrideExecutor(task -> {});
		startMenu().onBackPressed();
		assertTrue(menu.get().isFinishing());
		// Resuming lets LoadActivity see that the menu was left, finish, and dismiss its dialog.
		load.pause().resume();
		assertTrue(load.get().isFinishing());
		assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
	}

	@Test
	public void backFromSectionPlaysTheMenuBackTransition() {
		Activity dealer = click(startMenu(), R.id.bdealersearch, DealerSearchActivity.class);
		dealer.onBackPressed();
		assertTrue(dealer.isFinishing());
		menu.pause().resume();
		// The menu sets this pending transition when it resumes after a section goes back.
		assertEquals(R.anim.push_left_in, shadowOf(menu.get()).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.push_right_out, shadowOf(menu.get()).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void barButtonForwardsToAnotherSectionOnce() {
		Activity dealer = click(startMenu(), R.id.bdealersearch, DealerSearchActivity.class);
		// This flag must be cleared by the forwarding, as asserted below.
		AteApp.isNews = true;
		dealer.findViewById(R.id.bmore).performClick();
		assertTrue(dealer.isFinishing());
		menu.pause().resume();
		next(menu.get(), MoreActivity.class);
		assertTrue(AteApp.isMore && !AteApp.isDealer && !AteApp.isNews);
		// toActivity reset to 0 is why the second resume below starts nothing.
		assertEquals(0, AteApp.toActivity);
		menu.pause().resume();
		assertNull(shadowOf(menu.get()).getNextStartedActivity());
	}
}
