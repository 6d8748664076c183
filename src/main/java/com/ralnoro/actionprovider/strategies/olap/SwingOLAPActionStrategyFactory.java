/*
 * Builds the action strategy object that handles a given action in a given area of an OLAP table
 * view. The static initializer fills one map per area from action key to strategy class, a root
 * map from area key to those maps, and an empty per-area cache of built instances.
 * getActionStrategy either returns the cached instance for an area and action, building and
 * storing it on first request, or builds a fresh one; both paths call getNewStrategy.
 * getNewStrategy looks up the class and invokes its (boolean, OLAPActionUtil) constructor
 * reflectively with arguments shared by every strategy it builds. Construction failures are
 * printed and yield null. All state is static and shared by all callers.
 */
package com.ralnoro.actionprovider.strategies.olap;

import com.ralnoro.actionprovider.strategies.ActionStrategyInterface;
import com.ralnoro.actionprovider.support.olaptableview.SwingOLAPActionTypeKeysInterface;
import com.ralnoro.actionprovider.support.olaptableview.SwingOLAPTableViewAreaInterface;
import com.ralnoro.actionprovider.util.olap.OLAPActionUtil;
import com.ralnoro.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * All members are static and the class has no instance state, so it is used only through
 * getActionStrategy.
 */
public class SwingOLAPActionStrategyFactory implements SwingOLAPTableViewAreaInterface, SwingOLAPActionTypeKeysInterface
{
    /**
     * Maps each of the five area keys put in the static block to that area's action-key-to-Class
     * map. getNewStrategy reads it with the same area key that getActionStrategy uses for the
     * instance cache.
     */
    private static Map areaStrategyMaps;
        /**
         * Each map goes from action key string to strategy Class. The same class can serve several
         * areas: RotateStrategy is registered for row headers, column headers, titles and data
         * cells.
         */
        private static Map rowHeaderStrategies, columnHeaderStrategies,
        titleStrategies, dataCellStrategies, toolBarStrategies;

    /**
     * Every strategy built receives Boolean.TRUE and the same OLAPActionUtil object, created once
     * when the class loads.
     */
    private static Object[] constructorArgs = new Object[2];
    /**
     * The types must match the strategy constructor's declared parameters exactly. If a class
     * lacks a public (boolean, OLAPActionUtil) constructor, getConstructor throws
     * NoSuchMethodException, which the generic catch in getNewStrategy handles.
     */
    private static Class[] constructorArgTypes;

    /**
     * Per-area caches of built instances keyed by action key, filled lazily by getActionStrategy
     * when containerInitialized is true.
     */
    private static Map areaStrategyInstanceMaps;
    
