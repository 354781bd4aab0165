package com.albevio.artmall.adapter;

/**
 * The adapter of the recommended-goods list of the 藏友圈 detail. DynamicDetailsActivity only
 * declares a field of this type: it hides that list and never creates the adapter, so nothing
 * here is used.
 */
public class RecommendGoodsAdapter {
}
