/*
 * Builds the request descriptions for the app's server calls, one method per endpoint, and returns
 * each as a SendParams holding an HTTP method, a full URL and, for most endpoints, a
 * RequestParams. Nearly every method follows one of two shapes. In the first, a HashMap of strings
 * goes through fastjson to JSON, is URL-encoded as UTF-8 and is appended as a path segment to
 * App.url, App.ADDRESS_URL, App.PROPERTY_URL or App.PAY_URL. In the second, values go into an
 * xUtils RequestParams as query-string parameters and the URL is a fixed path under
 * App.MUSEUM_URL. Most methods read the current user id from App at the moment they run, so a
 * SendParams captures the id that was in effect when it was built. Only uploadUserImag2 performs a
 * network call itself; every other method just builds a description, and the caller executes it.
 */
package com.albevio.artmall.api;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.entities.AddCommentVo;
import com.albevio.artmall.entities.FindComment;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.cyp.SendPreach;
import com.albevio.artmall.system.Constants;
import com.albevio.artmall.system.UrlManager;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.SharedPreferenceUtil;
import com.albevio.artmall.util.Utils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 通过采用单例 模式来实现方法的统一调用,同时减少在其他地方创建对象的情况 RemoteImpl
 * 
 * 
 */
public class RemoteImpl {
	
	/**
	 * Created eagerly when the class loads, so getInstance never returns null. The class has no
	 * other fields, so calls that share this instance share no per-request state.
	 */
	private static RemoteImpl remoteImpl = new RemoteImpl();

	// 私有的默认构造子
	private RemoteImpl() {
	}

	// 静态工厂方法
	public static RemoteImpl getInstance() {
		// Always returns the same instance; no method on it keeps state between calls.
		return remoteImpl;
	}

