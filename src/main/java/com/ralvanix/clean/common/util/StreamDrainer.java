/*
 * Thread that reads a stream line by line, discards every line until the end, then closes it, so
 * whatever writes to the other end is not held up by a full buffer.
 */
package com.ralvanix.clean.common.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class StreamDrainer extends Thread {
    InputStream stream;
    String streamName;

    StreamDrainer(InputStream stream, String streamName) {
        this.stream = stream;
        this.streamName = streamName;
    }

    @Override
    public final void run() {
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(this.stream));
            // Lines are decoded with the default charset and dropped; the loop ends only at end of
            // stream or on an error.
            while (bufferedReader.readLine() != null) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {
            // any other throwable just ends the thread after closing the stream
        } finally {
            if (this.stream != null) {
                try {
                    this.stream.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
