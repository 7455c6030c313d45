/*
 * A popup that shows a fixed parent list of four strings; tapping item n fills the child list with
 * four copies of that item's label. The constructor stores the sizes and position, runs initView
 * to inflate the layout and set the popup height from the measured parent list, and then runs
 * init, which applies the sizes and immediately shows the popup below the anchor. initView must
 * come first because init uses mView and the height it computes.
 */
package com.evvitix.common.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evvitix.common.util.SystemUtil;
import com.evvitix.commonutil.R;

import java.util.ArrayList;
import java.util.List;

public class CommonClassifyWindow extends PopupWindow {

    private static final String TAG = "CommonClassifyWindow";

    private Context mContext;

    private View mView;

    /**
     * A field initializer, so the list exists before the constructor body runs initView.
     */
    private List<String> parentList = getData();

    private int width;
    private int height;
    private View anchor;
    private int x;
    private int y;
    private ListView lvChild;

    private List<String> getData(int index) {
        List<String> data = new ArrayList<String>();
        data.add("测试数据" + index);
        data.add("测试数据" + index);
        data.add("测试数据" + index);
        data.add("测试数据" + index);

        return data;
    }

    private List<String> getData() {
        List<String> data = new ArrayList<String>();
        data.add("测试数据1");
        data.add("测试数据2");
        data.add("测试数据3");
        data.add("测试数据4");

        return data;
    }

    public CommonClassifyWindow(Context context, View anchor, int width, int height, int x, int y) {
        mContext = context;
        // A width under 100 is only logged; the popup is still built with that width.
        if (0 == width || width < 100) {
            Log.e(TAG, "CommonClassifyWindow 的宽太小，不能显示出来");
        }
        this.width = width;
        this.height = height;
        this.anchor = anchor;
        this.x = x;
        this.y = y;
        initView();
        init();
    }

    private void initView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.classify_window, null);
        ListView lvParent = (ListView) mView.findViewById(R.id.lv_classify_window_parent);
        lvParent.setDivider(null);
        lvParent.setDividerHeight(3);
        lvParent.setAdapter(new ArrayAdapter<String>(mContext,
                R.layout.classify_window_item,
                parentList));
        // Overwrites the height argument with the measured parent-list height plus 20 px.
        height = SystemUtil.setListViewHeight(lvParent);
        height += 20;
        Log.i(TAG, "变时：height = " + height + "  width = " + width);

        lvChild = (ListView) mView.findViewById(R.id.lv_classify_window_child);

        lvParent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<String> childList = null;
                // Positions 0 to 3 map to data sets 1 to 4. For example, tapping the third item
                // gives four entries of "测试数据3".
                int i = position + 1;
                switch (i) {
                case 1:
                    childList = getData(i);
                    break;
                case 2:
                    childList = getData(i);
                    break;
                case 3:
                    childList = getData(i);
                    break;
                case 4:
                    childList = getData(i);
                    break;
                default:
                    break;
                }
                lvChild.setAdapter(new ArrayAdapter<String>(mContext,
                        R.layout.classify_window_item,
                        childList));
                lvChild.setDivider(null);
                lvChild.setDividerHeight(3);
                // Only the child list is resized; the popup keeps the height set in init.
                SystemUtil.setListViewHeight(lvChild);
            }

        });
    }

    private void init() {
        setWidth(width);
        setHeight(height);
        setOutsideTouchable(true);
        setFocusable(true);
        setContentView(mView);
        setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.default_activity));
        // The popup is shown from inside the constructor, so creating one also displays it at the
        // anchor, offset by x and y.
        showAsDropDown(anchor, x, y);
    }

}
