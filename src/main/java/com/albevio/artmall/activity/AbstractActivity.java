package com.albevio.artmall.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.HttpHandler;
import com.albevio.artmall.R;
import com.albevio.artmall.view.LoadingProgressDialog;

/**
 * Base of the screens with the title bar template: setContentView puts the content under a title
 * bar (back button on the left, title in the middle, a hidden text button on the right). A
 * subclass that brings its own title bar sets isTemplate to false before super.onCreate.
 */
public abstract class AbstractActivity extends FragmentActivity {

    /**
     * true: setContentView wraps the content under the title bar template
     */
    protected boolean isTemplate = true;
    protected TextView titleText;
    /**
     * 返回，默认关闭页面
     */
    protected TextView leftText;
    /**
     * 默认隐藏
     */
    protected TextView rightText;
    protected LoadingProgressDialog loadingProgressDialog;
    protected HttpHandler<String> xUtilsHandle;

    /**
     * The title bar and the content below it; built on the first setContentView and kept, so a
     * later setContentView replaces only the content.
     */
    private LinearLayout templateLayout;

    @Override
    public void setContentView(int layoutResID) {
        if (isTemplate) {
            // Inflating against the template layout without attaching keeps the XML root's layout
            // params for a LinearLayout, so setContentView(View) below does not replace them with
            // MATCH_PARENT. getTemplateLayout() also creates titleText, leftText and rightText
            // here.
            setContentView(getLayoutInflater().inflate(layoutResID, getTemplateLayout(), false));
        } else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    public void setContentView(View view) {
        if (!isTemplate) {
            super.setContentView(view);
            return;
        }
        LinearLayout layout = getTemplateLayout();
        // Keeps the first child, the inflated title bar, and drops the previous content. On the
        // first call there is nothing else, so this removes zero views.
        layout.removeViews(1, layout.getChildCount() - 1);
        // A view with no params fills the width and the height left under the title bar.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        layout.addView(view);
        // Runs on every call, handing the window the same kept layout again.
        super.setContentView(layout);
    }

    private LinearLayout getTemplateLayout() {
        if (templateLayout == null) {
            templateLayout = new LinearLayout(this);
            templateLayout.setOrientation(LinearLayout.VERTICAL);
            getLayoutInflater().inflate(R.layout.base_title_template, templateLayout, true);
            titleText = (TextView) templateLayout.findViewById(R.id.tv_title);
            leftText = (TextView) templateLayout.findViewById(R.id.title_left_tv);
            rightText = (TextView) templateLayout.findViewById(R.id.title_right_tv);
            // The default back action. A subclass may replace this listener, as
            // BindExistAccountActivity does.
            leftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        return templateLayout;
    }

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Can be called at any time; it does nothing when no dialog exists or none is showing.
     */
    public void dismiss() {
        if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
            loadingProgressDialog.dismiss();
        }
    }

    /**
     * @return true when a user is signed in; otherwise opens the login screen and returns false
     */
    public boolean isLogin() {
        // Besides answering, this opens LoginActivity when no user id is stored, so callers should
        // only return on false.
        if (!TextUtils.isEmpty(App.getInstance().getUserId_2())) {
            return true;
        }
        startActivity(new Intent(this, LoginActivity.class));
        return false;
    }

    public void toActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void toActivityResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 拨号界面
     */
    public void call(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The request still running for this screen is cancelled and forgotten, and then any
        // loading dialog is closed.
        if (xUtilsHandle != null) {
            xUtilsHandle.cancel();
            xUtilsHandle = null;
        }
        dismiss();
    }
}
