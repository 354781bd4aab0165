/*
 * Lets the user choose either a search keyword or a first-level category, then broadcasts that
 * choice as a SearchEntity over EventBus and closes. onCreate builds the views, puts the last
 * keyword from the static Key field back into the input box, and requests the category list. When
 * the response code is "0000", initChildViews adds one radio button per category, with a "全部"
 * entry that has an empty id placed first. A keyword search (search button or keyboard action) or
 * a tap on a category posts an event with load set and calls finish. The static Key and classyCode
 * fields live outside any one instance, so they carry the last choice over to the next time this
 * screen opens.
 */
package com.albevio.artmall.activity.privatemuseum;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.HobbyListVo;
import com.albevio.artmall.entities.HobbyVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.store.SearchEntity;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.Voice;
import com.albevio.artmall.widget.FlowRadioGroup;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Description: 发现搜索类
 */
public class PrivateMuseumSearchActivity extends AbstractActivity implements View.OnClickListener {

    //上次搜索的关键字
    private static String Key = "";
    //上次搜索的类别
    private static String classyCode = "";

    /** 分级搜索布局 **/
    private TextView btnLeftTv, btnRightTv;
    /**
     * Keyword box; it is prefilled from Key and the voice-search button writes into it through
     * Voice.
     */
    private EditText mInput;
    private TextView btnClearHistory;
    /**
     * Holds the category buttons; their ids run from 1 upward, so a checked id above -1 means a
     * category is selected.
     */
    private FlowRadioGroup flowLayout;
    private LinearLayout llLeft;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isTemplate = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        intiView();
        getOneLevelList();
    }

    private void intiView() {
        btnLeftTv = (TextView) findViewById(R.id.btn_left_tv);

        /** 分级搜索布局 **/
        llLeft = (LinearLayout) findViewById(R.id.ll_left);
        llLeft.setVisibility(View.GONE);
        flowLayout = (FlowRadioGroup) findViewById(R.id.fl_search_word);
        findViewById(R.id.btn_voice_search).setOnClickListener(this);
        btnClearHistory = (TextView) findViewById(R.id.btn_clear_history);
        // The history button is relabelled as a reset button, which clears both remembered values
        // instead of opening any history.
        btnClearHistory.setText("重置");
        btnClearHistory.setOnClickListener(this);
        mInput = (EditText) findViewById(R.id.title_voice_input);
        mInput.setHint("发现名人、博物馆");
        mInput.setFocusable(true);
        mInput.setFocusableInTouchMode(true);
        btnRightTv = (TextView) findViewById(R.id.btn_right_tv);
        btnRightTv.setText("搜索");
        btnRightTv.setOnClickListener(this);
        btnLeftTv.setOnClickListener(this);
        // Restores the previous keyword and puts the cursor at its end; for example, a
        // two-character Key gives selection 2.
        if(!TextUtils.isEmpty(Key)) {
            mInput.setText(Key);
            mInput.setSelection(mInput.getText().length());
        }
        mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the IME search action or a hardware Enter key; the event can be
                // null for IME actions, hence the null check before reading its key code.
                // Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String search = mInput.getText().toString().trim();
                    toSearch(search);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 初始化子分类
     * @param result
     */
    private void initChildViews(List<HobbyVo> result) {
        // A missing result list adds no buttons, and the area stays empty.
        if (result != null) {
            // The "全部" entry with an empty id is inserted at index 0 of the server list, so
            // tapping it posts an empty classify, meaning no category filter.
            HobbyVo hobby = new HobbyVo();
            hobby.setClassName("全部");
            hobby.setId("");
            result.add(0, hobby);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins and the padding below are raw pixels, and one params object is shared by
            // every button.
            params.setMargins(15, 20, 0, 0);
            // Ids start at 1 because RadioGroup uses -1 for nothing checked; with three server
            // categories the buttons get ids 1 to 4, and "全部" gets 1.
            int i = 1;
            for (final HobbyVo hobbyVo : result) {
                RadioButton view = new RadioButton(this);
                // A transparent button drawable hides the radio circle, so each option looks like
                // a tag styled by the background selector.
                view.setButtonDrawable(this.getResources().getDrawable(android.R.color.transparent));
                view.setTextColor(this.getResources().getColorStateList(R.color.radio_flag_text_selector));
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_28));
                view.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_radio_checkout_flag));
                view.setPadding(30, 20, 30, 20);
                view.setId(i++);
                view.setText(hobbyVo.getClassName());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A category tap searches by category alone: the keyword is cleared both
                        // in the event and in Key, and the id is remembered in classyCode for the
                        // next opening.
                        SearchEntity event = new SearchEntity();
                        event.setLoad(true);
                        event.setSearchKey("");
                        Key = "";
                        classyCode = String.valueOf(hobbyVo.getId());
                        event.setSearchClassify(classyCode);
                        EventBus.getDefault().post(event);
                        finish();
                    }
                });
                flowLayout.addView(view, params);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left_tv:
                finish();
                break;
            case R.id.btn_voice_search:
                Voice.getInstance().transition(PrivateMuseumSearchActivity.this, mInput);
                break;
            // Reset clears the remembered keyword and category, empties the input and unchecks any
            // category; it posts no event and the screen stays open.
            case R.id.btn_clear_history:
                Key = "";
                classyCode = "";
                mInput.setText("");
                if(flowLayout.getCheckedRadioButtonId() > -1) {
                    ((RadioButton) flowLayout.findViewById(flowLayout.getCheckedRadioButtonId()))
                            .setChecked(false);
                }
                break;
            case R.id.btn_right_tv:
                String search = mInput.getText().toString().trim();
                toSearch(search);
                break;
        }
    }

    /**
     * A non-empty keyword wins over any category: the category is cleared and unchecked. An empty
     * box instead re-posts the remembered classyCode with no key, so after an earlier tap on
     * category "12", searching with an empty box posts category "12" again.
     */
    private void toSearch(String search) {
        SearchEntity event = new SearchEntity();
        event.setLoad(true);
        if (!TextUtils.isEmpty(search)) {
            event.setSearchKey(search);
            event.setSearchClassify("");
            Key = search;
            classyCode = "";
            if(flowLayout.getCheckedRadioButtonId() > -1) {
                ((RadioButton) flowLayout.findViewById(flowLayout.getCheckedRadioButtonId()))
                        .setChecked(false);
            }
        } else {
            Key = "";
            event.setSearchClassify(classyCode);
            event.setSearchKey("");
        }
        // Both branches post the event and then close the screen.
        EventBus.getDefault().post(event);
        finish();
    }

    /**
     * 获取一级分类
     */
    private void getOneLevelList() {
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        try {
            // An exception while building or sending the request is swallowed, and the category
            // area is left empty.
            SendParams p = RemoteImpl.getInstance().getOneLevelList();
            httpUtils.send(p,new RequestCallBack<String>(){
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    if (!TextUtils.isEmpty(result)) {
                        HobbyListVo hobbyListVo = JSON.parseObject(result,HobbyListVo.class);
                        // Only code "0000" counts as success; any other code, or a network
                        // failure, leaves the category area empty.
                        if("0000".equals(hobbyListVo.getCode())) {
                            initChildViews(hobbyListVo.getResult());
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {

                }
            });
        }catch (Exception e){

        }
    }
}
