// Stand-in for the Mobvista SDK (com.mobvista.msdk), not the real SDK.
package com.mobvista.msdk.out;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

/**
 * The app wall (a full-screen list of promoted apps). The stand-in has no wall screen: startWall
 * only shows a short toast naming the unit id.
 */
public class MvWallHandler {

    private final Map<String, Object> properties;
    private final Context context;

    /** Properties for a wall unit: "unit_id", to which the caller may add more (colours ...). */
    public static Map<String, Object> getWallProperties(String unitId) {
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("unit_id", unitId);
        return properties;
    }

    public MvWallHandler(Map<String, Object> properties, Context context, ViewGroup entryContainer) {
        this.properties = properties;
        this.context = context;
    }

    public void load() {
        // Nothing to fetch.
    }

    public void startWall() {
        Toast.makeText(context, "Stand-in app wall " + properties.get("unit_id"), Toast.LENGTH_SHORT).show();
    }
}
