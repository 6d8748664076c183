package com.ralnoro.commands.dataselectors;

import com.ralnoro.dataselectors.filters.AdvancedFilterModel;
import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.iquery.CubeMetadata;
import com.ralnoro.storage.iquery.CubeSelectorState;
import com.ralnoro.storage.olap.LevelInterface;
import com.ralnoro.storage.olap.OLAPException;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the advanced filter selector for the data set and sets its member filters: per level, keep the
 * members that meet a condition on a measure or on their label.
 */
public class AdvancedFilterSelectorCommandFacade extends BaseDialogSelectorCommand {

    private boolean swing = true;

    /**
     * @param name the command name
     * @param actionClassName the class of the actions running the command
     */
    public AdvancedFilterSelectorCommandFacade(String name, String actionClassName) {
        super(name);
    }

    /**
     * Sets whether the command runs for a Swing view (true) or the web client.
     */
    public void setSwing(boolean swing) {
        this.swing = swing;
    }

    /**
     * Builds the model from the levels (below "All") of the dimensions, the measures and the current filters.
     */
    protected Object createSelectorModel(BusinessQueryToOLAPDataSetAdapter cube) throws OLAPException {
        List<String> levelNames = new ArrayList<String>();
        List<String> levelLabels = new ArrayList<String>();
        List<String> measureNames = new ArrayList<String>();
        List<String> measureLabels = new ArrayList<String>();
        for (CubeMetadata.Dimension d : cube.getCubeMetadata().getDimensionList()) {
            for (LevelInterface l : d.getHierarchy().getLevels()) {
                CubeMetadata.Level level = (CubeMetadata.Level) l;
                if (d.getType() == 2) {
                    for (CubeMetadata.Member m : level.getMemberList()) {
                        measureNames.add(m.getUniqueName());
                        measureLabels.add(m.getLabel());
                    }
                } else if (!level.isAllLevel()) {
                    levelNames.add(level.getUniqueName());
                    levelLabels.add(d.getName() + " - " + level.getLabel());
                }
            }
        }
        AdvancedFilterModel filters = new AdvancedFilterModel(levelNames.toArray(new String[0]), levelLabels.toArray(new String[0]),
                measureNames.toArray(new String[0]), measureLabels.toArray(new String[0]));
        for (CubeSelectorState.MemberFilter f : cube.getMemberFilters()) {
            filters.getConditions().add(new AdvancedFilterModel.Condition(f.getUniqueLevelName(), f.getMeasureName(), f.getOperator(), f.getValue()));
        }
        return filters;
    }

    /**
     * Replaces the member filters of the data set with the model's conditions.
     */
    protected void apply(BusinessQueryToOLAPDataSetAdapter cube, Object selectorModel) throws OLAPException {
        List<AdvancedFilterModel.Condition> conditions = ((AdvancedFilterModel) selectorModel).getConditions();
        int n = conditions.size();
        String[] levels = new String[n];
        String[] measures = new String[n];
        String[] operators = new String[n];
        String[] values = new String[n];
        for (int i = 0; i < n; i++) {
            levels[i] = conditions.get(i).getLevelName();
            measures[i] = conditions.get(i).getMeasureName();
            operators[i] = conditions.get(i).getOperator();
            values[i] = conditions.get(i).getValue();
        }
        cube.setMemberFilters(levels, measures, operators, values);
    }
}
