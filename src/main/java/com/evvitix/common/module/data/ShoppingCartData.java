/*
 * Holds one shared string key naming the shopping cart list.
 */
package com.evvitix.common.module.data;

public class ShoppingCartData {

    public static final String SHOPPING_CART_LIST = "shoppingCartList";
}
