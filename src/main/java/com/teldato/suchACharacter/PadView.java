package com.teldato.suchACharacter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

/**
 * PadView is the glue between the program, and the machine running it.
 * It is responsible for creating the screenshot and exiting, as well as 
 * creating the menu and creating a panel to fill the window; and making sure 
 * the window is of the right size. It is all the little things that are not 
 * included in the core logic.
 */
public class PadView {
    private JFrame frame;
    private JPanel contentPanel;
    private JFileChooser fileChooser;
    
    /**
     * Make Frames creates a new fileChooser, and sets most of the properties 
     * of the frame. Some are also set in the makeMenu Method. Calls makeMenu.
     */
    public void makeFrame(ActionListener al){
        fileChooser=new JFileChooser();
        frame=new JFrame("Such A Character");
        URL icon = ClassLoader.getSystemResource("com/teldato/suchACharacter/images/sac_icon_large.png");
        if (icon != null)
        	frame.setIconImage(
        			new ImageIcon(icon).getImage());
        // makeMenu reads the frame field, so the frame has to exist first. The bar is attached
        // before pack() so its height is counted.
        frame.setJMenuBar(makeMenu(al));
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // The content panel must be set with setContentPanel before this call; pack() then sizes
        // the frame to the panel's preferred size plus the menu bar.
        frame.setContentPane(contentPanel);
        frame.pack();
        
        Dimension d=frame.getSize();
        Rectangle t=GraphicsEnvironment.getLocalGraphicsEnvironment().
                getDefaultScreenDevice().getDefaultConfiguration().getBounds();
        // Top-right corner of the default screen: on a 1920-wide screen a 300-wide frame lands at
        // x=1620, y=0. It needs the size from pack().
        frame.setLocation(t.width-d.width,0);
    }
    /** 
     * Returns a new menu bar. The menu bar has two submenus. "File" and "Help"
     */
    public JMenuBar makeMenu(ActionListener al){
        JMenuBar bar=new JMenuBar();
        JMenu menu=new JMenu("File");
        menu.setMnemonic(KeyEvent.VK_F);
        bar.add(menu);
        
        // The window starts on top, so the check box below starts checked to match.
        frame.setAlwaysOnTop(true);
        JMenuItem item=new JCheckBoxMenuItem("Always On Top",true);
        item.addActionListener(al);
        item.setMnemonic(KeyEvent.VK_A);
        item.setActionCommand("Always On Top");
        menu.add(item);

        add(menu, "Copy All", KeyEvent.VK_C, al);
        add(menu, "Save Screenshot", KeyEvent.VK_S, al);
        add(menu, "Visit Teldato", KeyEvent.VK_B, al);
        add(menu, "Tell a Friend", KeyEvent.VK_E, al);
        add(menu, "Exit", KeyEvent.VK_X, al);
        
        menu=new JMenu("Help");
        menu.setMnemonic(KeyEvent.VK_H);
        bar.add(menu);
        add(menu, "Frequently Asked Questions", KeyEvent.VK_F, al);
        add(menu, "License", KeyEvent.VK_L, al);
        
        return bar;
    }
    private void add(JMenu menu, String ac, int mnemonicKey, ActionListener al){
        JMenuItem item=new JMenuItem(ac);
        item.setActionCommand(ac);
        item.addActionListener(al);
        item.setMnemonic(mnemonicKey);
        menu.add(item);
    }
    /**
     * When the user asks for a screen shot, the contentPane is saved to a 
     * PNG. The user is responsible for choosing the filename, and location; 
     * if the filename does not end with .png, that extension is appended.
     */
    public void saveScreenshot() throws IOException{
        Dimension d=contentPanel.getSize();
        BufferedImage bi=new BufferedImage(d.width,d.height,BufferedImage.TYPE_INT_RGB);
        Graphics bg=bi.getGraphics();
        bg.setColor(Color.WHITE);
        bg.fillRect(0,0,d.width,d.height);
        
        contentPanel.paintAll(bg); //paint over the white rect with what is behind
        
        Iterator<ImageWriter> writers=ImageIO.getImageWritersByFormatName("png");
        // Throws NoSuchElementException if no PNG writer is registered. The image is rendered
        // before the file dialog opens, so it shows the panel as it was when the user asked.
        ImageWriter writer=writers.next();
        
        File f=showFileChooser("Save Screenshot", "Save");
        if (f!=null){
            // The match is case-sensitive, so "shot.PNG" becomes "shot.PNG.png".
            if (!f.getName().endsWith(".png")) f=new File(f.getPath() + ".png");
            try (ImageOutputStream ios=ImageIO.createImageOutputStream(f)){ //closed even when the write fails
                writer.setOutput(ios);
                writer.write(bi);
            }
        }
    }
    public File showFileChooser(String title, String buttonText){
        fileChooser.setDialogTitle(title);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.setFileFilter(new PNGFilter());
        // Returns null when the user cancels or the dialog fails.
        if (fileChooser.showDialog(contentPanel, buttonText)==JFileChooser.APPROVE_OPTION)
            return fileChooser.getSelectedFile();
        return null;
    }
    public static class PNGFilter extends FileFilter{
        public boolean accept(File pathname) {
            // Directories are accepted so the user can move between folders. The ".png" test is
            // case-sensitive.
            return pathname.isDirectory()||pathname.getName().endsWith(".png");
        }
        public String getDescription() {
            return "*.png   Portable Network Graphics";
        }
    }
    public JFrame getFrame() { return frame;}
    public void setContentPanel(JPanel cp) {contentPanel=cp;}
    public JPanel getContentPanel() {return contentPanel;}
}
