/*
 * Builds a Swing panel where the user defines either a filter step (an operator and a numeric
 * value) or a rank step (top or bottom, an integer, a rank type and a ties option) for one tuple
 * axis of the bound FilterAndRankModelInterface. It also lists the steps already set on the
 * columns and rows axes, with buttons to clear them. The constructor builds the components and
 * then attaches the listeners. setSelectorModel then binds a model, resets the inputs and rebuilds
 * the list. onApply checks the visible inputs, asks the model to create a step and stores it on
 * the bound axis; on bad input it sets contentsValid to false and returns early.
 */
package com.ralnoro.swing.visuals.dataselectors.filterandrank;

import com.ralnoro.dataselectors.filterandrank.FilterAndRankModelInterface;
import com.ralnoro.dataselectors.filterandrank.FilterAxisEnum;
import com.ralnoro.dataselectors.filterandrank.FilterOperatorEnum;
import com.ralnoro.dataselectors.filterandrank.FilterTypeEnum;
import com.ralnoro.dataselectors.filterandrank.RankOrderEnum;
import com.ralnoro.dataselectors.filterandrank.RankTypeEnum;
import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.swing.visuals.dataselectors.BaseSwingSelectorPanel;
import com.ralnoro.swing.visuals.util.LayoutConstants;
import com.ralnoro.text.Message;
import com.ralnoro.util.errorhandlers.JOptionPaneErrorHandler;
import com.ralnoro.visuals.AutoSizingGridLayout;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.List;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FilterAndRankSelector extends BaseSwingSelectorPanel 
                                   implements 
                                                   LayoutConstants 
{

    // Resource bundle key(s)
    public static final String    RB_KEY            = "FilterAndRankSelector.";
    
    // Locale used for all labels and step texts.
    public static final Locale    defaultLocale     = Locale.getDefault();
    
    // The tuple axis on which the selector is filtering.
    private FilterAxisEnum               axis;
    
    // Screen components
    private JLabel                       axisValueLabel;
    /**
     * Rows 4 to 7 below hold both the filter-only and the rank-only components, and
     * FilterRankRadioButtonListener switches them by visibility only, so these fields must stay
     * the same instances for the life of the panel.
     */
    private JLabel                       basedOnValueLabel;
    private JRadioButton                 filterRB;
    private JRadioButton                 rankRB;
    private JLabel                       conditionLabel;
    private JComboBox                    conditionComboBox;
    private JLabel                       filterValueLabel;
    private JTextField                   filterValueTF;
    private JLabel                       dummyLabelForRankTopBottomPanel;
    private JLabel                       dummyLabelForRankDescriptionPanel;
    private JPanel                       rankTopBottomRadioPanel;
    private JRadioButton                 topRB;
    private JRadioButton                 bottomRB;
    private JPanel                       rankDescriptionPanel;
    private JTextField                   rankValueTF;
    private JComboBox                    rankTypeComboBox;
    private JCheckBox                    includeTiesChkBox;
    private JButton                      clearB;
    private JButton                      clearAllB;
    /**
     * The combo box models hold wrapper elements rather than enums, so the selected item is cast
     * back to its wrapper type to reach the enum.
     */
    private DefaultComboBoxModel         filterOperatorsModel;
    /**
     * Holds at most one CurrentFiltersListElement per axis, columns first. setSelectorModel
     * rebuilds it and the two clear buttons trim it.
     */
    private DefaultListModel             currentFiltersModel;
    private JList                        currentFiltersList;
    private DefaultComboBoxModel         rankTypesModel;
    
    // JPanels that we want to manually set sizing for.  We do this by putting it in another panel so that
    // we can get the preferred size of that panel which is by itself in its own row.  By putting it into a panel
    // by itself, we can get the it calculated by the Layout Manager even when it is not visible.
    private JPanel                       fourthRowSecondColumnPanelCreatedForPreferredSizingPurposes;
    private JPanel                       fifthRowSecondColumnPanelCreatedForPreferredSizingPurposes;

    
    /**
     * Constructor for class FilterAndRankSelector.
     */
    public FilterAndRankSelector() {
        super();
        // createComponents must run before addListeners, because every listener is attached to a
        // field that createComponents creates.
        createComponents();
        addListeners();
    }

    
    
    /**
     * The top grid receives fourteen components, a label and a value for each of seven rows; below
     * it sit the list of current steps and the two clear buttons. The filter-only and rank-only
     * rows are all added here, with the rank rows hidden, so a later change of mode only changes
     * visibility.
     */
    protected void createComponents() {

        // Create our 2 main panels.
        setLayout( new AutoSizingGridLayout( 2, 1, 5, 15, true, false, true ) );
        JPanel topPanel        = new JPanel();
        AutoSizingGridLayout autoResizingLayout = new AutoSizingGridLayout( 7, 2, 5, 5, true, false, true );
        // Rows 4 to 7 are shown or hidden in pairs when the mode changes; see
        // FilterRankRadioButtonListener.
        autoResizingLayout.setIgnoreSizeOfNonVisibleComponents( true );
        topPanel.setLayout( autoResizingLayout );
        
        
        // Row 1
        JLabel filterOnLabel = new JLabel( RB.getStringResource(RB_KEY, "filterOn.txt") );
        topPanel.add( filterOnLabel );
        axisValueLabel        = new JLabel();
        topPanel.add( axisValueLabel );

        
        // Row 2
        JLabel filterTypeDescLabel = new JLabel(RB.getStringResource(RB_KEY, "filterType.txt"));
        topPanel.add(filterTypeDescLabel);
        JPanel filterTypePanel       = new JPanel();
        topPanel.add(filterTypePanel);
        filterRB        = new JRadioButton(FilterTypeEnum.FILTER.getLabel( defaultLocale));
        rankRB          = new JRadioButton(FilterTypeEnum.RANK.getLabel( defaultLocale));
        ButtonGroup filterOrRankButtonGroup = new ButtonGroup();
        filterOrRankButtonGroup.add(filterRB);
        filterOrRankButtonGroup.add(rankRB);
        filterTypePanel.setLayout( new AutoSizingGridLayout( 1, 2, 5, 5, false, false, false ) );
        filterTypePanel.add(filterRB);
        filterTypePanel.add(rankRB);
        
        
        // Row 3
        topPanel.add(new JLabel(RB.getStringResource(RB_KEY, "basedOn.txt")));
        basedOnValueLabel    = new JLabel();
        topPanel.add(basedOnValueLabel);

        
        // Row 4 - reused for FILTER & RANK
        conditionLabel     = new JLabel(RB.getStringResource(RB_KEY, "filterCondition.txt"));
        topPanel.add(conditionLabel);
        filterOperatorsModel          = new DefaultComboBoxModel();
        // The model is filled before the combo box is built on it, and DefaultComboBoxModel
        // selects the first element added, so the combo starts on the first operator.
        populateFilterOperatorsModelWithValues();
        conditionComboBox        = new JComboBox(filterOperatorsModel);  // just use one JComboBox
        fourthRowSecondColumnPanelCreatedForPreferredSizingPurposes = new JPanel();
        fourthRowSecondColumnPanelCreatedForPreferredSizingPurposes.setLayout( new AutoSizingGridLayout( 1, 1, 0, 0, true, false, true ) );
        fourthRowSecondColumnPanelCreatedForPreferredSizingPurposes.add(conditionComboBox);
        // The size is measured after the combo is placed in its wrapper, so the wrapper's own
        // preferred size is the one compared below.
        Dimension cbDim =  fourthRowSecondColumnPanelCreatedForPreferredSizingPurposes.getPreferredSize();
        topPanel.add(fourthRowSecondColumnPanelCreatedForPreferredSizingPurposes);
        
        
        // Row 5 - reused for FILTER & RANK 
        dummyLabelForRankTopBottomPanel         = new JLabel("");
        dummyLabelForRankTopBottomPanel.setVisible( false );
        topPanel.add( dummyLabelForRankTopBottomPanel );        
        rankTopBottomRadioPanel = new JPanel();
        rankTopBottomRadioPanel.setLayout( new AutoSizingGridLayout( 1, 2, 5, 5, false, false, false ) );
        topRB  = new JRadioButton(RankOrderEnum.TOP.getLabel( defaultLocale));
        bottomRB  = new JRadioButton(RankOrderEnum.BOTTOM.getLabel( defaultLocale));
        ButtonGroup topOrBottomButtonGroup = new ButtonGroup();
        topOrBottomButtonGroup.add(topRB);
        topOrBottomButtonGroup.add(bottomRB);
        rankTopBottomRadioPanel.add(topRB);
        rankTopBottomRadioPanel.add(bottomRB);
        rankTopBottomRadioPanel.setVisible( false );
        // The radio panel is measured while hidden, which Swing allows, so both members of the row
        // 4/5 pair can be compared before either is shown.
        Dimension topDim =  rankTopBottomRadioPanel.getPreferredSize();
        topPanel.add(rankTopBottomRadioPanel);
        
        // Ensure that we have the same preferred sizer as our biggest component for our panels we want to autosize,
        // in case these 2 exclusive panels have different preferred sizes.
        Dimension maxDim = new Dimension();
        // Width and height are maximised separately. For example, a 120x24 combo wrapper and a
        // 150x22 radio panel both get 150x24, so the second column keeps one size whichever panel
        // is showing.
        maxDim.setSize( (cbDim.getWidth() > topDim.getWidth() ? cbDim.getWidth() : topDim.getWidth()), (cbDim.getHeight() > topDim.getHeight() ? cbDim.getHeight() : topDim.getHeight()) );
        fourthRowSecondColumnPanelCreatedForPreferredSizingPurposes.setPreferredSize( maxDim );
        rankTopBottomRadioPanel.setPreferredSize( maxDim );

        
        
        // Row 6 - filter only 
        filterValueLabel    = new JLabel(RB.getStringResource(RB_KEY, "filterValue.txt"));
        topPanel.add(filterValueLabel);
        filterValueTF       = new JTextField();
        fifthRowSecondColumnPanelCreatedForPreferredSizingPurposes = new JPanel();
        fifthRowSecondColumnPanelCreatedForPreferredSizingPurposes.setLayout( new AutoSizingGridLayout( 1, 1, 0, 0, true, false, true ) );
        fifthRowSecondColumnPanelCreatedForPreferredSizingPurposes.add(filterValueTF);
        // This measures the value field wrapper for the same comparison with the rank description
        // panel as rows 4 and 5 use.
        Dimension tfDim =  fifthRowSecondColumnPanelCreatedForPreferredSizingPurposes.getPreferredSize();
        topPanel.add(fifthRowSecondColumnPanelCreatedForPreferredSizingPurposes);
        
        
        // Row 7 - rank only 
        dummyLabelForRankDescriptionPanel         = new JLabel("");
        dummyLabelForRankDescriptionPanel.setVisible( false );
        topPanel.add( dummyLabelForRankDescriptionPanel );
        rankDescriptionPanel = new JPanel();
        AutoSizingGridLayout rankDescriptionPanelLayout = new AutoSizingGridLayout( 1, 3, 5, 5, false, false, false );
        rankDescriptionPanel.setLayout( rankDescriptionPanelLayout );
        rankDescriptionPanel.setVisible( false );
        topPanel.add( rankDescriptionPanel );
        rankValueTF = new JTextField();
        // Eight columns sets the rank value field's preferred width, which feeds into the rank
        // panel size measured below.
        rankValueTF.setColumns(8);
        rankTypesModel = new DefaultComboBoxModel();
        populateRankTypesModelWithValues();
        rankTypeComboBox = new JComboBox( rankTypesModel );  // just use one JComboBox
        includeTiesChkBox = new JCheckBox(RB.getStringResource(RB_KEY, "rankOption.txt"));
        rankDescriptionPanel.add( rankValueTF );
        rankDescriptionPanel.add( rankTypeComboBox );
        rankDescriptionPanel.add( includeTiesChkBox );
        
        // Ensure that we have the same preferred sizer as our biggest component for our panels we want to autosize,
        // in case these 2 exclusive panels have different preferred sizes.
        Dimension rankDim = rankDescriptionPanel.getPreferredSize();
        Dimension rankDim2 = new Dimension();
        // This uses the same per-dimension maximum as row 4, and the rank panel is measured after
        // its three children were added. For example, 60x20 and 230x26 give both panels 230x26.
        rankDim2.setSize( (tfDim.getWidth() > rankDim.getWidth() ? tfDim.getWidth() : rankDim.getWidth()), (tfDim.getHeight() > rankDim.getHeight() ? tfDim.getHeight() : rankDim.getHeight()) );
        fifthRowSecondColumnPanelCreatedForPreferredSizingPurposes.setPreferredSize( rankDim2 );
        rankDescriptionPanel.setPreferredSize( rankDim2 );
        
        
        // Add top panel to main panel
        add(topPanel);
        
        

        // Add buttons panel
        JPanel bottomPanel = new JPanel();
        bottomPanel.setLayout( new AutoSizingGridLayout( 2, 1, 5, 5, true, false, true ) );
        JLabel currentFiltersLabel = new JLabel(RB.getStringResource(RB_KEY, "currentFilters.txt"));
        bottomPanel.add(currentFiltersLabel);
        JPanel listPanel        = new JPanel();
        AutoSizingGridLayout autoResizingLayout2 = new AutoSizingGridLayout( 1, 2, 10, 5, true, false, true );
        autoResizingLayout2.setRemainderColumn( 1 );
        listPanel.setLayout( autoResizingLayout2 );
        currentFiltersModel      = new DefaultListModel();
        currentFiltersList       = new JList(currentFiltersModel);
        // Two visible rows matches the two entries the list can hold at most, one per axis.
        currentFiltersList.setVisibleRowCount( 2 );
        JScrollPane currentFiltersSP = new JScrollPane( currentFiltersList );
        listPanel.add(currentFiltersSP);
        JPanel buttonPanel      = new JPanel();
        buttonPanel.setLayout( new AutoSizingGridLayout( 2, 1, 5, 5, true, false, false) );
        clearB = new JButton(RB.getStringResource(RB_KEY, "clearButton.txt"));
        clearAllB = new JButton(RB.getStringResource(RB_KEY, "clearAllButton.txt"));
        buttonPanel.add(clearB);
        buttonPanel.add(clearAllB);
        listPanel.add(buttonPanel);
        bottomPanel.add(listPanel);
        add(bottomPanel);
    }

    
    
    // Fills in the rank types model with localized strings.
    private void populateRankTypesModelWithValues()
    {
        // The model is cleared first, so a repeated call replaces its entries rather than
        // appending to them.
        rankTypesModel.removeAllElements();
        
        // The raw double cast lets the result of getTypes be iterated as RankTypeEnum; each
        // element is cast as it is read.
        for (RankTypeEnum type : (List<RankTypeEnum>) (List) RankTypeEnum.getTypes()) {
            // The wrapper keeps the enum together with its label, and the combo box displays the
            // wrapper's toString.
            rankTypesModel.addElement(new RankTypeComboxBoxElement(type));
        }
    }


    // Fills in the filter operators model with localized strings.
    private void populateFilterOperatorsModelWithValues()
    {
        // The model is cleared first, so a repeated call replaces its entries rather than
        // appending to them.
        filterOperatorsModel.removeAllElements();
        
        for (FilterOperatorEnum operator : (List<FilterOperatorEnum>) (List) FilterOperatorEnum.getTypes()) {
            // onApply reads the operator field of this wrapper, while the combo box displays its
            // toString.
            filterOperatorsModel.addElement(new FilterOperatorComboxBoxElement(operator));
        }
        
    }


    /**
     * Resets every input to its start state: filter mode, the first operator and rank type, empty
     * value fields, top order and ties unchecked. Selecting filterRB fires
     * FilterRankRadioButtonListener when its state changes, which shows the filter rows.
     * setSelectedIndex(0) needs both models to be non-empty, or it throws
     * IllegalArgumentException.
     */
    private void setDefaultComponentState()
    {
        filterRB.setSelected(true);
        conditionComboBox.setSelectedIndex(0);
        filterValueTF.setText("");
        rankValueTF.setText("");
        rankTypeComboBox.setSelectedIndex(0);
        topRB.setSelected(true);
        includeTiesChkBox.setSelected(false);
    }

    
    
    protected void addListeners() {
        // Only filterRB gets the mode listener. Both radios share a ButtonGroup, so choosing
        // rankRB deselects filterRB, and that still fires this listener.
        filterRB.addItemListener( new FilterRankRadioButtonListener() );
        
        rankTypeComboBox.addItemListener( new ItemListener() {
           
            public void itemStateChanged(ItemEvent e)
            {
                // The listener reads the current selection instead of the event item, so the
                // deselect and select events of one change both set the same enabled state.
                RankTypeComboxBoxElement element = (RankTypeComboxBoxElement)rankTypeComboBox.getSelectedItem();

                // Disable the "Include Ties" check box unless this is a count.
                includeTiesChkBox.setEnabled( element.type == RankTypeEnum.COUNT );
            }
            
        });
        
        
        currentFiltersList.addListSelectionListener( new ListSelectionListener() {
            
            public void valueChanged( ListSelectionEvent e )
            {
                // Events that arrive while a selection is still being adjusted are skipped, so the
                // buttons update once the selection settles.
                if (e.getValueIsAdjusting())
                {
                    return;
                }

                // Set the enabled state of our buttons which manipulate the list.
                setEnabledStateOfListManipulatingButtons();
            }
        } );
        
        
        clearB.addActionListener( new ActionListener() {

            public void actionPerformed( ActionEvent e )
            {
                // Clear selected filters from the models and from the GUI.
                FilterAndRankModelInterface model = (FilterAndRankModelInterface) selectorModel;
                
                // getSelectedValues returns a separate array, so removing entries from the list
                // model inside the loop does not disturb the loop. Each removed entry also clears
                // its axis in the model, which keeps the model and the list in step.
                Object[] selectedObjects = currentFiltersList.getSelectedValues();
                for (int i = 0; i < selectedObjects.length; i++)
                {
                    CurrentFiltersListElement element = (CurrentFiltersListElement)selectedObjects[i];
                    // clearStep is given the axis stored in the entry, not the axis field, so an
                    // entry for either axis can be cleared.
                    model.clearStep( element.filterAxis );
                    // removeElement finds the entry by identity, because CurrentFiltersListElement
                    // does not override equals.
                    currentFiltersModel.removeElement( element );
                }
                
                // The button states are recomputed because the list may now be empty or have no
                // selection.
                setEnabledStateOfListManipulatingButtons();
            }
            
        } );
        
        
        clearAllB.addActionListener( new ActionListener() {

            public void actionPerformed( ActionEvent e )
            {
                // Clear all filters from the model and from the GUI.
                ((FilterAndRankModelInterface) selectorModel).clearAllSteps();
                // The list is emptied after the model, matching the model's now empty set of
                // steps.
                currentFiltersModel.removeAllElements();
                
                setEnabledStateOfListManipulatingButtons();
            }
            
        } );

    }
    
    
    /**
     * clearAllB is enabled when the list has any entry, and clearB only when a row is selected;
     * getSelectedIndex returns -1 when none is. For example, one unselected entry leaves clear-all
     * on and clear off.
     */
    private void setEnabledStateOfListManipulatingButtons()
    {
        // Set the enabled state of our buttons which manipulate the list.
        clearAllB.setEnabled( currentFiltersModel.getSize() > 0 );
        clearB.setEnabled( (currentFiltersList.getSelectedIndex()  >= 0) );
    }

    
    /**
     * Binds a new model and refreshes the whole panel from it. A call with the same model, or with
     * anything that is not a FilterAndRankModelInterface (null included), changes nothing and
     * fires no event.
     */
    public void setSelectorModel(Object newModel) {

        if (selectorModel != newModel && newModel instanceof FilterAndRankModelInterface) {
            Object oldModel = selectorModel;
            
            // Associate the new model with our selector.
            selectorModel = (FilterAndRankModelInterface) newModel;
            
            // Set our axis properties
            String axisStr = null;
            try
            {
                // axis records which axis onApply later stores its step on. If OLAPException is
                // thrown, axisStr stays null and the label shows no text.
                axis = ((FilterAndRankModelInterface) selectorModel).getFilterAxis();
                axisStr = axis.getLabel(defaultLocale);
            }
            catch (OLAPException e1)
            {
                // Axis label is left empty.
            }
            axisValueLabel.setText(axisStr);

            // Shows the model's tuple element label, which is the value the step is based on.
            String basedOn = ((FilterAndRankModelInterface) selectorModel).getTupleElementLabel();
            basedOnValueLabel.setText(basedOn);
            
            // Set default values 
            setDefaultComponentState();
            
            // Set the values of currentFiltersList in each call. 
            currentFiltersModel.clear();
            // Columns is queried before rows, so when both axes carry a step the columns entry is
            // listed first; an axis without a step adds nothing.
            CurrentFiltersListElement columnsElement = getCurrentFiltersListElement( FilterAxisEnum.COLUMNS );
            if (columnsElement != null)
            {
                currentFiltersModel.addElement( columnsElement );
            }

            CurrentFiltersListElement rowsElement = getCurrentFiltersListElement( FilterAxisEnum.ROWS );
            if (rowsElement != null)
            {
                currentFiltersModel.addElement( rowsElement );
            }

            // The button states are refreshed because the list contents were just replaced.
            setEnabledStateOfListManipulatingButtons();
         
            // Note: We could override equals and hashCode on the elements displayed in the list and preserve
            // the selection if the selected elements get propogated to the new one (setSelectedIndex).

            firePropertyChange( "selectorModel", oldModel, this.selectorModel);
        }
    }
    
    
    /**
     * Builds the list entry for one axis from the model's step text. It returns null when
     * getStepText returns null, which means that axis has no step. Any axis other than COLUMNS
     * uses the rows format string.
     */
    private CurrentFiltersListElement getCurrentFiltersListElement( FilterAxisEnum axisTarget )
    {
        // If we have a filter on this axis
        String filterText = ((FilterAndRankModelInterface) selectorModel).getStepText( axisTarget, defaultLocale );
        if (filterText == null)
        {
           return null; 
        }

        // The key is RB_KEY followed by, for example, currentColumns.txt.fmt, and the step text is
        // put into that pattern.
        String s = Message.format( RB.getStringResource(RB_KEY, axisTarget == FilterAxisEnum.COLUMNS ? "currentColumns.txt.fmt" : "currentRows.txt.fmt"), filterText );
        return new CurrentFiltersListElement( axisTarget, s );
    }
    
    
    
    /**
     * Turns the inputs of the selected mode into a step and stores it on axis. Empty value text
     * leaves step null, so nothing is stored and the contents stay valid. Bad text shows an error
     * and returns before setStep with contentsValid false. With a null selectorModel the method
     * only marks the contents valid.
     */
    public void onApply() {
        
        // Assume success.  Down below if we find any failures, we will set it again
        setContentsValid(true);  
        
        Object step      = null;
        
        // Is our model non-null
        if (selectorModel != null) {
            
            // Find out which filter type (condition/value or count/percent/sum. 
            FilterAndRankModelInterface model = (FilterAndRankModelInterface) selectorModel;
            
            // If it's a filter, then the selection is the operator (<, <=, ...) and the value which goes next to it. 
            if (filterRB.isSelected()) {
                
                // Get filter value specified by user.
                String textValue = filterValueTF.getText();
                
                // If we've got some text,
                if (textValue.length() > 0) {
                    
                    // Check for a valid number.
                    NumberFormat numFormat = NumberFormat.getNumberInstance();
                    ParsePosition posInt = new ParsePosition( 0 );
                    numFormat.parse( textValue, posInt );
                    int index = posInt.getIndex();
                    // The text is parsed from position 0 with the default-locale number format;
                    // the parsed number is discarded and only the stop index matters. Index 0
                    // means nothing was parsed, as with "abc", and an index below the length means
                    // trailing text: "12abc" stops at 2 of 5 and is rejected, while a full match
                    // passes.
                    if (index == 0 || index < textValue.length())
                    {
                        // Display error to user and set focus to text entry field.
                        Message msg = new Message( RB.getStringResource(RB_KEY, "invalidFilterValue.txt" ) );
                        displayMessageAndSetStatusAndFocus( filterValueTF, msg );
                        return;
                        
                    }
                    
                    FilterOperatorComboxBoxElement element = (FilterOperatorComboxBoxElement)filterOperatorsModel.getSelectedItem();
                    // The model receives the raw text, not the parsed number, together with the
                    // chosen operator.
                    step = model.createFilterStep( element.operator, textValue );  
                }
            } 
            
            // Else it's a rank, for which we need parameters like order, type, value, includeTies
            else {

                boolean topIsSelected = topRB.isSelected();

                // Get rank value specified by user.
                String textValue = rankValueTF.getText();
                
                // If we've got some text,
                if (textValue.length() > 0) {

                    // Check that user has specified an integer.
                    int intValue = 0;
                    try 
                    {
                        // Integer.parseInt rejects decimals such as "5.5", embedded spaces and
                        // values outside the int range such as "3000000000".
                        intValue = Integer.parseInt(textValue);
                    } 
                    catch (NumberFormatException nfe)
                    {
                        // Display error to user and set focus to text entry field.
                        Message msg = new Message( RB.getStringResource(RB_KEY, "invalidRankValue.txt" ) );
                        displayMessageAndSetStatusAndFocus( rankValueTF, msg );
                        return;
                    }
                    
                    // Check values against valid range.
                    RankTypeComboxBoxElement rankTypeElement = (RankTypeComboxBoxElement)rankTypesModel.getSelectedItem();
                    // Ranges per type: COUNT needs at least 1, PERCENT needs 1 to 100 inclusive,
                    // and any other type needs at least 0. For example, PERCENT fails with 0 or
                    // 101 and passes with 100, while the last branch accepts 0.
                    if (rankTypeElement.type == RankTypeEnum.COUNT)
                    {
                        if (intValue <= 0)
                        {
                            Message msg = new Message( RB.getStringResource(RB_KEY, "rankCountOutOfBounds.txt") );
                            displayMessageAndSetStatusAndFocus( rankValueTF, msg );
                            return;
                        }
                    }
                    else if (rankTypeElement.type == RankTypeEnum.PERCENT)
                    {
                        if (intValue <= 0 || intValue > 100)
                        {
                            Message msg = new Message( RB.getStringResource(RB_KEY, "rankPercentOutOfBounds.txt") );
                            displayMessageAndSetStatusAndFocus( rankValueTF, msg );
                            return;
                        }
                    }
                    else
                    {
                        if (intValue < 0)
                        {
                            Message msg = new Message( RB.getStringResource(RB_KEY, "rankSumOutOfBounds.txt") );
                            displayMessageAndSetStatusAndFocus( rankValueTF, msg );
                            return;
                        }
                    }
                    
                    // The value is read whether or not the box is enabled; the rank type listener
                    // enables it only for COUNT.
                    boolean includeTies = includeTiesChkBox.isSelected();

                    // topIsSelected picks TOP, and otherwise BOTTOM, since the two radios share a
                    // ButtonGroup and setDefaultComponentState selects topRB.
                    step = model.createRankStep(topIsSelected ? RankOrderEnum.TOP : RankOrderEnum.BOTTOM, intValue, includeTies, rankTypeElement.type);
                }
            }

            // Only set the step if something has actually been
            // defined.
            
            if (step != null) {
                // axis is the one captured from the model in setSelectorModel.
                model.setStep(step, axis);
            }
        }
    }

    
    /**
     * Every check that fails in onApply takes the same three steps here: it shows msg in an error
     * dialog tied to source, marks the contents invalid, and then gives source the focus.
     */
    private void displayMessageAndSetStatusAndFocus( Component source, Message msg )
    {
        JOptionPaneErrorHandler errorHandler = new JOptionPaneErrorHandler();
        errorHandler.handleError(source, msg, null);
        
        // Set our contents invalid status
        contentsValid = false;

        // Give the offending field focus.
        source.requestFocus();
    }



    /**
     * The key is RB_KEY followed by title.txt.
     */
    public String getDialogTitle()
    {
        return (RB.getStringResource( RB_KEY, "title.txt" ));
    }

    
    
    /**
     * Filter mode shows rows 4 and 6, the condition label with its combo wrapper and the value
     * label with its field wrapper. Rank mode shows rows 5 and 7 instead, each with a blank dummy
     * label in the left column beside its panel.
     */
    class FilterRankRadioButtonListener implements ItemListener {
        public void itemStateChanged(ItemEvent e) {

            boolean isFilterSelected = filterRB.isSelected(); 
            if( isFilterSelected )
            {
                dummyLabelForRankTopBottomPanel.setVisible( false );
                rankTopBottomRadioPanel.setVisible( false );
                conditionLabel.setVisible( true );
                fourthRowSecondColumnPanelCreatedForPreferredSizingPurposes.setVisible( true );
                dummyLabelForRankDescriptionPanel.setVisible( false );
                rankDescriptionPanel.setVisible( false );
                filterValueLabel.setVisible( true );
                fifthRowSecondColumnPanelCreatedForPreferredSizingPurposes.setVisible( true );
            }
            else
            {
                conditionLabel.setVisible( false );
                fourthRowSecondColumnPanelCreatedForPreferredSizingPurposes.setVisible( false );
                dummyLabelForRankTopBottomPanel.setVisible( true );
                rankTopBottomRadioPanel.setVisible( true );
                filterValueLabel.setVisible( false );
                fifthRowSecondColumnPanelCreatedForPreferredSizingPurposes.setVisible( false );
                dummyLabelForRankDescriptionPanel.setVisible( true );
                rankDescriptionPanel.setVisible( true );
            }
            
            
            // revalidate makes the layout recompute for the new visibility, and repaint then draws
            // the result.
            FilterAndRankSelector.this.revalidate();
            FilterAndRankSelector.this.repaint();
        }
    }

    
    
    /**
     * Pairs an axis with its list text. The clear button reads filterAxis to clear the matching
     * step, and the JList shows toString.
     */
    static class CurrentFiltersListElement
    {
        FilterAxisEnum filterAxis;
        String displayText;
        
        CurrentFiltersListElement( FilterAxisEnum a, String t )
        {
            filterAxis = a;
            displayText = t;
        }
        
        public String toString()
        {
            return displayText;
        }
    }
    
    
    
    /**
     * The label is fixed at construction using defaultLocale. The ties listener and onApply
     * compare type with RankTypeEnum constants.
     */
    static class RankTypeComboxBoxElement
    {
        RankTypeEnum type;
        String displayText;
        
        RankTypeComboxBoxElement( RankTypeEnum t)
        {
            type = t;
            displayText = type.getLabel(defaultLocale); 
        }
        
        public String toString()
        {
            return displayText;
        }
        
        
    }

    
    
    /**
     * The label is fixed at construction using defaultLocale, and onApply passes operator to
     * createFilterStep.
     */
    static class FilterOperatorComboxBoxElement
    {
        FilterOperatorEnum operator;
        String             displayText;
        
        FilterOperatorComboxBoxElement( FilterOperatorEnum o )
        {
            operator = o;
            displayText = operator.getLabel(defaultLocale); 
        }
        
        public String toString()
        {
            return displayText;
        }
        
        
    }
    
}
