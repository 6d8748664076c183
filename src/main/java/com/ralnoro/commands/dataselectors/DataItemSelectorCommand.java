package com.ralnoro.commands.dataselectors;

import com.ralnoro.dataselectors.dataitems.DataItemSelectorModel;
import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.iquery.CubeMetadata;
import com.ralnoro.storage.olap.OLAPException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows the data item selector for the data set and sets which dimensions are on the columns, on the rows
 * or left out, and which measures are shown.
 */
public class DataItemSelectorCommand extends BaseDialogSelectorCommand {

    /**
     * @param name the command name
     * @param actionClassName the class of the actions running the command
     */
    public DataItemSelectorCommand(String name, String actionClassName) {
        super(name);
    }

    /**
     * Builds the model from the dimensions of the cube, their axes and the measures shown.
     */
    protected Object createSelectorModel(BusinessQueryToOLAPDataSetAdapter cube) throws OLAPException {
        List<CubeMetadata.Dimension> list = cube.getCubeMetadata().getDimensionList();
        String[] dimensions = new String[list.size()];
        int[] axes = new int[list.size()];
        List<String> columns = Arrays.asList(cube.getAxisDimensions(0));
        List<String> rows = Arrays.asList(cube.getAxisDimensions(1));
        CubeMetadata.Level measuresLevel = null;
        for (int i = 0; i < dimensions.length; i++) {
            dimensions[i] = list.get(i).getName();
            axes[i] = columns.contains(dimensions[i]) ? 0 : rows.contains(dimensions[i]) ? 1 : -1;
            if (list.get(i).getType() == 2) {
                measuresLevel = (CubeMetadata.Level) list.get(i).getHierarchy().getLevels()[0];
            }
        }
        List<CubeMetadata.Member> measures = measuresLevel.getMemberList();
        List<String> shown = Arrays.asList(cube.getShownMeasures());
        String[] names = new String[measures.size()];
        String[] labels = new String[measures.size()];
        boolean[] on = new boolean[measures.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = measures.get(i).getUniqueName();
            labels[i] = measures.get(i).getLabel();
            on[i] = shown.contains(names[i]);
        }
        return new DataItemSelectorModel(dimensions, axes, names, labels, on);
    }

    /**
     * Sets the layout: dimensions already on an axis keep their order, the others follow in cube order.
     */
    protected void apply(BusinessQueryToOLAPDataSetAdapter cube, Object selectorModel) throws OLAPException {
        DataItemSelectorModel items = (DataItemSelectorModel) selectorModel;
        String[][] layout = new String[2][];
        for (int axis = 0; axis < 2; axis++) {
            List<String> names = new ArrayList<String>();
            for (String name : cube.getAxisDimensions(axis)) {
                if (items.getAxis(name) == axis) {
                    names.add(name);
                }
            }
            for (String name : items.getDimensions()) {
                if (items.getAxis(name) == axis && !names.contains(name)) {
                    names.add(name);
                }
            }
            layout[axis] = names.toArray(new String[0]);
        }
        List<String> measures = new ArrayList<String>();
        for (int i = 0; i < items.getMeasureNames().length; i++) {
            if (items.isMeasureShown(i)) {
                measures.add(items.getMeasureNames()[i]);
            }
        }
        cube.setLayout(layout[0], layout[1], measures.toArray(new String[0]));
    }
}
