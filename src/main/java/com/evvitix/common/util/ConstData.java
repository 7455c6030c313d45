/*
 * Holds the per-app settings as mutable statics that start at 0 or null. The service, image and
 * share code read them directly, so they must be set before any of that code runs.
 */
package com.evvitix.common.util;

/**
 * 公共数据: 每个应用在启动时 (如 LuChengData) 填写这些值.
 */
public class ConstData
{
	/** 应用ID, 每个服务调用都带上 */
	public static int APP_ID = 0;

	/** 应用名 */
	public static String APP_NAME = null;

	/** 首页标题, 为null时显示标题图片 */
	public static String INDEX_TITLE = null;

	/** web服务根地址, 如 http://host/ , 后面接 xxx.asmx */
	public static String WEBSERVECE_ROOT = null;

	/** 图片服务根地址, 服务返回的相对图片路径接在它后面 */
	public static String SERVER_ROOT = null;

	/** 调用服务的令牌 */
	public static String TOHEN = null;

	/** 优惠首页筛选格子的图片和文字 */
	public static int[] PREFERENTIAL_IMAGES = null;

	public static String[] PREFERENTIAL_TEXT = null;
}
