package com.albevio.artmall.entities.cyp;

import com.albevio.artmall.entities.ImageVo;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.privatemuseum.OrderlyVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Commodity detail; status values are strings and orderly holds the timeline.
 */
public class CommodityVo extends RootVo {
	
	public String  commodityId; //商品id
	public String  userId; //用户id
	public String  commodityName; //商品名称
	/**
	 * ucsid is the partner's own id for this commodity.
	 */
	public String  ucsid; //合作方对应商品id
	public String  isRecommend; //是否是推荐
	public String  isPavilion;
	public String  isLike; //是否点赞
	public String  time; //发布时间
	public String  source; //商品来源
	public String  content; //内容(html标签)
	public String  attentionStatus; //用户关注状态
	public String  attentionCount; //用户关注数
	public String  nickName; //用户昵称
	public String  avatar; //用户头像
	public String  identity;   //身份标识
	public String  level;      //用户等级
	public String  commentAuth; //收藏状态 0:未收藏，1已收藏
	public List<OrderlyVo> orderly; //时间轴信息
	
	public CircleHome circle;
	
	public List<PraiseEntity> praises;
	public ArrayList<ImageVo> pictureSet; //大图链接
	
	
}
