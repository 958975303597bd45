/*
 * Builds the main window: a desktop pane of internal tool frames under a menu bar, opened with one
 * empty session frame. The frame stores itself in a static field so that dialogs and the context
 * can find it. An internal-frame listener tracks which tool frame is active and republishes it as
 * the bound property selectedFrame. Settings menu items are SettingsAction instances that, when
 * chosen, fetch a part of the current configuration by getter name and show it in a settings
 * dialog.
 */
package com.xk72.charles.gui;

import com.xk72.charles.CharlesContext;
import com.xk72.charles.Configuration;
import com.xk72.charles.gui.lib.CharlesShowDialogAction;
import com.xk72.charles.gui.lib.ToolFrame;
import com.xk72.charles.gui.menus.AbstractWindowMenu;
import com.xk72.charles.gui.menus.HelpMenu;
import com.xk72.charles.gui.menus.ProxyMenu;
import com.xk72.charles.gui.menus.ToolsMenu;
import com.xk72.charles.gui.session.SessionFrame;
import com.xk72.charles.gui.settings.ConfigurationSettingsPanel;
import com.xk72.charles.gui.settings.SettingsDialog;
import com.xk72.charles.model.Session;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class CharlesFrame extends JFrame
{
  /**
   * Set in the constructor, so getMainFrame and getInstance return null until the frame is built;
   * error dialogs shown before then have no owner window.
   */
  private static CharlesFrame mainFrame;

  private final JDesktopPane desktop = new JDesktopPane();
  private ToolFrame selectedFrame;

  private final InternalFrameAdapter selectionTracker = new InternalFrameAdapter()
  {
    public void internalFrameActivated(InternalFrameEvent e)
    {
      // The cast assumes the frame came through addFrame, the only place that attaches this
      // listener, and so is a ToolFrame.
      setSelectedFrame((ToolFrame) e.getInternalFrame());
    }

    public void internalFrameDeactivated(InternalFrameEvent e)
    {
      // The check means a deactivation event for some other frame never clears the current
      // selection.
      if (e.getInternalFrame() == selectedFrame) setSelectedFrame(null);
    }
  };

  public final Action aboutCharlesAction = new AbstractAction("About\u2026")
  {
    public void actionPerformed(ActionEvent e)
    {
      JOptionPane.showMessageDialog(CharlesFrame.this, "Web Debugging Proxy\nVersion " + CharlesContext.getInstance().getVersionName(), "About", JOptionPane.INFORMATION_MESSAGE);
    }
  };
  /**
   * Each part string must be a Configuration getter's name without "get", e.g.
   * "ProxyConfiguration" leads to getProxyConfiguration.
   */
  public final Action recordingSettingsAction = new SettingsAction("Recording Settings\u2026", "RecordingConfiguration");
  public final Action proxySettingsAction = new SettingsAction("Proxy Settings\u2026", "ProxyConfiguration");
  public final Action sslSettingsAction = new SettingsAction("SSL Proxying Settings\u2026", "SSLConfiguration");
  public final Action accessControlSettingsAction = new SettingsAction("Access Control Settings\u2026", "AccessControlConfiguration");
  public final Action externalProxySettingsAction = new SettingsAction("External Proxy Settings\u2026", "ExternalProxyConfiguration");
  public final Action remoteControlSettingsAction = new SettingsAction("Remote Control Settings\u2026", "RemoteControlConfiguration");

  public CharlesFrame()
  {
    super("Web Debugging Proxy");
    // Stored first, so code run later in this constructor can already reach the frame through
    // getMainFrame.
    mainFrame = this;
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    setContentPane(desktop);

    JMenuBar menuBar = new JMenuBar();
    JMenu fileMenu = new JMenu("File");
    fileMenu.add(new AbstractAction("New Session")
    {
      public void actionPerformed(ActionEvent e)
      {
        addFrame(new SessionFrame(new Session()));
      }
    }).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
    menuBar.add(fileMenu);
    menuBar.add(new ProxyMenu("Proxy", this));
    menuBar.add(new ToolsMenu("Tools", this));
    AbstractWindowMenu windowMenu = new AbstractWindowMenu("Window")
    {
    };
    // The window menu listens to the desktop's container events, so it sees frames as they are
    // added and removed.
    desktop.addContainerListener(windowMenu);
    menuBar.add(windowMenu);
    menuBar.add(new HelpMenu("Help", this));
    setJMenuBar(menuBar);

    setSize(1000, 700);
    setLocationRelativeTo(null);
    final SessionFrame first = new SessionFrame(new Session());
    addFrame(first);
    addWindowListener(new WindowAdapter()
    {
      // an internal frame can only be selected once it shows
      public void windowOpened(WindowEvent e)
      {
        select(first);
      }
    });
  }

  public static CharlesFrame getMainFrame()
  {
    return mainFrame;
  }

  public static CharlesFrame getInstance()
  {
    return mainFrame;
  }

  public void addFrame(ToolFrame frame)
  {
    frame.addInternalFrameListener(selectionTracker);
    // Each new frame is placed 24 pixels further right and down for every frame already present,
    // e.g. with two frames open the third starts at (48, 48).
    int offset = 24 * desktop.getAllFrames().length;
    frame.setBounds(offset, offset, 700, 450);
    desktop.add(frame);
    frame.setVisible(true);
    // Selecting activates the frame, which triggers selectionTracker and so updates selectedFrame.
    select(frame);
  }

  private static void select(ToolFrame frame)
  {
    try
    {
      frame.setSelected(true);
    }
    catch (PropertyVetoException e)
    {
      // the frame stays unselected
    }
  }

  public ToolFrame getSelectedFrame()
  {
    return selectedFrame;
  }

  private void setSelectedFrame(ToolFrame frame)
  {
    ToolFrame old = selectedFrame;
    selectedFrame = frame;
    // Component.firePropertyChange skips equal non-null values, so listeners hear only real
    // changes of frame.
    firePropertyChange("selectedFrame", old, frame);
  }

  public SessionFrame findSessionFrame(Session session)
  {
    for (JInternalFrame frame : desktop.getAllFrames())
    {
      // Matches by identity, not equals, so only the frame showing this exact Session object is
      // returned; null when there is none.
      if (frame instanceof SessionFrame && ((SessionFrame) frame).getSession() == session) return (SessionFrame) frame;
    }
    return null;
  }

  public String getJavaVersion()
  {
    // Three lines: Java version and vendor, VM name and version, then OS name, version and
    // architecture.
    return "Java " + System.getProperty("java.version") + " (" + System.getProperty("java.vendor") + ")\n"
      + System.getProperty("java.vm.name") + " " + System.getProperty("java.vm.version") + "\n"
      + System.getProperty("os.name") + " " + System.getProperty("os.version") + " (" + System.getProperty("os.arch") + ")";
  }

  // The part is looked up when chosen, since importing settings replaces the parts.
  public static class SettingsAction extends CharlesShowDialogAction
  {
    /**
     * Name of a Configuration getter without its "get" prefix.
     */
    private final String part;

    public SettingsAction(String name, String part)
    {
      super(name);
      this.part = part;
    }

    public Window createDialog(ActionEvent evt)
    {
      try
      {
        // Invokes the getter on the configuration current at click time, e.g. part
        // "SSLConfiguration" calls getSSLConfiguration.
        Object bean = Configuration.class.getMethod("get" + part).invoke(CharlesContext.getInstance().getConfiguration());
        // The dialog title is the action name without the ellipsis, e.g. "Proxy Settings…" becomes
        // "Proxy Settings".
        return new SettingsDialog(mainFrame, new ConfigurationSettingsPanel(((String) getValue(NAME)).replace("\u2026", ""), bean));
      }
      catch (ReflectiveOperationException e)
      {
        // A part with no matching getter surfaces as an unchecked exception from the menu click.
        throw new IllegalStateException(e);
      }
    }
  }
}
