package com.ralnoro.swing.visuals.dataselectors;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Test helpers: find components of a panel and answer the message boxes the
 * panels open, so that no modal dialog blocks a test.
 */
public class SwingTestUtil {

    /** Texts of the message boxes closed by {@link #startClosingMessageBoxes()}. */
    public static final List<String> closedMessages = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Volatile so the closer's loop sees the null written by stopClosingMessageBoxes.
     */
    private static volatile Thread closer;

    /**
     * Returns the index-th component of a type under root, in tree order.
     */
    public static <T> T find(Container root, Class<T> type, int index) {
        List<T> found = new ArrayList<T>();
        collect(root, type, found);
        // Throws IndexOutOfBoundsException when fewer than index + 1 matches exist.
        return found.get(index);
    }

    /**
     * Returns the button under root with the text.
     */
    public static AbstractButton findButton(Container root, String text) {
        List<AbstractButton> found = new ArrayList<AbstractButton>();
        collect(root, AbstractButton.class, found);
        for (AbstractButton b : found) {
            // The match is on the exact text, and the first button in tree order wins.
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Depth-first and pre-order: a matching container is listed before the components inside it.
     */
    private static <T> void collect(Container root, Class<T> type, List<T> found) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                collect((Container) c, type, found);
            }
        }
    }

    /**
     * Starts a thread that closes every message box (a dialog holding a
     * JOptionPane) shortly after it shows, recording its message.
     */
    public static synchronized void startClosingMessageBoxes() {
        // Clearing here gives each test only its own messages. A closer already running is kept,
        // so there is only ever one.
        closedMessages.clear();
        if (closer != null) {
            return;
        }
        closer = new Thread() {
            public void run() {
                List<Window> handled = new ArrayList<Window>();
                // The loop ends once closer no longer points to this thread: after a stop, or
                // after a restart that made a new thread.
                while (closer == this) {
                    for (Window w : Window.getWindows()) {
                        // A box is closed only after every modal loop is entered; otherwise the
                        // thread that showed it would block for good.
                        if (w instanceof JDialog && w.isShowing() && !handled.contains(w) && modalLoopsEntered()) {
                            List<JOptionPane> panes = new ArrayList<JOptionPane>();
                            collect(((JDialog) w).getContentPane(), JOptionPane.class, panes);
                            if (!panes.isEmpty()) {
                                // Recording the box as handled keeps it from being counted twice
                                // while its dispose waits on the event thread.
                                handled.add(w);
                                // The text is recorded before the dispose is queued. So when the
                                // modal show returns, the message is already in the list.
                                closedMessages.add(String.valueOf(panes.get(0).getMessage()));
                                EventQueue.invokeLater(() -> w.dispose());
                            }
                        }
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        closer.setDaemon(true);
        closer.start();
    }

    /**
     * Stops the thread started by {@link #startClosingMessageBoxes()}.
     */
    public static synchronized void stopClosingMessageBoxes() {
        closer = null;
    }

    /**
     * Tells whether every modal dialog that shows has entered its modal loop. A modal dialog
     * shows before its loop starts; closing it in between leaves the thread that showed it
     * blocked for good, so the helpers close a dialog only when this is true.
     */
    public static boolean modalLoopsEntered() {
        // Each thread that is inside a modal loop has a java.awt.WaitDispatchSupport.enter frame
        // on its stack.
        int loops = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals("java.awt.WaitDispatchSupport") && frame.getMethodName().equals("enter")) {
                    loops++;
                }
            }
        }
        int modal = 0;
        for (Window w : Window.getWindows()) {
            if (w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing()) {
                modal++;
            }
        }
        // This compares counts only; it does not match each loop to its dialog.
        return loops >= modal;
    }

    /**
     * Waits up to 10 s for a showing window of the type and returns it.
     */
    public static <T extends Window> T waitForWindow(Class<T> type) throws InterruptedException {
        // 200 tries of 50 ms make the 10 s limit.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing() && modalLoopsEntered()) {
                    return type.cast(w);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /**
     * Waits up to 10 s until the number of closed message boxes reaches count.
     */
    public static void waitForClosedMessages(int count) throws InterruptedException {
        // Reaching the limit does not fail. The callers' assertions on closedMessages report a
        // missing message.
        for (int i = 0; i < 200 && closedMessages.size() < count; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(100);
    }
}
