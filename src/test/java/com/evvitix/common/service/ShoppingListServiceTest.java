/*
 * Calls each ShoppingListService reader and the company introduction reader against the server's
 * answers and checks the parsed models. Every call names its SOAP method and the child URL it is
 * sent to. The same content reader serves both products and offers when it is given different
 * method and URL constants.
 */
package com.evvitix.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvitix.AppTestBase;
import com.evvitix.common.mode.AdvertModel;
import com.evvitix.common.mode.UserShopCar;
import com.evvitix.common.mode.UserShopCarDetail;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** ShoppingListService and CompanyHomeSerivce read the server's product, offer and news answers. */
public class ShoppingListServiceTest extends AppTestBase {

	@Test
	public void productAndOfferAnswersParse() throws Exception {
		List<AdvertModel> ads = ShoppingListService.getProductHomeAds(ShoppingListService.METHOD_GET_PRODUCT_HOME_ADS,
				ShoppingListService.CHILD_URL_MARKET);
		// Advert descriptions hold a relative image path, which is why they start with images/.
		assertTrue(ads.size() > 0);
		assertTrue(ads.get(0).getDescribes().startsWith("images/"));

		Map<String, List<UserShopCar>> init = ShoppingListService.getProductsInitList(
				ShoppingListService.METHOD_GET_PRODUCT_INIT, ShoppingListService.CHILD_URL_MARKET);
		// The init answer is a map keyed by product group; seven groups come back, and the group
		// under products_7 holds two products.
		assertEquals(7, init.size());
		assertEquals(2, init.get("products_7").size());

		UserShopCarDetail d = ShoppingListService.getProductDetails(ShoppingListService.METHOD_GET_PRODUCT_DETAILS,
				ShoppingListService.CHILD_URL_MARKET, 1);
		assertEquals("芒果慕斯蛋糕", d.getName());
		// A delta of 0 means the parsed sale price must equal 168 exactly.
		assertEquals(168, d.getSale(), 0);

		assertTrue(ShoppingListService.getProductContent(ShoppingListService.METHOD_GET_PRODUCT_CONTENT,
				ShoppingListService.CHILD_URL_MARKET, 1).contains("芒果慕斯蛋糕"));
		// Offers reuse getProductContent with their own method and child URL; the test only checks
		// that some text comes back.
		assertTrue(ShoppingListService.getProductContent(ShoppingListService.METHOD_GET_PREFERENTIAL_CONTENT,
				ShoppingListService.CHILD_URL_MARKET_PREFERENTIAL, 1).length() > 0);
	}

	@Test
	public void companyIntroductionReadsItsNewsType() throws Exception {
		List<AdvertModel> items = CompanyHomeSerivce.getCompanyIntroduce(CompanyHomeSerivce.METHOD_GETCOMPANYINTRODUCE,
				CompanyHomeSerivce.CHILD_URL_MARKET);
		// The company introduction comes back as two items, each with a positive image id and a
		// relative image path.
		assertEquals(2, items.size());
		assertTrue(items.get(0).getImageid() > 0);
		assertTrue(items.get(0).getDescribes().startsWith("images/"));
	}
}
