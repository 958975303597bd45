/*
 * Builds the context first, which loads the settings file on the main thread, then creates and
 * shows the main window on the Swing event thread.
 */
package com.xk72.charles;

import com.xk72.charles.gui.CharlesFrame;

import javax.swing.SwingUtilities;

public class Main
{
   public static void main(String[] args)
   {
      CharlesContext.getInstance();
      SwingUtilities.invokeLater(new Runnable()
      {
         public void run()
         {
            new CharlesFrame().setVisible(true);
         }
      });
   }
}
