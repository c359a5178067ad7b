/*
 * Forwards each result to a listener set after construction; results that arrive while no listener
 * is set are dropped.
 */
package com.fennolia.driver.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Hands SmsService's result back to the screen that started it.
 */
public class SmsReceiver extends ResultReceiver {
    private Receiver receiver;

    public SmsReceiver(Handler handler) {
        // Given a Handler, onReceiveResult runs on that Handler's thread.
        super(handler);
    }

    public void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (receiver != null) {
            receiver.onReceiveResult(resultCode, resultData);
        }
    }

    public interface Receiver {
        void onReceiveResult(int resultCode, Bundle resultData);
    }
}
