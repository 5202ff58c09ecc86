/*
 * Abstract base for the loan form binding. It holds public references to the form's views, four
 * visibility flags and the view model. Subclasses implement the setters. setVariable routes ids 8
 * to 11 and 14 to those setters; these ids are the positions of showAddRepayment, showAdView,
 * showRepaymentFrequency, showRepayments and viewModel in LayoutBinderMapper's BR_NAMES.
 */
package com.github.lanrorex.interestcalculator.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lanrorex.interestcalculator.ui.loan.LoanViewModel;
import com.google.android.gms.ads.AdView;

public abstract class FragmentLoanBase extends ViewDataBinding {
    public final AdView adView;
    public final Button btnCalculate;
    public final Button btnReset;
    public final EditText etPrincipal;
    public final EditText etInterestRate;
    public final EditText etTerm;
    public final ImageView ivHelp;
    public final RecyclerView rvRepayments;
    public final Spinner spRateTypes;
    public final Spinner spRepaymentFrequencies;
    public final Spinner spRepaymentTypes;
    public final Spinner spTermUnit;
    public final Button btnAddRepayment;
    public final FrameLayout flAdContainer;
    /**
     * The flags are false and the view model is null until a subclass setter stores them.
     */
    protected boolean mShowRepaymentFrequency;
    protected boolean mShowRepayments;
    protected boolean mShowAddRepayment;
    protected boolean mShowAdView;
    protected LoanViewModel viewModel;
    /**
     * Views are assigned in parameter order, so a subclass must pass them in exactly this order;
     * two views of the same type in swapped order would compile but be bound to the wrong fields.
     */
    protected FragmentLoanBase(Object bindingComponent, View root, int localFieldCount
            , AdView adView, Button btnCalculate, Button btnReset, EditText etPrincipal, EditText etInterestRate
            , EditText etTerm, ImageView ivHelp, RecyclerView rvRepayments, Spinner spRateTypes
            , Spinner spRepaymentFrequencies, Spinner spRepaymentTypes, Spinner spTermUnit, Button btnAddRepayment
            , FrameLayout flAdContainer) {
        super(bindingComponent, root, localFieldCount);
        this.adView = adView;
        this.btnCalculate = btnCalculate;
        this.btnReset = btnReset;
        this.etPrincipal = etPrincipal;
        this.etInterestRate = etInterestRate;
        this.etTerm = etTerm;
        this.ivHelp = ivHelp;
        this.rvRepayments = rvRepayments;
        this.spRateTypes = spRateTypes;
        this.spRepaymentFrequencies = spRepaymentFrequencies;
        this.spRepaymentTypes = spRepaymentTypes;
        this.spTermUnit = spTermUnit;
        this.btnAddRepayment = btnAddRepayment;
        this.flAdContainer = flAdContainer;
    }
    /**
     * viewModel, showRepaymentFrequency and showRepayments have setters but no getters here.
     */
    public abstract void setViewModel(LoanViewModel viewModel);
    public abstract void setShowAddRepayment(boolean showAddRepayment);
    public abstract void setShowAdView(boolean showAdView);
    public abstract void setShowRepaymentFrequency(boolean showRepaymentFrequency);
    public boolean isShowAddRepayment() {
        return mShowAddRepayment;
    }
    public abstract void setShowRepayments(boolean showRepayments);
    public boolean isShowAdView() {
        return mShowAdView;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The ids are the ones the setters notify.
        switch (variableId) {
            case 8:
                // Each boolean case unboxes its argument, so a null value throws
                // NullPointerException.
                setShowAddRepayment((Boolean) variable);
                return true;
            case 9:
                setShowAdView((Boolean) variable);
                return true;
            case 10:
                setShowRepaymentFrequency((Boolean) variable);
                return true;
            case 11:
                setShowRepayments((Boolean) variable);
                return true;
            // Id 14 is the same id that FragmentAboutBase uses for its about variable; each
            // binding casts it to its own view model type.
            case 14:
                setViewModel((LoanViewModel) variable);
                return true;
        }
        // Any other id returns false, including 2 (switchOn), which only the about binding
        // accepts.
        return false;
    }
}