    /**
     * Runs once when the class is first loaded, so every map is filled before any lookup can
     * happen.
     */
    static 
    {
        // initialize the construction arguments
        constructorArgs[0] = Boolean.TRUE; // boxed value, as reflection requires
        constructorArgs[1] = new OLAPActionUtil();
        constructorArgTypes = new Class[2];
        // The primitive boolean.class is required so getConstructor matches a boolean parameter;
        // newInstance unboxes the Boolean.TRUE in constructorArgs to fit it.
        constructorArgTypes[0] = boolean.class;
        constructorArgTypes[1] = OLAPActionUtil.class;


        // --- ROW HEADERS STRATEGIES
        rowHeaderStrategies = new HashMap(64, 1.0f);
        // The row-header area has 24 entries; with an initial capacity of 64 and a load factor of
        // 1.0 the map never resizes.
        rowHeaderStrategies.put("SORT_DATA_MENU_ACTION", SortLabelStrategy.class);
        rowHeaderStrategies.put("MOVE_MENU_ACTION", MoveLabelStrategyHeaderCell.class);
        rowHeaderStrategies.put("MOVE_MEASURE_MENU_ACTION", MoveMeasureLabelStrategy.class);        
        rowHeaderStrategies.put("EXPAND_ACTION", ExpandStrategy.class);
        rowHeaderStrategies.put("DRILL_DOWN_ACTION", DrillDownStrategy.class);
        rowHeaderStrategies.put("COLLAPSE_ACTION", CollapseStrategy.class);
        rowHeaderStrategies.put("CELL_VALUE_ASCENDING_SORT_ACTION", 
                CellValueAscendingSortStrategy.class);
        rowHeaderStrategies.put("CELL_VALUE_DESCENDING_SORT_ACTION", 
                CellValueDescendingSortStrategy.class);
        rowHeaderStrategies.put("CLEAR_CELL_VALUE_SORT_ACTION",
                ClearCellValueSortStrategy.class);
        // Header areas use the HeaderCell move classes, while the title area maps the same MOVE
        // keys to TitleCell classes, so the area key decides which variant is built.
        rowHeaderStrategies.put("MOVE_ACTION", MoveStrategyHeaderCell.class);
        rowHeaderStrategies.put("MOVE_IN_ACTION", MoveInStrategyHeaderCell.class);
        rowHeaderStrategies.put("MOVE_OUT_ACTION", MoveOutStrategyHeaderCell.class);
        rowHeaderStrategies.put("ROTATE_ACTION", RotateStrategy.class);
        rowHeaderStrategies.put("MOVE_MEASURE_IN_ACTION", 
                MoveMeasureInStrategy.class);
        rowHeaderStrategies.put("MOVE_MEASURE_OUT_ACTION", 
                MoveMeasureOutStrategy.class);
        rowHeaderStrategies.put("SHOW_DETAIL_DATA_SELECTOR_ACTION",
                ShowDetailDataSelectorStrategy.class);                
        rowHeaderStrategies.put("SORT_SELECTOR_ACTION",
                SortSelectorStrategy.class);
        rowHeaderStrategies.put("ADVANCED_FILTER_SELECTOR_ACTION",
                FilterSelectorStrategy.class);
        rowHeaderStrategies.put("DATAITEM_SELECTOR_ACTION",
                QuerySelectorStrategy.class);
        rowHeaderStrategies.put("TOTALS_ACTION",
                TotalsSelectorStrategy.class);
        rowHeaderStrategies.put("FILTER_AND_RANK_SELECTOR_ACTION",
                FilterAndRankSelectorStrategy.class);
        rowHeaderStrategies.put("EXPORT_TO_EXCEL_ACTION",
                ExportToExcelStrategy.class);
        rowHeaderStrategies.put("SIMPLE_CALCULATED_ITEM_SELECTOR_ACTION",
                SimpleCalculatedItemSelectorStrategy.class);
        rowHeaderStrategies.put("PERCENT_CALCULATIONS_SELECTOR_ACTION",
                PercentCalculationsSelectorStrategy.class);
       
        // --- COLUMN HEADERS STRATEGIES
        columnHeaderStrategies = new HashMap(64, 1.0f);
        // This map repeats the row-header entries one for one, but it is a separate map, so a key
        // added to one header area is not seen by the other.
        columnHeaderStrategies.put("SORT_DATA_MENU_ACTION", SortLabelStrategy.class);
        columnHeaderStrategies.put("MOVE_MENU_ACTION", MoveLabelStrategyHeaderCell.class);
        columnHeaderStrategies.put("MOVE_MEASURE_MENU_ACTION", MoveMeasureLabelStrategy.class);
        columnHeaderStrategies.put("EXPAND_ACTION", ExpandStrategy.class);
        columnHeaderStrategies.put("DRILL_DOWN_ACTION", DrillDownStrategy.class);
        columnHeaderStrategies.put("COLLAPSE_ACTION", CollapseStrategy.class);
        columnHeaderStrategies.put("CELL_VALUE_ASCENDING_SORT_ACTION", 
                CellValueAscendingSortStrategy.class);
        columnHeaderStrategies.put("CELL_VALUE_DESCENDING_SORT_ACTION", 
                CellValueDescendingSortStrategy.class);
        columnHeaderStrategies.put("CLEAR_CELL_VALUE_SORT_ACTION",
                ClearCellValueSortStrategy.class);
        columnHeaderStrategies.put("MOVE_ACTION", MoveStrategyHeaderCell.class);
        columnHeaderStrategies.put("MOVE_IN_ACTION", MoveInStrategyHeaderCell.class);
        columnHeaderStrategies.put("MOVE_OUT_ACTION", MoveOutStrategyHeaderCell.class);
        columnHeaderStrategies.put("ROTATE_ACTION", RotateStrategy.class);
        columnHeaderStrategies.put("MOVE_MEASURE_IN_ACTION", 
                MoveMeasureInStrategy.class);
        columnHeaderStrategies.put("MOVE_MEASURE_OUT_ACTION", 
                MoveMeasureOutStrategy.class);
        columnHeaderStrategies.put("SHOW_DETAIL_DATA_SELECTOR_ACTION",
                ShowDetailDataSelectorStrategy.class);
        columnHeaderStrategies.put("SORT_SELECTOR_ACTION",
                SortSelectorStrategy.class);
        columnHeaderStrategies.put("ADVANCED_FILTER_SELECTOR_ACTION",
                FilterSelectorStrategy.class);
        columnHeaderStrategies.put("DATAITEM_SELECTOR_ACTION",
                QuerySelectorStrategy.class);    
        columnHeaderStrategies.put("TOTALS_ACTION",
                TotalsSelectorStrategy.class);
        columnHeaderStrategies.put("FILTER_AND_RANK_SELECTOR_ACTION",
                FilterAndRankSelectorStrategy.class);
        columnHeaderStrategies.put("EXPORT_TO_EXCEL_ACTION",
                ExportToExcelStrategy.class);
        columnHeaderStrategies.put("SIMPLE_CALCULATED_ITEM_SELECTOR_ACTION",
                SimpleCalculatedItemSelectorStrategy.class);
        columnHeaderStrategies.put("PERCENT_CALCULATIONS_SELECTOR_ACTION",
                        PercentCalculationsSelectorStrategy.class);
       
        // --- TITLES STRATEGIES
        titleStrategies = new HashMap(32, 1.0f);
        // The title area has 19 entries, including drill-up, expand-all, collapse-all and
        // level-label sort keys that the header areas lack, so asking a header area for one of
        // those finds no class.
        titleStrategies.put("SORT_DATA_MENU_ACTION", SortLabelStrategy.class);
        titleStrategies.put("MOVE_MENU_ACTION", MoveLabelStrategyTitleCell.class);
        titleStrategies.put("DRILL_UP_ACTION", DrillUpStrategy.class);
        titleStrategies.put("EXPAND_ALL_ACTION", ExpandAllStrategy.class);
        titleStrategies.put("COLLAPSE_ALL_ACTION", CollapseAllStrategy.class);
        titleStrategies.put("LEVEL_LABEL_ASCENDING_SORT_ACTION", 
                LevelLabelAscendingSortStrategy.class);
        titleStrategies.put("LEVEL_LABEL_DESCENDING_SORT_ACTION", 
                LevelLabelDescendingSortStrategy.class);
        titleStrategies.put("CLEAR_LEVEL_LABEL_SORT_ACTION", 
                ClearLevelLabelSortStrategy.class);
        titleStrategies.put("MOVE_ACTION", MoveStrategyTitleCell.class);
        titleStrategies.put("MOVE_IN_ACTION", MoveInStrategyTitleCell.class);
        titleStrategies.put("MOVE_OUT_ACTION", MoveOutStrategyTitleCell.class);
        titleStrategies.put("ROTATE_ACTION", RotateStrategy.class);
        titleStrategies.put("SORT_SELECTOR_ACTION",
                SortSelectorStrategy.class);
        titleStrategies.put("ADVANCED_FILTER_SELECTOR_ACTION",
                FilterSelectorStrategy.class);
        titleStrategies.put("DATAITEM_SELECTOR_ACTION",
                QuerySelectorStrategy.class);
        titleStrategies.put("TOTALS_ACTION",
                TotalsSelectorStrategy.class);
        titleStrategies.put("EXPORT_TO_EXCEL_ACTION",
                ExportToExcelStrategy.class);
        titleStrategies.put("SIMPLE_CALCULATED_ITEM_SELECTOR_ACTION",
                SimpleCalculatedItemSelectorStrategy.class);
        titleStrategies.put("PERCENT_CALCULATIONS_SELECTOR_ACTION",
                        PercentCalculationsSelectorStrategy.class);

        // --- DATA CELLS STRATEGIES
        dataCellStrategies = new HashMap(4, 1.0f);
        // Nine entries against an initial capacity of 4 make this map grow while it is filled;
        // lookups are unaffected.
        dataCellStrategies.put("COPY_ACTION", CopyStrategy.class);
        dataCellStrategies.put("ROTATE_ACTION", RotateStrategy.class);
        dataCellStrategies.put("SHOW_DETAIL_DATA_SELECTOR_ACTION",
                ShowDetailDataSelectorStrategy.class);
        dataCellStrategies.put("EXPORT_TO_EXCEL_ACTION",
                ExportToExcelStrategy.class);
        dataCellStrategies.put("ADVANCED_FILTER_SELECTOR_ACTION",
                FilterSelectorStrategy.class);
        dataCellStrategies.put("DATAITEM_SELECTOR_ACTION",
                QuerySelectorStrategy.class);
        dataCellStrategies.put("TOTALS_ACTION",
                TotalsSelectorStrategy.class);  
        dataCellStrategies.put("SIMPLE_CALCULATED_ITEM_SELECTOR_ACTION",
                SimpleCalculatedItemSelectorStrategy.class);
        dataCellStrategies.put("PERCENT_CALCULATIONS_SELECTOR_ACTION",
                        PercentCalculationsSelectorStrategy.class);
         
        // --- TOOLBAR STRATEGIES
        toolBarStrategies = new HashMap(7, 1.0f);
        // Six selector actions only; capacity 7 is rounded up to 8 by HashMap, so no resize
        // occurs.
        toolBarStrategies.put("SORT_SELECTOR_ACTION",
                SortSelectorStrategy.class);
        toolBarStrategies.put("ADVANCED_FILTER_SELECTOR_ACTION",
                FilterSelectorStrategy.class);
        toolBarStrategies.put("DATAITEM_SELECTOR_ACTION",
                QuerySelectorStrategy.class);
        toolBarStrategies.put("TOTALS_ACTION",
                TotalsSelectorStrategy.class);
        toolBarStrategies.put("SIMPLE_CALCULATED_ITEM_SELECTOR_ACTION",
                SimpleCalculatedItemSelectorStrategy.class);
        toolBarStrategies.put("PERCENT_CALCULATIONS_SELECTOR_ACTION",
                        PercentCalculationsSelectorStrategy.class);
        
        // --- PUT ALL THE MAPS IN THE ROOT MAP
        areaStrategyMaps = new HashMap(8, 1.0f);
        areaStrategyMaps.put("ROW_HEADER_AREA", rowHeaderStrategies);
        areaStrategyMaps.put("COLUMN_HEADER_AREA", columnHeaderStrategies);
        areaStrategyMaps.put("TITLE_AREA", titleStrategies);
        areaStrategyMaps.put("DATA_CELL_AREA", dataCellStrategies);
        areaStrategyMaps.put("TOOLBAR_AREA", toolBarStrategies);
        
        areaStrategyInstanceMaps = new HashMap(8, 1.0f);
        // Each cache starts empty; instances appear only after the first cached request for an
        // action.
        areaStrategyInstanceMaps.put("ROW_HEADER_AREA", new HashMap());
        areaStrategyInstanceMaps.put("COLUMN_HEADER_AREA", new HashMap());
        areaStrategyInstanceMaps.put("TITLE_AREA", new HashMap());
        areaStrategyInstanceMaps.put("DATA_CELL_AREA", new HashMap());
        areaStrategyInstanceMaps.put("TOOLBAR_AREA", new HashMap());
    }
    
