package com.jaldefen.cherry;

import java.lang.reflect.Field;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaBridge;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

/**
 * Does the host's part: starts MainActivity in Robolectric and sends plugin calls through Cordova's
 * JavaScript bridge, as cordova.exec does from the page.
 */
public class CordovaHost {
	public static final String PAGE = "file:///android_asset/www/index.html";

	public final CordovaWebView appView;
	private final CordovaBridge bridge;
	private final String bridgeSecret;

	public CordovaHost() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Both fields are private to Cordova, so they are read through reflection.
		appView = (CordovaWebView) field(CordovaActivity.class, "appView").get(activity);
		bridge = (CordovaBridge) field(SystemWebViewEngine.class, "bridge").get(appView.getEngine());
		// Bridge mode 0: the page polls for answers, so they stay queued for exec to read.
		bridgeSecret = bridge.promptOnJsPrompt(PAGE, "", "gap_init:0");
	}

	private static Field field(Class<?> type, String name) throws NoSuchFieldException {
		Field field = type.getDeclaredField(name);
		// Needed because the fields are not public.
		field.setAccessible(true);
		return field;
	}

	/**
	 * Calls HuataiOCRPlugin; returns Cordova's encoded answer, such as "S01 HuataiOCRPlugin1 s{}"
	 * for a success or "F07 HuataiOCRPlugin1 sInvalid action" for status 7.
	 */
	public String exec(String action, String arguments) {
		// The message names the secret, the plugin service, the action and callback id
		// HuataiOCRPlugin1. The arguments go as the JSON text.
		String answer = bridge.promptOnJsPrompt(PAGE, arguments,
				"gap:[" + bridgeSecret + ",\"HuataiOCRPlugin\",\"" + action + "\",\"HuataiOCRPlugin1\"]");
		// Drops the text up to the first space, so the answer starts with the status letter.
		return answer.substring(answer.indexOf(' ') + 1);
	}

	/** Sends recognizeTextFromPhoto for this photo; returns Cordova's encoded answer. */
	public String recognizeTextFromPhoto(int cardType, int engineType, String path) {
		return exec("recognizeTextFromPhoto", new JSONArray().put(cardType).put(engineType).put(path).toString());
	}

	/** recognizeTextFromPhoto's success JSON; fails on any other answer. */
	public JSONObject recognize(int cardType, int engineType, String path) throws Exception {
		String answer = recognizeTextFromPhoto(cardType, engineType, path);
		// Any other answer, including a failure status, throws AssertionError carrying the whole
		// answer.
		if (!answer.startsWith("S01 HuataiOCRPlugin1 s")) {
			throw new AssertionError(answer);
		}
		return new JSONObject(answer.substring("S01 HuataiOCRPlugin1 s".length()));
	}
}
