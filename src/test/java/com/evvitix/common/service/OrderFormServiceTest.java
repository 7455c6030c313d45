/*
 * Posts one order of two goods for the logged-in user, then reads its lines back through
 * ShoppingService by page, page size, status and user. The JSON string is the goods list in the
 * form the add_book call takes.
 */
package com.evvitix.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvitix.AppTestBase;
import com.evvitix.common.mode.UserShopCar;

import java.util.List;

import org.junit.Test;

/** Orders posted with OrderFormService (add_book) and listed back by ShoppingService (get_book_list). */
public class OrderFormServiceTest extends AppTestBase {

	@Test
	public void orderPostedAndListedBackByPageAndStatus() {
		int uid = login().getuId();
		assertTrue(OrderFormService.addBook(uid, "[{\"goods_id\":1,\"goods_number\":2},{\"goods_id\":3,\"goods_number\":1}]",
				"张三", "13800000000", "温州五马街1号", "", "2024-07-01 12:00"));

		List<UserShopCar> books = ShoppingService.getBookList(uid, 1, 10, 0);
		assertEquals(2, books.size());
		// The first listed line has quantity 1 and the second has quantity 2, so the lines come
		// back in the reverse of their posted order.
		assertEquals(1, books.get(0).getShop_number());
		assertEquals(2, books.get(1).getShop_number());
		// Page 2 with a page size of 1 holds only the second line, the one with quantity 2.
		assertEquals(2, ShoppingService.getBookList(uid, 2, 1, 0).get(0).getShop_number());
		// The new lines are all in status 0, so asking for status 1 lists nothing.
		assertEquals(0, ShoppingService.getBookList(uid, 1, 10, 1).size());
		// A different user id sees none of this user's lines.
		assertEquals(0, ShoppingService.getBookList(uid + 1, 1, 10, 0).size());
	}
}
