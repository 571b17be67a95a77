/*
 * Checks that starting the app loads the bundled page and registers the plugin, and how the plugin
 * answers each action and argument shape.
 */
package com.jaldefen.cherry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.cordovaPlugin.huatai.HuataiOCRPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	@Test
	public void startLoadsThePageAndRegistersThePlugin() throws Exception {
		CordovaHost host = new CordovaHost();
		assertEquals(CordovaHost.PAGE, host.appView.getUrl());
		assertTrue(host.appView.getPluginManager().getPlugin("HuataiOCRPlugin") instanceof HuataiOCRPlugin);
	}

	@Test
	public void pluginRoutesPairsActionsAndArguments() throws Exception {
		CordovaHost host = new CordovaHost();
		// Each answer is S or F, then a keep-callback digit and Cordova's status, then the
		// callback id and an s-typed message. Card type 2 succeeds with an empty object, card type
		// 4 fails with status 9, an unknown action gives status 7, and a one-element argument
		// array gives status 8.
		assertEquals("S01 HuataiOCRPlugin1 s{}", host.exec("recognizeTextFromPhoto", "[2,1,\"/none.jpg\"]"));
		assertEquals("F09 HuataiOCRPlugin1 s", host.exec("recognizeTextFromPhoto", "[4,1,\"/none.jpg\"]"));
		assertEquals("F07 HuataiOCRPlugin1 sInvalid action", host.exec("scan", "[3,3,\"/none.jpg\"]"));
		assertEquals("F08 HuataiOCRPlugin1 sJSON error", host.exec("recognizeTextFromPhoto", "[3]"));
	}
}
