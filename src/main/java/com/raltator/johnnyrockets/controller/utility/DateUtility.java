/*
 * Static helpers that parse and format dates with SimpleDateFormat patterns, compare times and
 * render elapsed time as Portuguese text. Every method builds new formatters on each call, so the
 * methods share no state beyond the public pattern and length constants. When parsing fails, the
 * conversion methods return null, stringForCalendar keeps the current time and stringForDate
 * returns the current date.
 */
package com.raltator.johnnyrockets.controller.utility;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @description Classe tem como finalidade, conter as funcionalidades em comun
 *              para o campo data.
 * 
 */
public class DateUtility {

	/**
	 * Patterns intended to be passed as formatIn or formatOut to formatStringDate.
	 */
	public static final String MASK_TYPE_ONE = "yyyy-MM-dd HH:mm:ss";
	public static final String MASK_TYPE_TWO = "yyyy-MM-dd";
	public static final String MASK_TYPE_THREE = "dd/MM/yyyy";
	public static final String MASK_TYPE_FOUR = "dd/MM/yyyy HH:mm:ss";
	public static final String MASK_TYPE_FIVE = "HH:mm";

	/**
	 * Millisecond lengths used by getDuration and getDurationInMin: 60,000 per minute, 3,600,000
	 * per hour and 86,400,000 per day.
	 */
	public static final long ONE_MINUTE = 60000L;
	public static final long ONE_HOUR = 3600000L;
	public static final long ONE_DAY = 86400000L;

	/**
	 * Parses strDate with formatIn and prints the result with formatOut. Any exception yields
	 * null, whether it comes from a null input, an unparsable string or an invalid pattern
	 * rejected by the SimpleDateFormat constructor.
	 */
	public static String formatStringDate(String strDate, String formatIn, String formatOut) {
		String formatDate = null;
		try {
			DateFormat formaterIn = new SimpleDateFormat(formatIn);
			DateFormat formaterOut = new SimpleDateFormat(formatOut);
			formatDate = formaterOut.format(formaterIn.parse(strDate));
		} catch (Exception e) {
		}
		return formatDate;
	}

	/**
	 * Converte uma data para uma String.
	 * 
	 * @param date
	 *            Data que sera convertida.
	 * @return yyyy-MM-dd HH:mm:ss
	 */

	public static String dateForString(Date date) {
		// A null date gives an empty string rather than null.
		String dateConverted = "";
		if (date != null) {
			DateFormat format_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			dateConverted = format_date.format(date);
		}
		return dateConverted;
	}

	/**
	 * Converte uma string para um Calendar
	 * 
	 * @param date
	 *            Data que sera convertida.
	 * @return Calendar
	 */

