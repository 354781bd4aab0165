/*
 * Drives the daily check-in screen. initData reads the boolean extra "KEY": when it is true it
 * only fetches the check-in details, otherwise it first posts a check-in and follows with the
 * details request on code 200 or 1103. A 200 check-in also schedules a success dialog one second
 * later and broadcasts a SignEvent. The details response fills the user row, the two column cards,
 * the streak text and the shared signDay count, then hands signDetails to MyGridAdapter, which
 * draws the days six to a row with every odd row reversed. A loading dialog created by sign() is
 * closed through dismiss().
 */
package com.albevio.artmall.activity.find;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.activity.WebViewActivity;
import com.albevio.artmall.activity.mine.property.PointTaskActivity;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.find.CheckInInfoVo;
import com.albevio.artmall.entities.find.SignDetails;
import com.albevio.artmall.eventbus.SignEvent;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.view.SignSucess30DayDialog;
import com.albevio.artmall.view.SignSucessDialog;

import de.greenrobot.event.EventBus;

/**
 * 签到页面
 */

public class SignActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Views bound by ButterKnife from ids in activity_find_sign; the generated binder fills them
     * and unbind clears them.
     */
    @Bind(R.id.img1)
    ImageView headImg;
    @Bind(R.id.tv10)
    TextView tvDay;
    @Bind(R.id.tv1)
    TextView tvName;
    @Bind(R.id.tv2)
    TextView tvPoint;
    @Bind(R.id.tv3)
    TextView btnGetMore;

    @Bind(R.id.img2)
    ImageView h5Img1;
    @Bind(R.id.tv5)
    TextView h5Title1;
    @Bind(R.id.tv6)
    TextView h5Msg1;

    @Bind(R.id.img3)
    ImageView h5Img2;
    @Bind(R.id.tv7)
    TextView h5Title2;
    @Bind(R.id.tv8)
    TextView h5Msg2;

    @Bind(R.id.gv)
    GridView signGv;

    /**
     * Last parsed details response, replaced on every non-empty reply even when its code is not
     * 200; the grid adapter, the column click cases and the rule menu all read it.
     */
    private SignDetails signDetails;
    /**
     * Non-null only after a check-in response arrives in this session; onItemClick uses it to
     * decide whether the last cell opens a dialog.
     */
    private CheckInInfoVo checkInInfo; //签到返回信息
    private LoadingProgressDialog loadingProgressDialog;

    /**
     * True when the caller passed "KEY" as true, in which case the check-in request is skipped and
     * only the details are loaded.
     */
    private boolean isSign;
    private MyGridAdapter signAdapter;
    /**
     * Starts at 0 so initData can show a zero streak before the details arrive; cells whose day
     * index is below it are drawn as checked, e.g. 3 marks indices 0 to 2.
     */
    private int signDay = 0;     //连续签到天数
    /**
     * Resolved in initView and used for the text of checked and highlighted day cells.
     */
    private int TXT_COLOR_RED;

    private LayoutInflater inflater;
    /**
     * Cells per grid row; the adapter's row parity, row reversal, connector placement and
     * last-column test all use it.
     */
    private int COLUMN_NUM = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_find_sign;
    }

    @Override
    public String setTitle() {
        return "签到";
    }

    @Override
    public void initView() {

        // The color and the inflater are cached here for MyGridAdapter, which uses them on every
        // getView.
        TXT_COLOR_RED = ContextCompat.getColor(this, R.color.cf95b5b);
        inflater = LayoutInflater.from(this);
        // Item clicks go to onItemClick, which reacts only to the last cell.
        signGv.setOnItemClickListener(this);
    }

    @Override
    public void initData() {

        // A missing extra counts as false, so by default the page performs the check-in itself.
        isSign = getIntent().getBooleanExtra("KEY", false);
        // Shows the streak as 0 until signDetails() overwrites it with the server's continueDay.
        tvDay.setText(Html.fromHtml(String.format("<font color='#666666'>你已经连续签到</font> <font color='#d93a3a'>%s</font>  <font color='#666666'>天</font> ", "" + signDay)));
        if (isSign) {
            signDetails();//签到返回
        } else {
            sign();
        }
    }

    @OnClick({R.id.img1, R.id.tv3})
    @Override
    public void onClick(View view) {
        // The l1 and l2 cases are reached only through listeners that signDetails() attaches after
        // signDetails holds at least two column entries, so get(0) and get(1) exist there.
        switch (view.getId()) {

            case R.id.l1:
                // Status "1" opens the column's href in a web view with an empty title; any other
                // status shows the column's remarks instead.
                if ("1".equals(signDetails.column.get(0).getStatus())) {
                    WebViewActivity.toWebViewActivity(this, "", signDetails.column.get(0).getHref());//跳转h5
                } else {
                    showShortToast(signDetails.column.get(0).getRemarks());
                }
                break;
            case R.id.l2:
                if ("1".equals(signDetails.column.get(1).getStatus())) {
                    WebViewActivity.toWebViewActivity(this, "", signDetails.column.get(1).getHref());//跳转h5
                } else {
                    showShortToast(signDetails.column.get(1).getRemarks());
                }
                break;
            case R.id.tv3:
                // tv3 opens the point task page with no extras.
                toActivity(PointTaskActivity.class, null);
                break;
        }
    }

    /**
     * 签到
     */
    private void sign() {
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        // The loading dialog is closed by dismiss(), which runs in signDetails() on a non-empty
        // response, on a refused check-in or on either request's failure.
        loadingProgressDialog = new LoadingProgressDialog(this);
        loadingProgressDialog.show();
        SendParams params;
        try {
            // Exceptions from building or sending the request are printed and swallowed.
            params = RemoteImpl.getInstance().checkIn("1", "");
            // The callbacks below run after the request completes, so sign() returns while the
            // loading dialog is still shown.
            httpUtils.send(params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    LogUtils.i(">>>>>>" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    if (!TextUtils.isEmpty(result)) {
                        checkInInfo = JSON.parseObject(result, CheckInInfoVo.class);
                        // Code 200 is a new check-in; 1103 goes straight to the details without
                        // the dialog or event; any other code closes the loading dialog and shows
                        // the server message.
                        if ("200".equals(checkInInfo.getCode())) {

                            // The success dialog waits one second, and the isFinishing check skips
                            // it if the page is closing by then; the event and the details request
                            // below run immediately.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isFinishing()) {
                                        return;
                                    }
                                    // The 30-day dialog is chosen only when continueDay is exactly
                                    // the string "30" and reward is non-empty, and its point text
                                    // joins both values, e.g. reward "10" and increase "5" give
                                    // "10+5"; otherwise the regular dialog shows the streak and
                                    // the increase.
                                    if ("30".equals(checkInInfo.continueDay) && !TextUtils.isEmpty(checkInInfo.reward)) {
                                        new SignSucess30DayDialog(SignActivity.this).setPoint(checkInInfo.reward + "+" + checkInInfo.increase).show();
                                    } else {
                                        new SignSucessDialog(SignActivity.this).setDay(checkInInfo.continueDay).setPoint(checkInInfo.increase).show();
                                    }
                                }
                            }, 1000);
                            // Posts the new streak and point total on the default EventBus for any
                            // subscriber.
                            EventBus.getDefault().post(new SignEvent(checkInInfo.continueDay, checkInInfo.integral));
                            signDetails();
                        } else if ("1103".equals(checkInInfo.getCode())) {
                            signDetails();
                        } else {
                            dismiss();
                            showShortToast(checkInInfo.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    LogUtils.i(">>>>>>" + msg);
                    dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 签到详情
     */
    private void signDetails() {
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        SendParams params;
        try {
            // Unlike sign(), this request creates no loading dialog; its dismiss() calls close the
            // one opened by sign(), if there is one.
            params = RemoteImpl.getInstance().checkInDetail();
            httpUtils.send(params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    LogUtils.i(">>>>>>" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    if (!TextUtils.isEmpty(result)) {
                        // The loading dialog closes on every non-empty response, before the code
                        // is checked.
                        dismiss();
                        signDetails = JSON.parseObject(result, SignDetails.class);
                        if ("200".equals(signDetails.getCode())) {

                            //设置信息
                            signAdapter = new MyGridAdapter();
                            signGv.setAdapter(signAdapter);
                            tvName.setText(signDetails.user.userName);
                            tvPoint.setText("我的积分 " + signDetails.user.integral);
                            //设置圆形头像
                            Glide.with(App.getInstance())
                                    .load(Utils.getShareUrl(signDetails.user.avatar, "@200w_1l_90q"))
                                    .asBitmap()
                                    .error(R.drawable.default_head_mine80)
                                    .placeholder(R.drawable.default_head_mine80)
                                    .into(new BitmapImageViewTarget(headImg) {
                                        @Override
                                        protected void setResource(Bitmap resource) {
                                            // Wraps the decoded avatar in a circular drawable in
                                            // place of the square bitmap; the default head image
                                            // serves as both placeholder and error image.
                                            RoundedBitmapDrawable circularBitmapDrawable =
                                                    RoundedBitmapDrawableFactory.create(SignActivity.this.getResources(), resource);
                                            circularBitmapDrawable.setCircular(true);
                                            headImg.setImageDrawable(circularBitmapDrawable);
                                        }
                                    });

                            // The cards are filled and made clickable only when the column list
                            // has at least two entries; with fewer, they keep their layout content
                            // and l1 and l2 get no listener.
                            if (!Utils.isEmptyList(signDetails.column) && signDetails.column.size() > 1) {
                                h5Title1.setText(signDetails.column.get(0).getTitle());
                                h5Msg1.setText(signDetails.column.get(0).getIntro());

                                h5Title2.setText(signDetails.column.get(1).getTitle());
                                h5Msg2.setText(signDetails.column.get(1).getIntro());

                                // Covers load with the activity as Glide's owner, so these
                                // requests follow the activity's lifecycle.
                                Glide.with(SignActivity.this).load(signDetails.column.get(0).getCover())
                                        .placeholder(R.drawable.default_img_bg).error(R.drawable.default_img_bg).into(h5Img1);
                                Glide.with(SignActivity.this).load(signDetails.column.get(1).getCover())
                                        .placeholder(R.drawable.default_img_bg).error(R.drawable.default_img_bg).into(h5Img2);

                                findViewById(R.id.l1).setOnClickListener(SignActivity.this);
                                findViewById(R.id.l2).setOnClickListener(SignActivity.this);
                            }
                            // continueDay is parsed as a decimal integer for the adapter's checked
                            // test and connector color.
                            signDay = Integer.parseInt(signDetails.continueDay);
                            tvDay.setText(Html.fromHtml(String.format("<font color='#666666'>你已经连续签到</font> <font color='#d93a3a'>%s</font>  <font color='#666666'>天</font> ", signDetails.continueDay)));
                        } else {
                            // A non-200 reply leaves the views and adapter as they were and only
                            // shows the message, although signDetails now holds this reply.
                            showShortToast(signDetails.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    LogUtils.i(">>>>>>" + msg);
                    dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 抽奖动画*/
    private ObjectAnimator choujiangAnim(View view, float shakeFactor) {

        // Scale dips to 0.9, grows to 1.1 and settles at 1.2 over the second half, so the view
        // ends enlarged rather than back at 1.
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(.1f, 0.9f),
                Keyframe.ofFloat(.2f, 0.9f), Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.4f, 1.1f), Keyframe.ofFloat(.5f, 1.1f), Keyframe.ofFloat(.6f, 1.1f),
                Keyframe.ofFloat(.7f, 1.2f), Keyframe.ofFloat(.8f, 1.2f), Keyframe.ofFloat(.9f, 1.2f),
                Keyframe.ofFloat(1f, 1.2f)
        );

        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(.1f, 0.9f),
                Keyframe.ofFloat(.2f, 0.9f), Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.4f, 1.1f), Keyframe.ofFloat(.5f, 1.1f), Keyframe.ofFloat(.6f, 1.1f),
                Keyframe.ofFloat(.7f, 1.2f), Keyframe.ofFloat(.8f, 1.2f), Keyframe.ofFloat(.9f, 1.2f),
                Keyframe.ofFloat(1f, 1.2f)
        );

        // Rotation swings between -3 and +3 degrees times shakeFactor and returns to 0 at the end;
        // e.g. shakeFactor 2 gives a wobble of 6 degrees each way.
        PropertyValuesHolder pvhRotate = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.1f, -3f * shakeFactor),
                Keyframe.ofFloat(.2f, -3f * shakeFactor),
                Keyframe.ofFloat(.3f, 3f * shakeFactor),
                Keyframe.ofFloat(.4f, -3f * shakeFactor),
                Keyframe.ofFloat(.5f, 3f * shakeFactor),
                Keyframe.ofFloat(.6f, -3f * shakeFactor),
                Keyframe.ofFloat(.7f, 3f * shakeFactor),
                Keyframe.ofFloat(.8f, -3f * shakeFactor),
                Keyframe.ofFloat(.9f, 3f * shakeFactor),
                Keyframe.ofFloat(1f, 0)
        );
        // Both scale holders and the rotation share one 1000 ms timeline; the returned animator
        // still has to be started by the caller.
        return ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY, pvhRotate).setDuration(1000);
    }

    /**
     * 抖动动画
     *
     * @param view 需要使用动画的View
     * @return 返回一个ObjectAnimator
     */
    public ObjectAnimator nope(View view) {
        // getDimensionPixelOffset truncates the dimension to whole pixels, and the shake moves
        // that many pixels to each side.
        int delta = view.getResources().getDimensionPixelOffset(R.dimen.spacing_medium);

        // Keyframes alternate sides at roughly even spacing and end at 0, so after 500 ms the view
        // is back where it began.
        PropertyValuesHolder pvhTranslateX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(.10f, -delta),
                Keyframe.ofFloat(.26f, delta),
                Keyframe.ofFloat(.42f, -delta),
                Keyframe.ofFloat(.58f, delta),
                Keyframe.ofFloat(.74f, -delta),
                Keyframe.ofFloat(.90f, delta),
                Keyframe.ofFloat(1f, 0f)
        );

        return ObjectAnimator.ofPropertyValuesHolder(view, pvhTranslateX).setDuration(500);
    }

    /**
     * gridview 的 item 点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Reacts only to the last grid cell and only after a check-in response in this session,
        // showing the reward as the point value; when the page was opened with KEY true the tap
        // does nothing.
        if (position == signAdapter.getCount() - 1 && checkInInfo != null) {
            new SignSucessDialog(this).setDay(checkInInfo.continueDay).setPoint(checkInInfo.reward).show();
        }
    }

    /**
     * 创建菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sign_rule, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            case R.id.action_sign_rule:

                // The rule dialog needs the details response; before it arrives, the menu item is
                // consumed without showing anything.
                if (signDetails != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("签到规则");
                    builder.setMessage(signDetails.rule);
                    // The button has no action of its own; tapping it simply closes the dialog.
                    builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void dismiss() {

        // loadingProgressDialog is only created in sign(), so it is null when the page was opened
        // with KEY true; failures from dismiss are printed and ignored.
        if (loadingProgressDialog != null) {
            try {
                loadingProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws one cell per info entry in rows of COLUMN_NUM, reading signDetails, signDay, the
     * cached color and the inflater from the activity.
     */
    private class MyGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Gives zero cells when Utils.isEmptyList reports the info list empty; signDetails is
            // always set here because the adapter is only created after parsing.
            return Utils.isEmptyList(signDetails.info) ? 0 : signDetails.info.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Each call inflates a fresh cell and leaves convertView unused, so every cell starts
            // from the layout's defaults.
            View view = inflater.inflate(R.layout.item_find_sign_gv, null);
            View right = view.findViewById(R.id.item_tv_right);
            TextView bottom = (TextView) view.findViewById(R.id.item_tv_bottom);
            TextView bottom_txt = (TextView) view.findViewById(R.id.item_tv_bottom_txt);
            TextView img = (TextView) view.findViewById(R.id.item_img);
            ImageView duihao = (ImageView) view.findViewById(R.id.item_duihao);

            // 1-based row number, e.g. position 7 with six columns is row 2.
            int line = position/ COLUMN_NUM + 1;
            Log.i("line    ", "" + line);


            // Even rows (row index 0, 2, …) use the grid position directly as the day index,
            // reading left to right.
            if ((position / COLUMN_NUM) % 2 == 0) {

                // A vertical connector goes under the last column of an even row, except on the
                // final cell, leading down to the next row's right end; e.g. position 5 gets one,
                // red if signDay is above 5.
                if ((position + 1) % COLUMN_NUM == 0 && position != getCount() - 1) {
                    //底部竖线
                    setBottomLine(bottom, position);
                }
                //文字描述
                if ("1".equals(signDetails.info.get(position).unusual)) {
                    setTextDesc(bottom_txt, img, position);
                }
                //是否已签到
                if (position < signDay) {
                    setSignDay(img, right, duihao);
                }
                // 如果是最后一个，设置特殊显示
                if (position == getCount() - 1) {
                    // The final day shows the lottery icon instead of a point amount, so its text
                    // is never set.
                    setLastView(img);
                }else{
                    img.setText(String.format("+%s", signDetails.info.get(position).integral));    //积分+数字
                }

            } else {
                // 奇数行反向排列，换算出实际对应的天数下标
                int doublePosition = COLUMN_NUM * line - position + COLUMN_NUM * (line - 1) - 1;
                // doublePosition above reverses the row: with six columns, positions 6 to 11 map
                // to day indices 11 down to 6, e.g. position 6 in row 2 gives 12 - 6 + 6 - 1 = 11.
                if ((position + 1) % COLUMN_NUM == 1) {
                    // Odd rows connect downward from their first column, and the connector's color
                    // follows the day index, not the grid position.
                    setBottomLine(bottom, doublePosition);
                }
                //文字描述
                if ("1".equals(signDetails.info.get(doublePosition).unusual)) {
                    setTextDesc(bottom_txt, img, doublePosition);
                }
                //是否已签到
                if (doublePosition < signDay) {
                    setSignDay(img, right, duihao);
                }
                // In reversed rows the day index, not the grid position, decides the checked
                // state, the lottery cell and the point text.
                if (doublePosition == getCount() - 1) {
                    setLastView(img);
                }else{
                    img.setText(String.format("+%s", signDetails.info.get(doublePosition).integral));    //积分+数字
                }

            }
            //最后一列，隐藏横线
            if ((position + 1) % COLUMN_NUM == 0) {
                // Hides the horizontal line to the right of each row's last column, in both even
                // and odd rows, since no cell follows it on that row.
                right.setVisibility(View.INVISIBLE);
            }

            return view;
        }

        /**
         * Replaces the cell background with the lottery icon and enlarges the cell by 1.2; called
         * only for the final day index.
         */
        private void setLastView(View img) {
            // 如果是最后一个，设置特殊显示
            img.setBackgroundResource(R.mipmap.icon_sign_choujiang);
            img.setScaleX(1.2f);
            img.setScaleY(1.2f);
        }

        /**
         * Checked style: selected background, red horizontal line to the right, red text and a
         * visible check mark.
         */
        private void setSignDay(TextView img, View right, ImageView duihao) {
            img.setBackgroundResource(R.mipmap.icon_sign_select);
            right.setBackgroundResource(R.mipmap.bg_sign_line_hor_red);
            img.setTextColor(TXT_COLOR_RED);
            duihao.setVisibility(View.VISIBLE);
        }

        /**
         * Labels a day marked "1" in unusual with its 1-based number, e.g. index 6 gives "第7天", or
         * with "抽奖" when it is the final entry, and shows its text enlarged and in red.
         */
        private void setTextDesc(TextView bottom_txt, TextView img, int position) {
            if (position == getCount() - 1) {
                bottom_txt.setText("抽奖");
            } else {
                bottom_txt.setText(String.format("第%d天", position + 1));
            }
            img.setTextColor(TXT_COLOR_RED);
            img.setScaleX(1.2f);
            img.setScaleY(1.2f);
        }

        /**
         * Shows the vertical connector in red once the day it leaves from is below signDay;
         * otherwise it keeps the layout's default background.
         */
        private void setBottomLine(View bottom, int position) {
            bottom.setVisibility(View.VISIBLE);

            if (position < signDay) {
                bottom.setBackgroundResource(R.mipmap.bg_sign_line_ver_red);
            }
        }

    }

}
