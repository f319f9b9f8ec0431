/*
 * Stand-in for the SMS gateway's client (SMSClient), whose library is not served by any registry.
 * Written from its one caller, SMSClientUtil: new SMSClient(account, password) and
 * mdsmssend(mobile, urlEncodedContent, "", "", "", ""). It sends nothing out: it logs the number
 * and the message and keeps the last number and the last message (URL-decoded) in static fields,
 * so a person (logcat, tag "SMSClient") or a test (getLastMobile(), getLastMessage()) can read the
 * verification code the message carried.
 */
package com.jalnolio.uacademic.sms;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class SMSClient {
    private static final String TAG = "SMSClient";

    private static volatile String lastMobile;
    private static volatile String lastMessage;

    /**
     * The account and password of the gateway are not needed, since nothing is sent. The caller
     * catches UnsupportedEncodingException, so the constructor declares it.
     */
    public SMSClient(String account, String password) throws UnsupportedEncodingException {
    }

    /**
     * "Sends" content (URL-encoded UTF-8) to mobile. The four other gateway parameters, which the
     * caller passes empty, are not used.
     */
    public void mdsmssend(String mobile, String content, String extra1, String extra2, String extra3,
                          String extra4) {
        String message;
        try {
            message = URLDecoder.decode(content, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            message = content;
        }
        lastMobile = mobile;
        lastMessage = message;
        Log.i(TAG, "SMS (not sent, stand-in) to " + mobile + ": " + message);
    }

    /** Number of the last message handed to mdsmssend, or null. */
    public static String getLastMobile() {
        return lastMobile;
    }

    /** Text (URL-decoded) of the last message handed to mdsmssend, or null. */
    public static String getLastMessage() {
        return lastMessage;
    }
}
