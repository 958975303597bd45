/*
 * Forms a plain settings bean tree that the context writes and reads with java.beans XMLEncoder
 * and XMLDecoder. The root holds one nested bean per settings area, plus the registered name and
 * licence key. Each nested class is public static, with a no-argument constructor and get/set
 * pairs, which is what the XML encoding needs to rebuild it. XMLEncoder leaves out properties
 * still equal to a fresh bean's values, so the field initialisers also act as defaults for
 * anything missing from a file. Settings dialogs reach a part by calling its getter reflectively
 * by name, so renaming a getter breaks the menu action that uses it.
 */
package com.xk72.charles;

public class Configuration
{
   /**
    * Every part starts as a fresh instance, so the getters return null only if a setter or a
    * decoded file stores null.
    */
   private ProxyConfiguration proxyConfiguration = new ProxyConfiguration();
   private ExternalProxyConfiguration externalProxyConfiguration = new ExternalProxyConfiguration();
   private RemoteControlConfiguration remoteControlConfiguration = new RemoteControlConfiguration();
   private UserInterfaceConfiguration userInterfaceConfiguration = new UserInterfaceConfiguration();
   private SSLConfiguration sslConfiguration = new SSLConfiguration();
   private AccessControlConfiguration accessControlConfiguration = new AccessControlConfiguration();
   private RecordingConfiguration recordingConfiguration = new RecordingConfiguration();
   private ThrottleConfiguration throttleConfiguration = new ThrottleConfiguration();
   private GistConfiguration gistConfiguration = new GistConfiguration();
   private BreakpointsConfiguration breakpointsConfiguration = new BreakpointsConfiguration();
   /**
    * Both start as null, and unregister sets them back to null.
    */
   private String registeredName;
   private String licenseKey;

   public static class ProxyConfiguration
   {
      /**
       * Default listening port; ProxyManager.getPort reads it from the current configuration on
       * every call, so callers see a new value without a restart.
       */
      private int port = 8888;

      public int getPort() { return port; }
      public void setPort(int port) { this.port = port; }
   }

   public static class ExternalProxyConfiguration
   {
      /**
       * All three start at Java's zero values, so a fresh configuration has the external proxy
       * off, with no host and port 0.
       */
      private boolean enabled;
      private String host;
      private int port;

      public boolean isEnabled() { return enabled; }
      public void setEnabled(boolean enabled) { this.enabled = enabled; }
      public String getHost() { return host; }
      public void setHost(String host) { this.host = host; }
      public int getPort() { return port; }
      public void setPort(int port) { this.port = port; }
   }

   public static class RemoteControlConfiguration
   {
      private boolean enabled;

      public boolean isEnabled() { return enabled; }
      public void setEnabled(boolean enabled) { this.enabled = enabled; }
   }

   public static class UserInterfaceConfiguration
   {
      /**
       * The only part whose boolean starts true, so the encoder writes it to the file only once it
       * has been set to false.
       */
      private boolean promptToClearSession = true;

      public boolean isPromptToClearSession() { return promptToClearSession; }
      public void setPromptToClearSession(boolean promptToClearSession) { this.promptToClearSession = promptToClearSession; }
   }

   public static class SSLConfiguration
   {
      private boolean enabled;

      public boolean isEnabled() { return enabled; }
      public void setEnabled(boolean enabled) { this.enabled = enabled; }
   }

   public static class AccessControlConfiguration
   {
      /**
       * Kept as a single string; this class does no parsing or format check on it.
       */
      private String allowedAddresses;

      public String getAllowedAddresses() { return allowedAddresses; }
      public void setAllowedAddresses(String allowedAddresses) { this.allowedAddresses = allowedAddresses; }
   }

   public static class RecordingConfiguration
   {
      /**
       * Starts at 0; what 0 means is left to the code that reads it.
       */
      private int maxTransactions;

      public int getMaxTransactions() { return maxTransactions; }
      public void setMaxTransactions(int maxTransactions) { this.maxTransactions = maxTransactions; }
   }

   public static class ThrottleConfiguration
   {
      /**
       * Both start at 0; this class fixes no units for them.
       */
      private int bandwidth;
      private int latency;

      public int getBandwidth() { return bandwidth; }
      public void setBandwidth(int bandwidth) { this.bandwidth = bandwidth; }
      public int getLatency() { return latency; }
      public void setLatency(int latency) { this.latency = latency; }
   }

   public static class GistConfiguration
   {
      /**
       * Saved to the config file along with the rest of the bean.
       */
      private String accessToken;

      public String getAccessToken() { return accessToken; }
      public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
   }

   public static class BreakpointsConfiguration
   {
      /**
       * A single string whose format is left to its readers.
       */
      private String locations;

      public String getLocations() { return locations; }
      public void setLocations(String locations) { this.locations = locations; }
   }

   /**
    * Each setter swaps in a whole part object; SettingsAction looks its part up again on every
    * use, so it sees the replacement.
    */
   public ProxyConfiguration getProxyConfiguration() { return proxyConfiguration; }
   public void setProxyConfiguration(ProxyConfiguration c) { proxyConfiguration = c; }
   public ExternalProxyConfiguration getExternalProxyConfiguration() { return externalProxyConfiguration; }
   public void setExternalProxyConfiguration(ExternalProxyConfiguration c) { externalProxyConfiguration = c; }
   public RemoteControlConfiguration getRemoteControlConfiguration() { return remoteControlConfiguration; }
   public void setRemoteControlConfiguration(RemoteControlConfiguration c) { remoteControlConfiguration = c; }
   public UserInterfaceConfiguration getUserInterfaceConfiguration() { return userInterfaceConfiguration; }
   public void setUserInterfaceConfiguration(UserInterfaceConfiguration c) { userInterfaceConfiguration = c; }
   public SSLConfiguration getSSLConfiguration() { return sslConfiguration; }
   public void setSSLConfiguration(SSLConfiguration c) { sslConfiguration = c; }
   public AccessControlConfiguration getAccessControlConfiguration() { return accessControlConfiguration; }
   public void setAccessControlConfiguration(AccessControlConfiguration c) { accessControlConfiguration = c; }
   public RecordingConfiguration getRecordingConfiguration() { return recordingConfiguration; }
   public void setRecordingConfiguration(RecordingConfiguration c) { recordingConfiguration = c; }
   public ThrottleConfiguration getThrottleConfiguration() { return throttleConfiguration; }
   public void setThrottleConfiguration(ThrottleConfiguration c) { throttleConfiguration = c; }
   public GistConfiguration getGistConfiguration() { return gistConfiguration; }
   public void setGistConfiguration(GistConfiguration c) { gistConfiguration = c; }
   public BreakpointsConfiguration getBreakpointsConfiguration() { return breakpointsConfiguration; }
   public void setBreakpointsConfiguration(BreakpointsConfiguration c) { breakpointsConfiguration = c; }
   public String getRegisteredName() { return registeredName; }
   public void setRegisteredName(String registeredName) { this.registeredName = registeredName; }
   public String getLicenseKey() { return licenseKey; }
   public void setLicenseKey(String licenseKey) { this.licenseKey = licenseKey; }
}