    /**
     * With containerInitialized true, the first call for ("TITLE_AREA", "ROTATE_ACTION") builds a
     * RotateStrategy and stores it, and later calls return that same object. A ROW_HEADER_AREA
     * request gets its own RotateStrategy because caches are per area. With false, every call
     * builds a new object and no cache is read or written.
     */
    public static ActionStrategyInterface getActionStrategy(String areaKey, 
        String actionTypeKey, boolean containerInitialized)
    {
        ActionStrategyInterface actionStrategy = null;

        if (containerInitialized) // reuse one cached instance per area and action
        {
            // An area key not among the five registered ones gives a null map here, and the next
            // call throws NullPointerException out of this method.
            Map instanceMap = (Map) areaStrategyInstanceMaps.get(areaKey);
            
            // retrieve the action strategy instance from the map
            actionStrategy = (ActionStrategyInterface) 
            	instanceMap.get(actionTypeKey);
            
            // A failed construction is cached as null too. get then returns null again on the next
            // call, so construction is retried every time until it succeeds.
            if (actionStrategy == null)
            {
                actionStrategy = getNewStrategy(areaKey,actionTypeKey);
                
                instanceMap.put(actionTypeKey, actionStrategy);
            }
        }
        else // create a new, uncached instance
        {
            // This path neither reads nor fills the cache, so it can return an instance different
            // from the cached one for the same keys.
            actionStrategy = getNewStrategy(areaKey,actionTypeKey);
        }

        return actionStrategy;    
    }
    
