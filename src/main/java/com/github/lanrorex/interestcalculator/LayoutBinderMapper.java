/*
 * Resolves data-binding objects for this app's eight layouts. The static block fills two tables:
 * LAYOUT_IDS maps a layout resource id to a local case number, and TAG_LAYOUT_IDS maps a root view
 * tag back to its resource id. getDataBinder uses the first table to pick a case, checks that the
 * view's tag matches the string expected for that layout, and only then builds the binding class.
 * getLayoutId and convertBrIdToString answer the reverse lookups, and collectDependencies names
 * the one other mapper this one relies on.
 */
package com.github.lanrorex.interestcalculator;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.lanrorex.interestcalculator.binding.ActivityMainBinding;
import com.github.lanrorex.interestcalculator.binding.FragmentAboutBinding;
import com.github.lanrorex.interestcalculator.binding.LoanFormBinding;
import com.github.lanrorex.interestcalculator.binding.DividerBinding;
import com.github.lanrorex.interestcalculator.binding.ItemBinding;
import com.github.lanrorex.interestcalculator.binding.RowBinding;
import com.github.lanrorex.interestcalculator.binding.AmountBinding;
import com.github.lanrorex.interestcalculator.binding.SummaryBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LayoutBinderMapper extends DataBinderMapper {

    /**
     * Case numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
     * only mean a layout this mapper does not handle.
     */
    private static final int LAYOUT_ACTIVITYMAIN = 1;

    private static final int LAYOUT_FRAGMENTABOUT = 2;

    private static final int LAYOUT_FRAGMENTLOAN = 3;

    private static final int LAYOUT_RECYCLEITEMFOOTERREPAYMENT = 4;

    private static final int LAYOUT_RECYCLEITEMHEADERREPAYMENT = 5;

    private static final int LAYOUT_RECYCLEITEMREPAYMENT = 6;

    private static final int LAYOUT_SPINNERITEMREPAYMENTFREQUENCY = 7;

    private static final int LAYOUT_SPINNERITEMTERMUNIT = 8;

    /**
     * Sized for the eight layouts registered below.
     */
    private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(8);

    /**
     * The root tag of each layout, as the layouts carry it, to its layout resource id.
     */
    private static final HashMap<String, Integer> TAG_LAYOUT_IDS = new HashMap<String, Integer>(8);

    /**
     * Names of the bindable property ids the bindings notify, indexed by id.
     */
    private static final String[] BR_NAMES = {"_all", "highlighted", "switchOn", "principal", "rate",
            "label", "summary", "rowItem", "showAddRepayment", "showAdView", "showRepaymentFrequency",
            "showRepayments", "term", "item", "viewModel"};

    static {
        // Runs once when the class loads, so both tables are full before any lookup method can
        // read them.
        LAYOUT_IDS.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        LAYOUT_IDS.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
        LAYOUT_IDS.put(R.layout.fragment_loan, LAYOUT_FRAGMENTLOAN);
        LAYOUT_IDS.put(R.layout.recycle_item_footer_repayment, LAYOUT_RECYCLEITEMFOOTERREPAYMENT);
        LAYOUT_IDS.put(R.layout.recycle_item_header_repayment, LAYOUT_RECYCLEITEMHEADERREPAYMENT);
        LAYOUT_IDS.put(R.layout.recycle_item_repayment, LAYOUT_RECYCLEITEMREPAYMENT);
        LAYOUT_IDS.put(R.layout.spinner_item_repayment_frequency, LAYOUT_SPINNERITEMREPAYMENTFREQUENCY);
        LAYOUT_IDS.put(R.layout.spinner_item_term_unit, LAYOUT_SPINNERITEMTERMUNIT);
        // These keys must stay equal to the strings that getDataBinder compares against; a new
        // layout needs an entry in both tables and a case in each method.
        TAG_LAYOUT_IDS.put("layout/activity_main_0", R.layout.activity_main);
        TAG_LAYOUT_IDS.put("layout/fragment_about_0", R.layout.fragment_about);
        TAG_LAYOUT_IDS.put("layout/fragment_loan_0", R.layout.fragment_loan);
        TAG_LAYOUT_IDS.put("layout/recycle_item_footer_repayment_0", R.layout.recycle_item_footer_repayment);
        TAG_LAYOUT_IDS.put("layout/recycle_item_header_repayment_0", R.layout.recycle_item_header_repayment);
        TAG_LAYOUT_IDS.put("layout/recycle_item_repayment_0", R.layout.recycle_item_repayment);
        TAG_LAYOUT_IDS.put("layout/spinner_item_repayment_frequency_0", R.layout.spinner_item_repayment_frequency);
        TAG_LAYOUT_IDS.put("layout/spinner_item_term_unit_0", R.layout.spinner_item_term_unit);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown layout id gives 0 here, skips the whole block and ends in the null return.
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if (localizedLayoutId > 0) {
            // A known layout with an untagged root is an error, not a miss; a tag of the wrong
            // text or of a non-String type fails the equals check below and throws
            // IllegalArgumentException with the tag in the message.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The binding class does not always follow the layout name: fragment_loan builds
            // LoanFormBinding, the footer builds SummaryBinding, the header builds DividerBinding,
            // and the two spinner items build RowBinding and AmountBinding.
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYMAIN: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTABOUT: {
                    if ("layout/fragment_about_0".equals(tag)) {
                        return new FragmentAboutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTLOAN: {
                    if ("layout/fragment_loan_0".equals(tag)) {
                        return new LoanFormBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_loan is invalid. Received: " + tag);
                }
                case LAYOUT_RECYCLEITEMFOOTERREPAYMENT: {
                    if ("layout/recycle_item_footer_repayment_0".equals(tag)) {
                        return new SummaryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for recycle_item_footer_repayment is invalid. Received: " + tag);
                }
                case LAYOUT_RECYCLEITEMHEADERREPAYMENT: {
                    if ("layout/recycle_item_header_repayment_0".equals(tag)) {
                        return new DividerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for recycle_item_header_repayment is invalid. Received: " + tag);
                }
                case LAYOUT_RECYCLEITEMREPAYMENT: {
                    if ("layout/recycle_item_repayment_0".equals(tag)) {
                        return new ItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for recycle_item_repayment is invalid. Received: " + tag);
                }
                case LAYOUT_SPINNERITEMREPAYMENTFREQUENCY: {
                    if ("layout/spinner_item_repayment_frequency_0".equals(tag)) {
                        return new RowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for spinner_item_repayment_frequency is invalid. Received: " + tag);
                }
                case LAYOUT_SPINNERITEMTERMUNIT: {
                    if ("layout/spinner_item_term_unit_0".equals(tag)) {
                        return new AmountBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for spinner_item_term_unit is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for a layout id missing from LAYOUT_IDS.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup.
        if (views == null || views.length == 0) {
            return null;
        }
        // For a known layout this only checks that the first view carries a tag. No case builds a
        // binding here, so the method returns null for every input unless that check throws.
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag or one missing from the table yields 0. For example, "layout/fragment_loan_0"
        // gives R.layout.fragment_loan, while "layout/other_0" gives 0.
        Integer layoutId = tag == null ? null : TAG_LAYOUT_IDS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Valid ids run from 0 to 14, the array's length minus one. For example, 14 gives
        // "viewModel", while 15 or -1 gives null.
        return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The list holds exactly one dependency, the base-adapters mapper from the data binding
        // library.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
