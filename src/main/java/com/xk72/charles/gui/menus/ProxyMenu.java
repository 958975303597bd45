/*
 * Builds the whole proxy menu in one constructor pass: toggle items for recording, throttling and
 * breakpoints, settings dialog actions, an entry for each proxy tool, check boxes for the system
 * and Mozilla proxies, and settings actions taken from the frame. Each of the recording,
 * throttling, breakpoints, Windows, Mac OS and Mozilla check boxes pairs two listeners. An item
 * listener pushes the user's choice into the proxy manager, the tool or the proxy settings. A
 * listener on that source pulls outside changes back into the item. Items are wired only here, so
 * all their later state comes from those listeners.
 */
package com.xk72.charles.gui.menus;

import com.xk72.charles.CharlesContext;
import com.xk72.charles.gui.CharlesFrame;
import com.xk72.charles.gui.lib.CharlesShowDialogAction;
import com.xk72.charles.gui.settings.SettingsDialog;
import com.xk72.charles.gui.settings.ThrottleSettingsPanel;
import com.xk72.charles.macosx.MacOsSupport;
import com.xk72.charles.mozilla.MozillaProxySettings;
import com.xk72.charles.tools.breakpoints.IBreakpointsTool;
import com.xk72.charles.tools.gui.CharlesGUITool;
import com.xk72.charles.tools.gui.ToolCheckBoxMenuItem;
import com.xk72.charles.tools.lib.CharlesTool;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

