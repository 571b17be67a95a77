/*
 * Checks ResultCard's ordering, its lookups and its address height rule on four hand-built items,
 * one of which repeats a name.
 */
package com.pelrofen.icrecognizer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.pelrofen.icrecognizer.ICCardRecognizer.ResultCard;
import com.pelrofen.icrecognizer.ICCardRecognizer.ResultItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultCardTest {
	private static ResultItem item(int type, String text, int x, int y) {
		ResultItem item = new ResultItem();
		item.pLineType = type;
		item.pLineText = text;
		// Every item gets 100 and 10 as its last two values; the address check reads index 3.
		item.pLinePos = new int[] {x, y, 100, 10};
		return item;
	}

	@Test
	public void resultRules() {
		ResultCard card = new ResultCard();
		assertNull(card.getThePos(ICCardRecognizer.ITEM_NAME));
		assertNull(card.getTheLinePos("张三"));

		ResultItem address = item(ICCardRecognizer.ITEM_ADDRESS, "北京", 50, 40);
		ResultItem name = item(ICCardRecognizer.ITEM_NAME, "张三", 90, 10);
		ResultItem sex = item(ICCardRecognizer.ITEM_SEX, "男", 10, 10);
		ResultItem sameName = item(ICCardRecognizer.ITEM_NAME, "张三", 10, 70);
		card.items = new ResultItem[] {address, name, sex, sameName};

		card.sortResultItem();
		// Sorting is by y, and by x among items with equal y. Sex (10,10) comes before name
		// (90,10), then address at y 40, then the repeated name at y 70.
		assertArrayEquals(new ResultItem[] {sex, name, address, sameName}, card.items);

		// Lookups return the first match in sorted order, so the name at y 10 wins over the copy
		// at y 70.
		assertSame(name.pLinePos, card.getThePos(ICCardRecognizer.ITEM_NAME));
		assertSame(name.pLinePos, card.getTheLinePos("张三"));
		assertNull(card.getThePos(ICCardRecognizer.ITEM_ID_NUMBER));
		assertNull(card.getTheLinePos(""));

		card.adjustAddressAreaHeight();
		// The expected 30 equals the gap between the address's y of 40 and the next item's y of
		// 70.
		assertEquals(30, address.pLinePos[3]);
		assertEquals(10, name.pLinePos[3]);
	}
}
