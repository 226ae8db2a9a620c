/*
 * A callback interface with one method, which is given a message's text.
 */
package com.ralsavia.villagetravels.interfaces;

public interface SmsListener {
    void messageReceived(String messageText);
}
