package com.ralnoro.swing.visuals.dataselectors.showdetail;

import static com.ralnoro.swing.visuals.dataselectors.CubeSelectorTestSupport.cube;
import static com.ralnoro.swing.visuals.dataselectors.CubeSelectorTestSupport.run;
import static org.junit.Assert.assertEquals;

import com.ralnoro.commands.dataselectors.ShowDetailSelectorCommand;
import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.swing.visuals.tableview.TableView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.TableModel;

import org.junit.Test;

public class ShowDetailSelectorTest {

    private static List<String> rows(TableModel model) {
        List<String> lines = new ArrayList<String>();
        for (int r = -1; r < model.getRowCount(); r++) {
            StringBuilder line = new StringBuilder();
            for (int c = 0; c < model.getColumnCount(); c++) {
                line.append(c == 0 ? "" : ",").append(r < 0 ? model.getColumnName(c) : model.getValueAt(r, c));
            }
            lines.add(line.toString());
        }
        return lines;
    }

    /** The facts behind the cell East x Amount, with Time 2023 in the slicer, show in the dialog's table view. */
    @Test
    public void factRowsBehindACell() throws Exception {
        BusinessQueryToOLAPDataSetAdapter cube = cube();
        cube.setSlicerMember("[Time].[All Time].[2023]");
        TupleElementInterface amount = cube.getResultSetMetadata().getAxes(0, 1)[0].getTuples(0, 1)[0].getElements(0, -1)[0];
        TupleElementInterface east = cube.getResultSetMetadata().getAxes(1, 1)[0].getTuples(0, 1)[0].getElements(0, -1)[0];
        ShowDetailSelectorCommand command = new ShowDetailSelectorCommand("Show detail", "com.ralnoro.actionprovider.SwingAction");
        command.setTupleElements(new TupleElementInterface[] {amount, east});
        ShowDetailSelector panel = new ShowDetailSelector();
        run(command, cube, panel, dialog -> {
            TableView table = (TableView) panel.getTableComponent();
            assertEquals(Arrays.asList("Region,City,Year,Amount,Units", "East,Boston,2023,10,1", "East,New York,2023,30,3"),
                    rows(table.getModel()));
            dialog.getOKButton().doClick();
        });
    }
}
