/*
 * Lists fans with avatar, nickname and intro, plus a follow button whose look and label depend on
 * the fan's status string: "1" shows a plain follow button, and any other value shows mutual
 * follow. A tap turns the parsed status into a request sent through RemoteImpl and xUtils
 * HttpUtils while a loading dialog is shown: status 1 sends a save request, and any other number
 * sends a delete request. On a "0000" reply, the row's status flips, a static refresh flag on
 * FriendListActivity is raised, and the list is redrawn.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.message.FriendListActivity;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.FriendVo;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.util.BitmapHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.view.LoadingProgressDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class MyFansAdapter extends BaseAdapter {

    private ArrayList<FriendVo> friends;
    private Context context;
    /**
     * Passed as the type of the function request when following.
     */
    private static final String TYPE_ATTENTION = "3";
    /**
     * ADD and DEL equal the status values 1 and 2, so the click handler passes the parsed status
     * straight in as the action.
     */
    private static final int ADD = 1;
    private static final int DEL = 2;
    /**
     * Created on the first request and reused by later ones.
     */
    private LoadingProgressDialog dialog;
    private BitmapUtils bitmapUtils;

    /**
     * Replaces the reference only; call notifyDataSetChanged to show the new list.
     */
    public void setFriends(ArrayList<FriendVo> friends) {
        this.friends = friends;
    }

    public MyFansAdapter(Context context) {
        super();
        this.context = context;
        bitmapUtils = BitmapHelp.getBitmapUtilsForHead(context);
    }

    @Override
    public int getCount() {
        return Utils.isEmptyList(friends) ? 0 : friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_fans, null);
        }

        ImageView ivHead = (ImageView) ViewHolder.getViewById(convertView, R.id.img1);
        TextView tvName = (TextView) ViewHolder.getViewById(convertView, R.id.tv1);
        TextView tvContext = (TextView) ViewHolder.getViewById(convertView, R.id.tv2);
        TextView btnAttention = (TextView) ViewHolder.getViewById(convertView, R.id.tv3);

        //通过网络获取头像
        bitmapUtils.display(ivHead, friends.get(position).getIconPath(), new CustomImageViewBitmapLoadCallBack());

        tvName.setText(friends.get(position).getNickName());
        tvContext.setText(friends.get(position).getIntro());

        // Any status other than "1", including null, gets the mutual-follow style.
        if ("1".equals(friends.get(position).getStatus())) {
            btnAttention.setBackgroundResource(R.drawable.btn_attention_small_selector);
            btnAttention.setText("关注");
        } else {
            btnAttention.setBackgroundResource(R.drawable.btn_attention_hx_small_selector);
            btnAttention.setText("相互关注");
        }

        // A fresh listener on each bind ties the button to the position now shown in this row.
        btnAttention.setOnClickListener(new myOnClick(position));

        return convertView;
    }

    /**
     * 关注 ---添加和取消
     *
     * @param addOrDel   (见常量)
     * @param type       (关注点赞)
     * @param objectType (4)
     * @param position   //索引
     */
    private void Function(final int addOrDel, String type, String objectType, final int position) {
        //被方法点赞的人的用户识别码
        String objectId = friends.get(position).getUserId();
        // Stays null if building the request throws, which skips both the request and the dialog.
        SendParams params = null;

        try {
            // Action 1 builds a save request; any other action value, not only DEL, builds a
            // delete request.
            if (addOrDel == ADD) {
                params = RemoteImpl.getInstance().saveFunction(null,
                        objectId, objectType, String.valueOf(type));
            } else {
                params = RemoteImpl.getInstance().deleteFunction(null,
                        objectId, objectType, String.valueOf(type));
            }

        } catch (UnsupportedEncodingException e) {
            params = null;
            e.printStackTrace();
        }

        if (params != null) {
            if (dialog == null) {
                dialog = new LoadingProgressDialog(context);
            }
            // Shown before sending and dismissed in both onSuccess and onFailure.
            dialog.show();
            HttpUtils http = new HttpUtils();
            http.send(params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    LogUtil.i(getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtil.i(responseInfo.result);
                    LogUtil.i(addOrDel);
                    String result = responseInfo.result;
                    dialog.dismiss();

                    // An empty body, or a code other than "0000", leaves the status and the button
                    // as they were.
                    if (!TextUtils.isEmpty(result)) {
                        RootVo root = JSON.parseObject(result, RootVo.class);

                        if ("0000".equals(root.getCode())) {

                            // Static flag on FriendListActivity; this adapter only ever sets it to
                            // true.
                            FriendListActivity.refreshFalg = true;
                            // Flips the stored status so the rebind shows the new state: a follow
                            // sets "2" (mutual) and an unfollow sets "1".
                            if (addOrDel == ADD) {
                                friends.get(position).setStatus(String.valueOf(2));
                                LogUtil.i("相互关注");
                            } else {
                                friends.get(position).setStatus(String.valueOf(1));
                                LogUtil.i("取消关注");
                            }
                            notifyDataSetChanged();
                        }
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    LogUtil.i(msg);
                    dialog.dismiss();
                }
            });

        }
    }

    private class myOnClick implements View.OnClickListener {
        private int position;

        public myOnClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The status string is parsed as the action, so "1" becomes ADD and "2" becomes DEL; a
            // non-numeric status throws NumberFormatException before any request is built.
            Function(Integer.parseInt(friends.get(position).getStatus()),
                    TYPE_ATTENTION, "4", position);
        }
    }

}
