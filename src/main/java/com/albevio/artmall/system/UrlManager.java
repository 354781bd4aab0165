/*
 * Builds each server endpoint address once, when the class is first loaded, by adding a fixed path
 * ending in "/" to App.url. Callers read these static final fields instead of building the paths
 * themselves.
 */
package com.albevio.artmall.system;

import com.albevio.artmall.activity.App;

/**
 * 
 * @描述：接口地址的统一管理类
 */
public class UrlManager {
	// 用户相关
	public static final String GETCODE_URL = App.url + "user/getCode/"; // 发送验证码
	/**
	 * Each value is worked out only once, when the class loads, so a later change to App.url does
	 * not reach these fields.
	 */
	public static final String REGISTER_URL = App.url + "user/enroll/"; // 注册
	public static final String LOGIN_URL = App.url + "user/userLogin/"; // 登录
	public static final String GETPICCODE_URL = App.url + "user/getKaptcha/"; // 获取图形验证码
	public static final String UPLOADUSERIMAG_URL = App.url + "user/uploadUserImag/"; // 上传用户头像(公共上传图片)
	public static final String UPDATENICKNAME_URL = App.url + "user/updateNickName/"; // 修改昵称
	public static final String DYNAMIC_LIST_URL = App.url + "dynamic/getDynamicList/"; // 动态列表
	public static final String GET_FRIENDS = App.url + "user/getAttention/"; // 获取关注的人列表
	public static final String GET_ALL_CLASS = App.url + "class/getAllClass/"; //全部分类列表
	public static final String GET_PARENT_ID = App.url + "class/getParentId/"; //商品类型
	
}
