package com.ralnoro.actionprovider.support.remotefileselector2;

import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.strategies.ActionStrategyInterface;
import com.ralnoro.actionprovider.strategies.remotefile2.CopyStrategy;
import com.ralnoro.actionprovider.strategies.remotefile2.CutStrategy;
import com.ralnoro.actionprovider.strategies.remotefile2.DeleteStrategy;
import com.ralnoro.actionprovider.strategies.remotefile2.OpenFolderStrategy;
import com.ralnoro.actionprovider.strategies.remotefile2.PasteStrategy;
import com.ralnoro.actionprovider.strategies.remotefile2.RenameStrategy;
import com.ralnoro.actionprovider.strategies.remotefile2.StartSearchStrategy;
import com.ralnoro.actionprovider.strategies.remotefile2.UpOneLevelStrategy;
import com.ralnoro.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The Swing action support of the version-2 remote file selector: each action it
 * makes is an instance of the support's action class driven by the remotefile2
 * strategy of its action type. Besides the actions of
 * {@link BaseRemoteFileSelectorSupport} it offers copy, cut, paste, rename and
 * delete in the data cell area of the table.
 * <p>
 * It has no support type of its own: register an initialized instance with
 * {@code provider.setSupport(type, support)}.
 */
public class SwingRemoteFileSelectorSupport extends BaseRemoteFileSelectorSupport
{
	/** The area of the table's data cells. */
	public static final String DATA_CELL_AREA = "DATA_CELL_AREA";
	/** Copy the selected files. */
	public static final String COPY_ACTION = "COPY_ACTION";
	/** Cut the selected files. */
	public static final String CUT_ACTION = "CUT_ACTION";
	/** Paste the files copied or cut. */
	public static final String PASTE_ACTION = "PASTE_ACTION";
	/** Rename the selected file. */
	public static final String RENAME_ACTION = "RENAME_ACTION";
	/** Delete the selected files. */
	public static final String DELETE_ACTION = "DELETE_ACTION";

	private static final Map STRATEGIES = new HashMap();

	static
	{
		STRATEGIES.put(OPEN_FOLDER_ACTION, OpenFolderStrategy.class);
		STRATEGIES.put(UP_ONE_LEVEL_ACTION, UpOneLevelStrategy.class);
		STRATEGIES.put(START_SEARCH_ACTION, StartSearchStrategy.class);
		STRATEGIES.put(COPY_ACTION, CopyStrategy.class);
		STRATEGIES.put(CUT_ACTION, CutStrategy.class);
		STRATEGIES.put(PASTE_ACTION, PasteStrategy.class);
		STRATEGIES.put(RENAME_ACTION, RenameStrategy.class);
		STRATEGIES.put(DELETE_ACTION, DeleteStrategy.class);
	}

	/**
	 * @param actionClass the class of the actions made, e.g. SwingAction
	 */
	public SwingRemoteFileSelectorSupport(Class actionClass)
	{
		super(actionClass);
	}

	/**
	 * Registers the actions of the base support and the edit actions of the data cell area.
	 */
	protected void createDefaultActions()
	{
		super.createDefaultActions();
		createAndRegisterAction(DATA_CELL_AREA, COPY_ACTION);
		createAndRegisterAction(DATA_CELL_AREA, CUT_ACTION);
		createAndRegisterAction(DATA_CELL_AREA, PASTE_ACTION);
		createAndRegisterAction(DATA_CELL_AREA, RENAME_ACTION);
		createAndRegisterAction(DATA_CELL_AREA, DELETE_ACTION);
	}

	/**
	 * Makes an action of the action class and initializes it with the strategy of its type.
	 * @param area the area type
	 * @param actionType the action type
	 * @return the action, or null if the type has no strategy or the action cannot be made
	 */
	public BaseAction newActionInstance(String area, String actionType)
	{
		BaseAction action = super.newActionInstance(area, actionType);
		Class strategyClass = (Class) STRATEGIES.get(actionType);
		if (action == null || strategyClass == null) {
			return null;
		}
		try {
			ActionStrategyInterface strategy = (ActionStrategyInterface) strategyClass.newInstance();
			action.setActionStrategy(strategy);
			strategy.initializeAction(action, area, getLocale());
		} catch (InstantiationException e) {
			Log.getInstance(SwingRemoteFileSelectorSupport.class.getName()).error(e);
			return null;
		} catch (IllegalAccessException e) {
			Log.getInstance(SwingRemoteFileSelectorSupport.class.getName()).error(e);
			return null;
		}
		return action;
	}
}
