/*
 * Shows the rich text of one offer or one product. onCreate reads the id and type from the Intent,
 * sets up the title bar, load view and WebView, then starts a background task. The task picks the
 * service method and URL by type, fetches the content, and on the UI thread hides the load view
 * and either shows a toast or loads the content into the WebView.
 */
package com.evvitix.common.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.evvitix.common.service.ShoppingListService;
import com.evvitix.common.util.ConstData;
import com.evvitix.common.util.SystemUtil;
import com.evvitix.commonutil.R;

/**
 * 图文详情: 显示优惠或新品的图文内容
 * <p>
 * product_id 优惠ID或新品ID, typeId "Preferential" 优惠 / "Product" 新品
 */
public class CommonGraphicDetailsActivity extends BaseActivity {

	private static final String TAG = "CommonGraphicDetailsActivity";

	private Context mContext;
	private WebView webView;
	private int productId;
	private String typeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_detail_graphic_details);
		mContext = this;
		// A missing product_id gives 0, which is still sent to the service.
		productId = getIntent().getIntExtra("product_id", 0);
		// A missing typeId gives null, and the task then takes the product branch.
		typeId = getIntent().getStringExtra("typeId");

		findTitleBar(R.id.view_titleber);
		titleBar.hideImageButton();
		titleBar.setTitleText(R.string.title_imagetextdetail);
		titleBar.setBackButtonClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findLoadView(R.id.fl_load_view);
		webView = (WebView) findViewById(R.id.wv_graphic_details_info);
		// Started last, so the WebView and load view exist before onPostExecute uses them.
		new LoadContentTask().execute();
	}

	/**
	 * 获取图文内容, 失败时返回null
	 */
	class LoadContentTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			try {
				// The constant comes first in equals, so a null typeId does not throw.
				if ("Preferential".equals(typeId)) {
					return ShoppingListService.getProductContent(
							ShoppingListService.METHOD_GET_PREFERENTIAL_CONTENT,
							ShoppingListService.CHILD_URL_MARKET_PREFERENTIAL, productId);
				}
				// Any type other than "Preferential" fetches product content from
				// CHILD_URL_MARKET.
				return ShoppingListService.getProductContent(
						ShoppingListService.METHOD_GET_PRODUCT_CONTENT,
						ShoppingListService.CHILD_URL_MARKET, productId);
			} catch (Exception e) {
				Log.e(TAG, "获取图文详情出错");
				e.printStackTrace();
				// null tells onPostExecute that fetching failed.
				return null;
			}
		}

		@Override
		protected void onPostExecute(String content) {
			// The load view is hidden on both success and failure.
			hideLoadView();
			if (content == null) {
				SystemUtil.showToast(mContext, "网络异常!!");
				return;
			}
			// ConstData.SERVER_ROOT is passed with the content, so content that needs a base
			// address is read against the server.
			SystemUtil.setWebviewData(mContext, webView, content, ConstData.SERVER_ROOT);
		}
	}
}