	public static Calendar stringForCalendar(String date) {
		// The Calendar starts at the current time, so an unparsable string returns now instead of
		// failing; a parsed date has its time of day set to midnight.
		Calendar cal = Calendar.getInstance();

		try {
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			// SimpleDateFormat parses leniently by default, so an out-of-range field such as day
			// 32 rolls over into the next month.
			cal.setTime(sdf.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return cal;
	}

	/**
	 * 
	 * @param strDate
	 * @return
	 * 
	 *         Converte a data de DD/MM/AAAA HH:mm:ss para AAAA/MM/DD HH:mm:ss
	 * 
	 */
	public static String convertDateDMYHMSForYMDHMS(String strDate) {
		String formatedDate = null;
		DateFormat formaterIn;
		DateFormat formaterOut;

		try {
			formaterIn = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			formaterOut = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			// Any failure leaves formatedDate at null.
			formatedDate = formaterOut.format(formaterIn.parse(strDate));
		} catch (Exception e) {
		}
		return formatedDate;
	}
	/**
	 * 
	 * @param strDate
	 * @return
	 * 
	 *         Converte a data de AAAA/MM/DD HH:mm:ss para DD/MM/AAAA HH:mm:ss
	 * 
	 */
	public static String convertDateYMDHMSForDMYHMS(String strDate) {
		String formatedDate = null;
		DateFormat formaterIn;
		DateFormat formaterOut;

		try {
			formaterIn = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			formaterOut = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			formatedDate = formaterOut.format(formaterIn.parse(strDate));
		} catch (Exception e) {
		}
		return formatedDate;
	}

	/**
	 * 
	 * @param strDate
	 * @return
	 * 
	 *         Converte a data de DD/MM/AAAA para AAAA-MM-DD
	 * 
	 */
	public static String convertDateDMYForYMD(String strDate) {
		String formatedDate = null;
		DateFormat formaterIn;
		DateFormat formaterOut;

		try {
			formaterIn = new SimpleDateFormat("dd/MM/yyyy");
			formaterOut = new SimpleDateFormat("yyyy-MM-dd");
			// Day-first input is reordered to the dash-separated, year-first form.
			formatedDate = formaterOut.format(formaterIn.parse(strDate));
		} catch (Exception e) {
		}
		return formatedDate;
	}
	/**
	 * 
	 * @param strDate
	 * @return
	 * 
	 *         Converte a data de AAAA-MM-DD para DD/MM/AAAA
	 * 
	 */
	public static String convertDateYMDForDMY(String strDate) {
		String formatedDate = null;
		DateFormat formaterIn;
		DateFormat formaterOut;

		try {
			formaterIn = new SimpleDateFormat("yyyy-MM-dd");
			formaterOut = new SimpleDateFormat("dd/MM/yyyy");
			formatedDate = formaterOut.format(formaterIn.parse(strDate));
		} catch (Exception e) {
		}
		return formatedDate;
	}

	/**
	 * 
	 * @param strDate
	 * @return
	 * 
	 *         Converte a data de MM/DD/AAAA para DD/MM/AAAA
	 * 
	 */
	public static String convertDateMDYForDMY(String strDate) {
		String formatedDate = null;
		DateFormat formaterIn;
		DateFormat formaterOut;

		try {
			// Parsing is lenient, so a day-first string whose first field is above 12 still
			// parses, with the month rolling over into a later year; 13 as the month becomes
			// January of the next year.
			formaterIn = new SimpleDateFormat("MM/dd/yyyy");
			formaterOut = new SimpleDateFormat("dd/MM/yyyy");
			formatedDate = formaterOut.format(formaterIn.parse(strDate));
		} catch (Exception e) {
		}
		return formatedDate;
	}

	/**
	 * Converte uma String para data.
	 * 
	 * @param date
	 *            Data que sera convertida.
	 * @return Date
	 */

	public static Date stringForDate(String date) {

		// Only ParseException is handled here, and an unparsable string becomes the current date
		// instead of null.
		DateFormat format_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date dateConverted;

		try {

			dateConverted = format_date.parse(date);

		} catch (ParseException e) {

			dateConverted = new Date();
		}

		return dateConverted;

	}

	/**
	 * Converte uma data para uma String.
	 * 
	 * @param date
	 *            Data que sera convertida.
	 * @return "dd/MM/yyyy HH:mm:ss"
	 */

	public static String dateMillisForString(Date date) {
		// A null date gives an empty string.
		String dateConverted = "";
		if (date != null) {
			DateFormat format_date = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			dateConverted = format_date.format(date);
		}
		return dateConverted;
	}

	/**
	 * Compares only the minute and second fields and ignores hours and days, returning a
	 * difference in seconds. Example: 10:05:30 to 11:07:10 gives (7*60+10) - (5*60+30) = 430 - 330
	 * = 100. Across an hour boundary the result can turn negative: minute 58 to minute 1 gives 60
	 * - 3480 = -3420.
	 */
	public static long subtractTime(Date initialTime, Calendar finalTime) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(initialTime);
		int initMinute = cal.get(Calendar.MINUTE);
		int initSecond = cal.get(Calendar.SECOND);
		int finalMinute = finalTime.get(Calendar.MINUTE);
		int finalSecond = finalTime.get(Calendar.SECOND);
		int totalTimeInSeconds = initMinute * 60 + initSecond;
		int currentTotalTimeInSeconds = finalMinute * 60 + finalSecond;
		return (currentTotalTimeInSeconds - totalTimeInSeconds);
	}
	
	public static String convertMinInString(long min) {
		String stringMin;
		// Only values from 1 to 9 get a leading zero, so 5 gives "05:00" and 12 gives "12:00";
		// zero and negative values get none, giving "0:00" or "-3:00".
		if(min < 10 && min > 0)
			stringMin = "0" + String.valueOf(min)+":00";
		else
			stringMin = String.valueOf(min)+":00";
		return stringMin;
	}
	
	public static String getDuration(Date startDate, Date endDate) {
        String duration = "undefined";
        // Null on either side leaves "undefined".
        if (startDate != null && endDate != null) {
            long timeAgoInMillis = endDate.getTime() - startDate.getTime();
            // Any difference up to and including one minute reads "1 minuto", negative differences
            // included.
            if (timeAgoInMillis <= ONE_MINUTE) {
                duration = "1 minuto";
            } else if (timeAgoInMillis < ONE_HOUR) {
                // Whole units are truncated: 150,000 ms gives "2 minutos", and 60,001 to 119,999
                // ms takes the singular branch below.
                long minutes = timeAgoInMillis / ONE_MINUTE;
                duration = minutes == 1 ? "1 minuto" : Long.toString(minutes)
                        + " minutos";
            } else if (timeAgoInMillis < ONE_DAY) {
                // Example: 7,200,000 ms gives 2, so the text is "2 horas".
                long hours = timeAgoInMillis / ONE_HOUR;
                duration = hours == 1 ? "1 hora" : Long.toString(hours)
                        + " horas";
            } else {
                // Days are truncated too: 1.9 days' worth of milliseconds reads "1 dia".
                long days = timeAgoInMillis / ONE_DAY;
                duration = days == 1 ? "1 dia" : Long.toString(days) + " dias";
            }
        }
        return duration;
    }
	
	public static long getDurationInMin(Date startDate, Date endDate) {
        long duration = 0;
        if (startDate != null && endDate != null) {
            long timeAgoInMillis = endDate.getTime() - startDate.getTime();
            // A difference of one minute or less, a negative one included, returns 0; longer
            // differences are truncated, so 119,999 ms gives 1.
            if (timeAgoInMillis > ONE_MINUTE) {
                duration = (timeAgoInMillis / ONE_MINUTE);
            }
        }
        return duration;
    }
}
