package com.albevio.artmall.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.lidroid.xutils.http.HttpHandler;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.LoginActivity;
import com.albevio.artmall.view.LoadingProgressDialog;

/**
 * Base of the app's fragments: the running request (cancelled in onDestroy), the loading dialog,
 * toasts, the login check and refresh(), which a tab overrides to reload its data.
 */
public class BaseFragment extends Fragment {

    protected HttpHandler<String> httpHandler;
    protected LoadingProgressDialog loadingProgressDialog;

    public void showShortToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    public void dismiss() {
        // Does nothing when the dialog was never created or is already closed, so onDestroy can
        // call it unconditionally.
        if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
            loadingProgressDialog.dismiss();
        }
    }

    /**
     * @return true when a user is signed in; otherwise opens the login screen and returns false
     */
    public boolean isLogin() {
        // TextUtils.isEmpty is true for both null and "", so either counts as signed out.
        if (!TextUtils.isEmpty(App.getInstance().getUserId_2())) {
            return true;
        }
        // Every false result also opens the login screen. Calling this only to test state starts
        // LoginActivity as a side effect.
        startActivity(new Intent(getActivity(), LoginActivity.class));
        return false;
    }

    /**
     * 刷新数据
     */
    public void refresh() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending request whose callback would otherwise reach this fragment
        // after it is destroyed. The reference is cleared so the fragment no longer holds the
        // handler.
        if (httpHandler != null) {
            httpHandler.cancel();
            httpHandler = null;
        }
        dismiss();
    }
}
