package com.albevio.artmall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lidroid.xutils.http.HttpHandler;

import butterknife.ButterKnife;
import com.albevio.artmall.R;
import com.albevio.artmall.view.LoadingProgressDialog;

/**
 * Base of the Toolbar screens: onCreate sets the layout from getContentViewId(), puts it under a
 * Toolbar titled setTitle() with an up button, then calls initView() and initData(). A subclass
 * that brings its own Toolbar sets isNormalToolbar to false before super.onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * true: the content is put under the standard Toolbar
     */
    protected boolean isNormalToolbar = true;
    protected Toolbar mToolbar;
    protected HttpHandler<String> httpHandler;
    protected LoadingProgressDialog loadingProgressDialog;

    public abstract int getContentViewId();

    public abstract void initView();

    public abstract void initData();

    /**
     * @return the Toolbar title
     */
    public abstract String setTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before anything below: isNormalToolbar is read here, so a subclass sets it
        // before calling super.onCreate.
        super.onCreate(savedInstanceState);
        if (isNormalToolbar) {
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            getLayoutInflater().inflate(R.layout.base_toolbar, layout, true);
            // The content layout is inflated into the same vertical LinearLayout below the
            // Toolbar, so its root gets LinearLayout params.
            getLayoutInflater().inflate(getContentViewId(), layout, true);
            setContentView(layout);
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
            // Must come before setTitle and getSupportActionBar; without it, the title goes
            // nowhere and getSupportActionBar() returns null.
            setSupportActionBar(mToolbar);
            // Passes the subclass's abstract setTitle() String to Activity.setTitle, which the
            // Toolbar, now the action bar, shows.
            setTitle(setTitle());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            setContentView(getContentViewId());
        }
        // Binds after the content is set, so the views exist, and before initView and initData,
        // which use them.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Toolbar's up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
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
     * Cancels the request stored in httpHandler, if one is still running.
     */
    protected void cancelRequest() {
        // Clearing the field makes a second call, such as the one in onDestroy, a no-op.
        if (httpHandler != null) {
            httpHandler.cancel();
            httpHandler = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelRequest();
        if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
            loadingProgressDialog.dismiss();
        }
    }
}
