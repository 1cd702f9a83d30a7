/*
 * Runnable that LockEventReceiver posts 3000 ms after user-present. It starts UnLockCleanActivity
 * from the stored context and prints any exception instead of throwing it.
 */
package com.ralvanix.clean.lock;

import android.content.Context;
import android.content.Intent;

class LockActivityStarter implements Runnable {
    final LockEventReceiver receiver;
    private final Context context;
    
    LockActivityStarter(LockEventReceiver receiver,
		 Context ctx) {
        this.receiver = receiver;
        context = ctx;
    }

   @Override
   public void run() {
     
	   try
	   {
		   
		   Intent lockIntent = new Intent(context, UnLockCleanActivity.class);
			// NEW_TASK is needed because the context comes from a broadcast, not from an activity.
			lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(lockIntent);
		    
	   }
	   catch(Exception e)
	   {
		 e.printStackTrace();
	   }
   }
}
