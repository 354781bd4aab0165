/*
 * Lists the users the current user follows, sorted by the first letter of their nickname's pinyin,
 * with a letter side bar for jumping and a search box for filtering. onPostCreate disables
 * pull-to-refresh and sends one request. On a successful reply with a non-empty list, setView tags
 * each person with a sort letter, sorts them, creates the adapter, and wires the side bar, item
 * clicks and search box. The search filter and side bar both work on sortModelList and the
 * adapter, which exist only after that first successful load. The menu opens the recent-follows
 * screen.
 */
package com.albevio.artmall.activity.my;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.adapter.my.AttentionListAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.mine.MyAttentionVo;
import com.albevio.artmall.entities.mine.PeopleBase;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.nsg.util.PinYinKit;
import org.nsg.util.PinyinComparator;
import org.nsg.views.SearchEditText;
import org.nsg.views.SideBar;

public class MyAttentionActivity extends BaseActivity {

	private ListView sortListView;
	private SideBar sideBar;
	private TextView dialogTxt;
	private SearchEditText mSearchEditText;

	private AttentionListAdapter adapter;

	/**
	 * Orders PeopleBase items for both the initial sort and every filtered result, so the list and
	 * the side-bar positions follow the same order.
	 */
	public PinyinComparator comparator = new PinyinComparator();
	private SwipeRefreshLayout mSwipeRefreshLayout;

