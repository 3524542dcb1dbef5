/*
 * Tests the running program end to end. It calls main once, finds the frame by its title, and
 * drives the menu the way a user would. The effects are checked on the frame, the screen pixels,
 * the clipboard, the written files and a link file kept by a stub desktop. All tests share one
 * frame, so a test that changes it must restore it. Menu clicks are queued on the event thread and
 * followed by settle. Anything that appears later, such as a dialog or a drawn pixel, is polled
 * with waitFor for about 10 seconds.
 */
package com.teldato.suchACharacter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs the program as main starts it, and uses its menu as a user would. */
public class SuchACharacterTest {
    /**
     * Set once in start and shared by every test.
     */
    private static JFrame frame;
    /**
     * A fresh empty folder for each test, so file counts start at zero.
     */
    @Rule public TemporaryFolder folder=new TemporaryFolder();

    @BeforeClass
    public static void start() throws Exception {
        SuchACharacter.main(new String[0]);
        // main only queues the window's creation, so this polls until a showing frame with the
        // expected title exists.
        frame=(JFrame)waitFor(() -> Arrays.stream(Frame.getFrames())
                .filter(f -> f.isShowing() && "Such A Character".equals(f.getTitle())).findFirst().orElse(null));
    }

    @Test
    public void startOpensThePadAtTheTopRightOnTop() throws Exception {
        assertNotNull(frame.getIconImage());
        JMenuBar bar=frame.getJMenuBar();
        assertEquals("File", bar.getMenu(0).getText());
        assertEquals("Help", bar.getMenu(1).getText());
        assertNotNull(pad());
        assertEquals(frame.getPreferredSize(), frame.getSize());
        assertTrue(frame.isAlwaysOnTop());
        // Read off the screen: without a window manager AWT may report the location as (0,0).
        int right=frame.getGraphicsConfiguration().getBounds().width-1, bottom=frame.getHeight()-1;
        Color background=pad().getBackground();
        Robot screen=new Robot();
        // Drawing happens asynchronously, so this waits until the top-right corner shows the pad's
        // background.
        waitFor(() -> background.equals(screen.getPixelColor(right, bottom)));
        // For example, a frame 300 wide on a 1920-wide screen has right=1919. Column 1620 must be
        // the pad's background, and column 1619 must not be.
        assertEquals(background, screen.getPixelColor(right-frame.getWidth()+1, bottom));
        assertNotEquals(background, screen.getPixelColor(right-frame.getWidth(), bottom));
        // The row just below the frame must differ, so the frame's height matches bottom+1
        // exactly.
        assertNotEquals(background, screen.getPixelColor(right, bottom+1));
    }

    @Test
    public void alwaysOnTopFollowsTheCheckBox() throws Exception {
        // The frame starts on top, so the first click clears the state and the second click puts
        // it back for the other tests.
        click("Always On Top");
        assertFalse(frame.isAlwaysOnTop());
        click("Always On Top");
        assertTrue(frame.isAlwaysOnTop());
    }

