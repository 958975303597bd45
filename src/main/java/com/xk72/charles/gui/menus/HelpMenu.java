/*
 * Builds the Help menu once, at construction, from the current state. Licence items depend on
 * whether a licence is registered, the certificate submenu gets a simulator install item only on
 * macOS, and the About item is added only when not on macOS. Each item is an anonymous action that
 * opens a dialog, launches the browser or a file, runs a script, or calls into the shared context.
 * getProxyAddress supplies the address text used in the device-install message.
 */
package com.xk72.charles.gui.menus;

import com.xk72.io.StreamUtil;
import com.xk72.charles.CharlesContext;
import com.xk72.charles.gui.CharlesFrame;
import com.xk72.charles.gui.HelpJDialog;
import com.xk72.charles.gui.LicenseManager;
import com.xk72.charles.gui.UpdateChecker;
import com.xk72.charles.macosx.MacOsSupport;
import com.xk72.charles.model.CertificateInstallInfo;
import com.xk72.charles.mozilla.MozillaProxySettings;
import com.xk72.charles.ssl.CertificateChainBuilder;
import com.xk72.proxy.ssl.SSLContextFactory;
import com.xk72.util.DesktopUtil;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.cert.X509Certificate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JOptionPane;

public class HelpMenu extends JMenu
{
  /**
   * One static instance shared by every menu that adds it; this menu adds it only when no licence
   * is registered.
   */
  public static Action purchaseLicenseAction = new AbstractAction("Purchase License…")
  {
    public final void actionPerformed(ActionEvent e)
    {
      DesktopUtil.browse("http://www.vendor.example/buy/");
    }
  };

