package com.evvitix.childmain.preferential.util;

/**
 * PAGE_SIZE is the page size sent with the preferential and product list requests.
 */
public class PreferentialData {
	/**优惠ID键*/
	public static final String KEY_Preferential_ID = "preferential";
	/**
	 * 0:推荐
	 * 1:价格
	 * 2:最新
	 */
	/**推荐*/
	public static final int ORDER_BY_RECOMMEND = 0;
	/**价格*/
	public static final int ORDER_BY_PRICE = 1;
	/**最新*/
	public static final int ORDER_BY_MOSTNEW = 2;
	/**分页数*/
	public static final int PAGE_SIZE = 10;
}