    @Test
    public void copyAllPutsThePadOnTheClipboard() throws Exception {
        // The text is set on the event thread, with non-ASCII letters and a newline, to show that
        // the copy is unchanged.
        SwingUtilities.invokeAndWait(() -> pad().setText("Such ÅΩ\nchars"));
        click("Copy All");
        assertEquals("Such ÅΩ\nchars", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
    }

    @Test
    public void saveScreenshotWritesThePadAsPngUnlessCancelled() throws Exception {
        // Cancelling must write nothing. The file is then named without an extension, and the
        // screenshot is expected as shot.png, the same size as the content pane.
        saveAs(null);
        assertEquals(0, folder.getRoot().list().length);
        saveAs(new File(folder.getRoot(), "shot"));
        BufferedImage shot=ImageIO.read(new File(folder.getRoot(), "shot.png"));
        assertEquals(frame.getContentPane().getSize(), new Dimension(shot.getWidth(), shot.getHeight()));
        // Exactly one file, so the save wrote nothing besides shot.png.
        assertEquals(1, folder.getRoot().list().length);
    }

    @Test
    public void failedScreenshotIsShownInAMessageDialog() throws Exception {
        // The parent folder "missing" does not exist, and the test expects the save to fail with
        // an error dialog.
        saveAs(new File(folder.getRoot(), "missing/shot"));
        JOptionPane message=inside(waitFor(SuchACharacterTest::dialog), JOptionPane.class);
        assertEquals(JOptionPane.ERROR_MESSAGE, message.getMessageType());
        // Dismisses the error dialog so that dialog() in later tests does not find it.
        SwingUtilities.invokeAndWait(() -> inside(message, JButton.class).doClick());
    }

    @Test
    public void visitTeldatoBrowsesTheSite() throws Exception {
        assertOpens("Visit Teldato", "http://www.teldato.com/");
    }

    @Test
    public void tellAFriendMailsAPointerToTheSite() throws Exception {
        assertOpens("Tell a Friend",
                "mailto:?subject=Such%20A%20Character&body=Such%20A%20Character%20is%20at%20http://www.teldato.com/");
    }

    @Test
    public void faqBrowsesTheFaq() throws Exception {
        assertOpens("Frequently Asked Questions", "http://www.teldato.com/faq");
    }

    @Test
    public void licenseBrowsesTheLicense() throws Exception {
        assertOpens("License", "http://www.teldato.com/license");
    }

    private static void assertOpens(String item, String link) throws Exception {
        // Names a file where the stub desktop started by the script records each link it is asked
        // to open.
        String links=System.getenv("DESKTOP_LINKS");
        assertNotNull("run under stubs/desktop.sh", links);
        Path recorded=Paths.get(links);
        click(item);
        // Passes only once that exact link is among the recorded lines; otherwise waitFor times
        // out.
        waitFor(() -> Files.exists(recorded) && Files.readAllLines(recorded).contains(link));
    }

    /** Saves a screenshot through the real file chooser as a user naming the file would, or cancels on null. */
    private static void saveAs(File file) throws Exception {
        click("Save Screenshot");
        // The chooser opens as a dialog. click queued the menu action, so the test thread is free
        // to find the dialog here.
        JFileChooser chooser=inside(waitFor(SuchACharacterTest::dialog), JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            if (file==null) chooser.cancelSelection();
            else {
                chooser.setSelectedFile(file);
                chooser.approveSelection();
            }
        });
        settle();
    }

    /** Clicks a menu item later on the event thread, so a dialog it opens can't block the test. */
    private static void click(String text) throws Exception {
        JMenuBar bar=frame.getJMenuBar();
        // Searches every menu and clicks each item with that text; a text that matches no item
        // clicks nothing. Every component of each menu is assumed to be a JMenuItem.
        for (int m=0; m<bar.getMenuCount(); m++)
            for (Component item: bar.getMenu(m).getMenuComponents())
                if (((JMenuItem)item).getText().equals(text)) SwingUtilities.invokeLater(((JMenuItem)item)::doClick);
        settle();
    }

    /** Waits for what the event thread is doing, unless a modal dialog holds it. */
    private static void settle() throws Exception {
        // The empty task runs only after the events queued before it, so returning means they have
        // been handled.
        SwingUtilities.invokeAndWait(() -> {});
    }

    private static JTextArea pad() {
        return inside(frame.getContentPane(), JTextArea.class);
    }

    private static Window dialog() {
        // Returns the first showing JDialog, or null so that waitFor keeps polling.
        return Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog && w.isShowing())
                .findFirst().orElse(null);
    }

    private static <T> T inside(Container container, Class<T> type) {
        // Searches depth first in component order and returns the first match, or null when the
        // container holds none.
        for (Component child: container.getComponents()) {
            if (type.isInstance(child)) return type.cast(child);
            T found=child instanceof Container ? inside((Container)child, type) : null;
            if (found!=null) return found;
        }
        return null;
    }

    private static <T> T waitFor(Callable<T> found) throws Exception {
        for (int i=0; i<100; i++) {
            T t=found.call();
            // Both null and Boolean.FALSE mean "not yet", so one helper serves lookups and yes/no
            // checks. It makes 100 tries 100 ms apart, about 10 seconds.
            if (t!=null && !Boolean.FALSE.equals(t)) return t;
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }
}
