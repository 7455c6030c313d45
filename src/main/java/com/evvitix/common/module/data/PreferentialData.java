/*
 * Shared constants: a key string for a preferential id, a page size of 10, and sort codes 0 to 2.
 */
package com.evvitix.common.module.data;

public class PreferentialData {

    public static final String PREFERENTIAL_ID = "preferentialId";
    
    public static final int PAGE_SIZE = 10;
	
	public static final int ORDER_BY_RECOMMEND = 0;
	
	public static final int ORDER_BY_PRICE = 1;
	
	public static final int ORDER_BY_MOSTNEW = 2;
	
}
