package com.ralnoro.swing.visuals.dataselectors;

import com.ralnoro.commands.dataselectors.BaseDialogSelectorCommand;
import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.iquery.CubeBuilder;
import com.ralnoro.swing.models.OLAPTableModelAdapter;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helpers for the selectors over the in-memory cube: a small sales cube, the grid it shows, and a run of
 * a selector command whose modal dialog a helper thread fills in and closes.
 */
public class CubeSelectorTestSupport {

    /** What the helper thread does with the shown dialog (on the event thread); it must close it. */
    public interface Script {
        void run(SelectorDialog dialog) throws Exception;
    }

    /**
     * Sales by Geography (Region, City) and Time (Year), measures Amount and Units; Measures on the columns,
     * Geography on the rows, Time in the slicer.
     */
    public static BusinessQueryToOLAPDataSetAdapter cube() {
        // Totals by region: East Amount 10+20+30 = 60 and Units 1+2+3 = 6, West 40 and 4. With the
        // slicer on 2024, East is 20,2 and West is 40,4.
        return new CubeBuilder("Sales")
            .dimension("Geography", "Region", "City")
            .dimension("Time", "Year")
            .measure("Amount", "0")
            .measure("Units", "0")
            .fact("East", "Boston", "2023", 10, 1)
            .fact("East", "Boston", "2024", 20, 2)
            .fact("East", "New York", "2023", 30, 3)
            .fact("West", "Denver", "2024", 40, 4)
            .build();
    }

    /**
     * Returns the grid as the table model shows it: the column names, then one line per row,
     * "label=cell,cell".
     */
    public static List<String> grid(BusinessQueryToOLAPDataSetAdapter cube) {
        OLAPTableModelAdapter table = new OLAPTableModelAdapter(cube);
        List<String> lines = new ArrayList<String>();
        StringBuilder names = new StringBuilder();
        for (int c = 0; c < table.getColumnCount(); c++) {
            // A comma goes before every name but the first; the cells in the loop below follow the
            // same rule.
            names.append(c == 0 ? "" : ",").append(table.getColumnName(c));
        }
        lines.add(names.toString());
        for (int r = 0; r < table.getRowCount(); r++) {
            StringBuilder line = new StringBuilder().append(table.getRowLabel(r)).append('=');
            for (int c = 0; c < table.getColumnCount(); c++) {
                line.append(c == 0 ? "" : ",").append(table.getValueAt(r, c));
            }
            lines.add(line.toString());
        }
        return lines;
    }

    /**
     * Executes the command with a new modal dialog around the panel; the script fills in and closes the
     * dialog from a helper thread.
     */
    public static void run(BaseDialogSelectorCommand command, BusinessQueryToOLAPDataSetAdapter cube,
                           BaseSwingSelectorPanel panel, Script script) throws Exception {
        // The dialog has no owner frame and is modal. Packing it here gives it a size before the
        // command shows it.
        SelectorDialog dialog = new SelectorDialog((Frame) null, panel, true);
        dialog.pack();
        run(command, cube, dialog, script);
    }

    /**
     * Executes the command with the dialog; the script fills in and closes it from a helper thread.
     */
    public static void run(BaseDialogSelectorCommand command, BusinessQueryToOLAPDataSetAdapter cube,
                           SelectorDialog dialog, Script script) throws Exception {
        command.setModel(cube);
        command.setSelector(dialog);
        // The command shows the modal dialog, so this call returns only once the script or the
        // watchdog has closed it.
        run(() -> command.execute(null), script);
    }

    /**
     * Runs the job (which shows a modal selector dialog); the script fills in and closes the dialog shown
     * from a helper thread. A dialog still open after 30 s is closed and the run fails.
     */
    public static void run(Runnable job, final Script script) throws Exception {
        // A one-element array lets the anonymous threads hand back a failure. The last write wins,
        // so a watchdog timeout replaces a script failure.
        final Throwable[] failure = new Throwable[1];
        Thread driver = new Thread() {
            public void run() {
                try {
                    final SelectorDialog dialog = SwingTestUtil.waitForWindow(SelectorDialog.class);
                    // The script runs on the event thread, where Swing components may be touched.
                    // The driver waits until the script returns.
                    EventQueue.invokeAndWait(new Runnable() {
                        public void run() {
                            try {
                                script.run(dialog);
                            } catch (Throwable t) {
                                failure[0] = t;
                                // Disposing the dialog lets the blocked job return at once instead
                                // of waiting for the watchdog.
                                dialog.dispose();
                            }
                        }
                    });
                } catch (Throwable t) {
                    failure[0] = t;
                }
            }
        };
        driver.start();
        Thread watchdog = new Thread() {
            public void run() {
                try {
                    Thread.sleep(30000);
                } catch (InterruptedException e) {
                    return;
                }
                // The failure is set before the windows are disposed, so the run fails even if the
                // job then returns normally.
                failure[0] = new AssertionError("a dialog was still open after 30 s");
                EventQueue.invokeLater(() -> {
                    for (Window w : Window.getWindows()) {
                        w.dispose();
                    }
                });
            }
        };
        // The thread is a daemon, so a sleeping watchdog never keeps the JVM alive.
        watchdog.setDaemon(true);
        watchdog.start();
        job.run();
        // Ends the watchdog's sleep so it cannot dispose windows during a later test.
        watchdog.interrupt();
        // The join is bounded to 10 s. After it, the driver's write to failure is visible to this
        // thread.
        driver.join(10000);
        // Exceptions are rethrown as they are. Any other throwable is rethrown as an Error.
        if (failure[0] instanceof Exception) {
            throw (Exception) failure[0];
        }
        if (failure[0] != null) {
            throw (Error) failure[0];
        }
    }
}
