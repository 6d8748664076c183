/*
 * Lets the user remove calculated measures and define a new one through the selector dialog.
 * createSelectorModel gives the model the name and label of every measure and, for each existing
 * calculated measure, its unique name with a readable formula. apply removes the calculated
 * measures the model marked, then adds the model's new item if it has one.
 */
package com.ralnoro.commands.dataselectors;

import com.ralnoro.dataselectors.calculateditems.SimpleCalculatedItemModel;
import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.iquery.CubeMetadata;
import com.ralnoro.storage.iquery.SimpleCalculatedMeasure;
import com.ralnoro.storage.olap.OLAPException;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the calculated measure selector for the data set, then removes the calculated measures marked and
 * adds the new one.
 */
public class SimpleCalculatedItemSelectorCommand extends BaseDialogSelectorCommand {

    /**
     * Creates the command.
     */
    public SimpleCalculatedItemSelectorCommand() {
        super("Calculated measures");
    }

    /**
     * Builds the model from the measures and the calculated measures of the data set.
     */
    protected Object createSelectorModel(BusinessQueryToOLAPDataSetAdapter cube) throws OLAPException {
        CubeMetadata metadata = cube.getCubeMetadata();
        // The measures are the members of the first level of the dimension named "Measures"; the
        // names and labels arrays stay index-aligned.
        List<CubeMetadata.Member> measures = ((CubeMetadata.Level) metadata.findDimension("Measures").getHierarchy().getLevels()[0]).getMemberList();
        String[] names = new String[measures.size()];
        String[] labels = new String[measures.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = measures.get(i).getUniqueName();
            labels[i] = measures.get(i).getLabel();
        }
        List<String> itemNames = new ArrayList<String>();
        List<String> itemTexts = new ArrayList<String>();
        for (SimpleCalculatedMeasure m : cube.getSimpleCalculatedMeasures()) {
            itemNames.add(m.getUniqueName());
            // The text uses labels rather than unique names: a measure labelled "Margin" built
            // from "Sales" and "Cost" with operator "-" reads "Margin = Sales - Cost".
            itemTexts.add(m.getLabel() + " = " + metadata.findMember(m.getFirstMeasureName()).getLabel() + " " + m.getOperator() + " "
                    + metadata.findMember(m.getSecondMeasureName()).getLabel());
        }
        return new SimpleCalculatedItemModel(names, labels, itemNames, itemTexts);
    }

    /**
     * Removes the calculated measures marked, then adds the new one.
     */
    protected void apply(BusinessQueryToOLAPDataSetAdapter cube, Object selectorModel) throws OLAPException {
        SimpleCalculatedItemModel items = (SimpleCalculatedItemModel) selectorModel;
        for (String name : items.getRemovedItems()) {
            // Names the cube's metadata no longer finds are skipped and never passed to
            // removeSimpleCalculatedMeasure.
            if (cube.getCubeMetadata().findMember(name) != null) {
                cube.removeSimpleCalculatedMeasure(name);
            }
        }
        String[] item = items.getNewItem();
        // A null new item means nothing was defined; the removals above still stand.
        if (item != null) {
            cube.addSimpleCalculatedMeasure(item[0], item[1], item[2], item[3]);
        }
    }
}
