/*
 * Puts a `TakeMoneyRecordEntity` into `result` on the `RootVo` base.
 */
package com.albevio.artmall.entities.mine.property;

import com.albevio.artmall.entities.RootVo;

public class TakeMoneyRecordListEntity extends RootVo {

	public TakeMoneyRecordEntity result;

}
