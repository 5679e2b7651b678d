package com.raltator.johnnyrockets.controller.utility;

public class StringUtilities {

    /**
     * Transform the day|month|year into a string
     *
     * @param day   day
     * @param month month
     * @param year  year
     * @return string with the day month and year
     */
    public static String composeDateLabel(int day, int month, int year) {
        // Pads day and month to two digits but not the year, e.g. (5, 3, 2020) gives "05/03/2020".
        String newDay = day + "",
                newMonth = month + "";
        if (day < 10) {
            newDay = "0" + day;
        }
        if (month < 10) {
            newMonth = "0" + month;
        }
        return newDay + "/" + newMonth + "/" + year;
    }

    /**
     * Format the date as year-month-day
     *
     * @param day   day
     * @param month month
     * @param year  year
     * @return the formatted date
     */
    public static String formatDate(int day, int month, int year) {
        // No padding and the order is reversed, e.g. (5, 3, 2020) gives "2020-3-5".
        return year + "-" + month + "-" + day;
    }
}