  public HelpMenu(String title, final CharlesFrame frame)
  {
    super(title);

    // license
    if (LicenseManager.isRegistered())
    {
      // The registered name is fixed into the label at construction; choosing the item opens the
      // registration dialog again.
      add(new AbstractAction("Registered to " + LicenseManager.getRegisteredName())
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          RegisterJDialog d = new RegisterJDialog(frame);
          d.setVisible(true);
        }
      });
      add(new AbstractAction("Unregister Charles…")
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          CharlesContext.getInstance().unregister();
        }
      });
    } else
    {
      add(new AbstractAction("Register Charles…")
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          RegisterJDialog d = new RegisterJDialog(frame);
          d.setVisible(true);
        }
      });
      add(purchaseLicenseAction);
    }

    // java stuff
    if (true)
    {
      addSeparator();

      add(new AbstractAction("About Java…")
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          JOptionPane.showMessageDialog(frame, frame.getJavaVersion(), "Java Version", JOptionPane.INFORMATION_MESSAGE);
        }
      });
      add(new AbstractAction("Local IP Address…")
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          // Starts empty and is always overwritten, either by the resolved host text or by the
          // failure message.
          String s = "";
          try
          {
            InetAddress localhost = InetAddress.getLocalHost();
            // Shows the canonical host name and the numeric address of the local host on two
            // lines.
            s = localhost.getCanonicalHostName() + "\n" + localhost.getHostAddress();
          } catch (UnknownHostException ex)
          {
            s = "Couldn’t resolve local IP address.";
          }
          JOptionPane.showMessageDialog(frame, s, "Local IP Address", JOptionPane.INFORMATION_MESSAGE);
        }
      });
    }

    // ssl stuff
    if (true)
    {
      addSeparator();

      JMenu sub = new JMenu("SSL Proxying");
      add(sub);

      sub.add(new AbstractAction("Charles Root Certificate Help…")
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          final HelpJDialog hd = new HelpJDialog(CharlesFrame.getMainFrame(), "Charles Root Certificate Help");
          // The help body is read from the context's resource bundle under the key "ssl.help".
          hd.setBody(CharlesContext.getInstance().getBundle().getString("ssl.help"));
          hd.setVisible(true);
        }
      });
      sub.addSeparator();
      sub.add(new AbstractAction("Install Charles Root Certificate")
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          // Opens the CA certificate file with the desktop's default handler, or reports an error
          // if the file does not exist.
          File f = CharlesContext.getInstance().getSSLManager().getCACertificateFile();
          if (f.exists())
          {
            DesktopUtil.open(f);
          }
          else
            CharlesContext.getInstance().error("Couldn't find certificate file.");
        }
      });
      if (MacOsSupport.isMacOS())
      {
        sub.add(new AbstractAction("Install Charles Root Certificate in iOS Simulators")
        {
          @Override
          public void actionPerformed(ActionEvent e)
          {
            CertificateInstallInfo ci;
            try
            {
              // The chain builder turns the CA certificate into install info whose SHA-1, subject,
              // trust settings and data become the script's arguments; any exception here ends the
              // action with an error message.
              CertificateChainBuilder ccb = new CertificateChainBuilder();
              X509Certificate c = CharlesContext.getInstance().getSSLManager().getCACertificate();
              ccb.add(c);

              ci = ccb.build();
            }
            catch (Exception e1)
            {
              CharlesContext.getInstance().error("Cannot find Charles Root Certificate: " + e1.getMessage());
              return;
            }

            // The script path is built from the charles.home system property plus a fixed relative
            // path.
            File f = new File(System.getProperty("charles.home") + "/MacOS/install-charles-ca-cert-for-iphone-simulator.sh");
            // The script must both exist and be executable; otherwise an error is shown and
            // nothing is run.
            if (f.exists() && f.canExecute())
            {
              try
              {
                // The array form of exec passes each value as its own argument without shell
                // parsing, so spaces in the subject stay inside one argument.
                Process p = Runtime.getRuntime().exec(new String[] {f.getAbsolutePath(), ci.getSha1(), ci.getSubject(), ci.getTrustSettings(), ci.getData() });

                // just swallow output so we don't fill up some buffer and block
                StreamUtil.drain(p.getInputStream());
                StreamUtil.drain(p.getErrorStream());

                // waitFor blocks the calling thread, which is the event dispatch thread when fired
                // from the menu, until the script ends; exit code 0 counts as success and any
                // other code as failure.
                int r = p.waitFor();
                p.destroy();
                if (r == 0)
                  CharlesContext.getInstance().info("The Charles Root Certificate has been added to your iOS Simulators. You can now use Charles SSL Proxying from the Simulator.\n\nIf Simulator traffic doesn’t appear in Charles, please try running Charles before you run the Simulator.");
                else
                  CharlesContext.getInstance().error("The Charles Root Certificate could not be installed.");
              }
              catch (IOException e1)
              {
                CharlesContext.getInstance().error(e1);
              }
              catch (InterruptedException e1)
              {
                CharlesContext.getInstance().error(e1);
              }
            }
            else
            {
System.out.println("Script not found or not executable: " + f.getAbsolutePath());
              CharlesContext.getInstance().error("Cannot find the required script.");
            }
          }
        });
      }
      sub.add(new AbstractAction("Install Charles Root Certificate on a Mobile Device or Remote Browser…")
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          CharlesContext.getInstance().info("Configure your device to use Charles as its HTTP proxy on " + getProxyAddress() + ", then browse to http://vendor.example/getssl to download and install the certificate.");
        }
      });
      sub.add(new SaveSSLCACertificateAction());
      sub.addSeparator();
      sub.add(new ExportSSLCACertificateAction());
      sub.add(new AbstractAction("View Generated SSL Certificates Keystore Password…")
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          // The password is shown as the initial text of an input dialog, so it can be selected;
          // whatever the user enters is discarded.
          JOptionPane.showInputDialog(frame, "The password used on the keystore files Charles creates when it generates SSL certificates is:", SSLContextFactory.getKeystorePassword());
        }
      });
    }

    addSeparator();
    add(new AbstractAction("Install Mozilla Firefox Add-on")
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        MozillaProxySettings.installAddOn();
      }
    });

    addSeparator();
    add(new AbstractAction("Check for Updates…")
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        UpdateChecker.checkForUpdates(true);
      }
    });
    add(new AbstractAction("Visit Website…")
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        DesktopUtil.browse("http://www.vendor.example/");
      }
    });
    // On macOS the About item is not added to this menu.
    if (MacOsSupport.isMacOS() == false)
      add(frame.aboutCharlesAction);
  }

  static String getProxyAddress()
  {
    String proxy = "";
    try
    {
      proxy = InetAddress.getLocalHost().getHostAddress() + ":" + CharlesContext.getInstance().getProxyManager().getPort();
    } catch (UnknownHostException e1)
    {
      proxy = "port " + CharlesContext.getInstance().getProxyManager().getPort();
    }
    return proxy;
  }
}
