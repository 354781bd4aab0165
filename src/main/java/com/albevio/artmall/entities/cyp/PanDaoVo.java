package com.albevio.artmall.entities.cyp;

import com.albevio.artmall.entities.ImageVo;
import com.albevio.artmall.entities.RootVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Post detail; commentAuth's comment names the like state, and praiseStatus also holds it.
 */
public class PanDaoVo extends RootVo {
	
	public String userId;  //发起人id
	public String preachId;    //磐道id
	public String praiseStatus; //点赞状态 0:未点赞，1已点赞
	public String praiseCount; //点赞总数
	public String nickName; //发起人昵称
	public String avatar; //发起人头像
	public String reprintStatus; //评论权限 0:禁止评论，1允许评论
	public String time; //发布时间
	public String content; //发布内容
	public String isPavilion; //是否是职员
	
	public String attentionStatus; //用户关注状态
	public String level;
	public String identity;
	public CircleHome circle;
	public String commentAuth; //0未点赞，1已点赞
	
	public List<PraiseEntity> praises;
	public ArrayList<ImageVo> pictureSet; //大图链接
	
	
	
}
