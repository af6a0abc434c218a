/*
 * Glide module that passes options, component registration and the manifest-parsing flag on to one
 * GlideAppModule made in the constructor. It excludes no modules and gives Glide a factory for the
 * app's request managers.
 */
package com.bumptech.glide;

import android.content.Context;

import com.gh.zcbox.common.glide.GlideAppModule;

import java.util.Collections;
import java.util.Set;

/**
 * Found by Glide under this name; wraps the app's {@link GlideAppModule}.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final GlideAppModule appGlideModule;

  GeneratedAppGlideModuleImpl() {
    appGlideModule = new GlideAppModule();
  }

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  /**
   * An empty set means no manifest module is left out.
   */
  @Override
  public Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }

  /**
   * Each call returns a new factory.
   */
  @Override
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    return new GeneratedRequestManagerFactory();
  }
}
