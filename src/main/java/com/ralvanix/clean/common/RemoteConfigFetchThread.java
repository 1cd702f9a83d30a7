package com.ralvanix.clean.common;

import com.ralvanix.clean.common.util.AppHelper;
import com.ralvanix.clean.ads.TimeRequest;
import com.ralvanix.clean.ads.TimeResponse;
import com.google.protobuf.nano.MessageNano;

/**
 * Background thread for fetching remote configuration from server.
 */
class RemoteConfigFetchThread extends Thread {
    final RemoteConfigManager owner;

    RemoteConfigFetchThread(RemoteConfigManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            TimeRequest request = new TimeRequest();
            // The request body is the serialized TimeRequest carrying the current time in
            // milliseconds.
            request.timestamp = System.currentTimeMillis();

            byte[] payload = MessageNano.toByteArray(request);
            HttpRequest httpRequest = new HttpRequest(owner.context,
                    "http://m.sample-host.example/ibb/api/8", payload);
            byte[] response = httpRequest.fetchBytes();

            // Parse response
            TimeResponse timeResponse = MessageNano.mergeFrom(new TimeResponse(), response);
            // A null parse leaves serverHour unchanged. Any exception, including a network
            // failure, is swallowed the same way.
            if (timeResponse != null) {
                // The hour of the server's clock in this device's time zone, 0 to 23.
                owner.serverHour = AppHelper.getHourOfDay(timeResponse.serverTime);
            }
        } catch (Exception e) {
            // Silently ignore remote config fetch errors
        }
    }
}
