/*
 * Sends a text message on a new background thread, so sendSMS returns at once without a result.
 * The thread URL-encodes the message as UTF-8, keeping the raw text if encoding fails. It then
 * passes the number and content to SMSClient.mdsmssend and logs the number.
 */
package com.jalnolio.uacademic.sms;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SMSClientUtil {

    public static void sendSMS(final String phoneNumber, final String msg) {
        final Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                SMSClient sms = null;
                try {
                    sms = new SMSClient("", "");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String content = msg;
                try {
                    content = URLEncoder.encode(msg, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                sms.mdsmssend(phoneNumber, content, "", "", "", "");
                Log.d("sendSMS","phoneNumber:"+phoneNumber);
            }
        });
        th.start();
    }
}
