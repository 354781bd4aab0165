package com.albevio.artmall.entities.cyp;

import com.albevio.artmall.entities.ImageVo;
import com.albevio.artmall.entities.RootVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Article detail; status fields hold "0" or "1" as strings.
 */
public class ArticleVo extends RootVo {
	
	public String id;         //id
	public String type; //模块类型id
	public String userId;         //用户id
	public String date; //发布时间
	public String time; //发布时间
	public String title; //标题
	public String content; //正文
	public String isPavilion; //是否收藏
	public String attentionStatus; //是否关注
	public String nickName; //作者昵称
	public String avatar; //作者头像链接
	public String browseCount; //浏览量
	public CircleHome circle;
	public String reprintStatus; //评论权限 0:禁止评论，1允许评论
	public ArrayList<ImageVo> pictureSet; //大图链接
	public String html; //链接文本
	public String href; //外部链接(分享用)
	public String praiseStatus; //点赞状态 0:未点赞，1已点赞
	public String praiseCount; //点赞总数
	public List<PraiseEntity> praises;
	/**
	 * By its comment, commentAuth holds the favourite state, while reprintStatus holds the comment
	 * permission.
	 */
	public String commentAuth; //收藏状态 0:未收藏，1已收藏
	public String level;
	public String identity;


}
