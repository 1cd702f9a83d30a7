// Stand-in for the Mobvista SDK (com.mobvista.msdk), not the real SDK.
package com.mobvista.msdk.out;

/**
 * A group of campaigns laid out together. The stand-in never loads frames.
 */
public class Frame {

    private Frame() {
    }
}
