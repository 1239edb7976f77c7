/*
 * Holds the AppInitializer instance, created when getInstance first loads this class.
 */
package com.huawei.rcs.modules.call;

class AppInitializerHolder
{
  static final AppInitializer INSTANCE = new AppInitializer();
}
