// Stand-in for MarsDaemon (com.marswin89.marsdaemon), not the real library.
package com.marswin89.marsdaemon.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The daemon's keep-alive service. The stand-in does nothing; nothing can bind to it.
 */
public class Service1 extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
