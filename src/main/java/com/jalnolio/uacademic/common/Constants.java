package com.jalnolio.uacademic.common;

public class Constants {
    // -Duacademic.server=http://host:port points the app's REST server (and its uploads) at another machine,
    // -Duacademic.web the statistics web pages; without them the given addresses stay.
    public static final String mBaseUrl = System.getProperty("uacademic.server", "http://203.0.113.10:60001");
    public static final String mBaseImageUrl = mBaseUrl + "/academic";
    public static final String mBaseWebUrl = System.getProperty("uacademic.web", "http://203.0.113.10:60000");
    public static final String mUploadUrl = System.getProperty("uacademic.server", "http://203.0.113.37:60001");
    // -Duacademic.db.user and -Duacademic.db.password: the REST server account that every request (uploads too) signs in with
    public static final String DB_USER_NAME = System.getProperty("uacademic.db.user", "a");
    public static final String DB_PASSWORD = System.getProperty("uacademic.db.password", "a");
    public static final String IS_LOGIN = "login";
    public static final String USER_NAME = "USER_NAME";
    public static final String PASSWORD = "PASSWORD";

    public static final String SMS_NAME = ""; //短信账户名
    public static final String SMS_PASSWORD = ""; //短信账户密码

    public static final String Version = "版本:"; //软件版本默认

    public static final int MAX_IMAGE_SIZE = 8;

    public static final boolean BUTTON_COURSE_SHOW = false;
    public static final String TOUR_HALL_RECORD_KEY = "tour_hall_record_key";
}
