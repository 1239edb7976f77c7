/*
 * Declares an empty final class with no members.
 */
package com.lorvetix.vtalk;

public final class ResourceTypes
{
}
