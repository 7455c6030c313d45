/*
 * Holds what the three offer tabs share: the ordering codes, a helper that opens the detail
 * screen, and a background task that fetches one page. The task reads the location from
 * BaseApplication.mapModel and calls PreferentialService off the main thread. In onPostExecute, it
 * picks one of four abstract hooks based on whether the page has rows and whether the request was
 * a load-more. Subclasses build the views and supply those hooks.
 */
package com.evvitix.childmain.preferential.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.AdapterView;

import com.evvitix.childmain.preferential.PreferentialDetailActivity;
import com.evvitix.childmain.preferential.mode.Preferential;
import com.evvitix.childmain.preferential.service.PreferentialService;
import com.evvitix.common.BaseApplication;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 优惠活动父类
 *
 */
public abstract class PreFerentialBaseFragment extends Fragment
		implements AdapterView.OnItemClickListener {

	private static final String TAG = "BrandBaseFragment";

	// 排序方式 0推荐  1最近结束  2最新优惠
		protected final static int ORDERBY_RECOMMEND = 0;//推荐
		protected final static int ORDERBY_RECENTLY = 1;//最近结束
		protected final static int ORDERBY_MOSTNEW =2;//最新优惠
		/**
		 * The context only supplies the package for the Intent; the fragment's own startActivity
		 * launches it, so the fragment must be attached to an activity. The id travels in the
		 * activity_id extra.
		 */
		public void startActivty(Context mContext, int activity_id, int position) {
			Intent intent = new Intent(mContext, PreferentialDetailActivity.class);
			intent.putExtra("activity_id", activity_id);
			startActivity(intent);
		}
		/**
		 * A non-static inner class, so onPostExecute can call the enclosing fragment's hooks. An
		 * AsyncTask runs only once, which is why every request builds a new instance.
		 */
		class GetPreferentiaData extends AsyncTask<Void, Void, List<Preferential>> {
			
			int pageIndex;
			int orderby;
			int pageSize;
			int typeid;
			/**
			 * True for load-more requests. Together with whether the page has rows, it decides
			 * which hook receives the result.
			 */
			private boolean isLoadGengduo;
			
			public GetPreferentiaData(int pageIndex, int orderby, int typeid , boolean isLoadGengduo) {
				this.pageIndex = pageIndex;
				this.orderby = orderby;
				this.typeid = typeid;
				this.isLoadGengduo = isLoadGengduo;
			}
			
			@Override
			protected List<Preferential> doInBackground(Void... params) {
				List<Preferential> preferentials = null;
				// Longitude and latitude stay at 0 when mapModel is null, and the request is still
				// sent.
				double Longitude = 0;
			  double Latitude = 0;
			  try {
			  	if (BaseApplication.mapModel != null) {
					Longitude = BaseApplication.mapModel.getLongitude();
					Latitude = BaseApplication.mapModel.getLatitude();
				}
					// A JSON, IO or XML parse exception leaves preferentials null, and
					// onPostExecute treats null the same as an empty page.
					preferentials = PreferentialService.getPreferentialListTabs(
								PreferentialService.METHOD_GETPREFERENTIALLISTTABS, PreferentialService.CHILD_URL_MARKET, pageIndex, typeid, orderby,Longitude, Latitude);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (IOException e) {
					Log.e(TAG, "PreferentialService.getPreferentialListTabs  连接超时");
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				}
				return preferentials;
			}
			@Override
			protected void onPostExecute(List<Preferential> preferentials) {
				
				// Runs on the main thread. For example, a page of 10 rows with isLoadGengduo false
				// goes to onStretchingUpData. A null or empty page with isLoadGengduo true goes to
				// LoadGengduoNoData. A null or empty page with isLoadGengduo false goes to NoData.
				if (preferentials != null && preferentials.size() != 0  && isLoadGengduo == false) {//下拉刷新
					onStretchingUpData(preferentials);
				} else if (preferentials != null && preferentials.size() != 0  && isLoadGengduo) {//加载更多
					onLoadMoreData(preferentials);
				} else if(isLoadGengduo){//加载更多没有数据
					LoadGengduoNoData();
				}else{//列表没有数据
					NoData();
				}
			}
		}
		/**
		 * These hooks are called only from onPostExecute, on the main thread, so implementations
		 * may touch views directly.
		 */
		protected abstract void onLoadMoreData(List<Preferential> preferentials) ;
		
    protected abstract void onStretchingUpData(List<Preferential> preferentials);
    protected abstract void NoData() ;
    protected abstract void LoadGengduoNoData();
}
