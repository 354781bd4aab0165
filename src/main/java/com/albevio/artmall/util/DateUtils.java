/*
 * Converts between millisecond timestamps, Date objects and display strings through shared
 * SimpleDateFormat patterns, and derives ages, zodiac signs and Chinese weekday names. getTime
 * chains several helpers: it builds today's midnight with parseTimeStampToDateString2, SDF and
 * getTimestamp1, then picks an hour, weekday or date label by comparing the timestamp against it.
 * Most formatters take epoch milliseconds as decimal strings, and the parse helpers swallow
 * ParseException.
 */
package com.albevio.artmall.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {

	/**
	 * 年(4位)-月(2位)-日(2位) 时:分:秒
	 */
	public static final SimpleDateFormat SDF = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	public static final SimpleDateFormat DF = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	public static final SimpleDateFormat SDF1 = new SimpleDateFormat("yyyy-MM-dd");
	
	public static final SimpleDateFormat SDF2 = new SimpleDateFormat("MM-dd");

	public static final SimpleDateFormat DFHOUR = new SimpleDateFormat("HH:mm");

	/**
	 * Milliseconds in one day, used by getTime to count whole days back.
	 */
	private static final long DATA_TIME = 86400000L;
	
	private static final String MONDAY = "周一";
	private static final String TUESDAY = "周二";
	private static final String WEDNESDAY = "周三";
	private static final String THURSDAY = "周四";
	private static final String FRIDAY = "周五";
	private static final String SATURDAY = "周六";
	private static final String SUNDAY = "周日";
	
	private static final String MONDAYS = "星期一";
	private static final String TUESDAYS = "星期二";
	private static final String WEDNESDAYS = "星期三";
	private static final String THURSDAYS = "星期四";
	private static final String FRIDAYS = "星期五";
	private static final String SATURDAYS = "星期六";
	private static final String SUNDAYS = "星期日";

	/**
	 * 按指定格式解析日期，失败时返回null
	 */
	public static Date parseDate(DateFormat df, String str) {
		Date date = null;
		try {
			date = df.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static String yearOfMinutes(String creatime) {
		if (TextUtils.isEmpty(creatime)) {
			return ""; // 时间为空的时候直接返回为""

		}
		// A non-empty, non-numeric string makes Long.valueOf throw NumberFormatException; the
		// sibling formatters behave the same way.
		return DF.format(Long.valueOf(creatime));
	}
	
	public static String yearOfSecond(String creatime) {
		if (TextUtils.isEmpty(creatime)) {
			return ""; // 时间为空的时候直接返回为""

		}
		return SDF.format(Long.valueOf(creatime));
	}
	
	public static String yearOfDay(String creatime){
		if (TextUtils.isEmpty(creatime)) {
			return ""; // 时间为空的时候直接返回为""

		}
		return SDF1.format(Long.valueOf(creatime));
		
	}
	
	public static String monthOfDay(String creatime){
		if (TextUtils.isEmpty(creatime)) {
			return ""; // 时间为空的时候直接返回为""

		}
		return SDF2.format(Long.valueOf(creatime));
		
	}
	
	public static String hourOfMinutes(String creatime) {
		if (TextUtils.isEmpty(creatime)) {
			return ""; // 时间为空的时候直接返回为""

		}
		return DFHOUR.format(Long.valueOf(creatime));
	}


	public static int getAge(int _year,int _month,int _day) {
        GregorianCalendar birthday = new GregorianCalendar(_year, _month-1,_day);
        Calendar now = Calendar.getInstance();
        int age;
        age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);       
        // Moves the birthday into the current year; if that date is still ahead, one year is taken
        // off, so someone born in December and checked in June of the 25th year after gets 24.
        birthday.add(Calendar.YEAR, age);
        if (now.before(birthday)) {
            age--;
        }
        return age;
    }
    
    public static long parseStringToLong(DateFormat df,String s){
        long time = 0L;
        try {
            // On a parse failure the result stays 0, the same value as the epoch itself.
            time = df.parse(s).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

	/**
	 * 获取日期的星座
	 */
	public static String getAstro(String birth) {
		// Expects at least two hyphens, as in year-month-day; the month is the text between the
		// first and last hyphen.
		int month = Integer.parseInt(birth.substring(birth.indexOf("-") + 1,birth.lastIndexOf("-")));
		int day = Integer.parseInt(birth.substring(birth.lastIndexOf("-") + 1));
		String astro = "魔羯水瓶双鱼牡羊金牛双子巨蟹狮子处女天秤天蝎射手魔羯";
		// Entry m-1 is the first day of month m that belongs to the next sign; each name is two
		// characters, so sign k starts at index 2k.
		int[] arr = new int[] { 20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22 };
		// For month 3, day 25: 25 is not below arr[2]=21, so start is 6; day 10 gives 4, the
		// previous sign. Late December gives 24, which is why the first name repeats at the end.
		int start = month * 2 - (day < arr[month - 1] ? 2 : 0);
		return astro.substring(start, start + 2) + "座";
	}


	/**
	 * 根据星期序号（0星期天~6星期六）获取星期的简称和全称
	 */
	public static String[] getWeek(int weekNum) {
		// Any number outside 0-6 leaves this null.
		String[] week = null;
		switch (weekNum) {
		case 1:
			week = new String[] { MONDAY, MONDAYS };
			break;
		case 2:
			week = new String[] { TUESDAY, TUESDAYS};
			break;
		case 3:
			week = new String[] { WEDNESDAY, WEDNESDAYS};
			break;
		case 4:
			week = new String[] { THURSDAY, THURSDAYS};
			break;
		case 5:
			week = new String[] { FRIDAY, FRIDAYS};
			break;
		case 6:
			week = new String[] { SATURDAY, SATURDAYS };
			break;
		
		case 0:
			week = new String[] { SUNDAY, SUNDAYS};
			break;

		}
		return week;

	}
	
	/**
	 * 自定义日期的日期 显示规则
	 * 
	 * @param datetime
	 * @return
	 */
	public static String getTime(String datetime) {
		String message = "";
		
		// Any exception, including a non-numeric datetime, is swallowed and leaves message empty.
		try {
			long time=System.currentTimeMillis();//获取当前时间的毫秒数
			int todayWeek=getWeekdayOfDateTime();//0-6
			
			// 当前的日期
			String nowTimeString = parseTimeStampToDateString2(time);
			// Appending a zero time to today's yyyy-MM-dd gives today's local midnight.
			Date date = SDF.parse(nowTimeString + " 00:00:00");//今天凌晨0点
			// 今天凌晨0点的时间戳
			long todayTime = getTimestamp1(date);//已过（未过）的时间（毫秒）
			// Negative when datetime lies after the value getTimestamp1 derives for midnight.
			long lTime = todayTime - Long.parseLong(datetime);//时间差
			// With a 30-hour difference, 30/24 truncates to 1 and x is 2; on Wednesday (3) that
			// passes x < todayWeek and gives week 1, Monday.
			int x = (int) (lTime / DATA_TIME) + 1;//往前推了几天
			// 如果日期属于今天,则显示时间
			if (lTime < 0) {
				//今天及以后的时间
				message=getDateToString1(Long.parseLong(datetime));//
			} else if (x < todayWeek) {
				// 如果日期属于一星期内，显示星期
				int week = todayWeek - x;//算出天数
				message = getWeekDay1(week);
			} else { // 时间间隔超过一周了。
				
				// Same-year dates drop the leading year, while older ones keep the full
				// yyyy年MM月dd日 form.
				Calendar newCalendar = Calendar.getInstance();
				int newYear = newCalendar.get(Calendar.YEAR);
				Calendar calendar=Calendar.getInstance();
				calendar.setTimeInMillis(Long.parseLong(datetime));
				int year=calendar.get(Calendar.YEAR);
				if(year==newYear){//当年
					// substring(5) skips the four year digits and the 年 character.
					message = parseTimeStampToDateString(datetime).substring(5) ;//MM月dd日
					LogUtil.i("-------message-------------" + message);
				}else{
					//不是当年
					message=parseTimeStampToDateString(datetime);
				}
			}

		} catch (Exception ex) {
		}
		return message;
	}
	
	/**
	 * 获取当前是星期几（0星期天~6星期六,用来判断一周内）
	 * @return
	 */
	public static int getWeekdayOfDateTime() {
		Calendar c = Calendar.getInstance();// 获得一个日历的实例
		try {
			c.setTime(new Date());// 当前时间
		} catch (Exception e) {
			e.printStackTrace();
		}

		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives the 0-6
		// numbering used by getWeek and getWeekDay1.
		int weekday = c.get(Calendar.DAY_OF_WEEK) -1;

		return weekday;
	}
	
	public static String parseTimeStampToDateString2(long timeStamp){
		String data = "";
        	try {
				Date date = new Date(timeStamp);
				data = parseDateToString(SDF1,date);
			} catch (Exception e) {            
		}		
		return data;
	}
	
	/**
	 * 将一个Date对象转为时间戳(毫秒)
	 * 跟1970-01-01 08:00:00 来计算
	 * @param date1
	 * @return
	 * @throws ParseException
	 */
	public static long getTimestamp1(Date date1) throws ParseException{
		// The reference string is parsed in SDF's time zone, and the absolute difference is
		// returned, so the result is never negative.
		Date date2 = SDF.parse("1970-01-01 08:00:00");
		return date1.getTime()-date2.getTime()>0 ? date1.getTime()-date2.getTime() : date2.getTime()-date1.getTime();
	}
	
	public static String parseDateToString(Date date) {
		return DF.format(date);
	}
	
	/**
	 * 得到时间(时:分)
	 */
	public static String getDateToString1(long time) {
		Date d = new Date(time);		
		return DFHOUR.format(d);
	}
	
	/**
	 * 根据星期序号（0星期天~6星期六）获取星期名
	 */
	private static String getWeekDay1(int weekNum) {
		String week=null;
		switch (weekNum) {
		case 1:
			week = MONDAY;
			break;
		case 2:
			week = TUESDAY;
			break;
		case 3:
			week = WEDNESDAY;
			break;
		case 4:
			week = THURSDAY;
			break;
		case 5:
			week = FRIDAY;
			break;
		case 6:
			week = SATURDAY;
			break;
		case 0:
			week = SUNDAY;
			break;

		}
		return week;
	}
	/**
	 * 将时间戳转换为时间
	 * yyyy年MM月dd日
	 */
	public static String parseTimeStampToDateString(String timeStamp){
		
		// A non-numeric input is returned unchanged.
		try{
			Date date = new Date(Long.parseLong(timeStamp));
			DateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
			timeStamp = parseDateToString(df,date);
		}catch(Exception ex){}
		
		return timeStamp;
	}
	
	public static String parseDateToString(DateFormat df,Date date) {
		return df.format(date);
	}

	 public static String formatDuring( long mss) {
		 String hh_mm_ss = "";
	        // Each unit is taken modulo the next larger one, so whole days drop out: 3,723,000 ms
	        // gives 01:02:03, while 90,000,000 ms (25 hours) gives 01:00:00.
	        long hours = mss  % (1000 * 60 * 60 * 24) / (1000 * 60 * 60);
	        String hoursformat = addZone(hours);
	        long minutes = mss % (1000 * 60 * 60) / (1000 * 60);
	        String minutesformat = addZone(minutes);
	        long seconds = mss% (1000 * 60) / 1000;
	        String secondsformat = addZone(seconds);
	        
	        hh_mm_ss = hoursformat+":"+minutesformat+":"+secondsformat;
	         
	        return hh_mm_ss;
	    }

	 private static String addZone(long time) {
	      // Pads single digits to two characters.
	      if (time < 10) {
	       return "0" + time;
	      } else
	       return String.valueOf(time);
	     }
}
