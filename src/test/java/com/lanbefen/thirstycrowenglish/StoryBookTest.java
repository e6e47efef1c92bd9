/*
 * Robolectric tests drive the launcher, the menu and the story screen through real clicks and
 * intents. fromMenu produces the intent each menu button starts, so the story tests launch
 * MainScreen with the exact extra the menu sends. Narration timing is faked: every media source
 * reports a one-second length, so idling the main looper by 1000 ms fires each narration's
 * completion. The private player field is read by reflection to check which sound is playing and
 * whether the old one was released.
 */
package com.lanbefen.thirstycrowenglish;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StoryBookTest {
	@Before
	public void media() {
		// Gives every media source a 1000 ms duration, which the looper idling in the story tests
		// relies on to finish each narration.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@Test
	public void launcherShowsSplashThenOpensMenuUnlessPaused() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		assertEquals(SplashScreen.class.getName(), info.activityInfo.name);
		Activity splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
		// This second splash is paused straight away, to check that a paused splash neither opens
		// the menu nor finishes.
		Activity left = Robolectric.buildActivity(SplashScreen.class, launch).setup().pause().get();
		ImageView picture = (ImageView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(R.drawable.background, shadowOf(picture.getDrawable()).getCreatedFromResId());
		// A real sleep rather than looper idling, so this test takes at least 5.5 seconds of wall
		// time.
		Thread.sleep(5500);
		assertEquals(MenuScreen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(left).getNextStartedActivity());
		assertFalse(left.isFinishing());
	}

	/**
	 * Also asserts the menu finishes itself after starting the story.
	 */
	private static Intent fromMenu(int button) {
		MenuScreen menu = Robolectric.buildActivity(MenuScreen.class).setup().get();
		menu.findViewById(button).performClick();
		assertTrue(menu.isFinishing());
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void menuButtonsOpenStoryInTheirMode() {
		int[] buttons = {R.id.readtome, R.id.readtomyself, R.id.autoplay};
		// Parallel to buttons by index; the readtomyself button sends "listen", which MainScreen
		// treats as the silent mode.
		String[] modes = {"readtome", "listen", "autoplay"};
		for (int i = 0; i < buttons.length; i++) {
			Intent intent = fromMenu(buttons[i]);
			assertEquals(MainScreen.class.getName(), intent.getComponent().getClassName());
			assertEquals(modes[i], intent.getStringExtra("read"));
		}
	}

	private static MediaPlayer player(MainScreen story) {
		// Looks the field up by its name, so renaming player in MainScreen breaks these tests.
		return ReflectionHelpers.getField(story, "player");
	}

	private static void assertPage(MainScreen story, int page) {
		// Compares resource ids, so page is a drawable id such as R.drawable.pg2, not an index.
		assertEquals(page, shadowOf(story.findViewById(R.id.imagelayout).getBackground()).getCreatedFromResId());
	}

	private static void assertPlaying(MainScreen story, int sound) {
		ShadowMediaPlayer shadow = shadowOf(player(story));
		assertEquals(ShadowMediaPlayer.State.STARTED, shadow.getState());
		assertEquals(sound, shadow.getSourceResId());
	}

	@Test
	public void readToMePlaysEachPageAndStopsThePageLeft() {
		ActivityController<MainScreen> screen = Robolectric.buildActivity(MainScreen.class, fromMenu(R.id.readtome)).setup();
		MainScreen story = screen.get();
		assertPage(story, R.drawable.pg1);
		assertPlaying(story, R.raw.a1);
		MediaPlayer first = player(story);
		story.findViewById(R.id.forward).performClick();
		// END means stopReading released the first player when the page turned.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertPage(story, R.drawable.pg2);
		assertPlaying(story, R.raw.a2);
		MediaPlayer second = player(story);
		// In readtome mode the narration ends after 1000 ms, yet the page must stay on pg2.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertPage(story, R.drawable.pg2);
		screen.pause();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
	}

	@Test
	public void autoPlayTurnsThePageWhenNarrationEnds() {
		MainScreen story = Robolectric.buildActivity(MainScreen.class, fromMenu(R.id.autoplay)).setup().get();
		assertPlaying(story, R.raw.a1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertPage(story, R.drawable.pg2);
		assertPlaying(story, R.raw.a2);
		// The 15 remaining narrations last one second each, so 20 seconds reaches the end, and
		// onCompletion's bound keeps it on pg17.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertPage(story, R.drawable.pg17);
	}

	@Test
	public void readToMyselfAndNoExtraPlayNothing() {
		// The second intent has no extra, so read is null; the literal-first equals calls in
		// MainScreen handle that as the silent mode.
		for (Intent intent : new Intent[] {fromMenu(R.id.readtomyself), new Intent(RuntimeEnvironment.getApplication(), MainScreen.class)}) {
			MainScreen story = Robolectric.buildActivity(MainScreen.class, intent).setup().get();
			story.findViewById(R.id.forward).performClick();
			assertPage(story, R.drawable.pg2);
			assertNull(player(story));
		}
	}

	@Test
	public void firstAndLastPagesBoundBackAndForward() {
		MainScreen story = Robolectric.buildActivity(MainScreen.class, fromMenu(R.id.readtomyself)).setup().get();
		story.findViewById(R.id.back).performClick();
		assertPage(story, R.drawable.pg1);
		// 20 clicks are more than the 16 needed, so the last page must absorb the extra ones.
		for (int i = 0; i < 20; i++) story.findViewById(R.id.forward).performClick();
		assertPage(story, R.drawable.pg17);
		story.findViewById(R.id.back).performClick();
		assertPage(story, R.drawable.pg16);
	}
}
