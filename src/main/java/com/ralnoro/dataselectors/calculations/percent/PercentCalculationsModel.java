package com.ralnoro.dataselectors.calculations.percent;

import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.iquery.CubeMetadata;
import com.ralnoro.storage.iquery.CubePercentMeasure;
import com.ralnoro.storage.olap.OLAPException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The percent calculations selector's working copy of the "percent of" measures of an OLAP data set.
 * Numerators are the measures but the percent measures (by unique name); denominators are the column, row and grand totals
 * (types 1, 2, 3) and the subtotals of the levels (but "All") of the dimensions on the axes (by unique
 * level name). {@link #apply()} writes the items into the data set.
 */
public class PercentCalculationsModel implements PercentCalculationsSelectorInterface {
    private final BusinessQueryToOLAPDataSetAdapter cube;
    private List items = new ArrayList();

    /**
     * Reads the percent measures of the data set (as new items, so that editing them leaves the data set as it is).
     */
    public PercentCalculationsModel(BusinessQueryToOLAPDataSetAdapter cube) {
        this.cube = cube;
        for (CubePercentMeasure m : cube.getPercentMeasures()) {
            FractionalItemInfo item = new FractionalItemInfo();
            item.setNumeratorId(m.getNumerator().getUniqueName());
            item.setNumeratorLabel(m.getNumerator().getLabel());
            item.setDenominatorType(m.getDenominatorType());
            if (m.getSubtotalLevel() != null) {
                item.setDenominatorId(m.getSubtotalLevel().getUniqueName());
                item.setDenominatorLabel(m.getSubtotalLevel().getLabel());
            }
            else {
                item.setDenominatorLabel((String)getDenominators().get(Integer.valueOf(m.getDenominatorType())));
            }
            item.setLabel(m.getLabel());
            items.add(item);
        }
    }

    /** @return the items */
    public List getFractionalItems() {
        return items;
    }

    /** Keeps a copy of the list. */
    public void setFractionalItems(List items) {
        this.items = new ArrayList(items);
    }

    /** @return true */
    public boolean isOLAP() {
        return true;
    }

    /** @return the measures but the percent measures: unique name to label */
    public Map getNumerators() {
        Map result = new LinkedHashMap();
        CubeMetadata.Level measures = (CubeMetadata.Level)cube.getCubeMetadata().findDimension("Measures").getHierarchy().getLevels()[0];
        for (CubeMetadata.Member m : measures.getMemberList()) {
            if (!(m instanceof CubePercentMeasure)) {
                result.put(m.getUniqueName(), m.getLabel());
            }
        }
        return result;
    }

    /** @return the totals (Integer type to label), then the levels on the axes (unique level name to label) */
    public Map getDenominators() {
        Map result = new LinkedHashMap();
        result.put(Integer.valueOf(CubePercentMeasure.COLUMN_TOTAL), RB.getStringResource("PercentCalculationsModel.", "columnTotal.txt", null));
        result.put(Integer.valueOf(CubePercentMeasure.ROW_TOTAL), RB.getStringResource("PercentCalculationsModel.", "rowTotal.txt", null));
        result.put(Integer.valueOf(CubePercentMeasure.GRAND_TOTAL), RB.getStringResource("PercentCalculationsModel.", "grandTotal.txt", null));
        for (int axis = 0; axis < 2; axis++) {
            for (String dimension : cube.getAxisDimensions(axis)) {
                CubeMetadata.Dimension d = cube.getCubeMetadata().findDimension(dimension);
                for (Object level : d.getHierarchy().getLevels()) {
                    CubeMetadata.Level l = (CubeMetadata.Level)level;
                    if (d.getType() != 2 && !l.isAllLevel()) {
                        result.put(l.getUniqueName(), l.getLabel());
                    }
                }
            }
        }
        return result;
    }

    /**
     * Writes the items into the data set: the percent measures no item describes any more are removed, then
     * a measure is added for each new item.
     * @exception OLAPException if the data set refuses a measure (e.g. its label is taken)
     */
    public void apply() throws OLAPException {
        List<String> kept = new ArrayList<String>();
        for (CubePercentMeasure m : cube.getPercentMeasures()) {
            String key = key(m.getLabel(), m.getNumerator().getUniqueName(), m.getDenominatorType(),
                m.getSubtotalLevel() == null ? null : m.getSubtotalLevel().getUniqueName());
            if (keys().contains(key)) {
                kept.add(key);
            }
            else {
                cube.removePercentMeasure(m.getLabel());
            }
        }
        for (Object o : items) {
            FractionalItemInfo item = (FractionalItemInfo)o;
            if (!kept.contains(key(item))) {
                cube.addPercentMeasure(item.getLabel(), item.getNumeratorId(), item.getDenominatorType(), item.getDenominatorId());
            }
        }
    }

    private List<String> keys() {
        List<String> result = new ArrayList<String>();
        for (Object o : items) {
            result.add(key((FractionalItemInfo)o));
        }
        return result;
    }

    private static String key(FractionalItemInfo item) {
        return key(item.getLabel(), item.getNumeratorId(), item.getDenominatorType(), item.getDenominatorId());
    }

    private static String key(String label, String numerator, int type, String denominator) {
        return label + "\n" + numerator + "\n" + type + "\n" + (type == CubePercentMeasure.SUBTOTAL ? denominator : "");
    }
}
