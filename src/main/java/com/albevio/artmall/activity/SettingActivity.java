/*
 * Shows a settings screen that reads and writes user preferences through SharedPreferenceUtil
 * under Constants.USERS: an image mode (0, 1 or 2) kept as IMG_MODEL, and two notification
 * switches kept as IS_NOTIFY_MUSIC and IS_NOTIFY. initView binds the views and shows the logout
 * button only when App reports a non-empty user id. initData then restores the saved values,
 * attaches listeners, shows the image cache size and registers with EventBus. Clicks either open
 * other screens, save a new image mode, or open a confirmation dialog. The EventBus registration
 * lasts until onDestroy, and an ExistEvent whose isExist is true closes the screen.
 */
package com.albevio.artmall.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.albevio.artmall.R;
import com.albevio.artmall.eventbus.ExistEvent;
import com.albevio.artmall.system.Constants;
import com.albevio.artmall.util.BitmapHelp;
import com.albevio.artmall.util.FileSizeUtil;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.SharedPreferenceUtil;

import de.greenrobot.event.EventBus;

public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private TextView tvCache;
    private ImageView imgShowAuto;
    private ImageView imgShowHigh;
    /**
     * Markers for the image mode; setImgShow makes exactly one visible for mode 0 (imgShowAuto), 1
     * (imgShowHigh) or 2 (imgShowLow).
     */
    private ImageView imgShowLow;

    private Switch isNotifyMusic;
    private Switch isNotify;

    @Override
    public int getContentViewId() {
        return R.layout.activity_seting;
    }

    @Override
    public String setTitle() {
        return "设置";
    }

    @Override
    public void initView() {
        tvCache = (TextView) findViewById(R.id.tv1);

        imgShowAuto = (ImageView) findViewById(R.id.img1);
        imgShowHigh = (ImageView) findViewById(R.id.img2);
        imgShowLow = (ImageView) findViewById(R.id.img3);

        isNotifyMusic = (Switch) findViewById(R.id.switch1);
        isNotify = (Switch) findViewById(R.id.switch2);


        // With a non-empty user id, btn1 becomes visible and routes to onClick, which opens the
        // logout dialog; otherwise btn1 keeps its layout visibility.
        if (!TextUtils.isEmpty(App.getInstance().getUserId_2())) {
            findViewById(R.id.btn1).setVisibility(View.VISIBLE);
            findViewById(R.id.btn1).setOnClickListener(this);
        }

        // Without a user id, rows l1 (the password screen in click) and l4 are hidden.
        if (TextUtils.isEmpty(App.getInstance().getUserId_2())) {
            findViewById(R.id.l1).setVisibility(View.GONE);
            findViewById(R.id.l4).setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // A stored value outside 0 to 2 matches no case in setImgShow, so all three markers keep
        // their layout visibility.
        int type = SharedPreferenceUtil.getInstance(Constants.USERS).getInt("IMG_MODEL");
        setImgShow(type);

        // Both switches default to on when nothing is stored. Listeners are attached only after
        // setChecked, so restoring the state does not write it straight back through
        // onCheckedChanged.
        isNotifyMusic.setChecked(SharedPreferenceUtil.getInstance(Constants.USERS).getBoolean("IS_NOTIFY_MUSIC", true));
        isNotify.setChecked(SharedPreferenceUtil.getInstance(Constants.USERS).getBoolean("IS_NOTIFY", true));
        isNotifyMusic.setOnCheckedChangeListener(this);
        isNotify.setOnCheckedChangeListener(this);


        String cache = "";
        try {
            // The BitmapHelp cache root size is only logged; the label shows just the size of
            // Glide's photo cache directory.
            LogUtil.i(FileSizeUtil.getAutoFileOrFilesSize(BitmapHelp.getCacheRoot(this)));
            cache = FileSizeUtil.getAutoFileSize(Glide.getPhotoCacheDir(this));

            LogUtil.i(cache);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvCache.setText("已使用 " + cache);
        // Pairs with the isRegistered check in onDestroy, which skips unregister when initData
        // never reached this line.
        EventBus.getDefault().register(this);
    }

    /**
     * Dispatches row clicks by view id; ids not listed do nothing. For l6 to l8 the marker is
     * updated and the same number is saved as IMG_MODEL, so the screen and the stored mode match.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.l1:
                toActivity(SetPasswordActivity.class, null);
                break;
            case R.id.l9:
                showClearDialog();
                break;
            case R.id.l2:
                showShortToast("跳微信");
                break;
            case R.id.l3:
                toActivity(AboutActivity.class, null);
                break;
            case R.id.l6:
                setImgShow(0);
                SharedPreferenceUtil.getInstance(Constants.USERS).savaInt("IMG_MODEL", 0);
                break;
            case R.id.l7:
                setImgShow(1);
                SharedPreferenceUtil.getInstance(Constants.USERS).savaInt("IMG_MODEL", 1);
                break;
            case R.id.l8:
                setImgShow(2);
                SharedPreferenceUtil.getInstance(Constants.USERS).savaInt("IMG_MODEL", 2);
                break;
        }
    }

    private void setImgShow(int type) {
        switch (type) {
            case 0:
                imgShowAuto.setVisibility(View.VISIBLE);
                imgShowLow.setVisibility(View.GONE);
                imgShowHigh.setVisibility(View.GONE);
                break;
            case 1:
                imgShowAuto.setVisibility(View.GONE);
                imgShowLow.setVisibility(View.GONE);
                imgShowHigh.setVisibility(View.VISIBLE);
                break;
            case 2:
                imgShowAuto.setVisibility(View.GONE);
                imgShowLow.setVisibility(View.VISIBLE);
                imgShowHigh.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Only switch1 and switch2 write preferences, once per toggle after initData attaches this
     * listener.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switch1:
                SharedPreferenceUtil.getInstance(Constants.USERS).savaBoolean("IS_NOTIFY_MUSIC", isChecked);
                break;
            case R.id.switch2:
                SharedPreferenceUtil.getInstance(Constants.USERS).savaBoolean("IS_NOTIFY", isChecked);
                break;
        }
    }

    /**
     * btn1 is the only view given this listener, so every call here is a logout request.
     */
    @Override
    public void onClick(View v) {
        showQuitDialog();
    }

    private void showClearDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("确认清除缓存？");
        dialog.setPositiveButton("清除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both caches are cleared off the main thread, since Glide's clearDiskCache must
                // run on a background thread; onPostExecute then updates the label back on the
                // main thread.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        BitmapHelp.getBitmapUtilsForImg(SettingActivity.this).clearCache();
                        Glide.get(SettingActivity.this).clearDiskCache();
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        tvCache.setText("缓存已清除");
                    }
                }.execute();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }

    private void showQuitDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("确认退出登录？");
        dialog.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Logout work is left to App.quitCurrentUser, given this activity as context.
                App.getInstance().quitCurrentUser(SettingActivity.this);
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name; an
     * ExistEvent whose isExist is false is ignored.
     */
    public void onEventMainThread(ExistEvent event) {
        if (event.isExist()) {
            this.finish();
        }
    }
}
