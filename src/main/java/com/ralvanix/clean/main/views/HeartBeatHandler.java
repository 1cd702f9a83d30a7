/*
 * Drives the beat timer on the view's message queue: message 1 runs one beat and reposts itself
 * 1000 ms later, and message 2 removes any pending message 1 to end that loop.
 */
package com.ralvanix.clean.main.views;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 功能：处理扩大缩小消息显示心跳效果
 */

class HeartBeatHandler extends Handler {

	WeakReference<HeartBeatImageView> viewRef;
    HeartBeatHandler(HeartBeatImageView heartBeat) {
        this.viewRef = new WeakReference<HeartBeatImageView>(heartBeat);
    }
    @Override
        public void handleMessage(Message msg) {
            HeartBeatImageView heartBeat = viewRef.get(); //自定义的ImageView扩大缩小类
            switch (msg.what) {
            case 1:
                // Once the view has been garbage-collected nothing is reposted, so the loop ends
                // without a stop message.
                if(heartBeat != null) {
                    heartBeat.startBeatOn(heartBeat);
                    sendEmptyMessageDelayed(1, 1000);  //延迟1000ms
                }
                break;
            case 2:
                removeMessages(1);
                break;
            }
        }
}
