/*
 * Serializable holder for one contact's display name and phone number.
 */
package com.weldera.andfk.app.provider;

import java.io.Serializable;

/**
 * 联系人
 *
 */
public class ContactBean implements Serializable {
    public String name;
    public String phone;
}
