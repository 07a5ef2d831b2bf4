/*
 * Shows a press-and-hold voice recorder whose recognized text can be saved through a listener.
 * Pressing either speak image starts a ripple animation, registers the shared VoiceResultListener
 * with the VoiceLockController singleton and starts recording. Lifting the finger stops the ripple
 * and shows a parsing hint. The callback later writes the outcome into the package-visible fields
 * and enables saving. The save button hands recognizedText to the listener, and reset() restores
 * the first hint and clears the stored text.
 */
package com.fentalix.screensaver.view.content.view.voice;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.convert.app.AppLauncher;
import com.fentalix.screensaver.controler.content.VoiceLockController;
import com.fentalix.screensaver.controler.tools.VoiceResultCallback;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.view.tools.AnimationFactory;

/**
 * 输入灭屏声音的view
 */
public class VoiceInPutView extends LinearLayout implements View.OnClickListener, View.OnTouchListener
{

	TextView hintText;
	ImageView speakButton;
	ImageView speakBgButton;
	private ImageView waveRing;
	private ImageView waveCircle;
	ImageView waitImage;
	Button saveButton;
	private Button forwardButton;
	/**
	 * Gates new presses. ACTION_UP sets it, and only the result callback clears it, so a further
	 * press is ignored until a result or error arrives.
	 */
	boolean recording = false;
	/**
	 * Last recognized text. While it is null, a save click shows a failure toast instead of
	 * calling the listener.
	 */
	String recognizedText;
	/**
	 * Set by the callback. While it is true, ACTION_UP is left unconsumed and does not reset the
	 * views. Each press that starts recording clears it.
	 */
	boolean resultReceived = false;

	private VoiceInputListener listener;
	/**
	 * Built around this view so callback results go straight into its fields. The same instance is
	 * registered again on every press.
	 */
	private VoiceResultCallback resultCallback = new VoiceResultListener(this);

	public VoiceInPutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflated with no parent; it is added at the end of the constructor, filling this layout.
		View contentView = inflater.inflate(ResourceHelper.getLayoutId(getContext(), "layout_voice_lock_input"), null);
		hintText = contentView.findViewById(ResourceHelper.getViewId(getContext(), "voice_lock_input_text"));
		showHint();
		waveCircle = contentView.findViewById(ResourceHelper.getViewId(getContext(), "voice_lock_image_circle"));
		waveRing = contentView.findViewById(ResourceHelper.getViewId(getContext(), "voice_lock_image_ring"));
		speakButton = contentView.findViewById(ResourceHelper.getViewId(getContext(), "voice_lock_input_image_speek"));
		speakButton.setOnTouchListener(this);
		speakBgButton = contentView.findViewById(ResourceHelper.getViewId(getContext(), "voice_lock_input_image_speak_bg"));
		speakBgButton.setOnTouchListener(this);
		waitImage = contentView.findViewById(ResourceHelper.getViewId(getContext(), "voice_lock_image_wait"));
		saveButton = contentView.findViewById(ResourceHelper.getViewId(getContext(), "lock_input_btn_save"));
		saveButton.setOnClickListener(this);

		// Stays disabled until the callback reports a result, so saving cannot start before
		// anything was recognized.
		saveButton.setEnabled(false);

		forwardButton = contentView.findViewById(ResourceHelper.getViewId(getContext(), "voice_lock_input_forwardwenwen"));
		forwardButton.setOnClickListener(this);

		addView(contentView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private void showHint() {
		String hintToShow = getContext().getResources().getString(ResourceHelper.getStringId(getContext(), "settings_voice_lock_inuput"));
		try {
			SpannableStringBuilder builder = new SpannableStringBuilder(hintToShow);
			ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
			// Colors the first two characters red. A hint shorter than two characters makes
			// setSpan throw; the exception is swallowed and the text view keeps whatever text it
			// had.
			builder.setSpan(redSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			hintText.setText(builder);
		} catch (Exception e) {
		}

	}

	/**
	 * 录音结束后的恢复
	 */
	final void resetViews() {
		// Disabling both speak images stops their touch listener from firing until the callback
		// enables them again. It also ends the ripple that onTouch started.
		speakButton.setEnabled(false);
		speakBgButton.setEnabled(false);
		waveCircle.clearAnimation();
		waveRing.clearAnimation();
		speakButton.setImageResource(ResourceHelper.getDrawableId(getContext(), "mobvoi_speech_sleep"));
		speakBgButton.setImageResource(ResourceHelper.getDrawableId(getContext(), "mobvoi_speech_awake"));
		hintText.setText(getContext().getString(ResourceHelper.getStringId(getContext(), "settings_voice_lock_parse_result")));
	}

	/**
	 * Leaves recording and the speak images alone; it only restores the hint, the stored text and
	 * the save state.
	 */
	public final void reset() {
		showHint();
		recognizedText = null;
		saveButton.setEnabled(false);
	}

	/**
	 * 设置保存录音内容的监听器
	 */
	public final void setListener(VoiceInputListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (saveButton == v) {
			if (recognizedText == null) {
				Toast.makeText(getContext(), getContext().getString(ResourceHelper.getStringId(getContext(), "settings_voice_lock_inuput_fail")), Toast.LENGTH_LONG).show();
			} else {
				if (listener != null) {
					listener.onVoiceSaved(recognizedText);
				}
			}
		} else if (v == forwardButton) {
			VoiceLockController.getInstance(getContext());
			AppLauncher.launch("com.mobvoi.baiding", getContext());
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean consume = true;
		// A press starts a session only when none is pending. Other actions, such as moves, are
		// consumed and ignored.
		if (MotionEvent.ACTION_DOWN == event.getAction()) {
			if (!recording) {
				recording = false;
				resultReceived = false;
				saveButton.setEnabled(false);
				speakButton.setEnabled(true);
				speakBgButton.setEnabled(true);
				Animation rippleAnimation = AnimationFactory.createRippleAnimation();
				waveCircle.startAnimation(rippleAnimation);
				waveRing.startAnimation(rippleAnimation);
				speakButton.setImageResource(ResourceHelper.getDrawableId(getContext(), "mobvoi_speech_sleep_1"));
				speakBgButton.setImageResource(ResourceHelper.getDrawableId(getContext(), "mobvoi_speech_awake_1"));
				hintText.setText(getContext().getString(ResourceHelper.getStringId(getContext(), "settings_voice_lock_inuputing")));
				// The callback is registered before recording starts, so the outcome of this
				// session reaches this view.
				VoiceLockController.getInstance(getContext()).setResultCallback(resultCallback);
				VoiceLockController.getInstance(getContext()).startRecording(getContext());
			}
		} else if (MotionEvent.ACTION_UP == event.getAction()) {
			// 已经收到识别结果时不再处理抬起事件
			if (resultReceived) {
				// Returning false lets the lift pass on to other handlers.
				consume = false;
			} else {
				// Marks the session as pending, so later presses are ignored until the callback
				// clears the flag.
				recording = true;
				resetViews();
			}
		}
		return consume;
	}

}
