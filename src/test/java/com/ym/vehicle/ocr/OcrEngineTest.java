/*
 * Checks the vehicle OCR engine when it holds no valid licence. Recognising a drawn licence is
 * refused with the licence status and no fields, and a missing photo throws IOException.
 * getLicense reports that no licence is held, with a second entry of "0".
 */
package com.ym.vehicle.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jaldefen.cherry.Cards;
import com.ym.vehicle.vo.VehicleInfo;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OcrEngineTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void getVehicleInfoIsRefusedByTheLicence() throws Exception {
		File photo = Cards.draw(folder.newFile("vehicle.jpg"), Cards.VEHICLE_LICENCE);
		VehicleInfo info = new OcrEngine().getVehicleInfo(context, photo.getPath());
		assertEquals(OcrEngine.RECOGN_OCRMSG_ERROR, info.getYMRecognState());
		// With the licence refused, the card number stays unset.
		assertNull(info.getCardNo());
		assertThrows(IOException.class, () -> new OcrEngine().getVehicleInfo(context, folder.getRoot() + "/none.jpg"));
	}

	@Test
	public void getLicenseSaysNoLicenceIsHeld() {
		List<String> licence = new OcrEngine().getLicense();
		// startsWith lets whatever follows the NUL terminator differ.
		assertTrue(licence.get(0), licence.get(0).startsWith("no licence is held\0"));
		assertEquals("0", licence.get(1));
	}
}
