/*
 * Declares an empty final class that has no fields, methods or behavior.
 */
package com.huawei.xs.widget;

public final class WidgetMarker
{
}
