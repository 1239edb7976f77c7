/*
 * Looks up resource ids by name at runtime in the calling context's own package, with one method
 * per resource type.
 */
package com.huawei.xs.widget.base.util;

import android.content.Context;

/**
 * Util for get resource identifier
 */
public class ResourceUtil {

    public static int getColorId(Context ctx, String idName) {
        // getIdentifier returns 0 when no resource of that name and type exists, so callers must
        // treat 0 as "not found".
        return ctx.getResources().getIdentifier(idName, "color", ctx.getPackageName());
    }

    public static int getDrawableId(Context ctx, String idName) {
        return ctx.getResources().getIdentifier(idName, "drawable", ctx.getPackageName());
    }

    public static int getViewId(Context ctx, String idName) {
        return ctx.getResources().getIdentifier(idName, "id", ctx.getPackageName());
    }

    public static int getLayoutId(Context ctx, String idName) {
        return ctx.getResources().getIdentifier(idName, "layout", ctx.getPackageName());
    }

    public static int getStringId(Context ctx, String idName) {
        return ctx.getResources().getIdentifier(idName, "string", ctx.getPackageName());
    }

}
