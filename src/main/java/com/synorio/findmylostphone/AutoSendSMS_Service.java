package com.synorio.findmylostphone;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AutoSendSMS_Service extends Service {
    public AutoSendSMS_Service() {
    }

    /**
     * Every bind request ends in this exception, so no binder is ever returned.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
