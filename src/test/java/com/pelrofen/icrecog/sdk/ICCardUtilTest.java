/*
 * Exercises the IC card utility's init and its asynchronous recognition under Robolectric. Init
 * fails with a network error against the licence server, but still creates the temp directory, and
 * it throws when given a null directory. Recognition without a usable model tells the listener it
 * started and then reports the recognizer's temp-data error.
 */
package com.pelrofen.icrecog.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jaldefen.cherry.Cards;
import com.jaldefen.cherry.R;
import com.pelrofen.icrecog.sdk.entity.BackIDCardEntity;
import com.pelrofen.icrecog.sdk.entity.FrontIDCardEntity;
import com.pelrofen.icrecognizer.ICCardRecognizer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ICCardUtilTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void initIsRefusedByTheLicenceServer() throws Exception {
		// ICCardUtil is driven through static methods, so each test releases its recognizer first
		// to keep any earlier test's state from carrying over.
		ICCardUtil.releaseICCardRecognizer();
		File tmpDir = new File(folder.getRoot(), "ic");
		assertEquals(ICCardAuthUtil.CCR_INTERNET_ERROR, ICCardUtil.initICCardRecognizer(app, "key", R.raw.classifier, tmpDir));
		assertTrue(tmpDir.isDirectory());
		assertThrows(Exception.class, () -> ICCardUtil.initICCardRecognizer(app, "key", R.raw.classifier, null));
	}

	@Test
	public void recognizeCardWithoutModelReportsTheEngineError() throws Exception {
		ICCardUtil.releaseICCardRecognizer();
		ICCardUtil.initICCardRecognizer(app, "key", R.raw.classifier, folder.newFolder("ic"));
		final List<String> calls = new ArrayList<String>();
		ICCardUtil.recognizeCard(Cards.draw(folder.newFile("id.jpg"), Cards.ID_CARD_FRONT).getPath(), new IRecogStatusListener() {
			public void onRecognizeStarted() {
				calls.add("started");
			}

			public void onRecognizeError(int errorCode) {
				calls.add("error " + errorCode);
			}

			public void onRecognizeIDCardFront(FrontIDCardEntity front) {
				calls.add("front");
			}

			public void onRecognizeIDCardBack(BackIDCardEntity back) {
				calls.add("back");
			}
		});
		// Polls up to 300 times at 20 ms, about 6 seconds in all. Each round idles the main looper
		// so that callbacks posted to it run. The loop stops once two calls have been recorded.
		for (int i = 0; i < 300 && calls.size() < 2; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("[started, error " + ICCardRecognizer.TEMP_DATA_ERROR + "]", calls.toString());
	}
}
