package com.albevio.artmall.entities.baseentity;

import com.albevio.artmall.entities.ImageVo;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.cyp.CircleUser;

import java.util.ArrayList;

/**
 * 
 * @ClassName: CommentEntity
 * @Description: 评论类
 *
 */
public class CommentEntity extends RootVo{

	public String content;		//评论内容
	public String id;		//评论id
	public String date;		//评论时间
	public String hots;			//点赞数
	public String type;
	public String pid;
	public String createDate;
	/**
	 * Like state is a string, not a boolean, so compare the text value.
	 */
	public String isPraise;	//是否点赞 
	public String moudleId;		//模块id
	public CircleUser user;		//回复者信息
	public CircleUser puser;		//被回复者信息
	public ArrayList<ImageVo> attainfos;	//圈子图片数组
}
