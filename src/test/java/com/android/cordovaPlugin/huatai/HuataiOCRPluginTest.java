/*
 * Drives the OCR plugin end to end through CordovaHost, using photos drawn by Cards, and checks
 * the JSON answered for each pairing of card type and engine. Engine 1 is refused by its licence
 * for both card types. Engine 3 reads a vehicle licence and crops the photo file in place. It
 * fails with distinct statuses on an ID card and on a blank image.
 */
package com.android.cordovaPlugin.huatai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jaldefen.cherry.Cards;
import com.jaldefen.cherry.CordovaHost;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HuataiOCRPluginTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void idCardOnEngineOneIsRefusedByTheLicence() throws Exception {
		File photo = Cards.draw(folder.newFile("id.jpg"), Cards.ID_CARD_FRONT);
		JSONObject json = new CordovaHost().recognize(1, 1, photo.getPath());
		// Only the flag and the licence status come back; no field keys appear.
		assertEquals("{\"isIDCard\":false,\"recogStatus\":8}", json.toString());
	}

	@Test
	public void vehicleLicenceOnEngineOneIsRefusedByTheLicence() throws Exception {
		File photo = Cards.draw(folder.newFile("vehicle.jpg"), Cards.VEHICLE_LICENCE);
		JSONObject json = new CordovaHost().recognize(3, 1, photo.getPath());
		// Unlike the ID card answer, the vehicle answer carries no isIDCard key.
		assertEquals("{\"recogStatus\":8}", json.toString());
	}

	@Test
	public void vehicleLicenceOnEngineThreeGivesItsFields() throws Exception {
		File photo = Cards.draw(folder.newFile("vehicle.jpg"), Cards.VEHICLE_LICENCE);
		JSONObject json = new CordovaHost().recognize(3, 3, photo.getPath());
		assertEquals("0", json.getString("initByFD() return"));
		assertFalse(json.toString(), json.has("failStatus"));
		String[] keys = {"PlateNo", "Owner", "Address", "UseCharacter", "Model", "VIN", "EngineNo", "RegisterDate", "IssueDate"};
		for (int i = 0; i < keys.length; i++) {
			// Each drawn line is a label, a space and a value, so split(" ")[1] gives the value
			// the engine should report under the key at the same index.
			assertEquals(Cards.VEHICLE_LICENCE[i].split(" ")[1], json.getString(keys[i]));
		}
		// Cropped in place to the card, which the drawing puts 60 px in from each side.
		assertEquals(1000 - 120, ImageIO.read(photo).getWidth());
	}

	@Test
	public void otherCardsAndEmptyPhotosFailOnEngineThree() throws Exception {
		File idCard = Cards.draw(folder.newFile("id.jpg"), Cards.ID_CARD_FRONT);
		assertEquals("-2", new CordovaHost().recognize(3, 3, idCard.getPath()).getString("failStatus"));

		File blank = folder.newFile("blank.jpg");
		ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", blank);
		JSONObject json = new CordovaHost().recognize(3, 3, blank.getPath());
		// The blank 400x300 photo has no light card on a dark ground for the engine to find.
		assertEquals(-5, json.getInt("recognizeCardJpg() return"));
		assertEquals("-3", json.getString("failStatus"));
	}
}