public class ProxyMenu extends JMenu
{
   public ProxyMenu(final String caption, final CharlesFrame frame)
   {
      super(caption);
      final CharlesContext charlesContext = CharlesContext.getInstance();

      JCheckBoxMenuItem recordingItem = new JCheckBoxMenuItem("Start Recording");
      // Starts disabled; RecordingMenuItemUpdater enables it when a recording session is set, or
      // when recording stops while a session frame is selected.
      recordingItem.setEnabled(false);
      recordingItem.addItemListener(new ProxyRecordingItemListener(this, frame));
      frame.addPropertyChangeListener(new RecordingItemFrameListener(this, recordingItem));
      // Registered for every proxy manager property; the updater itself picks out
      // "recordingSession" and "name" events.
      CharlesContext.getInstance().getProxyManager().addPropertyChangeListener(new RecordingMenuItemUpdater(this, recordingItem, frame));
      // Menu shortcut key plus R; the recording settings entry below uses the same key with Shift
      // added.
      recordingItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
      add(recordingItem);

      // Starts enabled and unchecked; ThrottlingPropertyListener is registered only for the proxy
      // manager's "throttling" property to keep the check in step.
      JMenuItem throttlingItem = new JCheckBoxMenuItem("Start Throttling");
      throttlingItem.setMnemonic(KeyEvent.VK_T);
      throttlingItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
      add(throttlingItem);

      throttlingItem.addItemListener(new ThrottlingItemListener(this, charlesContext));
      charlesContext.getProxyManager().addPropertyChangeListener("throttling", new ThrottlingPropertyListener(this, throttlingItem));

      // Looked up by interface and used below without a null check, so a breakpoints tool must be
      // registered before this menu is built.
      IBreakpointsTool breakpointsTool = charlesContext.getTool(IBreakpointsTool.class);

      {
         JCheckBoxMenuItem breakpointsItem = new JCheckBoxMenuItem();
         // The initial check and label both come from the tool's active state; for example, an
         // active tool gives a checked "Disable Breakpoints". BreakpointsToolListener updates the
         // item afterwards.
         breakpointsItem.setSelected(breakpointsTool.isActive());
         breakpointsItem.setText(breakpointsTool.isActive()
            ? "Disable Breakpoints"
            : "Enable Breakpoints");
         breakpointsItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_K, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

         breakpointsItem.addItemListener(new BreakpointsItemListener(this, breakpointsTool));
         add(breakpointsItem);
         breakpointsTool.addToolListener(new BreakpointsToolListener(this, breakpointsItem));
      }

      addSeparator();

      // add returns the menu item it creates, so the Shift-modified accelerator is set on it
      // inline.
      add(frame.recordingSettingsAction).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | ActionEvent.SHIFT_MASK));
      // Anonymous action whose createDialog builds a settings dialog around a new
      // ThrottleSettingsPanel each time it runs.
      add(new CharlesShowDialogAction("Throttle Settings\u2026")
      {
         public Window createDialog(final ActionEvent evt)
         {
            return new SettingsDialog(frame, "Throttle Settings", new ThrottleSettingsPanel());
         }
      }).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | ActionEvent.SHIFT_MASK));

      // a null entry in the proxy tools list marks a separator
      for (CharlesTool tool : charlesContext.getProxyTools())
      {
         if (tool == null)
         {
            addSeparator();
         }
         else
         {
            // A breakpoints tool gets a plain item for its own action and accelerator, followed by
            // a separator. Any other GUI tool gets a ToolCheckBoxMenuItem. Tools of neither kind
            // add nothing.
            if (tool instanceof IBreakpointsTool)
            {
               JMenuItem menuItem = new JMenuItem(((IBreakpointsTool) tool).getAction());
               menuItem.setAccelerator(((IBreakpointsTool) tool).getAccelerator());
               add(menuItem);
               addSeparator();
            }
            else if (tool instanceof CharlesGUITool)
            {
               final ToolCheckBoxMenuItem menuItem = new ToolCheckBoxMenuItem((CharlesGUITool) tool, true);
               add(menuItem);
            }
         }
      }

      addSeparator();

      // The Windows item is added only where WindowsProxySettings reports support; it uses the
      // same menu-key+Shift+P shortcut as the Mac OS item below.
      if (com.xk72.charles.win32.WindowsProxySettings.isSupported())
      {
         final JCheckBoxMenuItem windowsProxyEnableItem = new JCheckBoxMenuItem("Windows Proxy");
         // The initial check reflects the current system setting; later outside changes reach the
         // item through WindowsProxyChangeListener.
         windowsProxyEnableItem.setSelected(com.xk72.charles.win32.WindowsProxySettings.isEnabled());
         windowsProxyEnableItem.setMnemonic(KeyEvent.VK_W);
         windowsProxyEnableItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_MASK));

         WindowsProxyItemListener windowsProxyItemListener = new WindowsProxyItemListener(this);

         windowsProxyEnableItem.addItemListener(windowsProxyItemListener);

         com.xk72.charles.win32.WindowsProxySettings.addListener(new WindowsProxyChangeListener(this, windowsProxyEnableItem, windowsProxyItemListener));

         add(windowsProxyEnableItem);
      }

      // Same wiring as the Windows block, driven by the proxy settings object that MacOsSupport
      // returns.
      if (MacOsSupport.isSupported())
      {
         final JCheckBoxMenuItem macosProxyEnableItem = new JCheckBoxMenuItem("Mac OS X Proxy");
         macosProxyEnableItem.setSelected(MacOsSupport.getProxySettings().isEnabled());
         macosProxyEnableItem.setMnemonic(KeyEvent.VK_M);
         macosProxyEnableItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_MASK));

         MacOsProxyItemListener macosProxyItemListener = new MacOsProxyItemListener(this);

         macosProxyEnableItem.addItemListener(macosProxyItemListener);

         MacOsSupport.getProxySettings().addListener(new MacOsProxyChangeListener(this, macosProxyEnableItem, macosProxyItemListener));

         add(macosProxyEnableItem);
      }

      {
         final JCheckBoxMenuItem mozillaProxyEnableItem = new JCheckBoxMenuItem("Mozilla Firefox Proxy");
         // Unlike the two platform blocks above, this item is added on every platform.
         mozillaProxyEnableItem.setSelected(MozillaProxySettings.isEnabled());
         mozillaProxyEnableItem.setMnemonic(KeyEvent.VK_F);
         mozillaProxyEnableItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_MASK));

         MozillaProxyItemListener mpa = new MozillaProxyItemListener(this);

         mozillaProxyEnableItem.addItemListener(mpa);

         MozillaProxySettings.addListener(new MozillaProxyChangeListener(this, mozillaProxyEnableItem, mpa));

         add(mozillaProxyEnableItem);
      }

      addSeparator();

      add(frame.proxySettingsAction);
      add(frame.sslSettingsAction);
      add(frame.accessControlSettingsAction);

      {
         // Built from the frame's action, so clicking runs that action, while the check mark comes
         // from the configuration rather than from the click.
         JCheckBoxMenuItem externalProxyActionItem = new JCheckBoxMenuItem(frame.externalProxySettingsAction);
         // the check mark follows the external proxy configuration
         externalProxyActionItem.setModel(
            new JToggleButton.ToggleButtonModel()
            {
               // Read each time the item asks for its state, so it needs no listener to stay
               // current; the model's stored selection is bypassed by this getter.
               public boolean isSelected()
               {
                  return charlesContext.getConfiguration().getExternalProxyConfiguration().isEnabled();
               }
            }
         );
         add(externalProxyActionItem);
      }

      {
         JCheckBoxMenuItem remoteControlSettingsActionItem = new JCheckBoxMenuItem(frame.remoteControlSettingsAction);
         // the check mark follows the remote control configuration
         remoteControlSettingsActionItem.setModel(
            new JToggleButton.ToggleButtonModel()
            {
               // Same technique as the external proxy item, reading the remote control
               // configuration.
               public boolean isSelected()
               {
                  return charlesContext.getConfiguration().getRemoteControlConfiguration().isEnabled();
               }
            }
         );
         add(remoteControlSettingsActionItem);
      }
   }

   /**
    * Static, so listeners such as MozillaProxyItemListener can report a failed enable without
    * holding a menu; the message goes through the context's error reporting.
    */
   public static void showInactiveProxyError()
   {
      CharlesContext.getInstance().error("One or more of the required proxy servers are not currently active. Please check the Proxy Settings.");
   }

   /**
    * Builds a recording item wired the same way as the one in the constructor, but without the
    * accelerator.
    */
   private JMenuItem createRecordingMenuItem(final CharlesFrame frame)
   {
      JCheckBoxMenuItem recordingItem = new JCheckBoxMenuItem("Start Recording");
      recordingItem.setEnabled(false);
      recordingItem.addItemListener(new ProxyRecordingItemListener(this, frame));
      frame.addPropertyChangeListener(new RecordingItemFrameListener(this, recordingItem));
      CharlesContext.getInstance().getProxyManager().addPropertyChangeListener(new RecordingMenuItemUpdater(this, recordingItem, frame));
      return recordingItem;
   }
}
