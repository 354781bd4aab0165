/*
 * Formats times for display: the current time in a chosen pattern, epoch milliseconds as dates,
 * and elapsed time as Chinese relative phrases such as minutes or days ago. It also splits
 * durations into day, hour, minute and second parts. The methods keep no shared state, and date
 * formats are created per call.
 */
package com.albevio.artmall.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

	  /***
     * 获取当前时间 时间格式为时间戳
     */
    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }
	/**
	 * @Title: getNowTime
	 * @param dateformat yyyy-MM-dd HH:mm:ss or yyyy-MM-dd  or HH:mm:ss
	 * @return String
	 */
	public String getNowTime(String dateformat)// can be "yyyy年MM月dd日  HH:mm:ss"or "yyyy-MM-dd  HH:mm:ss"or "HH:mm:ss" or "yyyy-MM-dd" 
	{
		Date now = new Date();
	  
		// Uses the default locale and time zone. An invalid pattern throws
		// IllegalArgumentException.
		SimpleDateFormat dateFormat = new SimpleDateFormat(dateformat);//可以方便地修改日期格式
		String hehe = dateFormat.format(now);
		return hehe;
	}
	
	
	/**
	 * 时间戳转化成时间
	 * @param milliseconds
	 * @return
	 */
	public static String getDate(Long milliseconds){
		Date date = new Date(milliseconds);
        // 格式化输出日期
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        return  format.format(date);
	}
	
	public static String getDate(String dateformat,Long milliseconds){
		Date date = new Date(milliseconds);
        // 格式化输出日期
        SimpleDateFormat format = new SimpleDateFormat(dateformat,Locale.getDefault());
        return  format.format(date);
	}
	
    public static String parseTimestampToString(String create_time) {
        String result = "";
        if (TextUtils.isEmpty(create_time)) {
            result = "";
        } else {
            long during;
            try {
                // create_time must be epoch milliseconds written as decimal digits. Anything else
                // falls back to the vague phrase below.
                during = Long.parseLong(create_time);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return "不久前";
            }
            long nowL = System.currentTimeMillis();// 系统时间
            if (during == 0) {
                result = "不久前";
            } else {
                // Converted to whole minutes elapsed. A time in the future gives zero or less and
                // reads as just now.
                during = ((nowL - during) / 1000L / 60L);// 与系统时间差
                if (during <= 0) {
                    result = "刚刚";
                } else if (during < 60) {
                    result = during + "分钟前";
                } else if (during / 60L < 24) {
                    result = (during / 60L) + "小时前";
                } else if (during / 60L / 24L < 30) {
                    result = (during / 60L / 24L) + "天前";
                } else if (during / 60L / 24L / 30L < 12) {
                    result = (during / 60L / 24L / 30L) + "月前";
                } else {
                    result = (during / 60L / 24L / 30L / 12L) + "年前";
                }
            }

        }
        return result;
    }
    
    /**
     * @param time1
     * @param time2
     * @return 两个时间字符戳的毫秒时间差
     */
    public static long getTimeSpace(String time1, String time2) {
        long timespace = 0;
        try {
            long time1l = Long.parseLong(time1);
            long time2l = Long.parseLong(time2);
            // Positive when time2 is later. If either string is null or not a number, the result
            // is 0, the same as for equal times.
            timespace = time2l - time1l;
        } catch (Exception e) {
            timespace = 0;
        }
        return timespace;
    }
    

	/**     * 毫秒数转化成时间      *      * @param ms      * @return      */ 
	public static String formatTime(Long ms) { 
		Integer ss = 1000; Integer mi = ss * 60; 
		Integer hh = mi * 60; Integer dd = hh * 24; 

		// For example, 90061000 ms is 1 day, 1 hour, 1 minute and 1 second. Zero parts are skipped
		// and sub-second remainders are dropped, so under 1000 ms gives an empty string.
		Long day = ms / dd; 
		Long hour = (ms - day * dd) / hh; Long
				minute = (ms - day * dd - hour * hh) / mi;		
		Long second = (ms - day * dd - hour * hh - minute * mi) / ss;
		StringBuffer sb = new StringBuffer();
		
		if(day > 0)
		{ 
			sb.append(day+"天"); 
		} 
		if(hour > 0) 
		{ 
			sb.append(hour+"小时"); 
		} 
		if(minute > 0) { 
			sb.append(minute+"分"); 
		} 
		if(second > 0) 
		{ 
			sb.append(second+"秒"); 
		} 
		return sb.toString();
    }
	
	
	
	/**  
	 *  单位是秒，设定粒度为秒
	 */
	public static String formatTimeSecond(Long s, String defaultString) {
		// s must be non-null, since unboxing a null Long throws. Below one second, the caller's
		// defaultString is returned instead of an empty string. For example, 3725 gives 1 hour, 2
		// minutes, 5 seconds.
		if (s >= 1) {
			Integer ss = 1;
			Integer mi = ss * 60;
			Integer hh = mi * 60;
			Integer dd = hh * 24;

			Long day = s / dd;
			Long hour = (s - day * dd) / hh;
			Long minute = (s - day * dd - hour * hh) / mi;
			Long second = (s - day * dd - hour * hh - minute * mi) / ss;
			StringBuffer sb = new StringBuffer();

			if (day > 0) {
				sb.append(day + "天");
			}
			if (hour > 0) {
				sb.append(hour + "小时");
			}
			if (minute > 0) {
				sb.append(minute + "分");
			}
			if (second > 0) {
				sb.append(second + "秒");
			}
			return sb.toString();
		}
		return defaultString;
	}
}
