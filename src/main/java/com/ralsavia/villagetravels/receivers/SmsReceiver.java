/*
 * Handles incoming SMS broadcasts. It turns each raw PDU into an SmsMessage and passes the body
 * text to a single static listener set through bindListener. Because the listener is static, every
 * receiver instance shares it.
 */
package com.ralsavia.villagetravels.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.ralsavia.villagetravels.interfaces.SmsListener;

public class SmsReceiver extends BroadcastReceiver
{
    private static SmsListener mListener;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Retrieves a map of extended data from the intent.
        final Bundle bundle = intent.getExtras();
        final Object[] pdusObj = (Object[]) bundle.get("pdus");
        // A long message split into several PDUs reaches the listener as several separate bodies,
        // one per part.
        for (int i = 0; i < pdusObj.length; i++) {
            SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
            currentMessage.getDisplayOriginatingAddress();
            String message = currentMessage.getMessageBody();
            // If no listener is bound yet, the body is dropped rather than queued.
            if (mListener != null) {
                mListener.messageReceived(message);
            }
        }
    }
    /**
     * Replaces any earlier listener. Passing null stops forwarding.
     */
    public static void bindListener(SmsListener listener) {
        mListener = listener;
    }
}
