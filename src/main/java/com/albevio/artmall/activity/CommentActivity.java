/*
 * Shows a paged list of comments for one object named by the intent extras, and lets the user post
 * new comments or replies. onCreate builds one FindComment query and calls loadComment, whose
 * success callback passes each page to setView; setView appends it to the shared list, refreshes
 * the adapter and advances pageNo. A footer pull-up loads the next page with the same query, and
 * the title-right button flips the sort order and reloads from page 1. A long press opens a dialog
 * that sets pid, pName and pUid, which sendText uses to post a reply, and a successful post
 * reloads page 1. The list-touch, input-click and sort-button listeners are attached only when the
 * first page reaches setView.
 */
package com.albevio.artmall.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.ab.listener.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.adapter.CommentAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.AddCommentVo;
import com.albevio.artmall.entities.CommentListVo;
import com.albevio.artmall.entities.CommentsVo;
import com.albevio.artmall.entities.FindComment;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Voice;
import com.albevio.artmall.view.LoadingProgressDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class CommentActivity extends AbstractActivity implements OnClickListener, OnFooterLoadListener,
  OnItemLongClickListener {

 /**
  * Next page to request. setView increments it after each page, and it is reset to 1 after a
  * successful post or a sort toggle; when it is 1, setView clears the list before appending.
  */
 private int pageNo = 1;
 private AbPullToRefreshView pullToRefreshView;
 private ListView listview;
 private CommentAdapter adapter;
 /**
  * Comments from every loaded page. setView creates it lazily, the same instance is handed to the
  * adapter, and the long-press dialog indexes it by list position.
  */
 private ArrayList<CommentsVo> list;
 private ImageView voice;
 /**
  * Query reused for every load; after onCreate only its page number and sort order change.
  */
 private FindComment params;
 private String moudleId, type, objectType, toUserId, source;
 private EditText input;
 /**
  * Draft text stashed when the user touches the list. It is put back into the input when the input
  * is clicked or Reply is chosen.
  */
 private String inputText;
 /**
  * Reply target taken from the long-pressed comment. A non-empty pid makes sendText post a reply,
  * and touching the list while inputType is true clears all three.
  */
 private String pName, pUid;
 private String pid = null;
 /**
  * True while the input counts as active. The first list touch in that state stashes the draft,
  * drops the reply target and hides the keyboard, then sets it false so later touches do nothing.
  */
 private boolean inputType = true;
 /**
  * Sort order sent to the server, either "desc" or "asc"; the right title label names the order a
  * tap would switch to.
  */
 private String by = "desc";

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_comment);
  titleText.setText("评论");
  rightText.setVisibility(View.VISIBLE);
  rightText.setText("时间正序");
  pullToRefreshView = (AbPullToRefreshView) findViewById(R.id.ll_pull_to_refresh);
  listview = (ListView) findViewById(R.id.lv1);
  // Pull-down refresh is off; only footer load-more is used.
  pullToRefreshView.setPullRefreshEnable(false);
  pullToRefreshView.setOnFooterLoadListener(this);
  input = (EditText) findViewById(R.id.et_comment);
  voice = (ImageView) findViewById(R.id.btn_voice);
  voice.setOnClickListener(new OnClickListener() {

   @Override
   public void onClick(View arg0) {
    Voice.getInstance().transition(CommentActivity.this, input);
   }
  });
  input.setOnEditorActionListener(new OnEditorActionListener() {

   @Override
   public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Either the keyboard's Send action or an Enter key event posts the text with the current
    // reply target, and returning true consumes the event.
    if (actionId == EditorInfo.IME_ACTION_SEND
      || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
     sendText(pid);
     return true;
    }
    return false;
   }
  });

  params = new FindComment();
  params.setUserId(App.getInstance().getUserId_2());
  params.setPageNo(String.valueOf(pageNo));
  // KEY to KEY5 carry the module id, type, object type, target user and an optional source, which
  // are reused by both queries and posts.
  moudleId = getIntent().getStringExtra("KEY");
  type = getIntent().getStringExtra("KEY2");
  objectType = getIntent().getStringExtra("KEY3");
  toUserId = getIntent().getStringExtra("KEY4");
  source = getIntent().getStringExtra("KEY5");

  params.setMoudleId(moudleId);
  params.setType(type);
  params.setObjectType(objectType);
  params.setToUserId(toUserId);
  params.setBy(by);

  // Only this first load and sort reloads show the progress dialog; footer loads and post-refresh
  // loads do not.
  loadComment(true, params);
 }

 /**
  * Returns early when isLogin() is false and shows a toast on empty input. For a reply to "Ann"
  * with text "hi", content becomes "回复@Ann:hi", title stays "hi", pid is set and extend3 holds
  * Ann's user id.
  */
 protected void sendText(String pid) {
  if (!isLogin())
   return;
  inputText = input.getText().toString();
  if (TextUtils.isEmpty(inputText)) {
   showShortToast("请输入内容");
  } else {
   AddCommentVo submit = new AddCommentVo();
   submit.setUserId(App.getInstance().getUserId_2());
   submit.setMoudleId(moudleId);
   submit.setObjectType(objectType);
   submit.setToUserId(toUserId);
   // extend4 is sent only when the source extra was supplied.
   if (!TextUtils.isEmpty(source)) {
    submit.setExtend4(source);
   }
   if (!TextUtils.isEmpty(pid)) {
    submit.setPid(pid);
    submit.setContent("回复@" + pName + ":" + inputText);
    submit.setExtend3(pUid);
   } else {
    submit.setContent(inputText);
   }
   submit.setType(type);
   submit.setTitle(inputText);

   hideSoftInputView();
   SendParams param = null;
   try {
       param = RemoteImpl.getInstance().comment(submit);
    } catch (UnsupportedEncodingException e) {

    }

    // The progress dialog is dismissed in both the success and the failure callback.
    loadingProgressDialog = new LoadingProgressDialog(this);
    loadingProgressDialog.setMessage("正在发表...");
    loadingProgressDialog.show();
    HttpUtils http = new HttpUtils();
    http.configCurrentHttpCacheExpiry(0);
    http.send(param, new RequestCallBack<String>() {

     @Override
     public void onStart() {
      super.onStart();
      LogUtil.i("，，，，，>>>>>" + getRequestUrl());
     }

     @Override
     public void onSuccess(ResponseInfo<String> responseInfo) {
      String result = responseInfo.result;
      dismiss();
      LogUtil.i("result=" + result);
      if (!TextUtils.isEmpty(result)) {
       RootVo temp = JSON.parseObject(result, RootVo.class);
       // "0000" is the success code; any other code shows the server's message.
       if ("0000".equals(temp.getCode())) {
        showShortToast("发表成功");
        inputText = "";
        input.setText(inputText);

        // Resets to page 1 and clears the list so the reloaded first page replaces the old entries
        // instead of being appended.
        pageNo = 1;
        if (list != null) {
         list.clear();
        }
        params.setPageNo(String.valueOf(pageNo));
        loadComment(false, params);

       } else {
        showShortToast(temp.getMsg());
       }
      }

     }

     @Override
     public void onFailure(HttpException error, String msg) {
      dismiss();
      showShortToast(getString(R.string.on_failure));
      error.printStackTrace();

     }
    });
   }
  }

  /**
   * Hides the keyboard only when the window's soft-input mode isn't STATE_HIDDEN and some view has
   * focus to supply a window token.
   */
  protected void hideSoftInputView() {
   if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    if (getCurrentFocus() != null)
     manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
       InputMethodManager.HIDE_NOT_ALWAYS);
   }

  }

 /**
  * setView has already advanced pageNo, so this requests the page after the last one shown.
  */
 @Override
 public void onFooterLoad(AbPullToRefreshView view) {
  params.setPageNo(String.valueOf(pageNo));
  loadComment(false, params);
 }

 // Fills the list with sample comments
 private void testLoadComment() {
  final ArrayList<CommentsVo> testlist = new ArrayList<>();
  for (int i = 0; i < 5; i++) {
   CommentsVo c = new CommentsVo();
   c.setUserId("315");
   c.setPraiseNum(String.valueOf(list.size() + 1));
   c.setNickName("一帆风顺");
   c.setContent("哎哟不错哦");
   c.setCreateDate(String.valueOf(System.currentTimeMillis()));
   // Entries at index 1 and 4 get a parent id and parent nickname, like replies.
   if (i == 4 || i == 1) {
    c.setPid("2");
    c.setpNickName("一头猫咪");
   }
   testlist.add(c);

   try {
    Thread.sleep(500);
   } catch (InterruptedException e) {
    e.printStackTrace();
   }
   setView(testlist);
  }
 }

 /**
  * Builds the find-comments request and sends it with caching disabled. Non-empty "0000" results
  * go to setView; an empty result leaves the list unchanged.
  */
 private void loadComment(boolean isShowDialog, FindComment params) {
  SendParams param = null;
  try {
      param = RemoteImpl.getInstance().findComments(params);
   } catch (UnsupportedEncodingException e) {
    e.printStackTrace();
   }
   if (isShowDialog) {
    loadingProgressDialog = new LoadingProgressDialog(this);
    loadingProgressDialog.setMessage("正在获取评论...");
    loadingProgressDialog.show();
   }
   HttpUtils http = new HttpUtils();
   http.configCurrentHttpCacheExpiry(0);
   http.send(param, new RequestCallBack<String>() {

    @Override
    public void onStart() {
     super.onStart();
     LogUtil.i("，，，，，>>>>>" + getRequestUrl());
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
     String result = responseInfo.result;
     dismiss();
     LogUtil.i("result=" + result);
     // Ends the footer loading state before parsing, so the spinner stops even when the server
     // returns an error code.
     pullToRefreshView.onFooterLoadFinish();
     if (!TextUtils.isEmpty(result)) {
      CommentListVo temp = JSON.parseObject(result,
        CommentListVo.class);
      if ("0000".equals(temp.getCode())) {
       setView(temp.getResult());
      } else {
       showShortToast(temp.getMsg());
      }
     }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
     dismiss();
     pullToRefreshView.onFooterLoadFinish();
     showShortToast(getString(R.string.on_failure));
     error.printStackTrace();
    }
   });
 }

 /**
  * Example: the first page returns 10 items, so the list holds 10 and pageNo becomes 2; a footer
  * load appends the next page and pageNo becomes 3.
  */
 private void setView(ArrayList<CommentsVo> tempList) {
  if (adapter == null) {
   adapter = new CommentAdapter(this, objectType);
   listview.setAdapter(adapter);
   rightText.setOnClickListener(this);
   listview.setOnItemLongClickListener(this);
   listview.setOnTouchListener(new OnTouchListener() {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
     switch (event.getAction()) {
     case MotionEvent.ACTION_DOWN:
      if (inputType) {
       pid = null;
       pName = null;
       pUid = null;
       inputText = input.getText().toString();
       input.setHint("写评论");
       input.setText("");
       hideSoftInputView();
       inputType = false;
      }
      break;
     }
     // Returning false lets the ListView still scroll and handle item clicks after this handler
     // runs.
     return false;
    }
   });
   input.setOnClickListener(new OnClickListener() {

    @Override
    public void onClick(View v) {
     LogUtil.i("inputText onClick" + inputText);
     inputType = true;
     // Restores the stashed draft only when the input is empty, puts the cursor at the end and
     // clears the stash so it isn't restored twice.
     if (!TextUtils.isEmpty(inputText)
       && TextUtils.isEmpty(input.getText().toString())) {
      input.setText(inputText);
      input.setSelection(inputText.length());
      inputText = "";
     }
    }
   });
  }
  if (list == null) {
   list = new ArrayList<CommentsVo>();
  }
  if (pageNo == 1) {
   list.clear();
  }
  list.addAll(tempList);
  adapter.setCommentList(list);
  adapter.notifyDataSetChanged();
  pageNo++;
 }

 private void showAlertDialog(final int position) {
  String[] items = new String[] { "回复", "复制", "取消" };
  AlertDialog.Builder dialog = new AlertDialog.Builder(this);
  dialog.setItems(items, new DialogInterface.OnClickListener() {

   @Override
   public void onClick(DialogInterface dialog, int which) {
    // Item indexes follow the array: 0 is reply, 1 is copy, 2 is cancel.
    switch (which) {
    case 0:// 回复
     ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
       .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
     // The target is taken from the list at the pressed position, so the list must still match
     // what the adapter shows.
     pid = list.get(position).getCommentId();
     pName = list.get(position).getNickName();
     pUid = list.get(position).getUserId();
     LogUtil.i("inputText 11" + inputText);
     if (!TextUtils.isEmpty(inputText)) {
      input.setText(inputText);
      input.setSelection(inputText.length());
      inputText = "";
     }
     input.setHint("回复" + list.get(position).getNickName());
     LogUtil.i("inputText 22" + inputText);
     // Marks the input active so the next list touch drops this reply target.
     inputType = true;

     break;
    case 1:// 复制
     ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
     String text = list.get(position).getContent();
     // Puts the comment's content on the clipboard as plain text labeled "text".
     ClipData myClip = ClipData.newPlainText("text", text);
     clip.setPrimaryClip(myClip);
     showShortToast("已复制到剪切板");
     break;
    case 2:
     dismiss();
     break;
     default:
      break;
    }
   }
  });
  dialog.show();

 }

 @Override
 public boolean onItemLongClick(AdapterView<?> parent, View view,
   int position, long id) {
  LogUtil.i("inputText onItemLongClick" + inputText);
  hideSoftInputView();
  showAlertDialog(position);
  // Returning false leaves the long click unconsumed, so the view may also get a normal click.
  return false;
 }

 @Override
 public void finish() {
  // Hides the keyboard before the activity closes.
  hideSoftInputView();
  super.finish();
 }

 @Override
 public void onClick(View v) {
  switch (v.getId()) {
  case R.id.title_right_tv:
   // Flips between "desc" and "asc", relabels the button with the opposite order, then reloads
   // from page 1 with the progress dialog.
   if (by.equals("asc")) {
    by = "desc";
    rightText.setText("时间正序");
   } else {
    by = "asc";
    rightText.setText("时间降序");
   }
   pageNo = 1;
   params.setBy(by);
   params.setPageNo(String.valueOf(pageNo));
   loadComment(true, params);
   break;
   default:
    break;
  }
 }

}
