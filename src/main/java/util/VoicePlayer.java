/*
 * Lazily created singleton that wraps TextToSpeech on the application context. init must run
 * before playText or destroy, or tts is null; Chinese is set only once the engine reports success.
 * destroy shuts the engine down and clears the singleton, so the next getInstance builds a new
 * one.
 */
package util;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

import log.LogUtils;

public class VoicePlayer {
	private static VoicePlayer instance;
	private final Context context;
	private TextToSpeech tts;

	private VoicePlayer(Context context) {
		this.context = context.getApplicationContext();
	}

	public static VoicePlayer getInstance(Context context) {
		if (instance == null) {
			instance = new VoicePlayer(context);
		}
		return instance;
	}

	public void init() {
		tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				if (status == TextToSpeech.SUCCESS) {
					tts.setLanguage(Locale.CHINA);
				}
				LogUtils.d("语音初始化", status);
			}
		});
	}

	public void playText(String text) {
		// QUEUE_FLUSH drops any text still queued or being spoken.
		tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "metro");
	}

	public void destroy() {
		tts.shutdown();
		instance = null;
	}
}
