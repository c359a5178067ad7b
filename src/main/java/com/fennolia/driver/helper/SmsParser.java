/*
 * Handles two kinds of broadcast: a "gps" extra equal to "on" triggers
 * FirstActivity.lastLocation() when there is no internet connection, and otherwise SMS parts from
 * a fixed sender are joined and relayed in-process as one string under CODE_BROADCAST. Unlike
 * LoginSmsReceiver, it forwards the whole message text rather than an extracted code.
 */
package com.fennolia.driver.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsMessage;

import com.fennolia.driver.app.App;
import com.fennolia.driver.view.activity.FirstActivity;

public class SmsParser extends BroadcastReceiver {
    public static final int REQUEST_CODE = 12345;

    public static final String CODE_BROADCAST = "123654";
    public static final String INTENT_CODE = "123654";

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle extras = intent.getExtras();
        if (extras == null)
            return;

        // The gps path returns before SMS parsing, so an intent carrying both a gps "on" extra and
        // pdus never relays SMS text.
        if (extras.get("gps") != null && extras.get("gps").equals("on")) {
            if (!Utils.isConnectingToInternet(App.context)) {
                FirstActivity.lastLocation();
            }
            return;
        }
        String smsMessageStr = "";
        Object[] pdus = (Object[]) extras.get("pdus");
        if (pdus == null) {
            return;
        }

        for (Object pdu : pdus) {
            SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdu);
            String message = smsMessage.getMessageBody();
            String senderNum = smsMessage.getOriginatingAddress();
            // only collect message parts from the service number
            if (message != null) {
                // Uses contains rather than endsWith, so any address containing the number
                // qualifies anywhere in it.
                if (senderNum.contains("50001234567890")) {
                    // Parts are concatenated in PDU order, rebuilding a multipart message; e.g.
                    // parts "Your code " and "1234" become "Your code 1234".
                    smsMessageStr += message;
                }
            }
        }

        // When no part came from the matching sender, nothing is broadcast and the SMS is left
        // unaborted for other receivers.
        if (smsMessageStr.isEmpty())
            return;
        Intent codeIntent = new Intent(CODE_BROADCAST);
        codeIntent.putExtra(INTENT_CODE, smsMessageStr);
        LocalBroadcastManager.getInstance(context).sendBroadcast(codeIntent);
        this.abortBroadcast();
    }
}