	/**
	 * The full, unfiltered follow list. It stays null until setView runs, and filerData reads it.
	 */
	private List<PeopleBase> sortModelList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_my_attention;
	}

	@Override
	public String setTitle() {
		return "关注";
	}

	@Override
	public void initView() {
		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
		sideBar = (SideBar) findViewById(R.id.sild_bar);
		dialogTxt = (TextView) findViewById(R.id.txt_dialog);
		sideBar.setmTextDialog(dialogTxt);
		sortListView = (ListView) findViewById(R.id.list_view_user_list);
		// A color drawable with value 0 makes the row selector transparent.
		sortListView.setSelector(new ColorDrawable(0));
		mSearchEditText = (SearchEditText) findViewById(R.id.et1);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Pull-to-refresh is turned off, so this single load is the only time the list is fetched
		// while the screen is open.
		mSwipeRefreshLayout.setEnabled(false);
		loaddata();
	}

	@Override
	public void initData() {
		// Shows the refresh spinner at once. The load's success or failure callback hides it
		// again.
		setRefreshing(true);
	}

	/**
	 * Builds the rows for the search text. Empty text means the whole list. Otherwise a person is
	 * kept if the nickname contains the text, or if the nickname's pinyin starts with the text as
	 * typed or upper-cased. For example, "l" matches pinyin starting with "l" or "L". The result
	 * is sorted and passed to the adapter.
	 */
	private void filerData(String filterStr) throws BadHanyuPinyinOutputFormatCombination {
		List<PeopleBase> fSortModels = new ArrayList<>();
		if (TextUtils.isEmpty(filterStr)) {
			// This reuses the same list object rather than a copy, so the sort below reorders
			// sortModelList itself.
			fSortModels = sortModelList;
		} else {
			fSortModels.clear();
			for (PeopleBase sortModel : sortModelList) {
				String name = sortModel.getNickName();
				if (name.indexOf(filterStr.toString()) != -1 || PinYinKit.getPingYin(name).startsWith(filterStr.toString()) || PinYinKit.getPingYin(name).startsWith(filterStr.toUpperCase().toString())) {
					fSortModels.add(sortModel);
				}
			}
		}
		// Re-sorting keeps the filtered rows in side-bar order, so getPositionForSection still
		// matches them.
		Collections.sort(fSortModels, comparator);
		adapter.updateListView(fSortModels);
	}

	/**
	 * Sorts the given list in place and shows it. The string argument is not read.
	 */
	public void changeDatas(List<PeopleBase> mSortList, String str) {
		Collections.sort(mSortList, comparator);
		adapter.updateListView(mSortList);
	}

	private void loaddata() {
		// A previous request that is still pending, meaning not failed, succeeded or cancelled, is
		// cancelled before a new one starts. This keeps its reply from arriving after the new one.
		if (httpHandler != null && httpHandler.getState() != HttpHandler.State.FAILURE && httpHandler.getState() != HttpHandler.State.SUCCESS && httpHandler.getState() != HttpHandler.State.CANCELLED) {
			httpHandler.cancel();
		}
		HttpUtils http = HttpUtilHelp.getHttpUtil();
		SendParams params = RemoteImpl.getInstance().getAttentionList();
		httpHandler = http.send(params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				LogUtil.i(getRequestUrl());
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				setRefreshing(false);
				String result = responseInfo.result;
				LogUtils.i(result);
				// The list is applied only when the body is non-empty, the code is "0000", and the
				// list has entries. In any other case the screen keeps what it had and no adapter
				// is built.
				if (!TextUtils.isEmpty(result)) {
					MyAttentionVo temp = JSON.parseObject(result, MyAttentionVo.class);
					if ("0000".equals(temp.getCode())) {
						if (!Utils.isEmptyList(temp.getList())) {
							setView(temp);
						}
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				setRefreshing(false);
			}
		});
	}

	private void setView(MyAttentionVo temp) {
		try {
			// If pinyin conversion throws, the exception is only printed and sortModelList keeps
			// its previous value.
			sortModelList = filledData(temp.getList());
		} catch (BadHanyuPinyinOutputFormatCombination e1) {
			e1.printStackTrace();
		}
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// Uses the first character of the touched letter. A result of -1 means no row has
				// that section, and the list does not move.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}

			}
		});

		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opens the profile of the user in the tapped row. The adapter's current row
				// order, which may be filtered, decides who that is.
				PersonCenterActivity.toMineActivity(MyAttentionActivity.this, adapter.getItem(position).getUserId());
			}
		});

		// The list must be sorted before the adapter is created, so rows appear in side-bar order
		// from the start.
		Collections.sort(sortModelList, comparator);
		adapter = new AttentionListAdapter(getApplicationContext(), sortModelList);
		sortListView.setAdapter(adapter);
		mSearchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					// Filtering runs on each text change, against the full sortModelList and never
					// against the previous filtered result.
					filerData(s.toString());
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int

					start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Gives each person a sort letter from the first pinyin character, upper-cased. For example,
	 * pinyin "wang..." gives "W". Empty pinyin, or a first character outside A–Z, gives "#". The
	 * same PeopleBase objects are changed and collected into a new list.
	 */
	private List<PeopleBase> filledData(ArrayList<PeopleBase> peopleBases) throws BadHanyuPinyinOutputFormatCombination {
		List<PeopleBase> mSortList = new ArrayList<>();
		for (PeopleBase p : peopleBases) {
			String pinyin = PinYinKit.getPingYin(p.getNickName());
			String sortString = TextUtils.isEmpty(pinyin) ? "" : pinyin.substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]")) {
				p.setSortLetters(sortString.toUpperCase());
			} else {
				p.setSortLetters("#");
			}
			mSortList.add(p);
		}
		return mSortList;

	}

	/**
	 * Turning the spinner on happens with a delay of 0. Turning it off waits 1000 ms. Both steps
	 * re-check the layout inside the posted runnable.
	 */
	public void setRefreshing(final boolean refreshing) {
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mSwipeRefreshLayout != null) {
						mSwipeRefreshLayout.setRefreshing(refreshing);
					}
				}
			}, refreshing ? 0 : 1000);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.attention_list, menu);
		return true;
	}

	/**
	 * The recent-follows item and Home are handled here and return true. Home goes back. Any other
	 * item goes to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean flog;
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		switch (id) {
			case R.id.action_attent_last:
				toActivity(MyAttentionLastActivity.class, null);
				flog = true;
				break;
			case android.R.

					id.home:
				flog = true;

				onBackPressed();
				break;
			default:
				flog = super.onOptionsItemSelected(item);
				break;
		}
		return flog;

	}
}
