/*
 * Hosts a six-tab search screen, with a ViewPager of LazyFragment pages tied to a TabLayout, a
 * search box and a voice or clear button. Each edit to the box restarts a 500 ms delay on
 * MyHandler. When that delay ends and the trimmed input is not empty, search() passes the call to
 * whichever page is showing, and that page can read the query through getInput(). The keyboard's
 * search key only checks the input and hides the keyboard. The button's drawable level is 0 for an
 * empty box and 1 otherwise, and a click uses that level to decide whether to start voice input or
 * clear the text.
 */
package com.albevio.artmall.activity.filter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.ShareActivity;
import com.albevio.artmall.fragment.filter.FilterAllFragment;
import com.albevio.artmall.fragment.filter.FilterCircleFragment;
import com.albevio.artmall.fragment.filter.FilterCommoditiesFragment;
import com.albevio.artmall.fragment.filter.FilterPostsFragment;
import com.albevio.artmall.fragment.filter.FilterPrivateFragment;
import com.albevio.artmall.fragment.filter.FilterUserFragment;
import com.albevio.artmall.fragment.filter.LazyFragment;
import com.albevio.artmall.util.Voice;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 搜索
 */

public class FilterActivity extends ShareActivity implements View.OnClickListener {

    /**
     * Debounces typing: each edit removes the pending message of what 1 before sending a new one,
     * so at most one is ever queued.
     */
    private MyHandler searchHandler;
    private TabLayout mTab;
    private ViewPager mViewPager;
    private TabsAdapter mAdapter;
    /**
     * The order of this list sets the tab positions; TabsAdapter titles positions 0 to 5 in the
     * same order.
     */
    private ArrayList<LazyFragment> fragments;
    private EditText etInput;
    private ImageView voiceImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class already sees the flag during its own setup;
        // the toolbar is then taken from this layout.
        isNormalToolbar = false;
        super.onCreate(savedInstanceState);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_filter;
    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public void initView() {
        mTab = (TabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.vp);
        etInput = (EditText) findViewById(R.id.et1);
        voiceImg = (ImageView) findViewById(R.id.img2);
        voiceImg.setOnClickListener(this);
        // One handler per FilterActivity; the handler holds the activity only weakly.
        searchHandler = new MyHandler(this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isConsumed = false;
                // Covers both the IME search action and a hardware Enter key; event can be null
                // for IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() ==
                        KeyEvent.KEYCODE_ENTER)) {
                    // An empty or all-space query shows a toast and returns false. A real query
                    // only hides the keyboard, because the text watcher's delay already drives the
                    // search.
                    if (TextUtils.isEmpty(etInput.getText().toString().trim())) {
                        showShortToast("请输入关键字");
                    } else {
                        hideSoftInputView();
                        isConsumed = true;
                    }
                }
                return isConsumed;
            }
        });

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: typing "abc" quickly sends three messages, but each one removes the
                // last, so only one search runs, 500 ms after the final key.
                searchHandler.removeMessages(1);
                searchHandler.sendEmptyMessageDelayed(1, 500);
                if (TextUtils.isEmpty(editable.toString())) {
                    voiceImg.setImageLevel(0);
                } else {
                    voiceImg.setImageLevel(1);
                }
            }
        });
    }

    /**
     * Needs initData to have filled fragments; getCurrentItem is an index from 0 to 5 into that
     * same list.
     */
    public void search() {
        LazyFragment fragment = fragments.get(mViewPager.getCurrentItem());
        fragment.search();
    }

    @Override
    public void initData() {
        // Three fragments are created with false here, while FilterResultActivity creates the same
        // classes with true.
        fragments = new ArrayList<>(6);
        fragments.add(new FilterAllFragment());
        fragments.add(FilterCircleFragment.newInstance(false));
        fragments.add(FilterPrivateFragment.newInstance(false));
        fragments.add(FilterUserFragment.newInstance(false));
        fragments.add(new FilterCommoditiesFragment());
        fragments.add(new FilterPostsFragment());
        // setFragments must run before setAdapter, because the pager calls getCount, which reads
        // the list directly.
        mAdapter = new TabsAdapter(getSupportFragmentManager());
        mAdapter.setFragments(fragments);
        mViewPager.setAdapter(mAdapter);
        mTab.setTabsFromPagerAdapter(mAdapter);
        mTab.setupWithViewPager(mViewPager);
    }

    public String getInput() {
        return etInput.getText().toString().trim();
    }

    protected void hideSoftInputView() {
        // Does nothing when the window's soft input mode is exactly SOFT_INPUT_STATE_HIDDEN. It
        // also needs a focused view to get a window token, so with no focus the keyboard stays.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            InputMethodManager manager = ((InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE));
            if (getCurrentFocus() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img2:
                // Level 0 means the box is empty, so the click starts voice input into etInput.
                // Otherwise the text is cleared, which fires afterTextChanged; that sets the level
                // back to 0 and queues a message that MyHandler ignores because the input is
                // empty.
                if (voiceImg.getDrawable().getLevel() == 0) {
                    Voice.getInstance().transition(this, etInput);
                } else {
                    etInput.setText("");
                }
                break;
        }
    }


    /**
     * Static, so it holds no hidden reference to the activity, and delayed messages cannot keep a
     * finished FilterActivity in memory.
     */
    static class MyHandler extends Handler {
        WeakReference mActivity;

        MyHandler(FilterActivity activity) {
            mActivity = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // get() returns null once the activity has been collected; the message is then dropped.
            FilterActivity theActivity = (FilterActivity) mActivity.get();
            if (theActivity == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // Checks the input again when the message arrives, so a box emptied within the
                    // 500 ms window starts no search.
                    if (!TextUtils.isEmpty(theActivity.getInput())) {
                        theActivity.search();
                    }
                    break;
            }
        }
    }

}
