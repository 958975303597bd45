/*
 * Holds the single application-wide context. At first use it loads the settings bean from a config
 * file in the user's home directory, and it owns the SSL and proxy managers, the list of tools and
 * the error and information dialogs shown over the main frame. Settings come in through
 * readConfig, either in the constructor or through importConfig, and go out through exportConfig,
 * which saveConfig calls with the home-directory file. Both directions use java.beans XML
 * encoding, and changes such as unregister persist only once saveConfig runs.
 */
package com.xk72.charles;

import com.xk72.charles.gui.CharlesFrame;
import com.xk72.charles.ssl.SSLManager;
import com.xk72.charles.tools.breakpoints.BreakpointsTool;
import com.xk72.charles.tools.lib.CharlesTool;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public class CharlesContext
{
   private static CharlesContext instance;

   /**
    * The file read at startup and written by saveConfig; when it does not exist the constructor
    * uses default settings instead of failing.
    */
   private final File configFile = new File(System.getProperty("user.home"), ".charles.config");
   private Configuration configuration;
   private final SSLManager sslManager = new SSLManager();
   private final ProxyManager proxyManager = new ProxyManager();
   private final List<CharlesTool> tools = new ArrayList<CharlesTool>();

   private CharlesContext()
   {
      try
      {
         // An unreadable file or one holding no settings object ends in the catch below, so
         // construction never fails because of a bad config file.
         configuration = configFile.exists() ? readConfig(configFile) : new Configuration();
      }
      catch (IOException e)
      {
         configuration = new Configuration();
      }
      tools.add(new BreakpointsTool());
   }

   /**
    * Synchronized so two threads calling this first at the same moment cannot each build a
    * context, and so cannot each read the config file.
    */
   public static synchronized CharlesContext getInstance()
   {
      if (instance == null) instance = new CharlesContext();
      return instance;
   }

   public void error(String message)
   {
      JOptionPane.showMessageDialog(CharlesFrame.getMainFrame(), message, "Error", JOptionPane.ERROR_MESSAGE);
   }

   public void error(Throwable t)
   {
      // Falls back to toString when the message is null, so the dialog shows at least the
      // exception's class name.
      error(t.getMessage() != null ? t.getMessage() : t.toString());
   }

   public void info(String message)
   {
      JOptionPane.showMessageDialog(CharlesFrame.getMainFrame(), message, "Information", JOptionPane.INFORMATION_MESSAGE);
   }

   public Configuration getConfiguration()
   {
      return configuration;
   }

   public void saveConfig()
   {
      try
      {
         exportConfig(configFile);
      }
      catch (IOException e)
      {
         error(e);
      }
   }

   public void exportConfig(File file) throws IOException
   {
      XMLEncoder encoder = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(file)));
      encoder.writeObject(configuration);
      encoder.close();
   }

   public void importConfig(File file) throws IOException
   {
      // Replaces the live settings object, then writes it to the home config file so the import
      // survives a restart; references to the previous configuration held elsewhere are no longer
      // the ones saved.
      configuration = readConfig(file);
      saveConfig();
   }

   private static Configuration readConfig(File file) throws IOException
   {
      XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(new FileInputStream(file)));
      try
      {
         Object o = decoder.readObject();
         // Any other decoded type falls through to the IOException below, after the finally block
         // has closed the decoder.
         if (o instanceof Configuration) return (Configuration) o;
      }
      catch (RuntimeException e)
      {
         // XMLDecoder throws when the file holds no object at all
      }
      finally
      {
         decoder.close();
      }
      throw new IOException("Not a configuration file: " + file);
   }

   public SSLManager getSSLManager()
   {
      return sslManager;
   }

   public ProxyManager getProxyManager()
   {
      return proxyManager;
   }

   public <T> T getTool(Class<T> type)
   {
      for (CharlesTool tool : tools)
      {
         // Returns the first tool that is an instance of type, or null when no tool matches.
         if (type.isInstance(tool)) return type.cast(tool);
      }
      return null;
   }

   public List<CharlesTool> getProxyTools()
   {
      return tools;
   }

   public ResourceBundle getBundle()
   {
      return ResourceBundle.getBundle("com.xk72.charles.charles");
   }

   public String getVersionName()
   {
      return "4.2.1";
   }

   public void unregister()
   {
      configuration.setRegisteredName(null);
      configuration.setLicenseKey(null);
      saveConfig();
      info("The licence has been removed.");
   }
}