    /**
     * An action key not registered for a known area gives a null strategyClass. The getConstructor
     * call then throws NullPointerException inside the try, the generic catch prints it, and null
     * is returned.
     */
    private static ActionStrategyInterface getNewStrategy(String areaKey, String actionKey)
    {
        // The logger is used only when the strategy's constructor itself throws.
        Log log = Log.getInstance(SwingOLAPActionStrategyFactory.class.getName());
        
        ActionStrategyInterface strategy = null;
        Class strategyClass = null;
        
        // this map is indexed by the action key for 
        // the specified region type key (row, col, 
        // title, data cell, etc)
        Map typeMap = (Map) areaStrategyMaps.get(areaKey);
        // get the strategy class
        strategyClass = (Class) typeMap.get(actionKey);
        
        try
        {
            // newInstance wraps anything thrown by the strategy constructor in
            // InvocationTargetException, which falls through to the generic catch below.
            strategy = (ActionStrategyInterface)strategyClass.getConstructor(constructorArgTypes).newInstance(constructorArgs);
        }
        catch (InstantiationException ie)
        {
            // Each catch only prints to standard output and does not rethrow, so the method goes
            // on to return null.
            System.out.println("SF:InstantiationException for "
                + areaKey + ": " + actionKey + " class = " + strategyClass);
        }
        catch (IllegalAccessException iae)
        {
            System.out.println("SF:IllegalAccessException for "
                + areaKey + ": " + actionKey + " class = " + strategyClass);
        }
        catch (Exception e)
        {
            // just in case exceptions occur during the new instance call
            System.out.println("SF:Exception for "
                + areaKey + ": " + actionKey + 
                " class = " + strategyClass + ", exception = " + e);
            // Only exceptions raised inside the constructor are logged with their cause and stack
            // trace; other failures, such as a missing constructor or a null class, are only
            // printed.
            if (e instanceof InvocationTargetException)
            {
                InvocationTargetException ite = (InvocationTargetException)e;
                Throwable targetException = ite.getTargetException();
                log.error("MSG = " + targetException.getMessage(),targetException);
            }
        }
        
        // The result is null whenever lookup or construction failed, and getActionStrategy passes
        // that null on to its caller.
        return strategy;
    }
}
