package com.ralnoro.swing.visuals.dataselectors.showdetail;

import com.ralnoro.actionprovider.SwingActionProvider;
import com.ralnoro.swing.visuals.dataselectors.BaseSwingSelectorPanel;
import com.ralnoro.swing.visuals.tableview.TableView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.table.TableModel;

/**
 * The show detail selector: the fact rows behind a cell or header, in a table view whose menus offer
 * "Export to Excel" ({@link ShowDetailTableSupport}). The model is the TableModel of the rows.
 */
public class ShowDetailSelector extends BaseSwingSelectorPanel {

    /** Resource bundle key prefix. */
    static final String RB_KEY = "ShowDetailSelector.";

    private final TableView table = new TableView();

    /**
     * Creates the selector with an empty table.
     */
    public ShowDetailSelector() {
        ShowDetailTableSupport support = new ShowDetailTableSupport();
        support.initialize();
        SwingActionProvider provider = new SwingActionProvider();
        provider.setSupport(ShowDetailTableSupport.SUPPORT_TYPE, support);
        table.setActionProvider(provider);
        table.setActionSupportType(ShowDetailTableSupport.SUPPORT_TYPE);
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setPreferredSize(new Dimension(560, 300));
        add(scrollPane, BorderLayout.CENTER);
    }

    /**
     * Sets the TableModel of the detail rows and shows it.
     */
    public void setSelectorModel(Object model) {
        super.setSelectorModel(model);
        table.setModel((TableModel) model);
    }

    /**
     * @return the table view showing the rows
     */
    public Component getTableComponent() {
        return table;
    }

    /**
     * @return the dialog title
     */
    public String getDialogTitle() {
        return RB.getStringResource(RB_KEY, "title.txt");
    }
}
