package com.telvelio.antitheft;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device admin that WipeActivity and LocateActivity ask the user to activate; its policies
 * are in res/xml/device_admin.xml.
 */
public class DeviceAdmin extends DeviceAdminReceiver {
}
