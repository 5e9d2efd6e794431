/*
 * Device admin receiver that relies wholly on DeviceAdminReceiver's default behavior.
 */
package com.synorio.findmylostphone;

import android.app.admin.DeviceAdminReceiver;

public class MyAdminReceiver extends DeviceAdminReceiver
{
}
