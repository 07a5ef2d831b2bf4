/*
 * Drives the voice lock input screen under Robolectric, finding views and strings by resource name
 * and dispatching touches straight to views. speak sets the words the next recognition returns,
 * and idling the main looper delivers the posted result. The tests cover the hint and its colour,
 * the save button state, the saved phrase, the fail toast, the forward button and reset.
 */
package com.fentalix.screensaver.view.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.fentalix.screensaver.view.content.view.voice.VoiceInPutView;
import com.mobvoi.streaming.StreamingRecognizer;

@RunWith(RobolectricTestRunner.class)
public class VoiceLockInputActivityTest {
	private VoiceLockInputActivity activity;

	@Before
	public void open() {
		activity = Robolectric.buildActivity(VoiceLockInputActivity.class).setup().get();
	}

	/**
	 * A name that doesn't exist in the package gives 0.
	 */
	private int id(String name, String type) {
		return activity.getResources().getIdentifier(name, type, activity.getPackageName());
	}

	private <T extends View> T view(String name) {
		return activity.findViewById(id(name, "id"));
	}

	private String text(String name) {
		return activity.getString(id(name, "string"));
	}

	private String hint() {
		return this.<TextView>view("voice_lock_input_text").getText().toString();
	}

	private void touch(String name, int action) {
		// One event at the origin with zero times, sent through the view's own touch handling so
		// its listeners react as they would to a finger.
		view(name).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	/** The user says the words (none for null) while holding the speak icon. */
	private void record(String words) {
		// The words must be set before the press, because the press starts the recognition that
		// takes them.
		StreamingRecognizer.speak(words);
		touch("voice_lock_input_image_speek", MotionEvent.ACTION_DOWN);
		touch("voice_lock_input_image_speek", MotionEvent.ACTION_UP);
		// Results arrive as posted messages, so the hint only shows them after this idle.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensWithRedHintAndSaveDisabled() {
		TextView hint = view("voice_lock_input_text");
		assertEquals(text("settings_voice_lock_inuput"), hint());
		Spanned spanned = (Spanned) hint.getText();
		// Only the first two characters carry the red span; the check takes the span found in that
		// range and confirms it ends at 2.
		ForegroundColorSpan red = spanned.getSpans(0, 2, ForegroundColorSpan.class)[0];
		assertEquals(Color.RED, red.getForegroundColor());
		assertEquals(2, spanned.getSpanEnd(red));
		assertFalse(view("lock_input_btn_save").isEnabled());
		assertFalse(this.<Button>view("lock_input_btn_save").getText().toString().isEmpty());
		assertFalse(this.<Button>view("voice_lock_input_forwardwenwen").getText().toString().isEmpty());
	}

	@Test
	public void pressStartsRecordingAndLiftWaitsForResult() {
		StreamingRecognizer.speak("关灯");
		// Pressing the background, not only the icon, starts recording, the ripple animations and
		// the sleep drawable.
		touch("voice_lock_input_image_speak_bg", MotionEvent.ACTION_DOWN);
		assertNotNull(view("voice_lock_image_circle").getAnimation());
		assertNotNull(view("voice_lock_image_ring").getAnimation());
		ImageView speak = view("voice_lock_input_image_speek");
		assertEquals(id("mobvoi_speech_sleep_1", "drawable"), shadowOf(speak.getDrawable()).getCreatedFromResId());
		assertEquals(text("settings_voice_lock_inuputing"), hint());

		touch("voice_lock_input_image_speak_bg", MotionEvent.ACTION_UP);
		// The result is still queued, so lifting shows the parsing hint, disables both touch
		// targets and stops the circle animation.
		assertEquals(text("settings_voice_lock_parse_result"), hint());
		assertFalse(speak.isEnabled());
		assertFalse(view("voice_lock_input_image_speak_bg").isEnabled());
		assertNull(view("voice_lock_image_circle").getAnimation());

		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("录音内容：关灯", hint());
		assertTrue(speak.isEnabled());
	}

	@Test
	public void eachRecordingShowsItsWordsOrTheError() {
		record("关灯");
		assertEquals("录音内容：关灯", hint());
		assertTrue(view("lock_input_btn_save").isEnabled());
		record("晚安");
		assertEquals("录音内容：晚安", hint());
		// No words make the recognizer report NO_SPEECH; the hint shows the error name and save is
		// disabled again.
		record(null);
		assertEquals("录音失败：NO_SPEECH", hint());
		assertFalse(view("lock_input_btn_save").isEnabled());
	}

	@Test
	public void liftAfterTheResultKeepsIt() {
		StreamingRecognizer.speak("关灯");
		touch("voice_lock_input_image_speek", MotionEvent.ACTION_DOWN);
		// Idling while still pressed delivers the result before the lift, so the lift must not go
		// back to the waiting state.
		shadowOf(Looper.getMainLooper()).idle();
		touch("voice_lock_input_image_speek", MotionEvent.ACTION_UP);
		assertEquals("录音内容：关灯", hint());
		assertTrue(view("voice_lock_input_image_speek").isEnabled());
	}

	@Test
	public void saveKeepsTheLastPhraseAndCloses() {
		record("关灯");
		record("晚安");
		// Each recording replaces the phrase, so only the second one is saved.
		view("lock_input_btn_save").performClick();
		assertEquals("晚安", activity.getPreferences(Context.MODE_PRIVATE).getString(VoiceLockInputActivity.KEY_VOICE_LOCK, null));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void saveAfterAnErrorShowsTheFailToast() {
		record("关灯");
		record(null);
		// performClick runs the listener even on a disabled button, so this checks that the
		// handler itself refuses after a failed recording.
		view("lock_input_btn_save").performClick();
		assertEquals(text("settings_voice_lock_inuput_fail"), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void forwardOpensTheCompanionAppWhenInstalled() {
		view("voice_lock_input_forwardwenwen").performClick();
		// With no launchable companion package installed, the click starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());

		ComponentName companion = new ComponentName("com.mobvoi.baiding", "com.mobvoi.baiding.Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		// The MAIN/LAUNCHER filter is what lets the package manager return a launch intent for the
		// package.
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(companion);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(companion, filter);
		view("voice_lock_input_forwardwenwen").performClick();
		assertEquals(companion, shadowOf(activity).getNextStartedActivity().getComponent());
	}

	@Test
	public void resetBringsBackTheHintAndDropsTheResult() {
		record("关灯");
		// setContentView made the input view the only child of the content frame.
		VoiceInPutView input = (VoiceInPutView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		input.reset();
		assertEquals(text("settings_voice_lock_inuput"), hint());
		assertFalse(view("lock_input_btn_save").isEnabled());
		view("lock_input_btn_save").performClick();
		assertEquals(text("settings_voice_lock_inuput_fail"), ShadowToast.getTextOfLatestToast());
	}
}
