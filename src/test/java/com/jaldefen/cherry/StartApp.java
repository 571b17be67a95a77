package com.jaldefen.cherry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric, its host here (not a test; see the README's start command). With
 * the system properties image, cardType and engineType it sends recognizeTextFromPhoto to the
 * plugin, as cordova.exec does, and prints the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		CordovaHost host = new CordovaHost();
		System.out.println("loaded: " + host.appView.getUrl());
		System.out.println("HuataiOCRPlugin: " + host.appView.getPluginManager().getPlugin("HuataiOCRPlugin"));
		String image = System.getProperty("image");
		// Without the image property, only startup is printed.
		if (image != null) {
			// Read from system properties. Each defaults to 3, the vehicle licence on engine 3.
			int cardType = Integer.getInteger("cardType", 3), engineType = Integer.getInteger("engineType", 3);
			System.out.println("recognizeTextFromPhoto (" + cardType + "," + engineType + ") " + image + ": "
					+ host.recognizeTextFromPhoto(cardType, engineType, image));
		}
	}
}
