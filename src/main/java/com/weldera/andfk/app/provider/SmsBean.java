/*
 * Serializable holder for one text message's sender address and body.
 */
package com.weldera.andfk.app.provider;

import java.io.Serializable;

/**
 * 短信
 *
 */
public class SmsBean implements Serializable {
    public String address;
    public String body;
}
