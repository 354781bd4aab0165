/*
 * Paged list of withdrawal records, with no `RootVo` base. `TakeMoneyRecordListEntity` wraps it as
 * its `result`.
 */
package com.albevio.artmall.entities.mine.property;

import java.math.BigDecimal;
import java.util.List;

public class TakeMoneyRecordEntity {
	public String nextPage;
	public boolean hasNext;
	public List<Record> result;

	/**
	 * A non-static inner class, so each record belongs to an enclosing instance.
	 */
	public class Record {
		public String account;
		public String accountPIN;
		public String accountType;
		public String createDate;
		public String createDateHour;
		public String createDateYear;
		public Integer createUser;
		/**
		 * `BigDecimal` keeps the amount exact.
		 */
		public BigDecimal money;
		public String sourceBank;
		public String status;
		public String statusCN;
		public String updateDate;
	}
}
