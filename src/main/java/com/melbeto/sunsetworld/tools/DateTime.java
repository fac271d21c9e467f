/*
 * Holds shared string constants and formats the current moment in the device's default time zone.
 * It gives either day/month/year with a 24-hour time, or a year-month-day date.
 */
package com.melbeto.sunsetworld.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTime  {
    public static final String USER_LOG = "log";
    public static final String USER_TOKEN = "token";
    public static final String USER_DATA = "data";
    public static final String LOGIN_CHILD = "login";
    public static final String HISTORY_CHILD = "history";
    public static final String TYPE_ORDER = "type";
    public static final String CATEGORY_ORDER = "category";
    public static final String SHOP_LIST = "shop_list";
    public static final String SERVICEROOM = "room";
    public static final String SERVICEPOOL = "pool";
    public String getdatetime()
    {
        // Because a new formatter is built on each call, no SimpleDateFormat instance is shared
        // between threads.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date = new Date();
        return df.format(date);
    }
    public String getdate()
    {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        return df.format(date);
    }
}