	/**
	 * demoApi
	 */
	public SendParams demoApi(String key1,String key2){
		
    	// Collects key1 and key2 as name-value pairs and adds them as body parameters of a local
    	// RequestParams; the SendParams built below is given a method and a URL.
    	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// 参数
		nameValuePairs.add(new BasicNameValuePair("key1", key1));
		nameValuePairs.add(new BasicNameValuePair("key2", key2));
		RequestParams param = new RequestParams();
		param.addBodyParameter(nameValuePairs);
		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.url);
		return params;
	}

	/**
	 * 发送验证码
	 *
	 */
	public SendParams getCode(String phone,String type) throws UnsupportedEncodingException {
		// JSON-in-path shape: the map becomes a JSON object, is URL-encoded and is appended after
		// a slash. For example, a map holding only id=7 becomes {"id":"7"} and then
		// %7B%22id%22%3A%227%22%7D.
		Map<String, String> param = new HashMap<String, String>();
		param.put("phone", phone);
		param.put("type", type);
		// Every Java platform must support UTF-8, so the declared UnsupportedEncodingException is
		// not raised here in practice, though callers must still handle it.
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		// No RequestParams is attached; the whole payload travels in the path segment after
		// "user/getCode/".
		params.setUrl(App.url + "user/getCode/" + json);
		return params;
	}

	/**
	 * 找回密码发送验证码
	 *
	 */
	public SendParams findPasswdCode(String phone) throws UnsupportedEncodingException{
		// Query-string shape: the phone number goes into RequestParams rather than into the URL,
		// and the SendParams carries both.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("phone", phone);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		// The URL ends in "?", as most of the query-string endpoints here do; the query parameters
		// stay in the attached RequestParams.
		params.setUrl(App.MUSEUM_URL + "init/code/findPasswdCode?");
		return params;
	}

	/**
	 * 注册发送验证码
	 *
	 */
	public SendParams registerCode(String phone) throws UnsupportedEncodingException{
		// Built exactly like findPasswdCode; the only difference is the path.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("phone", phone);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "init/code/registerCode?");
		return params;
	}

	/**
	 * 验证验证码
	 *
	 */
	public SendParams isCode(String phone,String code) throws UnsupportedEncodingException{
		// Sends phone and code together so the server can match the code to the number it was sent
		// to.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("phone", phone);
		requestParams.addQueryStringParameter("code",code);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "init/code/isCode?");
		return params;
	}

	/**
	 * 更新密码
	 *
	 */
	public SendParams updatePasswd(String pwd,String phone) throws UnsupportedEncodingException{
		// The account is identified by the phone argument, not by the stored user id, so this
		// works before login.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("pwd", pwd);
		requestParams.addQueryStringParameter("phone", phone);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "init/passwd/updatePasswd?");
		return params;
	}

	/**
	 * 注册
	 *
	 */
	public SendParams register(String userName,String passwd,String code) throws UnsupportedEncodingException{
		// None of the values are checked here; null or empty strings are added to the
		// RequestParams unchanged.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("userName", userName);
		requestParams.addQueryStringParameter("passwd", passwd);
		requestParams.addQueryStringParameter("code", code);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "init/register/register?");
		return params;
	}

	/**
	 * 登录
	 *
	 */
	public SendParams login(String userName,String passwd,String token,String roleType) throws UnsupportedEncodingException{
		// Also sends the token and roleType passed by the caller; the path is under v2, unlike the
		// init/ paths of the other account calls.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("userName", userName);
		requestParams.addQueryStringParameter("passwd", passwd);
		requestParams.addQueryStringParameter("token", token);
		requestParams.addQueryStringParameter("roleType", roleType);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "v2/login/index?");
		return params;
	}

	/**
	 * 上传更新头像
	 *
	 */
	public SendParams uploadUserImag(String userId,File imageHead) throws UnsupportedEncodingException{
		// userId goes in the query string while the image file goes in the body, so the request
		// carries both kinds of parameter.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("userId", userId);
		// The file is added as the body part "file"; its existence and readability are not checked
		// here.
		requestParams.addBodyParameter("file", imageHead);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "init/register/uploadImg?");
		return params;
	}

	/**
	 * 上传更新头像
	 *
	 */
	public String uploadUserImag2(String icon,String imageFileType){
		// Unlike the other methods, this one sends its request itself, synchronously, on the
		// calling thread, using Apache HttpClient instead of returning a SendParams.
		String path=App.url+"user/uploadUserImage";
		HttpPost httpPost=new HttpPost(path);
		HttpResponse httpResponse=null;

		//使用NameValuePair来保存要传递的参数
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		// The user id comes from App rather than from a parameter, so the caller must already be
		// logged in.
		nvps.add(new BasicNameValuePair("userId", App.getInstance().getUserId_2()));
		nvps.add(new BasicNameValuePair("img", icon));
		nvps.add(new BasicNameValuePair("imageFileType", imageFileType));

		//设置参数到请求对象中
		try {
			// The three pairs are form-encoded as UTF-8 into the POST body; the image travels as
			// the string in icon.
			httpPost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));

			/**3.获取响应消息**/
			httpResponse=new DefaultHttpClient().execute(httpPost);
			/**4.判断是否请求成功,如果成功则从服务器获取响应数据,在响应流中读取**/
			if(httpResponse.getStatusLine().getStatusCode()==200)
			{
				// The response body is read only when the status is 200, and it is printed rather
				// than returned.
				String result=EntityUtils.toString(httpResponse.getEntity());
				System.out.println("result:"+result);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The result is the empty string in every case, whether the request succeeded, failed or
		// threw an exception that was caught above.
		return "";
	}

	/**
	 * 修改昵称
	 *
	 */
	public SendParams updateNickName(String userId,String nickName) throws UnsupportedEncodingException{
		// Both values are query-string parameters on a POST; the caller supplies the user id
		// instead of it being read from App.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("userId", userId);
		requestParams.addQueryStringParameter("nickName", nickName);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "init/register/updateNickName?");
		return params;
	}

	/**
	 * 用户首页
	 *
	 */
	public SendParams getUserIndex() throws UnsupportedEncodingException {
		// The map holds only the current user id, so the encoded segment is the single-key JSON
		// object for that id.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.url + "user/getUserIndex/" + json);
		return params;
	}

	/**
	 * 好友列表
	 * @param type 1普通 0掌眼
	 */
	public SendParams getFriendList(String type) throws UnsupportedEncodingException {
		// The type value is forwarded as given; the Javadoc lists two accepted codes, but the
		// method does not check them.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		param.put("type", type);
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.url + "user/getAttention/" + json);
		return params;
	}

	/**
	 * 邀请圈内朋友(匹配同品类藏友)
	 * @param ids 好友id,逗号分隔
	 */
	public SendParams getSameHobby(String ids) throws UnsupportedEncodingException {
		// ids is one comma-separated string placed under a single JSON key, not a JSON array.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		param.put("ids", ids);
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.url + "user/getSameHobby/" + json);
		return params;
	}

	/**
	 * 同品类下可关注的用户
	 * @param hobbyIdentity 兴趣爱好
	 */
	public SendParams getSameHobbyList(String hobbyIdentity) throws UnsupportedEncodingException {
		// Pairs the current user with the hobbyIdentity string in one JSON object.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		param.put("hobbyIdentity", hobbyIdentity);
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.url + "user/getSameHobbyList/" + json);
		return params;
	}

	/**
	 * 我的粉丝(新的好友)
	 * @param pageNo 页码
	 */
	public SendParams getAttentionObjectId(String pageNo) throws UnsupportedEncodingException {
		// The page size is fixed at 20 here, while most paged calls in this class use 10.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		param.put("pageNo", pageNo);
		param.put("pageSize", "20");
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.url + "user/getAttentionObjectId/" + json);
		return params;
	}




	/**
	 * 获取动态列表
	 * @param type 内容类型
	 * @param hobbyIdentity 多个兴趣爱好
	 * @param pageNo 页码
	 */
	public SendParams getDynamicList(String type, String hobbyIdentity, String pageNo) throws UnsupportedEncodingException {
		// Four keys go into the JSON; any argument passed as null is dropped by fastjson's default
		// serialization rather than sent as null.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		param.put("type", type);
		param.put("hobbyIdentity", hobbyIdentity);
		param.put("pageNo", pageNo);
		String temp = JSON.toJSONString(param);
		// The plain JSON is logged before encoding, so the log shows readable keys instead of
		// percent-escapes.
		LogUtil.i(temp);
		String json = URLEncoder.encode(temp, "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		// The base comes from UrlManager.DYNAMIC_LIST_URL rather than from App, so the path prefix
		// is defined there.
		params.setUrl(UrlManager.DYNAMIC_LIST_URL + json);
		return params;
	}

	/**
	 * 动态详情
	 * @param dynamicId 动态id
	 */
	public SendParams getDynamicDetail(String dynamicId) throws UnsupportedEncodingException {
		// Sends the current user with the dynamicId in the path JSON.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		param.put("dynamicId", dynamicId);
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.url + "dynamic/getDynamicDetail/" + json);
		return params;
	}

	/**
	 * 点赞、收藏或关注
	 * @param ucsId 收藏商品时为商品拥有者id,其他为空
	 * @param objectId 对象id
	 * @param objectType 对象类别
	 * @param type 1收藏 2点赞 3关注
	 */
	public SendParams saveFunction(String ucsId, String objectId, String objectType, String type) throws UnsupportedEncodingException {
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		// TextUtils.isEmpty is true for both null and "", so in either case the ucsId key is left
		// out of the JSON entirely.
		if (!TextUtils.isEmpty(ucsId))
			param.put("ucsId", ucsId);
		param.put("objectId", objectId);
		param.put("objectType", objectType);
		param.put("type", type);
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.POST);
		// A POST whose data sits only in the URL path; the request has no body parameters.
		params.setUrl(App.url + "function/saveFunction/" + json);
		return params;
	}

	/**
	 * 取消点赞、收藏或关注
	 * @param ucsId 收藏商品时为商品拥有者id,其他为空
	 * @param objectId 对象id
	 * @param objectType 对象类别
	 * @param type 1收藏 2点赞 3关注
	 */
	public SendParams deleteFunction(String ucsId, String objectId, String objectType, String type) throws UnsupportedEncodingException {
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		// Same optional-ucsId rule and JSON keys as saveFunction; only the endpoint path differs.
		if (!TextUtils.isEmpty(ucsId))
			param.put("ucsId", ucsId);
		param.put("objectId", objectId);
		param.put("objectType", objectType);
		param.put("type", type);
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.url + "function/deleteFunction/" + json);
		return params;
	}

	/**
	 * 批量关注
	 * @param toUserId 被关注用户id,逗号分隔
	 */
	public SendParams saveFunctionList(String toUserId) throws UnsupportedEncodingException {
		// toUserId is one comma-separated string under a single key; the server receives it as one
		// value.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		param.put("toUserId", toUserId);
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.url + "function/saveFunctionList/" + json);
		return params;
	}

	/**
	 * 我的收藏
	 * @param pageNo 页码
	 * @param objectType 对象类别
	 * @param ctype 收藏类别
	 */
	public SendParams getMyCollent(String pageNo, String objectType, String ctype) throws UnsupportedEncodingException {
		// Page size is fixed at 10; objectType and ctype are forwarded without checks.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		param.put("pageNo", pageNo);
		param.put("pageSize", "10");
		param.put("objectType", objectType);
		param.put("ctype", ctype);
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.url + "function/getMyCollent/" + json);
		return params;
	}

	/**
	 * 商城首页
	 *
	 */
	public SendParams getIndexAll() throws UnsupportedEncodingException {
		// Sends only the current user id.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.url + "index/getIndexAll/" + json);
		return params;
	}

	/**
	 * 全部分类及热门推荐
	 *
	 */
	public SendParams getAllClass() {

		// No parameters and no JSON segment, so the URL ends at "getAllClass" without a trailing
		// slash.
		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.url + "class/getAllClass");
		return params;
	}

	/**
	 * 根据分类id获取子级分类
	 * @param id 分类id
	 */
	public SendParams getParentId(String id) throws UnsupportedEncodingException {
		// Does not include the user id; only the category id is encoded.
		Map<String, String> param = new HashMap<String, String>();
		param.put("id", id);
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.url + "class/getParentId/" + json);
		return params;
	}

	/**
	 * 商品搜索
	 * @param classId 分类id
	 * @param keyword 关键字
	 * @param sort 排序
	 * @param brandId 品牌id
	 * @param commodityType 商品类别
	 * @param minPrice 最低价
	 * @param maxPrice 最高价
	 * @param pageNo 页码
	 */
	public SendParams search(String classId, String keyword, String sort, String brandId, String commodityType,
			String minPrice, String maxPrice, String pageNo) throws UnsupportedEncodingException {
		// Nine keys, with a fixed page size of 10. A filter the caller leaves null is omitted from
		// the JSON by fastjson's defaults, while an empty string is sent as "".
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		param.put("classId", classId);
		param.put("keyword", keyword);
		param.put("sort", sort);
		param.put("brandId", brandId);
		param.put("commodityType", commodityType);
		param.put("minPrice", minPrice);
		param.put("maxPrice", maxPrice);
		param.put("pageNo", pageNo);
		param.put("pageSize", "10");
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.url + "commodity/search/" + json);
		return params;
	}

	/**
	 * 复品的转售列表
	 * @param commodityId 商品id
	 * @param pageNo 页码
	 */
	public SendParams getDoubleList(String commodityId, String pageNo) throws UnsupportedEncodingException {
		// This list does not include the current user id.
		Map<String, String> param = new HashMap<String, String>();
		param.put("commodityId", commodityId);
		param.put("pageNo", pageNo);
		param.put("pageSize", "10");
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.url + "commodity/getDoubleList/" + json);
		return params;
	}

	/**
	 * 商品信息详细
	 * @param commodityId 商品id
	 * @param commodityUserId 商品拥有者id
	 */
	public SendParams getCommodityInfoDetail(String commodityId, String commodityUserId) throws UnsupportedEncodingException {
		// Identifies the item by both commodityId and its owner's id, together with the current
		// user.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		param.put("commodityId", commodityId);
		param.put("commodityUserId", commodityUserId);
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.url + "commodity/getCommodityInfoDetail/" + json);
		return params;
	}

	/**
	 * 商品点赞列表
	 * @param commodityId 商品id
	 * @param pageNo 页码
	 */
	public SendParams getAddPraiseList(String commodityId, String pageNo) throws UnsupportedEncodingException {
		// Paged 10 at a time per pageNo.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		param.put("commodityId", commodityId);
		param.put("pageNo", pageNo);
		param.put("pageSize", "10");
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.url + "commodity/getAddPraiseList/" + json);
		return params;
	}

	/**
	 * 猜你喜欢(相关推荐)
	 * @param commodityId 商品id
	 * @param commodityUserId 商品拥有者id
	 */
	public SendParams getRecommend(String commodityId, String commodityUserId) throws UnsupportedEncodingException {
		// Same three keys as getCommodityInfoDetail, sent to a different path.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		param.put("commodityId", commodityId);
		param.put("commodityUserId", commodityUserId);
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.url + "commodity/getRecommend/" + json);
		return params;
	}

	/**
	 * 以藏养藏
	 * @param hobbyIdentity 兴趣爱好
	 * @param pageNo 页码
	 */
	public SendParams getCultivate(String hobbyIdentity, String pageNo) throws UnsupportedEncodingException {
		// Paged with a fixed size of 10.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		param.put("hobbyIdentity", hobbyIdentity);
		param.put("pageNo", pageNo);
		param.put("pageSize", "10");
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.url + "commodity/getCultivate/" + json);
		return params;
	}

	/**
	 * 名人馆
	 *
	 */
	public SendParams famouseList() throws UnsupportedEncodingException {
		// Sends only the current user id.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.url + "star/famouseList/" + json);
		return params;
	}

	/**
	 * 名人馆用户
	 * @param hobbyIdentity 兴趣爱好
	 */
	public SendParams getStarUser(String hobbyIdentity) throws UnsupportedEncodingException {
		// Adds hobbyIdentity alongside the user id.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		param.put("hobbyIdentity", hobbyIdentity);
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.url + "star/getStarUser/" + json);
		return params;
	}

	/**
	 * 我的藏品数量
	 *
	 */
	public SendParams myCommodity() throws UnsupportedEncodingException {
		// Single-key JSON for the current user.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.url + "commodity/myCommodity/" + json);
		return params;
	}

	/**
	 * 我的藏品列表
	 * @param type 1托管中 2寄售中 3已出售 4已交割
	 */
	public SendParams getMyCommodityList(String type) throws UnsupportedEncodingException {
		// The path segment is myCommodityList, which differs from the method name; type is
		// forwarded unchecked.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		param.put("type", type);
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.url + "commodity/myCommodityList/" + json);
		return params;
	}

	/**
	 * 我的足迹
	 */
	public SendParams getFootMarkList() throws UnsupportedEncodingException {
		// The path is commodity/footMark.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.url + "commodity/footMark/" + json);
		return params;
	}

	/**
	 * 托管藏品信息
	 * @param storageId 托管id
	 */
	public SendParams getCommodityDetails(String storageId) throws UnsupportedEncodingException {
		// This overload takes a storage id and uses the JSON-path shape; the two-argument overload
		// below uses query parameters on another host.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		param.put("storageId", storageId);
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.url + "commodity/getCommodityDetails/" + json);
		return params;
	}

	/**
	 * 获取修改兴趣爱好前两个古董分类
	 */
	public SendParams getOneLevelList() throws UnsupportedEncodingException {

		// GET with no parameters on the museum host.
		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v4/user/secondLevelClass");
		return params;
	}

	/**
	 * 修改用户兴趣爱好
	 * @param hobbyIdentity 多个兴趣爱好
	 * @param reset 是否重置
	 */
	public SendParams updateUserHobbyIdentity(String hobbyIdentity, String reset) throws UnsupportedEncodingException {
		RequestParams requestParams = new RequestParams();
		// The current user is sent as whoId and the hobby string is sent under "interests", not
		// under its parameter name.
		requestParams.addQueryStringParameter("whoId",App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("interests", hobbyIdentity);
		// reset is sent only when it is non-empty; otherwise the key is absent.
		if (!TextUtils.isEmpty(reset))
			requestParams.addQueryStringParameter("reset", reset);
		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "v4/user/updateInterests?");
		return params;
	}

	/**
	 * 获取馆主详情
	 * @param museumId 馆id
	 * @param classifyCode 商品和圈子类别 1古玩商品
	 * @param pageNo 页码
	 */
	public SendParams getMuseumDetails(String museumId, String classifyCode, String pageNo) throws UnsupportedEncodingException {
		// classifyCode is optional; page size is fixed at 10.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("museumId", museumId);
		requestParams.addQueryStringParameter("whoId",App.getInstance().getUserId_2());
		if (!TextUtils.isEmpty(classifyCode))
			requestParams.addQueryStringParameter("classifyCode", classifyCode);
		requestParams.addQueryStringParameter("pageNo", pageNo);
		//显示条目数
		requestParams.addQueryStringParameter("pageSize", "10");
		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v1/museum/details?");
		return params;
	}

	/**
	 * 私博馆列表
	 * @param pageNo 页码
	 * @param keyword 搜索关键字
	 * @param classify 搜索类别
	 */
	public SendParams getPrivateMuseumList(String pageNo, String keyword, String classify) throws UnsupportedEncodingException {
		// keyword and classify are each added only when non-empty, so an unfiltered list sends
		// neither key.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("whoId",App.getInstance().getUserId_2());
		if (!TextUtils.isEmpty(keyword))
			requestParams.addQueryStringParameter("keyword", keyword);
		if (!TextUtils.isEmpty(classify))
			requestParams.addQueryStringParameter("classify", classify);
		requestParams.addQueryStringParameter("pageNo", pageNo);
		//显示条目数
		requestParams.addQueryStringParameter("pageSize", "10");
		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v1/museum/list?");
		return params;
	}

	/**
	 * 获取绑定分销的列表
	 * @param commodityId 
	 */
	public SendParams orderlyList(String commodityId) throws UnsupportedEncodingException {
		// Only the commodityId is sent; no user id is added.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("commodityId", commodityId);
		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v1/orderly/orderlyList?");
		return params;
	}

	/**
	 * 流传有序记录
	 * @param commodityId 商品id
	 * @param commodityUserId 商品拥有者id
	 */
	public SendParams getRecordList(String commodityId, String commodityUserId) throws UnsupportedEncodingException {
		// Sends the item and its owner id and no current-user id.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("commodityId", commodityId);
		requestParams.addQueryStringParameter("commodityUserId", commodityUserId);
		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v1/orderly/recordList?");
		return params;
	}

	/**
	 * 圈子主页
	 * @param groupId 圈子id
	 * @param classifyCode 商品和圈子类别 1古玩商品
	 * @param pageNo 页码
	 */
	public SendParams getCommodityGroup(String groupId, String classifyCode, String pageNo) throws UnsupportedEncodingException {
		// Same optional-classifyCode and page-size rules as getMuseumDetails, sent with groupId.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("groupId", groupId);
		requestParams.addQueryStringParameter("whoId",App.getInstance().getUserId_2());
		if (!TextUtils.isEmpty(classifyCode))
			requestParams.addQueryStringParameter("classifyCode", classifyCode);
		requestParams.addQueryStringParameter("pageNo", pageNo);
		//显示条目数
		requestParams.addQueryStringParameter("pageSize", "10");
		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v1/commodity/group?");
		return params;
	}

	/**
	 * 圈子中删除商品
	 * @param groupId 商品id
	 */
	public SendParams batchDel(String groupId) throws UnsupportedEncodingException {
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("userId", App.getInstance().getUserId_2());
		// The groupId argument is sent under the key "ids", alongside the current user as userId.
		requestParams.addQueryStringParameter("ids", groupId);
		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "v1/group/batchDel?");
		return params;
	}

	/**
	 * 圈子商品全可见
	 * @param groupId 圈子id
	 */
	public SendParams allVisible(String groupId) throws UnsupportedEncodingException {
		// Sends only the groupId, as a GET.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("groupId", groupId);
		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v1/group/allVisible?");
		return params;
	}

	/**
	 * 圈子商品私密化
	 * @param groupId 圈子id
	 */
	public SendParams oneselfVisible(String groupId) throws UnsupportedEncodingException {
		// Same parameters as allVisible; only the path differs.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("groupId", groupId);
		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v1/group/oneselfVisible?");
		return params;
	}

	/**
	 * 关注与取消关注
	 * @param whoId 用户id
	 * @param type 类别
	 */
	public SendParams attention(String whoId, String type) throws UnsupportedEncodingException {
		RequestParams requestParams = new RequestParams();
		// The target user passed in as whoId is sent as userId, and the current user is sent as
		// whoId, so the names are swapped on the wire.
		requestParams.addQueryStringParameter("userId",whoId);
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("type", type);
		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "v1/museum/concern?");
		return params;
	}

	/**
	 * 点赞商品
	 * @param source 来源
	 * @param commodityId 商品id
	 * @param commodityUserId 商品拥有者id
	 * @param type 类别
	 */
	public SendParams likeCommodity(String source, String commodityId, String commodityUserId, String type) throws UnsupportedEncodingException {
		RequestParams requestParams = new RequestParams();
		// commodityId is sent as "objId" and commodityUserId as "uid"; type is forwarded
		// unchecked.
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("source", source);
		requestParams.addQueryStringParameter("objId", commodityId);
		requestParams.addQueryStringParameter("uid", commodityUserId);
		requestParams.addQueryStringParameter("type", type);
		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "v1/commodity/likeCommodity?");
		return params;
	}

	/**
	 * 藏品详情
	 * @param source 来源
	 * @param commodityId 商品id
	 */
	public SendParams getCommodityDetails(String source, String commodityId) throws UnsupportedEncodingException {
		// Two-argument overload; it uses query parameters under v1 on the museum host.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("source", source);
		requestParams.addQueryStringParameter("commodityId", commodityId);
		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v1/commodity/details?");
		return params;
	}

	/**
	 * 收藏与取消收藏商品
	 * @param source 来源
	 * @param commodityId 商品id
	 * @param ucsId 商品拥有者id
	 * @param type 1收藏 2取消收藏
	 */
	public SendParams collectCommodity(String source, String commodityId, String ucsId, String type) throws UnsupportedEncodingException {
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("source", source);
		requestParams.addQueryStringParameter("commodityId", commodityId);
		// The owner id is sent under the lowercase key "ucsid".
		requestParams.addQueryStringParameter("ucsid", ucsId);
		requestParams.addQueryStringParameter("type", type);
		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "v1/commodity/collectCommodity?");
		return params;
	}

	/**
	 * 修改密码
	 * @param oldPasswd 老密码
	 * @param newPasswd 新密码
	 */
	public SendParams updatePwd(String oldPasswd,String newPasswd) throws UnsupportedEncodingException {
		RequestParams requestParams = new RequestParams();
		// Sends the current user with the old and new passwords as oldPwd and newPwd.
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("oldPwd",oldPasswd);
		requestParams.addQueryStringParameter("newPwd", newPasswd);
		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "init/passwd/loginUpdatePasswd?");
		return params;
	}

	/**
	 * 获取用户详情
	 */
	public SendParams getUserDetail() throws UnsupportedEncodingException {
		RequestParams requestParams = new RequestParams();
		// Sends only whoId, as a GET.
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v4/user/myInfo?");

		return params;
	}

	/**
	 * 修改性别
	 * @param sex
	 * @throws UnsupportedEncodingException
     */
	public SendParams updateSex(String sex) throws UnsupportedEncodingException {
		RequestParams requestParams = new RequestParams();
		// Profile setters like this one send whoId plus one field as a POST to a v4/user path.
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("sex", sex);
		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "v4/user/updateSex?");
		return params;
	}

	/**
	 * 修改生日
	 * @param birthday
	 * @throws UnsupportedEncodingException
     */
	public SendParams updateBirthday(String birthday) throws UnsupportedEncodingException {
		RequestParams requestParams = new RequestParams();
		// The birthday string is forwarded in whatever format the caller built.
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("birthday", birthday);
		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "v4/user/updateBirthday?");
		return params;
	}

	/**
	 * 修改个性签名
	 * @param signature
	 * @throws UnsupportedEncodingException
     */
	public SendParams updateSignature(String signature) throws UnsupportedEncodingException {
		RequestParams requestParams = new RequestParams();
		// Same shape as updateBirthday, with the signature field.
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("signature", signature);
		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "v4/user/updateSignature?");
		return params;
	}

	/**
	 * 修改地区
	 * @param areaName
	 * @throws UnsupportedEncodingException
     */
	public SendParams updateAreaName(String areaName) throws UnsupportedEncodingException {
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		// The value is sent under the lowercase key "areaname".
		requestParams.addQueryStringParameter("areaname", areaName);
		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "v4/user/updateAreaname?");
		return params;
	}

	/**
	 * 获取收货地址列表
	 */
	public SendParams getAddress() throws UnsupportedEncodingException {
		// Address endpoints use App.ADDRESS_URL with the JSON-path shape and log the JSON first.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		String temp = JSON.toJSONString(param);
		LogUtil.i(temp);
		String json = URLEncoder.encode(temp, "UTF-8");
		
		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.ADDRESS_URL + "delivery/getList/"+json);
		return params;
	}

	/**
	 * 获取省份
	 */
	public SendParams getProvinces() throws UnsupportedEncodingException {
		
		// No parameters; the URL ends at "getProvinces" without a JSON segment.
		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.ADDRESS_URL + "china/getProvinces");
		return params;
	}

	/**
	 * 获取城市
	 * @param provinceId 省份id
	 */
	public SendParams getCitys(String provinceId) throws UnsupportedEncodingException {
		// Only provinceId is encoded; no user id is sent.
		Map<String, String> param = new HashMap<String, String>();
		param.put("provinceId", provinceId);
		String temp = JSON.toJSONString(param);
		LogUtil.i(temp);
		String json = URLEncoder.encode(temp, "UTF-8");
		
		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.ADDRESS_URL + "china/getCitys/"+json);
		return params;
	}

	/**
	 * 获取地区
	 * @param cityId 城市id
	 */
	public SendParams getAreas(String cityId) throws UnsupportedEncodingException {
		// Only cityId is encoded.
		Map<String, String> param = new HashMap<String, String>();
		param.put("cityId", cityId);
		String temp = JSON.toJSONString(param);
		LogUtil.i(temp);
		String json = URLEncoder.encode(temp, "UTF-8");
		
		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.ADDRESS_URL + "china/getAreas/"+json);
		return params;
	}

	/**
	 * 设置默认地址
	 * @param defaultId 未使用
	 * @param id 地址id
	 */
	public SendParams setDefaultAddress(String defaultId,String id) throws UnsupportedEncodingException {
		Map<String, String> param = new HashMap<String, String>();
		// Only id and the current user go into the JSON.
		param.put("id", id);
		param.put("userId", App.getInstance().getUserId_2());
		String temp = JSON.toJSONString(param);
		LogUtil.i(temp);
		String json = URLEncoder.encode(temp, "UTF-8");
		
		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.ADDRESS_URL + "delivery/updateDefault/"+json);
		return params;
	}

	/**
	 * 保存地址
	 * @param consignee
	 * @param phone
	 * @param areaCode
	 * @param address
	 * @param zipCode
	 */
	public SendParams saveAddress(String consignee,String phone,String areaCode,String address,String zipCode) throws UnsupportedEncodingException {
		// Six keys, each forwarded unchecked; null values are dropped by fastjson's defaults.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		param.put("consignee", consignee);
		param.put("phone", phone);
		param.put("areaCode", areaCode);
		param.put("address", address);
		param.put("zipCode", zipCode);
		String temp = JSON.toJSONString(param);
		LogUtil.i(temp);
		String json = URLEncoder.encode(temp, "UTF-8");
		
		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.ADDRESS_URL + "delivery/insert/"+json);
		return params;
	}

	/**
	 * 更新地址
	 * @param id
	 * @param consignee
	 * @param phone
	 * @param areaCode
	 * @param address
	 * @param zipCode
	 */
	public SendParams updateAddress(String id,String consignee,String phone,String areaCode,String address,String zipCode) throws UnsupportedEncodingException {
		// Same keys as saveAddress plus the address id, sent to updateDelivery.
		Map<String, String> param = new HashMap<String, String>();
		param.put("id", id);
		param.put("userId", App.getInstance().getUserId_2());
		param.put("consignee", consignee);
		param.put("phone", phone);
		param.put("areaCode", areaCode);
		param.put("address", address);
		param.put("zipCode", zipCode);
		String temp = JSON.toJSONString(param);
		LogUtil.i(temp);
		String json = URLEncoder.encode(temp, "UTF-8");
		
		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.ADDRESS_URL + "delivery/updateDelivery/"+json);
		return params;
	}

	/**
	 * 删除地址
	 * @param id
	 */
	public SendParams delAddress(String id) throws UnsupportedEncodingException {
		// Sends the current user and the address id.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		param.put("id", id);
		String temp = JSON.toJSONString(param);
		LogUtil.i(temp);
		String json = URLEncoder.encode(temp, "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.ADDRESS_URL + "delivery/del/"+json);
		return params;
	}

	/**
	 * 获取默认地址
	 *
	 */
	public SendParams getDefaultAddress() throws UnsupportedEncodingException {
		// Single-key JSON for the current user.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		String temp = JSON.toJSONString(param);
		LogUtil.i(temp);
		String json = URLEncoder.encode(temp, "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.ADDRESS_URL + "delivery/getDefault/"+json);
		return params;
	}

	/**
	 * 提交交割(快递或自取)
	 * @param param orderCode, commodityId, receivingAddress, receivingName, receivingPhone, cardId, acquireDate
	 */
	public SendParams addExpressage(Map<String, String> param) throws UnsupportedEncodingException {
		// Writes userId into the caller's own map, overwriting any existing userId entry; the
		// caller sees that change after the call.
		param.put("userId", App.getInstance().getUserId_2());
		String temp = JSON.toJSONString(param);
		LogUtil.i(temp);
		String json = URLEncoder.encode(temp, "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.ADDRESS_URL + "order/addExpressage/"+json);
		return params;
	}

	/**
	 * 提交订单
	 * @param commodityId 商品id
	 * @param commodityUserId 商品拥有者id
	 * @param num 数量
	 * @param remark 备注
	 */
	public SendParams addOrder(String commodityId, String commodityUserId, String num, String remark) throws UnsupportedEncodingException {
		// Five keys; num and remark are strings forwarded unchecked.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		param.put("commodityId", commodityId);
		param.put("commodityUserId", commodityUserId);
		param.put("num", num);
		param.put("remark", remark);
		String temp = JSON.toJSONString(param);
		LogUtil.i(temp);
		String json = URLEncoder.encode(temp, "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.ADDRESS_URL + "order/addOrder/"+json);
		return params;
	}

	/**
	 * 我的订单列表
	 * @param status 订单状态
	 */
	public SendParams getOrderList(String status) throws UnsupportedEncodingException {
		// Unlike its neighbours it does not log the JSON before encoding it.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		param.put("status", status);
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.ADDRESS_URL + "order/getOrderList/" + json);
		return params;
	}

	/**
	 * 订单详情
	 * @param orderCode 订单号
	 */
	public SendParams getOrderDetail(String orderCode) throws UnsupportedEncodingException {
		// Identifies the order by orderCode together with the current user.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		param.put("orderCode", orderCode);
		String temp = JSON.toJSONString(param);
		LogUtil.i(temp);
		String json = URLEncoder.encode(temp, "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.ADDRESS_URL + "order/getOrderDetail/"+json);
		return params;
	}

	/**
	 * 更新订单状态
	 * @param status 状态
	 * @param orderId 订单id
	 * @param fId
	 */
	public SendParams updateOrderStatus(String status, String orderId, String fId) throws UnsupportedEncodingException {
		// Sends status, orderId and fId with the current user.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		param.put("status", status);
		param.put("orderId", orderId);
		param.put("fId", fId);
		String temp = JSON.toJSONString(param);
		LogUtil.i(temp);
		String json = URLEncoder.encode(temp, "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.ADDRESS_URL + "order/updateOrderStatus/"+json);
		return params;
	}

	/**
	 * 商品可寄售或交割的订单
	 * @param commodityId 商品id
	 */
	public SendParams getCommodityOrderList(String commodityId) throws UnsupportedEncodingException {
		// Sends the current user and the commodityId.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		param.put("commodityId", commodityId);
		String temp = JSON.toJSONString(param);
		LogUtil.i(temp);
		String json = URLEncoder.encode(temp, "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.ADDRESS_URL + "order/getCommodityOrderList/"+json);
		return params;
	}

	/**
	 * 寄售
	 * @param commodityId 商品id
	 * @param price 寄售价格
	 * @param orders 订单号|数量,逗号分隔
	 */
	public SendParams sale(String commodityId, String price, String orders) throws UnsupportedEncodingException {
		// orders is one pre-formatted string: for example, two orders could be "A1|2,B7|1", each
		// an order code and a quantity joined by "|" and separated by commas.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		param.put("commodityId", commodityId);
		param.put("price", price);
		param.put("orders", orders);
		String temp = JSON.toJSONString(param);
		LogUtil.i(temp);
		String json = URLEncoder.encode(temp, "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.ADDRESS_URL + "order/sale/"+json);
		return params;
	}

	/**
	 * 已售藏品信息
	 * @param userId 用户id
	 * @param orderCode 订单号
	 */
	public SendParams getSellDetails(String userId, String orderCode) throws UnsupportedEncodingException {
		// The userId comes from the caller rather than from App, so this can query another user's
		// sale.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", userId);
		param.put("orderCode", orderCode);
		String temp = JSON.toJSONString(param);
		LogUtil.i(temp);
		String json = URLEncoder.encode(temp, "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.ADDRESS_URL + "order/getSellDetails/"+json);
		return params;
	}

	/**
	 * 设置支付密码
	 * @param payPassword
	 */
	public SendParams savePayPasswd(String payPassword) throws UnsupportedEncodingException {
		RequestParams requestParams = new RequestParams();
		// The new payment password is sent under "payPwd".
		requestParams.addQueryStringParameter("userId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("payPwd", payPassword);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "init/passwd/savePayPwd?");
		return params;
	}

	/**
	 * 获取标签
	 */
	public SendParams getAllclassName() throws UnsupportedEncodingException {

		// GET with no parameters.
		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v4/user/getAllClassName");
		return params;
	}

	/**
	 * 验证支付密码
	 * @param payPassword
	 */
	public SendParams checkPayPasswd(String payPassword) throws UnsupportedEncodingException {
		RequestParams requestParams = new RequestParams();
		// The password to check is sent under "passwd", unlike the key used by savePayPasswd.
		requestParams.addQueryStringParameter("userId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("passwd", payPassword);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "init/passwd/checkPayPwd?");
		return params;
	}

	/**
	 * 我的商品列表
	 * @param pageNo
	 */
	public SendParams myCommodityPage(String pageNo) throws UnsupportedEncodingException {
		// Paged with a fixed size of 10.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("pageNo", pageNo);
		requestParams.addQueryStringParameter("pageSize", "10" );

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v1/user/myCommodityPage?");
		return params;
	}

	/**
	 * 我的圈子列表
	 * @param pageNo
	 */
	public SendParams myGroupPage(String pageNo) throws UnsupportedEncodingException {
		// Same shape as myCommodityPage, for the group list.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("pageNo", pageNo);
		requestParams.addQueryStringParameter("pageSize", "10" );

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v1/user/myGroupPage?");
		return params;
	}

	/**
	 * 申请
	 * @param requestParams
     */
	public SendParams identification(RequestParams requestParams) throws UnsupportedEncodingException {
		// Adds userId to the caller's RequestParams and attaches that same object, so the caller's
		// instance is changed by the call.
		requestParams.addQueryStringParameter("userId", App.getInstance().getUserId_2());

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "v1/authenticate/identification?");
		return params;
	}

	/**
	 * 创建并编辑圈子
	 * @param title 标题
	 * @param intro 介绍
	 * @param classify 圈子类别
	 * @param authority 权限
	 * @param question 问题
	 * @param answer 答题
     */
	public SendParams createGroup(String title, String intro, String classify, int authority, String question, String answer) throws UnsupportedEncodingException {
        RequestParams requestParams = new RequestParams();

        // The int authority is converted to text, so 2 is sent as "2".
        requestParams.addQueryStringParameter("userId", App.getInstance().getUserId_2());
        requestParams.addQueryStringParameter("title", title);
        requestParams.addQueryStringParameter("intro", intro);
        requestParams.addQueryStringParameter("classify", classify);
        requestParams.addQueryStringParameter("authority", String.valueOf(authority));
        // Only authority 2 forwards the caller's question and answer.
        if (2 == authority){
            requestParams.addQueryStringParameter("question", question);
            requestParams.addQueryStringParameter("answer", answer);
        }else {
            // For any other authority both keys are still added, with null values.
            requestParams.addQueryStringParameter("question", null);
            requestParams.addQueryStringParameter("answer", null);
        }

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "v1/group/create?");
		return params;
	}

    /**
     * 添加商品
     * @param commodity
     */
    public SendParams addCommodity(String commodity) throws UnsupportedEncodingException {
        RequestParams requestParams = new RequestParams();
        // The current user goes under the key "user"; commodity is a single string supplied by the
        // caller.
        requestParams.addQueryStringParameter("user", App.getInstance().getUserId_2());
        requestParams.addQueryStringParameter("commodity", commodity);

        SendParams params = new SendParams();
        params.setParams(requestParams);
        params.setMethod(HttpRequest.HttpMethod.POST);
        params.setUrl(App.MUSEUM_URL + "v1/commodity/addCommodity?");
        return params;
    }

    /**
     * 添加预存
     * @param commodity
     * @throws UnsupportedEncodingException
     */
    public SendParams addStore(String commodity) throws UnsupportedEncodingException {
        RequestParams requestParams = new RequestParams();
        // Same as addCommodity except the payload key is "store" and the path is addStore.
        requestParams.addQueryStringParameter("user", App.getInstance().getUserId_2());
        requestParams.addQueryStringParameter("store", commodity);

        SendParams params = new SendParams();
        params.setParams(requestParams);
        params.setMethod(HttpRequest.HttpMethod.POST);
        params.setUrl(App.MUSEUM_URL + "v1/commodity/addStore?");
        return params;
	}

    /**
     * 上传多张图片
     * @param filePaths
     */
    public SendParams uploadImg(List<String> filePaths) throws UnsupportedEncodingException {
        RequestParams requestParams = new RequestParams();

        // Each path becomes a separate body part, all named "file"; an empty list produces a
        // request with no file parts.
        for (String filePath: filePaths){
            requestParams.addBodyParameter("file", new File(filePath));
        }

        SendParams params = new SendParams();
        params.setParams(requestParams);
        params.setMethod(HttpRequest.HttpMethod.POST);
        params.setUrl(App.MUSEUM_URL + "v1/upload/uploadImg?");
        return params;
	}

    /**
     * 上传单张图片
     * @param filePath
     */
    public SendParams uploadImg(String filePath) throws UnsupportedEncodingException {
        RequestParams requestParams = new RequestParams();
        // Single-file overload; it posts to the same endpoint as the list version.
        requestParams.addBodyParameter("file", new File(filePath));

        SendParams params = new SendParams();
        params.setParams(requestParams);
        params.setMethod(HttpRequest.HttpMethod.POST);
        params.setUrl(App.MUSEUM_URL + "v1/upload/uploadImg?");
        return params;
	}

    /**
     * 我的圈子
     */
    public SendParams myGroups() throws UnsupportedEncodingException {
        RequestParams requestParams = new RequestParams();
        // Sends only whoId.
        requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());

        SendParams params = new SendParams();
        params.setParams(requestParams);
        params.setMethod(HttpRequest.HttpMethod.GET);
        params.setUrl(App.MUSEUM_URL + "v1/user/myGroups?");
        return params;
	}

    /**
     * 我的馆主页面
     */
    public SendParams myMuseum() throws UnsupportedEncodingException {
        RequestParams requestParams = new RequestParams();
        // Sends only whoId.
        requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());

        SendParams params = new SendParams();
        params.setParams(requestParams);
        params.setMethod(HttpRequest.HttpMethod.GET);
        params.setUrl(App.MUSEUM_URL + "v1/user/myMuseum?");
        return params;
	}

    /**
     * 开馆填写资料
     * @param requestParams
     */
    public SendParams updateOpenMuseumData(RequestParams requestParams) throws UnsupportedEncodingException {
        // Adds the current user as "uid" to the caller's RequestParams before attaching it.
        requestParams.addQueryStringParameter("uid", App.getInstance().getUserId_2());

        SendParams params = new SendParams();
        params.setParams(requestParams);
        params.setMethod(HttpRequest.HttpMethod.POST);
        params.setUrl(App.MUSEUM_URL + "v1/user/updateOpenMuseumData?");
        return params;
	}

    /**
     * 我的馆主页面的圈子和商品数量
     */
    public SendParams manageCount() throws UnsupportedEncodingException {
        RequestParams requestParams = new RequestParams();
        // Sends only whoId.
        requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());

        SendParams params = new SendParams();
        params.setParams(requestParams);
        params.setMethod(HttpRequest.HttpMethod.GET);
        params.setUrl(App.MUSEUM_URL + "v1/user/manageCount?");
        return params;
	}

    /**
     * 商品下架
     * @param cid
     */
    public SendParams delCommodity(String cid) throws UnsupportedEncodingException {
        RequestParams requestParams = new RequestParams();
        // Sends only the commodity id, as "cid", with no user id.
        requestParams.addQueryStringParameter("cid", cid);

        SendParams params = new SendParams();
        params.setParams(requestParams);
        params.setMethod(HttpRequest.HttpMethod.POST);
        params.setUrl(App.MUSEUM_URL + "v1/commodity/delCommodity?");
        return params;
	}

	/**
	 * 预存下架
	 * @param storeId
	 * @throws UnsupportedEncodingException
     */
	public SendParams restore(String storeId) throws UnsupportedEncodingException {
		RequestParams requestParams = new RequestParams();
		// Sends only storeId.
		requestParams.addQueryStringParameter("storeId", storeId);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "v1/commodity/restore?");
		return params;
	}

    /**
     * 获取下架商品
     * @param pageNo
     */
    public SendParams getStore(int pageNo) throws UnsupportedEncodingException {
        RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("uid", App.getInstance().getUserId_2());
        // The int page is converted to text; page 3 is sent as "3", with page size 10.
        requestParams.addQueryStringParameter("pageNo", String.valueOf(pageNo));
		requestParams.addQueryStringParameter("pageSize", "10" );

        SendParams params = new SendParams();
        params.setParams(requestParams);
        params.setMethod(HttpRequest.HttpMethod.GET);
        params.setUrl(App.MUSEUM_URL + "v1/commodity/getStore?");
        return params;
	}

    /**
     * 与您交易过的订单列表
     * @param source
     * @param commodityId
     * @param content
     * @param images
     */
    public SendParams create(String source, String commodityId, String content, String images) throws UnsupportedEncodingException {
        RequestParams requestParams = new RequestParams();
        // Five query parameters are sent to orderly/create; images is one string supplied by the
        // caller.
        requestParams.addQueryStringParameter("userId", App.getInstance().getUserId_2());
        requestParams.addQueryStringParameter("source", source);
        requestParams.addQueryStringParameter("commodityId", commodityId);
        requestParams.addQueryStringParameter("content", content);
        requestParams.addQueryStringParameter("images", images);

        SendParams params = new SendParams();
        params.setParams(requestParams);
        params.setMethod(HttpRequest.HttpMethod.POST);
        params.setUrl(App.MUSEUM_URL + "v1/orderly/create?");
        return params;
	}

	/**
	 * 获取交易主页数据
	 */
	public SendParams getTranIndex() throws UnsupportedEncodingException {

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		// The user id becomes the last path segment, so an id of 42 yields
		// ".../assetAPI/assetUser/42", with no query parameters.
		params.setUrl(App.PROPERTY_URL + "assetAPI/assetUser/" + App.getInstance().getUserId_2());
		return params;
	}

	

	/**
	 * 单人聊天环境
	 *
	 */
	public SendParams adRoomOnly(String toUserId) throws UnsupportedEncodingException {
		// Two-user JSON: the current user and the other party.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		param.put("toUserId", toUserId);
		String temp = JSON.toJSONString(param);
		LogUtil.i(temp);
		String json = URLEncoder.encode(temp, "UTF-8");
		
		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.url+"room/adRoomOnly/"+json);
		return params;
	}

	/**
	 * 创建群聊(普通群或掌眼群)
	 *
	 */
	public SendParams addRomm(String commodityId, String commodityUserId, String name, String head, String members,
			String groupType, String groupTypeId) {
		RequestParams requestParams = new RequestParams();
		// Unlike most of the App.url calls, this one uses RequestParams with a "?" URL on App.url.
		requestParams.addQueryStringParameter("userId", App.getInstance().getUserId_2());
		// Each optional field is added only when non-empty; name and members are always added.
		if (!TextUtils.isEmpty(commodityId))
			requestParams.addQueryStringParameter("commodityId", commodityId);
		if (!TextUtils.isEmpty(commodityUserId))
			requestParams.addQueryStringParameter("commodityUserId", commodityUserId);
		requestParams.addQueryStringParameter("name", name);
		if (!TextUtils.isEmpty(head))
			requestParams.addQueryStringParameter("head", head);
		requestParams.addQueryStringParameter("members", members);
		if (!TextUtils.isEmpty(groupType))
			requestParams.addQueryStringParameter("groupType", groupType);
		if (!TextUtils.isEmpty(groupTypeId))
			requestParams.addQueryStringParameter("groupTypeId", groupTypeId);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.url + "room/addRoom?");
		return params;
	}

	/**
	 * 加入掌眼群
	 *
	 */
	public SendParams adRoomUser(String roomId, String type) throws UnsupportedEncodingException {
		// Sends roomId and type with the current user.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		param.put("roomId", roomId);
		param.put("type", type);
		String temp = JSON.toJSONString(param);
		LogUtil.i(temp);
		String json = URLEncoder.encode(temp, "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.url+"room/adRoomUser/"+json);
		return params;
	}

	/**
	 * 解散群聊
	 *
	 */
	public SendParams delRoom(String roomId) throws UnsupportedEncodingException {
		// Sends roomId with the current user.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		param.put("roomId", roomId);
		String temp = JSON.toJSONString(param);
		LogUtil.i(temp);
		String json = URLEncoder.encode(temp, "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.url+"room/delRoom/"+json);
		return params;
	}

	/**
	 * 群成员
	 *
	 */
	public SendParams getRoomUsers(String roomId) throws UnsupportedEncodingException {
		// Same JSON as delRoom, sent as a GET to getRoomUsers.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		param.put("roomId", roomId);
		String temp = JSON.toJSONString(param);
		LogUtil.i(temp);
		String json = URLEncoder.encode(temp, "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.url+"room/getRoomUsers/"+json);
		return params;
	}

	/**
	 * 添加或删除群成员
	 * @param members 成员id,逗号分隔
	 * @param roomId 群id
	 * @param type 1添加 2删除
	 */
	public SendParams updateRoomUser(String members, String roomId, String type) throws UnsupportedEncodingException {
		// members is one comma-separated string; type selects between adding and removing.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		param.put("members", members);
		param.put("roomId", roomId);
		param.put("type", type);
		String temp = JSON.toJSONString(param);
		LogUtil.i(temp);
		String json = URLEncoder.encode(temp, "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.url+"room/updateRoomUser/"+json);
		return params;
	}

	/**
	 * 商品的掌眼群(参数为空时为我的掌眼群)
	 *
	 */
	public SendParams getCommodityRooms(String commodityId, String commodityUserId) throws UnsupportedEncodingException {
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		// With both ids empty the JSON holds only the user id, which selects the current user's
		// own rooms.
		if (!TextUtils.isEmpty(commodityId))
			param.put("commodityId", commodityId);
		if (!TextUtils.isEmpty(commodityUserId))
			param.put("commodityUserId", commodityUserId);
		String temp = JSON.toJSONString(param);
		LogUtil.i(temp);
		String json = URLEncoder.encode(temp, "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.url+"room/getCommodityRooms/"+json);
		return params;
	}

	/**
	 * 获取版本号
	 */
	public SendParams getVersion() throws UnsupportedEncodingException {
		// Sends the user id so the version check can be tied to the account.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("userId", App.getInstance().getUserId_2());

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v4/version/findVersion?");
		return params;
	}

	/**
	 * 私信首页
	 *
	 */
	public SendParams getPrivateIndex(String type,String pageNo,String pageDate) throws UnsupportedEncodingException {
		// The page size here is 5; pageDate is sent with pageNo on every call.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("type", type);
		requestParams.addQueryStringParameter("pageNo", pageNo);
		requestParams.addQueryStringParameter("pageSize", "5");
		requestParams.addQueryStringParameter("pageDate", pageDate);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v2/home/index?");
		return params;
	}

	/**
	 * 圈子首页
	 *
	 */
	public SendParams getCircleIndex(String pageNo,String keyword,String pageDate){
		// Paged 10 at a time, with keyword and pageDate forwarded as given.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("pageNo", pageNo);
		requestParams.addQueryStringParameter("keyword", keyword);
		requestParams.addQueryStringParameter("pageSize", "10");
		requestParams.addQueryStringParameter("pageDate", pageDate);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v2/circle/index?");
		return params;
	}

	/**
	 * 圈子具体内容列表
	 *
	 */
	public SendParams getPostsList(String pageNo,String circleId,String typeText,String pageDate){
		// Adds circleId and typeText to the usual paging keys.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("whoId",App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("pageNo",pageNo);
		requestParams.addQueryStringParameter("circleId",circleId);
		requestParams.addQueryStringParameter("typeText",typeText);
		requestParams.addQueryStringParameter("pageSize","10");
		requestParams.addQueryStringParameter("pageDate",pageDate);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v2/circle/list?");
		return params;
	}

	/**
	 * 首页具体列表
	 *
	 */
	public SendParams getHomePage(String pageNo,String isFocus,String pageDate,String otherUid){
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("whoId",App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("pageNo",pageNo);
		requestParams.addQueryStringParameter("isFocus",isFocus);
		requestParams.addQueryStringParameter("pageSize","10");
		requestParams.addQueryStringParameter("pageDate",pageDate);
		// otherUid is sent under the key "isMy"; this URL has no trailing "?".
		requestParams.addQueryStringParameter("isMy",otherUid);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v2/home/homePage");
		return params;
	}

	/**
	 * 加入圈子
	 *
	 */
	public SendParams joinCircle(String circleId,String message){
		RequestParams requestParams = new RequestParams();
		// The message is forwarded as given.
		requestParams.addQueryStringParameter("whoId",App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("circleId",circleId);
		requestParams.addQueryStringParameter("message",message);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "v2/circle/joinCircle?");
		return params;
	}

	/**
	 * 退出圈子
	 *
	 */
	public SendParams exitCircle(String circleId){
		RequestParams requestParams = new RequestParams();
		// Sends circleId with the current user.
		requestParams.addQueryStringParameter("whoId",App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("circleId",circleId);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "v2/circle/exitCircle?");
		return params;
	}

	/**
	 * 申请加入圈子
	 *
	 */
	public SendParams applyCircle(String circleId){
		RequestParams requestParams = new RequestParams();
		// Same parameters as exitCircle, sent to circle/apply.
		requestParams.addQueryStringParameter("whoId",App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("circleId",circleId);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "v2/circle/apply?");
		return params;
	}

	/**
	 * 区域间跳转url
	 *
	 */
	public SendParams toGetUrl(String url,boolean isWhoId){
		RequestParams requestParams = new RequestParams();
		// When isWhoId is true, "&whoId=" and the id are appended to the given URL, so "x?a=1"
		// becomes "x?a=1&whoId=5"; the URL must already contain a query string for that to form a
		// valid query. The attached RequestParams stays empty.
		String url1  = isWhoId? url+"&whoId=" + App.getInstance().getUserId_2() : url;

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(url1);
		return params;
	}

	/**
	 * 艺道馆圈子
	 *
	 */
	public SendParams getCirlcleMore(String circleId){
		RequestParams requestParams = new RequestParams();
		// Sends circleId with the current user.
		requestParams.addQueryStringParameter("whoId",App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("circleId",circleId);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v2/circle/more?");
		return params;
	}

	/**
	 * 动态详情
	 *
	 */
	public SendParams getArticleDetails(String dynamicId,String type,String circleId) throws UnsupportedEncodingException {
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("dynamicId", dynamicId);
		requestParams.addQueryStringParameter("type", type);
		// circleId is added only when non-empty.
		if(!TextUtils.isEmpty(circleId))
			requestParams.addQueryStringParameter("circleId",circleId);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v2/dynamic/details?");
		return params;
	}

	/**
	 * 帖子详情
	 *
	 */
	public SendParams getPostsDetails(String id,String type,String circleId) throws UnsupportedEncodingException {
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		// The id argument is sent under "postsId"; circleId is optional, as in getArticleDetails.
		requestParams.addQueryStringParameter("postsId", id);
		requestParams.addQueryStringParameter("type", type);
		if(!TextUtils.isEmpty(circleId))
			requestParams.addQueryStringParameter("circleId",circleId);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v2/posts/details?");
		return params;
	}

	/**
	 * 商品详情
	 *
	 */
	public SendParams getNewCommodityDetails(String source,String commodityId,String circleId) throws UnsupportedEncodingException {
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		// Same optional-circleId rule, on the v2 commodity details path.
		requestParams.addQueryStringParameter("commodityId", commodityId);
		requestParams.addQueryStringParameter("source", source);
		if(!TextUtils.isEmpty(circleId))
			requestParams.addQueryStringParameter("circleId",circleId);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v2/commodity/details?");
		return params;
	}

	/**
	 * 盘道详情
	 *
	 */
	public SendParams getPanDaoDetails(String preachId,String circleId) throws UnsupportedEncodingException {
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		// Sends preachId, with circleId only when non-empty.
		requestParams.addQueryStringParameter("preachId", preachId);
		if(!TextUtils.isEmpty(circleId))
			requestParams.addQueryStringParameter("circleId",circleId);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v2/preach/details?");
		return params;
	}

	/**
	 * 获取评论列表
	 *
	 */
	public SendParams getComments(String moudleId,String createDate,String type,String pageNo){
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		// The key is spelled "moudleId", as the endpoint expects; createDate and pageNo are
		// forwarded as given.
		requestParams.addQueryStringParameter("moudleId", moudleId);
		requestParams.addQueryStringParameter("type", type);
		requestParams.addQueryStringParameter("createDate", createDate);
		requestParams.addQueryStringParameter("pageSize", "10");
		requestParams.addQueryStringParameter("pageNo", pageNo);


		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v2/comment/getComments?");
		return params;
	}

	/**
	 * 获取留言列表
	 *
	 */
	public SendParams findComments(FindComment findComment) throws UnsupportedEncodingException {
		Map<String, String> param = new HashMap<String, String>();
		// Every value comes from the FindComment object, including userId, so no id is read from
		// App here.
		param.put("userId", findComment.getUserId());
		param.put("pageNo", findComment.getPageNo());
		param.put("pageSize", findComment.getPageSize());
		param.put("moudleId", findComment.getMoudleId());
		param.put("type", findComment.getType());
		param.put("objectType", findComment.getObjectType());
		param.put("toUserId", findComment.getToUserId());
		param.put("by", findComment.getBy());
		param.put("create", findComment.getCreate());
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.url + "comment/findComments/" + json);
		return params;
	}

	/**
	 * 获取最新和热门留言
	 *
	 */
	public SendParams findFreeComments(String moudleId,String toUserId,String type,String objectType) throws UnsupportedEncodingException {
		Map<String, String> param = new HashMap<String, String>();
		// Sends the current user with four caller-supplied keys.
		param.put("userId", App.getInstance().getUserId_2());
		param.put("moudleId", moudleId);
		param.put("toUserId", toUserId);
		param.put("type", type);
		param.put("objectType", objectType);
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.url + "comment/findFreeComments/" + json);
		return params;
	}

	/**
	 * 艺圈相关用户
	 *
	 */
	public SendParams getRelevantUser(String objectId,String type,String source,String pageNo){
		RequestParams requestParams = new RequestParams();
		// Paged 10 at a time; objectId, type and source are forwarded unchecked.
		requestParams.addQueryStringParameter("type", type);
		requestParams.addQueryStringParameter("source", source);
		requestParams.addQueryStringParameter("objectId", objectId);
		requestParams.addQueryStringParameter("pageSize", "10");
		requestParams.addQueryStringParameter("pageNo", pageNo);
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v2/commodity/getRelevantUser?");
		return params;
	}

	/**
	 * 圈友
	 *
	 */
	public SendParams getMembers(String circleId,String identity,String pageNo){
		RequestParams requestParams = new RequestParams();
		// Sends identity alongside the circle and paging keys.
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("circleId", circleId);
		requestParams.addQueryStringParameter("identity", identity);
		requestParams.addQueryStringParameter("pageNo", pageNo);
		requestParams.addQueryStringParameter("pageSize", "10");

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v2/circle/members?");
		return params;
	}

	/**
	 * 评论
	 *
	 */
	public SendParams comment(Map<String, String> map){
		RequestParams requestParams = new RequestParams();
		// Every map entry becomes a query parameter in keySet order; an empty map sends no
		// parameters, and no user id is added.
		for(String key : map.keySet()) {
			requestParams.addQueryStringParameter(key, map.get(key));
		}

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "v2/comment/comment?");
		return params;
	}

	/**
	 * 留言或回复
	 *
	 */
	public SendParams comment(AddCommentVo comment) throws UnsupportedEncodingException {
		Map<String, String> param = new HashMap<String, String>();
		// This overload posts JSON to App.url, while the Map overload posts query parameters to
		// App.MUSEUM_URL.
		param.put("userId", comment.getUserId());
		param.put("moudleId", comment.getMoudleId());
		param.put("objectType", comment.getObjectType());
		param.put("toUserId", comment.getToUserId());
		param.put("pid", comment.getPid());
		param.put("content", comment.getContent());
		param.put("type", comment.getType());
		param.put("title", comment.getTitle());
		param.put("extend3", comment.getExtend3());
		param.put("extend4", comment.getExtend4());
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.url + "comment/addComment/" + json);
		return params;
	}

	/**
	 * 回复
	 *
	 */
	public SendParams reply(Map<String, String> map){
		RequestParams requestParams = new RequestParams();
		// Copies entries exactly as comment(Map) does, but posts to comment/reply.
		for(String key : map.keySet()) {
			requestParams.addQueryStringParameter(key, map.get(key));
		}

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "v2/comment/reply?");
		return params;
	}

	/**
	 * 评论点赞
	 *
	 */
	public SendParams praiseComment(String commentId){
		RequestParams requestParams = new RequestParams();
		// Sends commentId with the current user.
		requestParams.addQueryStringParameter("commentId", commentId);
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "v2/comment/praise?");
		return params;
	}

	/**
	 * 留言点赞
	 *
	 */
	public SendParams praise(String commentId,String objectType) throws UnsupportedEncodingException {
		Map<String, String> param = new HashMap<String, String>();
		// JSON-path variant of comment liking, on App.url.
		param.put("userId", App.getInstance().getUserId_2());
		param.put("commentId", commentId);
		param.put("objectType", objectType);
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.url + "comment/praise/" + json);
		return params;
	}

	/**
	 * 获取我加入的圈子列表
	 *
	 */
	public SendParams getJoinedCircle(){
		RequestParams requestParams = new RequestParams();
		// No-argument overload; it reads whoId from App and targets v2/circle/joined.
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v2/circle/joined?");
		return params;
	}

	/**
	 * 点赞
	 *
	 */
	public SendParams addPraise(String objectId,String uid,String type,String code){
		RequestParams requestParams = new RequestParams();
		// objectId is sent as "objId"; uid and code are forwarded unchecked.
		requestParams.addQueryStringParameter("objId", objectId);
		requestParams.addQueryStringParameter("uid",uid);
		requestParams.addQueryStringParameter("whoId",App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("type",type);
		requestParams.addQueryStringParameter("code",code);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "v2/dynamic/addPraise?");
		return params;
	}

	/**
	 * 发帖
	 * @param preach 发帖类
	 * @param type 帖子类型(0:盘道 其他:帖子)
	 */
	public SendParams createPreach(SendPreach preach,int type){
		RequestParams params = new RequestParams();

		// Each image path becomes a separate body part named "images"; a list that
		// Utils.isEmptyList reports as empty adds none.
		if(!Utils.isEmptyList(preach.getImages())){
			for(int i = 0;i<preach.getImages().size();i++){
				params.addBodyParameter("images",new File(preach.getImages().get(i)));
			}
		}

		params.addQueryStringParameter("user", App.getInstance().getUserId_2());
		// circle, typeId and typeText are sent together only when circle is non-empty.
		if(!TextUtils.isEmpty(preach.getCircle())){
			params.addQueryStringParameter("circle", preach.getCircle());
			params.addQueryStringParameter("typeId", preach.getTypeId());
			params.addQueryStringParameter("typeText", preach.getTypeText());
		}
		// commentAuth is always sent as "1".
		params.addQueryStringParameter("commentAuth", "1");
		params.addQueryStringParameter("content", preach.getContent());
		params.addQueryStringParameter("title", preach.getTitle());

		SendParams sp = new SendParams();
		sp.setParams(params);
		sp.setMethod(HttpRequest.HttpMethod.POST);
		// type 0 selects the preach endpoint and any other value selects posts; neither URL has a
		// trailing "?".
		if(type == 0)
			sp.setUrl(App.MUSEUM_URL + "v2/preach/create");
		else
			sp.setUrl(App.MUSEUM_URL + "v2/posts/create");

		return sp;
	}

	/**
	 * 关注 取消关注
	 *
	 */
	public SendParams concern(String userId,String type){
		RequestParams requestParams = new RequestParams();
		// Sends the target as userId and the current user as whoId.
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("type", type);
		requestParams.addQueryStringParameter("userId",userId);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "v2/user/concern?");
		return params;
	}

	/**
	 * 商品点赞收藏
	 *
	 */
	public SendParams likeCommodityV2(String commodityId,String ucsid,String source,String type){
		RequestParams requestParams = new RequestParams();
		// Posts to the v2 collectCommodity path with the owner id under "ucsid".
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("type", type);
		requestParams.addQueryStringParameter("commodityId", commodityId);
		requestParams.addQueryStringParameter("source",source);
		requestParams.addQueryStringParameter("ucsid",ucsid);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "v2/commodity/collectCommodity?");
		return params;
	}

	/**
	 * 发动态
	 *
	 */
	public SendParams recommend(String commodity,String user,String source,String message){
		RequestParams requestParams = new RequestParams();
		// Sends the current user as whoId and the caller's user value as "user".
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("user", user);
		requestParams.addQueryStringParameter("commodity", commodity);
		requestParams.addQueryStringParameter("source",source);
		requestParams.addQueryStringParameter("message",message);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "v2/home/recommend?");
		return params;
	}

	/**
	 * 转载
	 *
	 */
	public SendParams reprint(String objectId,String user,String source){
		RequestParams requestParams = new RequestParams();
		// Sends the current user with objectId, user and source.
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("user", user);
		requestParams.addQueryStringParameter("objectId", objectId);
		requestParams.addQueryStringParameter("source",source);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "v2/home/reprint?");
		return params;
	}

	/**
	 * 我的艺圈
	 *
	 */
	public SendParams getJoinedCircle(String whoId,String userId){
		RequestParams requestParams = new RequestParams();
		// userId is added only when non-empty; whoId comes from the caller, not from App.
		if(!TextUtils.isEmpty(userId))
			requestParams.addQueryStringParameter("userId", userId);

		requestParams.addQueryStringParameter("whoId", whoId);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v3/user/myCircle?");
		return params;
	}

	/**
	 * 他人主页
	 *
	 */
	public SendParams userCenter(String toUserId){
		RequestParams requestParams = new RequestParams();
		// Sends the viewer as whoId and the viewed user as toUserId.
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());

		requestParams.addQueryStringParameter("toUserId", toUserId);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v3/user/userCenter?");
		return params;
	}

	/**
	 * 我的
	 *
	 */
	public SendParams myHome(){
		RequestParams requestParams = new RequestParams();
		// Sends only whoId.
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v4/user/myHome?");
		return params;
	}

	/**
	 * 他人的相关列表
	 *
	 */
	public SendParams userPage(String toUserId,String type,String pageNo,String pageDate){
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("pageNo", pageNo);
		// When the viewed user is the current user, toUserId is sent as an empty string instead of
		// the id.
		if(App.getInstance().getUserId_2().equals(toUserId))
			requestParams.addQueryStringParameter("toUserId", "");
		else
			requestParams.addQueryStringParameter("toUserId", toUserId);
		requestParams.addQueryStringParameter("type", type);
		requestParams.addQueryStringParameter("pageSize", "10");
		requestParams.addQueryStringParameter("pageDate", pageDate);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v3/user/userPage");
		return params;
	}


	/**
	 * 删除列表
	 *
	 */
	public SendParams userDetele(String id,String type){
		RequestParams requestParams = new RequestParams();
		// Sends id and type with the current user to userDetele, spelled as the endpoint expects.
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("type", type);
		requestParams.addQueryStringParameter("id", id);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "v3/user/userDetele");
		return params;
	}

	/**
	 * 取消转载
	 *
	 */
	public SendParams delReprint(String id,String type){
		RequestParams requestParams = new RequestParams();
		// Same parameters as userDetele, sent to delReprint.
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("type", type);
		requestParams.addQueryStringParameter("id", id);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "v3/user/delReprint");
		return params;
	}

	/**
	 * 获取评论和回复
	 *
	 */
	public SendParams commentMessage(String pageNo){
		RequestParams requestParams = new RequestParams();
		// Paged 10 at a time, with no pageDate.
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("pageNo", pageNo);
		requestParams.addQueryStringParameter("pageSize", "10");

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v3/comment/commentMessage");
		return params;
	}

	/**
	 * 点赞通知
	 *
	 */
	public SendParams praiseLikelist(String pageNo){
		RequestParams requestParams = new RequestParams();
		// Same paging shape as commentMessage.
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("pageNo", pageNo);
		requestParams.addQueryStringParameter("pageSize", "10");

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v3/praise/list");
		return params;
	}

	/**
	 * 粉丝通知
	 *
	 */
	public SendParams fensfList(String pageNo){
		RequestParams requestParams = new RequestParams();
		// Same paging shape, sent to v3/fans/list.
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("pageNo", pageNo);
		requestParams.addQueryStringParameter("pageSize", "10");

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v3/fans/list");
		return params;
	}

	/**
	 * 我的粉丝列表
	 *
	 */
	public SendParams myfensfList(String pageNo){
		RequestParams requestParams = new RequestParams();
		// Same paging shape, sent to v4/user/fans.
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("pageNo", pageNo);
		requestParams.addQueryStringParameter("pageSize", "10");

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v4/user/fans");
		return params;
	}


	/**
	 * All three values and the absolute URL are fixed in the code, so the result never depends on
	 * App or on the logged-in user.
	 */
	public SendParams test(){
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("whoId", "3");
		requestParams.addQueryStringParameter("dynamicId", "56500e2d33113ba43c40ce72");
		requestParams.addQueryStringParameter("type", "3");

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl("http://192.168.1.13:2222/api/v2/dynamic/detailTmp?");
		return params;
	}

	/**
	 * 获取系统通知
	 *
	 */
	public SendParams getSystemMessage(String pageNo){
		RequestParams requestParams = new RequestParams();
		// Paged 10 at a time.
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("pageNo", pageNo);
		requestParams.addQueryStringParameter("pageSize", "10");

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v3/system/systemMessage?");

		return params;
	}

	/**
	 * 平台通知列表
	 *
	 */
	public SendParams getNotices(String pageNo){
		RequestParams requestParams = new RequestParams();
		// Same paging shape, sent to v3/notice/list.
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("pageNo", pageNo);
		requestParams.addQueryStringParameter("pageSize", "10");

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v3/notice/list?");

		return params;
	}

	/**
	 * 转载关注通知
	 *
	 */
	public SendParams getReprints(String pageNo){
		RequestParams requestParams = new RequestParams();
		// Same paging shape, sent to v3/reprint/list.
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("pageNo", pageNo);
		requestParams.addQueryStringParameter("pageSize", "10");

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v3/reprint/list?");

		return params;
	}

	/**
	 * 查询token
	 *
	 */
	public SendParams findToken(String access_token){
		RequestParams requestParams = new RequestParams();
		// Sends only the token passed in, under "token".
		requestParams.addQueryStringParameter("token", access_token);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v4/token/findTokenZe?");

		return params;
	}

	/**
	 * 绑定id 未注册
	 *
	 */
	public SendParams bindingNot(Bundle bundle){
		RequestParams requestParams = new RequestParams();
		// Each value is read from the Bundle by its key; a missing key yields null from getString,
		// and that null is added as-is.
		requestParams.addQueryStringParameter("token", bundle.getString("token"));
		requestParams.addQueryStringParameter("passwd", bundle.getString("passwd"));
		requestParams.addQueryStringParameter("userName", bundle.getString("userName"));
		requestParams.addQueryStringParameter("code", bundle.getString("code"));
		requestParams.addQueryStringParameter("icon", bundle.getString("icon"));
		requestParams.addQueryStringParameter("nickname", bundle.getString("nickname"));
		requestParams.addQueryStringParameter("source", bundle.getString("source"));

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "v4/token/bindingNot?");

		return params;
	}

	/**
	 * 绑定id 注册
	 *
	 */
	public SendParams bindingAlready(Bundle bundle){
		RequestParams requestParams = new RequestParams();
		// Four Bundle keys only, a subset of those bindingNot sends.
		requestParams.addQueryStringParameter("token", bundle.getString("token"));
		requestParams.addQueryStringParameter("passwd", bundle.getString("passwd"));
		requestParams.addQueryStringParameter("userName", bundle.getString("userName"));
		requestParams.addQueryStringParameter("source", bundle.getString("source"));

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "v4/token/bindingAlready?");

		return params;
	}

	/**
     * 关注列表
     *
     */
	public SendParams getAttentionList(){
		RequestParams requestParams = new RequestParams();
		// Sends only whoId.
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v4/user/attentionList?");

		return params;
	}

	/**
	 * 最新动态
     *
     */
	public SendParams getLastAttentionList(String pageNo){
		RequestParams requestParams = new RequestParams();
		// Paged 10 at a time to attentionSort.
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("pageNo",pageNo);
		requestParams.addQueryStringParameter("pageSize","10");

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v4/user/attentionSort?");

		return params;
	}

	/**
	 * 获取发现列表
     *
     */
	public SendParams getFindList(){
		RequestParams requestParams = new RequestParams();
		// Sends only whoId.
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v4/found/findFoundV2?");

		return params;
	}

	/**
	 * 搜索综合
	 *
	 */
	public SendParams filterAll(String pageNo,String keyword,String pageDate){
		RequestParams requestParams = new RequestParams();
		// The filter methods share this body; only the final path differs.
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("pageNo",pageNo);
		requestParams.addQueryStringParameter("keyword",keyword);
		requestParams.addQueryStringParameter("pageDate",pageDate);
		requestParams.addQueryStringParameter("pageSize","10");

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v5/filter/filter?");

		return params;
	}

	/**
	 * 搜索圈子
	 *
	 */
	public SendParams filterCircle(String pageNo,String keyword,String pageDate){
		RequestParams requestParams = new RequestParams();
		// Same parameters as filterAll.
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("pageNo",pageNo);
		requestParams.addQueryStringParameter("keyword",keyword);
		requestParams.addQueryStringParameter("pageDate",pageDate);
		requestParams.addQueryStringParameter("pageSize","10");

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v5/filter/circles?");

		return params;
	}

	/**
	 * 搜索艺道馆
	 *
	 */
	public SendParams filterMuseums(String pageNo,String keyword,String pageDate){
		RequestParams requestParams = new RequestParams();
		// Same parameters as filterAll.
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("pageNo",pageNo);
		requestParams.addQueryStringParameter("keyword",keyword);
		requestParams.addQueryStringParameter("pageDate",pageDate);
		requestParams.addQueryStringParameter("pageSize","10");

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v5/filter/museums?");

		return params;
	}

	/**
	 * 搜索用户
	 *
	 */
	public SendParams filterUsers(String pageNo,String keyword,String pageDate){
		RequestParams requestParams = new RequestParams();
		// Same parameters as filterAll.
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("pageNo",pageNo);
		requestParams.addQueryStringParameter("keyword",keyword);
		requestParams.addQueryStringParameter("pageDate",pageDate);
		requestParams.addQueryStringParameter("pageSize","10");

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v5/filter/users?");

		return params;
	}

	/**
	 * 搜索商品
	 *
	 */
	public SendParams filterCommodities(String pageNo,String keyword,String pageDate){
		RequestParams requestParams = new RequestParams();
		// Same parameters as filterAll.
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("pageNo",pageNo);
		requestParams.addQueryStringParameter("keyword",keyword);
		requestParams.addQueryStringParameter("pageDate",pageDate);
		requestParams.addQueryStringParameter("pageSize","10");

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v5/filter/commodities?");

		return params;
	}

	/**
	 * 搜索其他
	 *
	 */
	public SendParams filterOthers(String pageNo,String keyword,String pageDate){
		RequestParams requestParams = new RequestParams();
		// Same parameters as filterAll.
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("pageNo",pageNo);
		requestParams.addQueryStringParameter("keyword",keyword);
		requestParams.addQueryStringParameter("pageDate",pageDate);
		requestParams.addQueryStringParameter("pageSize","10");

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v5/filter/others?");

		return params;
	}

	/**
	 * getToken
	 * @param service
	 */
	public SendParams getToken(String service){
		RequestParams requestParams = new RequestParams();
		// The content type is set explicitly to form-encoded for this endpoint.
		requestParams.setContentType("application/x-www-form-urlencoded");
		requestParams.addQueryStringParameter("service",service);
		// Both credentials are read from SharedPreferenceUtil under the current user id; trim is
		// called on each stored value directly, so both must be present.
		requestParams.addQueryStringParameter("username", SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2()).getString(Constants.USERPHONE).trim());
		requestParams.addQueryStringParameter("password", SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2()).getString("CIHPER").trim());

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.CAS_URL);

		return params;
	}

	/**
	 * 提现记录
	 *
	 */
	public SendParams getTakeMoneyRecord(String pageNo) throws UnsupportedEncodingException {
		// The map is typed Object but holds only strings; the page size here is 15.
		Map<String,Object> param = new HashMap<>();
		param.put("pageNo",pageNo);
		param.put("userId",App.getInstance().getUserId_2());
		param.put("pageSize","15");
		String json =URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.PROPERTY_URL + "withdraw/takeRecord/" + json);
		return params;
	}

	/**
	 * 查看提现账号
	 *
	 */
	public SendParams getAccountByUid() throws UnsupportedEncodingException {
		// Single-key JSON on App.PROPERTY_URL.
		Map<String,String> param = new HashMap<>();
		param.put("userId",App.getInstance().getUserId_2());
		String json =URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.PROPERTY_URL + "withdraw/getByUid/" + json);
		return params;
	}

	/**
	 * 获取银行
	 *
	 */
	public SendParams getBanks() throws UnsupportedEncodingException {

		// GET with no parameters or JSON segment.
		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.PROPERTY_URL + "withdraw/getBanks");
		return params;
	}

	/**
	 * 更新提现账号
	 *
	 */
	public SendParams updateBank(String account,String realName,String bankId,String bankSource) throws UnsupportedEncodingException {
		// Five keys; bankSource and bankId are forwarded unchecked.
		Map<String,String> param = new HashMap<>();
		param.put("userId",App.getInstance().getUserId_2());
		param.put("account",account);
		param.put("realName",realName);
		param.put("bankId",bankId);
		param.put("bankSource",bankSource);
		String json =URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.PROPERTY_URL + "withdraw/updateBank/" + json);
		return params;
	}

	/**
	 * 保存提现记录
	 *
	 */
	public SendParams saveTakeMoneyRecord(Map<String,String> param) throws UnsupportedEncodingException {
		// Puts createUser into the caller's map, overwriting any existing value, before it is
		// serialized.
		param.put("createUser",App.getInstance().getUserId_2());
		String json =URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.PROPERTY_URL + "withdraw/save/" + json);
		return params;
	}

	/**
	 * 我的圈子
	 *
	 */
	public SendParams getMyCircles(){
		RequestParams requestParams = new RequestParams();
		// Sends only whoId.
		requestParams.addQueryStringParameter("whoId",App.getInstance().getUserId_2());

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v2/circle/myCircles?");

		return params;
	}

	/**
	 * 获取圈子等级
	 *
	 */
	public SendParams getCircleClass(){
		// Attaches an empty RequestParams.
		RequestParams requestParams = new RequestParams();

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v2/circle/sightMenu");

		return params;
	}

	/**
	 * 圈子分类
	 *
	 */
	public SendParams getCirclesForClass(String code){
		RequestParams requestParams = new RequestParams();

		SendParams params = new SendParams();
		// Parameters are added to the RequestParams before it is attached, so both reach the
		// SendParams.
		requestParams.addQueryStringParameter("whoId",App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("code",code);
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v2/circle/sightCircle?");

		return params;
	}

	/**
	 * 查询宝豆数
	 *
	 */
	public SendParams moneyUser(String pageNo) throws UnsupportedEncodingException {
		// Paged 10 at a time, sent to assetAPI/moneyUser.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		param.put("pageSize","10");
		param.put("pageNo",pageNo);
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.PROPERTY_URL + "assetAPI/moneyUser/" + json);
		return params;
	}

	/**
	 * 查询猫粮数
	 *
	 */
	public SendParams  catFoodUser(String pageNo) throws UnsupportedEncodingException {
		// Same JSON as moneyUser, sent to catFoodUser.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		param.put("pageSize","10");
		param.put("pageNo",pageNo);
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.PROPERTY_URL + "assetAPI/catFoodUser/" + json);
		return params;
	}

	/**
	 * 兑换宝豆
	 *
	 */
	public SendParams catOutMoney(String number) throws UnsupportedEncodingException {
		// number is a string forwarded unchecked.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		param.put("number",number);
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.PROPERTY_URL + "assetAPI/catOutMoney/" + json);
		return params;
	}

	/**
	 * 保豆充值猫粮
	 *
	 */
	public SendParams catInMoney(String number,String pwd) throws UnsupportedEncodingException {
		// The password travels in the JSON path segment together with number.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		param.put("number",number);
		param.put("password",pwd);
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.PROPERTY_URL + "assetAPI/catInMoney/" + json);
		return params;
	}

	/**
	 * 充保豆2
	 *
	 */
	public SendParams readyAlipay(String money,String type) throws UnsupportedEncodingException {
		// Same JSON shape as wxPay; only the path differs.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		param.put("money",money);
		param.put("type",type);
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.PAY_URL + "allAPIPay/readyAlipay/" + json);
		return params;
	}

	/**
	 * 充保豆3
	 *
	 */
	public SendParams wxPay(String money,String type) throws UnsupportedEncodingException {
		// Same keys as readyAlipay, sent to wxCreateOrder.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		param.put("money",money);
		param.put("type",type);
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.PAY_URL + "allAPIPay/wxCreateOrder/" + json);
		return params;
	}

	/**
	 * 支付前刷新订单金额
	 *
	 */
	public SendParams refreshPay(String orderCode) throws UnsupportedEncodingException {
		// Sends orderCode with the current user.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		param.put("orderCode", orderCode);
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.PAY_URL + "allAPIPay/refreshPay/" + json);
		return params;
	}

	/**
	 * 余额支付订单
	 *
	 */
	public SendParams balancePay(String orderCode,String pwd) throws UnsupportedEncodingException {
		// Sends orderCode and the password in the JSON path segment as a POST.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", App.getInstance().getUserId_2());
		param.put("orderCode",orderCode);
		param.put("password",pwd);
		String json = URLEncoder.encode(JSON.toJSONString(param), "UTF-8");

		SendParams params = new SendParams();
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.PAY_URL + "allAPIPay/balancePay/" + json);
		return params;
	}

	/**
	 * 获取精选贴列表
	 *
	 */
	public SendParams getHomePageBest(String pageNo,String pageDate){
		// Paged 10 at a time with pageDate.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("pageNo", pageNo);
		requestParams.addQueryStringParameter("pageSize", "10");
		requestParams.addQueryStringParameter("pageDate", pageDate);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v2/home/best");
		return params;
	}

	/**
	 * 获取我的内容
	 *
	 */
	public SendParams getHomePageMyContent(String pageNo,String pageDate){
		// Same paging shape, sent to circle/myContent.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("pageNo", pageNo);
		requestParams.addQueryStringParameter("pageSize", "10");
		requestParams.addQueryStringParameter("pageDate", pageDate);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v2/circle/myContent");
		return params;
	}

	/**
	 * 屏蔽
	 *
	 */
	public SendParams screen(String code,String type,String id,String lid){
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("code", code);
		requestParams.addQueryStringParameter("type", type);
		// The id argument is sent under "contentId"; this URL has no trailing "?".
		requestParams.addQueryStringParameter("contentId", id);
		requestParams.addQueryStringParameter("lid", lid);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v2/home/screen");
		return params;
	}

	/**
	 * 校验密码
	 *
	 */
	public SendParams validatePwd(String userName,String passwd){
		RequestParams requestParams = new RequestParams();
		// Sends userName and passwd with no stored user id.
		requestParams.addQueryStringParameter("userName", userName);
		requestParams.addQueryStringParameter("passwd", passwd);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "v2/login/validatePwd?");
		return params;
	}

	/**
	 * 初始化
	 *
	 */
	public SendParams init(String userName,String passwd){
		RequestParams requestParams = new RequestParams();
		// The user name is sent under lowercase "username", unlike the "userName" used by login.
		requestParams.addQueryStringParameter("username", userName);
		requestParams.addQueryStringParameter("passwd", passwd);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		params.setUrl(App.MUSEUM_URL + "init/config/init");
		return params;
	}

	/**
	 * 圈子信息
	 *
	 */
	public SendParams circleDetailsTop(String circleId){
		RequestParams requestParams = new RequestParams();
		// Sends circleId with the current user.
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("circleId", circleId);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v2/circle/detailsTop?");
		return params;
	}

	/**
	 * 圈子里面内容
	 *
	 */
	public SendParams circleDetailsData(String circleId,String pageNo,String pageDate,String typeText){
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("circleId", circleId);
		requestParams.addQueryStringParameter("pageNo", pageNo);
		// Page size here is 5; typeText is forwarded as given.
		requestParams.addQueryStringParameter("pageSize", "5");
		requestParams.addQueryStringParameter("pageDate", pageDate);
		requestParams.addQueryStringParameter("typeText", typeText);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v2/circle/detailsData?");
		return params;
	}

	/**
	 * 今日签到
	 *
	 */
	public SendParams checkIn(String type,String circle){
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("type", type);
		// circle is added only when non-empty.
		if(!TextUtils.isEmpty(circle))
			requestParams.addQueryStringParameter("circle", circle);


		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.POST);
		// The user id is spliced into the path before the "?", so an id of 42 yields
		// ".../checkin/checkin/42?".
		params.setUrl(App.POINT_URL + "checkin/checkin/"+App.getInstance().getUserId_2()+"?");
		return params;
	}

	/**
     * 圈子签到
     *
     */
	public SendParams circleSignIn(String circleId){
		RequestParams requestParams = new RequestParams();
		// Sends circleId with the current user.
		requestParams.addQueryStringParameter("whoId", App.getInstance().getUserId_2());
		requestParams.addQueryStringParameter("circleId", circleId);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v2/circle/checkIn?");
		return params;
	}

	/**
	 * 圈子福利
	 *
	 */
	public SendParams welfareList(String circleId,String pageNo,String pageDate){
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("circleId", circleId);
		requestParams.addQueryStringParameter("pageSize", "5");
		requestParams.addQueryStringParameter("pageNo", pageNo);
		// pageDate is sent under "pageDateStr", and the page size is 5.
		requestParams.addQueryStringParameter("pageDateStr", pageDate);

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		params.setUrl(App.MUSEUM_URL + "v2/circle/welfare?");
		return params;
	}

	/**
	 * 获取连续签到天数
	 *
	 */
	public SendParams checkInDetail(){
		RequestParams requestParams = new RequestParams();

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		// The user id is the final path segment and the RequestParams is empty.
		params.setUrl(App.POINT_URL + "checkin/detail/"+App.getInstance().getUserId_2());
		return params;
	}

	/**
	 * 积分任务列表
	 *
	 */
	public SendParams getPointTaskList(){
		RequestParams requestParams = new RequestParams();

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		// Same path-id shape as checkInDetail.
		params.setUrl(App.POINT_URL + "integral/taskList/"+App.getInstance().getUserId_2());
		return params;
	}

	/**
	 * 积分记录
	 *
	 */
	public SendParams getPointLogsList(String pageNo){
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("pageNo", pageNo);
		requestParams.addQueryStringParameter("pageSize", "10");

		SendParams params = new SendParams();
		params.setParams(requestParams);
		params.setMethod(HttpRequest.HttpMethod.GET);
		// Paging goes in the query string while the user id sits in the path.
		params.setUrl(App.POINT_URL + "integral/logs/"+App.getInstance().getUserId_2());
		return params;
	}

}
