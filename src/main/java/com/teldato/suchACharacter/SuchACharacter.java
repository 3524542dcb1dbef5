/*
 * Starts a Swing window whose content is a text area, then answers the menu commands of that
 * window. main schedules start on the event thread; start puts the text area in a panel, hands the
 * panel to PadView, has PadView build the frame with this object as its action listener, and shows
 * the frame. actionPerformed picks its action by comparing the command text against fixed strings,
 * and any exception thrown by an action is caught and shown to the user.
 */
package com.teldato.suchACharacter;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * SuchACharacter is the program: it starts the window, holds the pad the user
 * types characters into, and answers the menu that PadView makes.
 */
public class SuchACharacter implements ActionListener {
    /**
     * Ends with a slash, so appending "faq" or "license" gives a page path with no separator
     * needed.
     */
    private static final String SITE="http://www.teldato.com/";
    private PadView view=new PadView();
    private JTextArea text=new JTextArea(5,20);

    public static void main(String[] args){
        // Swing components should be built and shown on the event dispatch thread, so main only
        // queues start and returns before the window exists.
        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                new SuchACharacter().start();
            }
        });
    }
    private void start(){
        JPanel pad=new JPanel(new BorderLayout());
        pad.add(text);
        view.setContentPanel(pad);
        view.makeFrame(this);
        view.getFrame().setVisible(true);
    }
    /**
     * Answers the menu by the action commands that PadView.makeMenu sets. A
     * failure is shown to the user in a message dialog.
     */
    public void actionPerformed(ActionEvent e){
        // A command that matches none of the branches does nothing; a null command throws
        // NullPointerException on equals, which the catch below turns into a dialog.
        String ac=e.getActionCommand();
        try {
            // The source is cast to AbstractButton, so the frame takes the check box's selected
            // state after the click. Copy All passes a null clipboard owner, and Exit ends the JVM
            // with status 0.
            if (ac.equals("Always On Top"))
                view.getFrame().setAlwaysOnTop(((AbstractButton)e.getSource()).isSelected());
            else if (ac.equals("Copy All"))
                Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text.getText()), null);
            else if (ac.equals("Save Screenshot"))
                view.saveScreenshot();
            else if (ac.equals("Visit Teldato"))
                browse(SITE);
            else if (ac.equals("Tell a Friend"))
                Desktop.getDesktop().mail(URI.create("mailto:?subject=Such%20A%20Character&body=Such%20A%20Character%20is%20at%20"+SITE));
            else if (ac.equals("Exit"))
                System.exit(0);
            else if (ac.equals("Frequently Asked Questions"))
                browse(SITE+"faq");
            else if (ac.equals("License"))
                browse(SITE+"license");
        } catch (Exception ex){
            // The dialog title is the command that failed, and the message is the exception's
            // class name plus its message.
            JOptionPane.showMessageDialog(view.getFrame(), ex.toString(), ac, JOptionPane.ERROR_MESSAGE);
        }
    }
    private void browse(String uri) throws IOException{
        // URI.create throws an unchecked IllegalArgumentException on malformed text;
        // actionPerformed's catch reports it like an IOException.
        Desktop.getDesktop().browse(URI.create(uri));
    }
}
