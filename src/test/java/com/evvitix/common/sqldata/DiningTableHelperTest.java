/*
 * Drives the SQLite cart through its life: rows are inserted with status 0, moved to other
 * statuses singly or by list, read back by status and deleted. Status 0 means the row is in the
 * cart, and is_UserShopCar and delete act only on rows in that status. The steps depend on one
 * another, because each assertion counts rows left by the steps before it.
 */
package com.evvitix.common.sqldata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvitix.common.mode.UserShopCar;
import com.evvitix.common.mode.UserShopCarDetail;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SQLite cart: rows added with status 0, moved to other statuses, read back and deleted. */
@RunWith(RobolectricTestRunner.class)
public class DiningTableHelperTest {

	@Test
	public void cartRowsAddedUpdatedByStatusAndReadBack() {
		DiningTableHelper cart = new DiningTableHelper(RuntimeEnvironment.getApplication());
		// Each insert returns true on success; the three rows use aids 1, 2 and 3.
		assertTrue(cart.insertDingingTable(row(1, 2)));
		assertTrue(cart.insertDingingTable(row(2, 1)));
		assertTrue(cart.insertDingingTable(row(3, 1)));
		assertTrue(cart.is_UserShopCar(1));
		// An aid that was never inserted is not in the cart.
		assertFalse(cart.is_UserShopCar(9));

		// aid 1 leaves the cart (status 1): no longer "in the cart", listed under status 1
		assertTrue(cart.updateDiningTableData(1, 1));
		assertFalse(cart.is_UserShopCar(1));
		assertEquals(1, cart.getUserShopCarData(1).size());
		assertEquals(1, cart.getUserShopCarData(1).get(0).getAid());

		// the rest move to status 2 with their new quantities
		List<UserShopCar> inCart = cart.getUserShopCarData(0);
		assertEquals(2, inCart.size());
		inCart.get(0).setShop_number(5);
		// Only the first row of the list is passed, so only it moves to status 2, taking its
		// edited quantity of 5 with it.
		assertTrue(cart.updateDiningTableDataByList(inCart.subList(0, 1), 2));
		List<UserShopCar> two = cart.getUserShopCarData(2);
		assertEquals(1, two.size());
		// The same row id comes back, so the list update changes the existing row rather than
		// adding a new one.
		assertEquals(inCart.get(0).getId(), two.get(0).getId());
		assertEquals(5, two.get(0).getShop_number());

		// delete only removes rows still in the cart
		List<UserShopCar> left = cart.getUserShopCarData(0);
		assertEquals(1, left.size());
		// Deleting the one row left in status 0 succeeds and empties the cart.
		assertTrue(cart.delete(left));
		assertEquals(0, cart.getUserShopCarData(0).size());
		// The status-2 row is not in the cart, so delete returns false and the row stays, as the
		// next count shows.
		assertFalse(cart.delete(two));
		assertEquals(1, cart.getUserShopCarData(2).size());
	}

	/**
	 * Builds an insertable row whose name and image path are made from the aid; the price is the
	 * same for every row.
	 */
	private static UserShopCarDetail row(int aid, int number) {
		UserShopCarDetail d = new UserShopCarDetail();
		d.setAid(aid);
		d.setName("商品" + aid);
		d.setNumber(number);
		d.setSale(9.5);
		d.setImgUrl("images/product_" + aid + ".png");
		return d;
	}
}
