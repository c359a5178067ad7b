/*
 * Receives incoming SMS and, when a message from a fixed sender number starts its first digit run
 * with exactly four digits, relays that code in-process to listeners on CODE_BROADCAST and aborts
 * the SMS broadcast.
 */
package com.fennolia.driver.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginSmsReceiver extends BroadcastReceiver {
    /**
     * The action and the extra key hold the same string, so listeners register for CODE_BROADCAST
     * and read the code under INTENT_CODE.
     */
    public static final String CODE_BROADCAST = "147824";

    public static final String INTENT_CODE = "147824";

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle extras = intent.getExtras();
        if (extras == null)
            return;
        Object[] pdus = (Object[]) extras.get("pdus");
        // Each PDU is parsed and checked on its own, so the parts of a multipart message are never
        // joined here.
        for (Object pdu : pdus) {
            SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdu);
            String message = smsMessage.getMessageBody();
            // The sender match is a suffix test, so the same number with any leading country or
            // trunk prefix still matches.
            if (smsMessage.getOriginatingAddress().endsWith("50001234567890")) {
                // first run of digits in the message is the login code
                Pattern regEx = Pattern.compile("[0-9]+");
                Matcher matcher = regEx.matcher(message);
                if (matcher.find()) {
                    String code = matcher.group(0);
                    // Only a first digit run of exactly four digits counts; e.g. "Code 12345" is
                    // ignored because its first run has five digits, while "Code 1234 ref 99"
                    // yields 1234.
                    if (code.length() == 4) {

                        Intent codeIntent = new Intent(CODE_BROADCAST);
                        codeIntent.putExtra(INTENT_CODE, code);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(codeIntent);
                        // Aborting keeps lower-priority receivers from seeing the message, which
                        // only takes effect when the SMS broadcast is delivered as an ordered
                        // broadcast.
                        abortBroadcast();
                    }
                }
            }
        }
    }
}
