/*
 * Reads the first line of a version text file from a URL, which the charles.update.url system
 * property can override, and compares it with the running version number by number. A newer
 * version is always announced. When there is nothing newer, or the check fails, a message appears
 * only if the user asked for the check.
 */
package com.xk72.charles.gui;

import com.xk72.charles.CharlesContext;

import java.net.URL;
import java.util.Scanner;

public final class UpdateChecker
{
   public static void checkForUpdates(boolean userAsked)
   {
      CharlesContext context = CharlesContext.getInstance();
      String current = context.getVersionName();
      String latest;
      int cmp = 0;
      try (Scanner in = new Scanner(new URL(System.getProperty("charles.update.url", "http://www.vendor.example/latest-version.txt")).openStream(), "UTF-8"))
      {
         latest = in.nextLine().trim();
         // latest splits on dots and current on runs of non-digits; e.g. "4.3" against "4.2.1"
         // compares 4 with 4, then 3 with 2, so cmp is 1, and any parts of current beyond latest's
         // length are never compared.
         String[] l = latest.split("\\."), c = current.split("\\D+");
         // number by number, a missing one counting as 0
         for (int i = 0; i < l.length && cmp == 0; i++)
            cmp = Integer.compare(Integer.parseInt(l[i]), i < c.length && c[i].length() > 0 ? Integer.parseInt(c[i]) : 0);
      }
      catch (Exception e)
      {
         if (userAsked)
            context.error("Could not check for updates: " + e.getMessage());
         return;
      }
      if (cmp > 0)
         context.info("Version " + latest + " is available. You are using version " + current + ".");
      else if (userAsked)
         context.info("This is the latest version (" + current + ").");
   }
}
