/*
 * Assigns injected dependencies to a ZcBox instance by writing straight into its
 * dispatchingAndroidInjector, materialDao and appExecutor fields. Each method sets one field, and
 * none checks for null or call order.
 */
package com.gh.zcbox;

import android.app.Activity;

import com.gh.zcbox.common.AppExecutors;
import com.gh.zcbox.common.database.dao.MaterialDao;

import dagger.android.DispatchingAndroidInjector;

public final class ZcBox_MembersInjector {
  public static void injectDispatchingAndroidInjector(
      ZcBox instance, DispatchingAndroidInjector<Activity> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  public static void injectMaterialDao(ZcBox instance, MaterialDao materialDao) {
    instance.materialDao = materialDao;
  }

  public static void injectAppExecutor(ZcBox instance, AppExecutors appExecutor) {
    instance.appExecutor = appExecutor;
  }
}
