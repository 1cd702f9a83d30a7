/*
 * Click handler for the junk-collection menu button. It starts StartupActivity in a new, cleared
 * task, with extras naming "desktop" as the source and the target activity name.
 */
package com.ralvanix.clean.floating;

import android.content.Intent;
import android.view.View;

import com.ralvanix.clean.main.StartupActivity;

class JunkCollectionClickListener implements View.OnClickListener {
    final WindowService service;

    JunkCollectionClickListener(WindowService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(service, StartupActivity.class);
        // NEW_TASK is required when starting an activity from a Service context, and CLEAR_TASK
        // discards the task's existing activities.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("from", "desktop");
        intent.putExtra("to", "JunkCollectionActivity");
        service.startActivity(intent);
    }
}
