package com.albevio.artmall.activity.cyq;

/**
 * 文章/帖子详情：the name the lists, banners and pushes start (extras KEY=id, KEY2 type "3"
 * article / "6" post, KEY3 jump to comments, from, INTENT_KEY_CIRCLEID). The screen itself is
 * ArticleDetails2Activity, which reads those same extras.
 */
public class ArticleDetailsActivity extends ArticleDetails2Activity {
}
