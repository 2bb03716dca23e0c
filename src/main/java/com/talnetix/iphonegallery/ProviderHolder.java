/*
 * Singleton that returns the value of VersionInfo.getVersion.
 */
package com.talnetix.iphonegallery;

public final class ProviderHolder {
   public static final ProviderHolder INSTANCE = new ProviderHolder();

   public final int getVersion() {
      return VersionInfo.getVersion();
   }
}
