/*
 * STAND-IN: the vendor's license key check is not part of this code. checkKey below refuses every
 * key, so the app always runs unregistered and register() never stores anything.
 */
package com.xk72.charles.gui;

import com.xk72.charles.CharlesContext;
import com.xk72.charles.Configuration;

public final class LicenseManager
{
   /**
    * Checked against the saved settings on every call.
    */
   public static boolean isRegistered()
   {
      Configuration c = CharlesContext.getInstance().getConfiguration();
      return checkKey(c.getRegisteredName(), c.getLicenseKey());
   }

   public static String getRegisteredName()
   {
      // Returns null when not registered, even if a name is stored.
      return isRegistered() ? CharlesContext.getInstance().getConfiguration().getRegisteredName() : null;
   }

   /**
    * Stores and saves only a pair that passes checkKey; on false the settings are left untouched.
    */
   public static boolean register(final String name, final String key)
   {
      if (!checkKey(name, key))
         return false;
      Configuration c = CharlesContext.getInstance().getConfiguration();
      c.setRegisteredName(name);
      c.setLicenseKey(key);
      CharlesContext.getInstance().saveConfig();
      return true;
   }

   private static boolean checkKey(final String name, final String key)
   {
      // Refuses every pair, so isRegistered is always false.
      return false;
   }
}
