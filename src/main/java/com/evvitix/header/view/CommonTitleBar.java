/*
 * Builds a reusable title bar by inflating a layout into this LinearLayout and caching four child
 * views: a title text, an image button, a back button and a clickable title area. Both
 * constructors run init, so every setter can rely on the cached views, and the getters hand out
 * those same view objects for direct changes. The hide methods set views GONE, while
 * set_Image_widget_TextView and showBackWithTitleResId make them VISIBLE again.
 */
package com.evvitix.header.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvitix.header.R;

public class CommonTitleBar extends LinearLayout {
    private Button backButton;
    /**
     * Kept so the resource-id title setters can look up strings.
     */
    private Context context;
    private ImageButton shareButton;
    private TextView titleTextView;
    private LinearLayout titleClickLayout;

    public CommonTitleBar(Context context) {
        super(context);
        init(context);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Attaching to this view makes the layout's views children of the bar, so the findViewById
        // calls below search them; each cast must match the element type in the layout or it
        // throws ClassCastException.
        LayoutInflater.from(context).inflate(R.layout.common_titlebar_layout, this, true);
        this.titleTextView = (TextView) findViewById(R.id.title_bar_text);
        this.shareButton = (ImageButton) findViewById(R.id.title_btn_share);
        this.backButton = (Button) findViewById(R.id.title_bar_btn_back);
        this.titleClickLayout = (LinearLayout) findViewById(R.id.title_click_top);
    }

    public void hideImageButton() {
        // GONE hides the button and also gives up its space.
        this.shareButton.setVisibility(View.GONE);
    }

    public TextView getWidgetTextView() {
        return this.titleTextView;
    }

    public void hideBackButton() {
        this.backButton.setVisibility(View.GONE);
    }

    public ImageButton getImageButton() {
        return this.shareButton;
    }

    public void setTitleText(int resId) {
        // Resolves the id through the stored context's resources; an id with no string resource
        // throws Resources.NotFoundException.
        String content = this.context.getResources().getString(resId);
        this.titleTextView.setText(content);
    }

    public void setTitleText(String str) {
        this.titleTextView.setText(str);
    }

    public void setImageButtonOnclick(View.OnClickListener listener) {
        this.shareButton.setOnClickListener(listener);
    }

    /**
     * Sets the same back-button listener slot as setBackButtonClick, so whichever runs last wins.
     */
    public void setwidget_Button(View.OnClickListener listener) {
        this.backButton.setOnClickListener(listener);
    }

    public void set_Image_widget_TextView(String title) {
        // This undoes hideImageButton and hideBackButton.
        this.shareButton.setVisibility(View.VISIBLE);
        this.backButton.setVisibility(View.VISIBLE);
        this.titleTextView.setText(title);
    }

    public void showBackWithTitleResId(int tileResId) {
        // Only the back button is shown again; the image button keeps its current visibility.
        this.backButton.setVisibility(View.VISIBLE);
        String content = this.context.getResources().getString(tileResId);
        this.titleTextView.setText(content);
    }

    public void set_LinearLayoutClick(View.OnClickListener listener) {
        this.titleClickLayout.setOnClickListener(listener);
    }

    public void set_widgetButtonText(String str) {
        this.backButton.setText(str);
    }

    public void setBackButtonClick(View.OnClickListener listener) {
        this.backButton.setOnClickListener(listener);
    }

    public void setImageButtonBG(Drawable drawable) {
        this.shareButton.setBackgroundDrawable(drawable);
    }

    public void setImageButtonBG(int resid) {
        this.shareButton.setBackgroundResource(resid);
    }

    public void setTitleLayoutContent(View paramView) {
        // The text title is hidden and the view is appended to the click area; each call adds one
        // more child and nothing is removed.
        this.titleTextView.setVisibility(View.GONE);
        this.titleClickLayout.addView(paramView);
    }
}
