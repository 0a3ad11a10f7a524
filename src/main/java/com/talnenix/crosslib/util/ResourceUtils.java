/*
 * Looks up the numeric ID of a resource by its name and type within the caller's own package,
 * using runtime lookup instead of generated R fields. The RESOURCE_TYPE_ constants hold the type
 * strings that getIdentifier expects.
 */
package com.talnenix.crosslib.util;

import android.content.Context;

public class ResourceUtils {
    public static final String RESOURCE_TYPE_ANIM = "anim";
    public static final String RESOURCE_TYPE_COLOR = "color";
    public static final String RESOURCE_TYPE_DRAWABLE = "drawable";
    public static final String RESOURCE_TYPE_ID = "id";
    public static final String RESOURCE_TYPE_LAYOUT = "layout";
    public static final String RESOURCE_TYPE_STYLE = "style";
    /**
     * Returned when the context is null or the lookup throws. getIdentifier itself returns 0 for
     * an unknown name, so callers can see either value on failure.
     */
    public static final int RES_ERROR = -1;

    private static final String TAG = "ResourceUtils";

    /**
     * get inner res id
     *
     * @param name    EX: dialog_layout
     * @param type    EX: layout
     */
    public static int getRes(Context context, String name, String type) {
        int id = RES_ERROR;
        try {
            if(context != null) {
                id = context.getResources().getIdentifier(name, type, context.getPackageName());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return id;
    }
}
