/*
 * Connects the loan input form to a LoanViewModel in both directions. On the way out,
 * executeBindings formats the principal, rate and term into three EditTexts, and shows or hides
 * the repayment frequency row, the repayment list, the add-repayment button and the ad views. On
 * the way back, InverseBindingListeners parse the edits into the view model, and watcher objects
 * forward each Editable to its change handlers. Every setter and every observed property owns a
 * dirty bit, 0x100 means a full rebind, and masks keep updates narrow; clicks on calculate and
 * reset arrive through handleClick.
 */
package com.github.lanrorex.interestcalculator.binding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lanrorex.interestcalculator.R;
import com.github.lanrorex.interestcalculator.generated.callback.ClickCallback;
import com.github.lanrorex.interestcalculator.generated.callback.ClickCallback.ClickHandler;
import com.github.lanrorex.interestcalculator.helpers.ValueConverters;
import com.github.lanrorex.interestcalculator.helpers.ViewBindings;
import com.github.lanrorex.interestcalculator.ui.loan.LoanViewModel;
import com.google.android.gms.ads.AdView;

public class LoanFormBinding extends FragmentLoanBase implements ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.iv_tip_for_rate, 11);
        viewsWithIds.put(R.id.spRateTypes, 12);
        viewsWithIds.put(R.id.spTermUnit, 13);
        viewsWithIds.put(R.id.spRepaymentTypes, 14);
        viewsWithIds.put(R.id.spRepaymentFrequencies, 15);
    }

    /**
     * Slot 4 of the mapped array, hidden by executeBindings when showRepaymentFrequency is false.
     */
    private final TableRow mboundView4;
    @NonNull
    private final NestedScrollView mboundView0;
    @Nullable
    private AmountWatcher amountWatcher;
    @Nullable
    private RateWatcher rateWatcher;
    @Nullable
    private TermWatcher termWatcher;
    @NonNull
    private InverseBindingListener amountChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Pushes the edited principal text back into the view model
            String etPrincipalTextString = TextViewBindingAdapter.getTextString(etPrincipal);
            LoanViewModel callbackArg_0 = viewModel;
            boolean callbackArg_0JavaLangObjectNull = false;

            callbackArg_0JavaLangObjectNull = (callbackArg_0) != (null);
            // With no view model bound, the edited text is dropped.
            if (callbackArg_0JavaLangObjectNull) {
                ValueConverters.parseDecimal(etPrincipalTextString);
                // parseDecimal is applied to the raw text, and its result for any text, including
                // empty or unparsable text, goes to setPrincipal.
                callbackArg_0.setPrincipal(ValueConverters.parseDecimal(etPrincipalTextString));
            }
        }
    };
    @NonNull
    private InverseBindingListener rateChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Pushes the edited rate text back into the view model
            String etInterestRateTextString = TextViewBindingAdapter.getTextString(etInterestRate);
            LoanViewModel callbackArg_0 = viewModel;
            boolean callbackArg_0JavaLangObjectNull = false;

            callbackArg_0JavaLangObjectNull = (callbackArg_0) != (null);
            if (callbackArg_0JavaLangObjectNull) {
                ValueConverters.parseDecimal(etInterestRateTextString);
                // The rate follows the same path as the principal: the raw text is parsed with
                // parseDecimal and handed to setRate.
                callbackArg_0.setRate(ValueConverters.parseDecimal(etInterestRateTextString));
            }
        }
    };
    @Nullable
    private InverseBindingListener termChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Pushes the edited term text back into the view model
            String etTermTextString = TextViewBindingAdapter.getTextString(etTerm);
            LoanViewModel callbackArg_0 = viewModel;
            boolean callbackArg_0JavaLangObjectNull = false;

            callbackArg_0JavaLangObjectNull = (callbackArg_0) != (null);
            if (callbackArg_0JavaLangObjectNull) {
                ValueConverters.parseLong(etTermTextString);
                // The term text is parsed with parseLong rather than parseDecimal before it is
                // handed to setTerm.
                callbackArg_0.setTerm(ValueConverters.parseLong(etTermTextString));
            }
        }
    };
    /**
     * Starts with every bit set so hasPendingBindings is true until the first pass. The
     * constructor's invalidateAll then replaces this with 0x100.
     */
    private long dirtyFlags = -1;

    public LoanFormBinding(DataBindingComponent
                                   bindingComponent, @NonNull View root) {
        // Sixteen slots, indexes 0 to 15; indexes 11 to 15 are filled through viewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, includes, viewsWithIds));
    }

    private LoanFormBinding(DataBindingComponent
                                    bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 reserves observable slot 0, which setViewModel fills; the casts
        // pick each view from its slot in the order the base constructor takes them.
        super(bindingComponent, root, 1
                , (AdView) bindings[9]
                , (Button) bindings[5]
                , (Button) bindings[6]
                , (EditText) bindings[1]
                , (EditText) bindings[2]
                , (EditText) bindings[3]
                , (ImageView) bindings[11]
                , (RecyclerView) bindings[7]
                , (Spinner) bindings[12]
                , (Spinner) bindings[15]
                , (Spinner) bindings[14]
                , (Spinner) bindings[13]
                , (Button) bindings[8]
                , (FrameLayout) bindings[10]
        );
        // Each view that is kept is stored before its tag is cleared, and the five views found by
        // id are not touched here.
        this.adView.setTag(null);
        this.btnCalculate.setTag(null);
        this.btnReset.setTag(null);
        this.etPrincipal.setTag(null);
        this.etInterestRate.setTag(null);
        this.etTerm.setTag(null);
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (TableRow) bindings[4];
        this.mboundView4.setTag(null);
        this.rvRepayments.setTag(null);
        this.btnAddRepayment.setTag(null);
        this.flAdContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickCallback(this, 2);
        mCallback1 = new ClickCallback(this, 1);
        invalidateAll();
    }

    /**
     * Forwards the rate Editable to the view model. Because setValue returns null when given null,
     * setTextWatcher receives no watcher at all rather than one holding a null view model.
     */
    public static class RateWatcher implements TextViewBindingAdapter.AfterTextChanged {
        /**
         * The view model being forwarded to; each setValue call replaces it.
         */
        private LoanViewModel value;

        public RateWatcher setValue(LoanViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void afterTextChanged(Editable textView) {
            value.onRateChanged(textView);
        }
    }

    /**
     * Same shape as RateWatcher, but it forwards to onTermChanged.
     */
    public static class TermWatcher implements TextViewBindingAdapter.AfterTextChanged {
        private LoanViewModel value;

        public TermWatcher setValue(LoanViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void afterTextChanged(Editable textView) {
            value.onTermChanged(textView);
        }
    }

    /**
     * Same shape as RateWatcher, but it forwards to onPrincipalChanged.
     */
    public static class AmountWatcher implements TextViewBindingAdapter.AfterTextChanged {
        private LoanViewModel value;

        public AmountWatcher setValue(LoanViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void afterTextChanged(Editable textView) {
            value.onPrincipalChanged(textView);
        }
    }

    @Override
    public void setShowAddRepayment(boolean showAddRepayment) {
        // Bit 0x2 tells executeBindings to show or hide btnAddRepayment.
        this.mShowAddRepayment = showAddRepayment;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // The notified id matches this property's variable id; the other flags use 9, 10 and 11,
        // and the view model uses 14.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setShowAdView(boolean showAdView) {
        // Bit 0x10 drives adView and flAdContainer.
        this.mShowAdView = showAdView;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setShowRepaymentFrequency(boolean showRepaymentFrequency) {
        // Bit 0x8 drives the repayment frequency row mboundView4.
        this.mShowRepaymentFrequency = showRepaymentFrequency;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than OR-ing, because every mask in executeBindings includes 0x100.
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public void setShowRepayments(boolean showRepayments) {
        // Bit 0x4 drives rvRepayments.
        mShowRepayments = showRepayments;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setViewModel(LoanViewModel viewModel) {
        // Registers the new view model in observable slot 0, replacing any earlier one, so its
        // property changes reach onFieldChange with localFieldId 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 is part of every view-model mask (0x101, 0x121, 0x141, 0x181), so a new view
            // model refreshes all three texts and rewires the watchers.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, so any other local id returns false and requests no rebind.
        switch (localFieldId) {
            case 0: {
                return onLoanChanged((LoanViewModel) object, fieldId);
            }
        }
        return false;
    }

    private boolean onLoanChanged(LoanViewModel ViewModel, int fieldId) {
        // fieldId 0 signals that every property changed, and it maps to 0x1, the same bit that
        // setViewModel sets.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 3) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 12) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        // Other property ids return false, so they cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Taking a snapshot and clearing under the lock means a setter running mid-pass adds
            // bits for the next pass instead of losing them.
            this.dirtyFlags = 0;
        }

        boolean showAddRepayment = mShowAddRepayment;
        boolean showRepayments = mShowRepayments;
        boolean showRepaymentFrequency = mShowRepaymentFrequency;
        boolean showAdView = mShowAdView;
        LoanViewModel viewModel = this.viewModel;

        boolean addRepaymentHidden = false;
        boolean repaymentsHidden = false;
        boolean repaymentFrequencyHidden = false;
        boolean adViewHidden = false;
        // Each visibility mask pairs the property's own bit with 0x100 (for example 0x102 for the
        // add-repayment button), so a full rebind recomputes all four flags.
        if ((dirtyFlags & 0x102L) != 0) {
            addRepaymentHidden = !showAddRepayment;
        }
        if ((dirtyFlags & 0x104L) != 0) {
            repaymentsHidden = !showRepayments;
        }
        if ((dirtyFlags & 0x108L) != 0) {
            repaymentFrequencyHidden = !showRepaymentFrequency;
        }
        if ((dirtyFlags & 0x110L) != 0) {
            adViewHidden = !showAdView;
        }

        String viewModelPrincipalText = null;
        String viewModelRateText = null;
        String viewModelTermText = null;
        AmountWatcher viewModelAmountWatcher = null;
        RateWatcher viewModelRateWatcher = null;
        TermWatcher viewModelTermWatcher = null;
        // 0x1E1 is the union of the four view-model masks below, so this block is skipped when
        // only visibility bits are set.
        if ((dirtyFlags & 0x1E1L) != 0) {
            if ((dirtyFlags & 0x121L) != 0) {
                // A null view model still leads to a formatDecimal call with null, and the text
                // below is set to its result.
                viewModelPrincipalText = ValueConverters.formatDecimal(viewModel != null ? viewModel.getPrincipal() : null);
            }
            if ((dirtyFlags & 0x141L) != 0) {
                viewModelRateText = ValueConverters.formatDecimal(viewModel != null ? viewModel.getRate() : null);
            }
            // Watchers are prepared only for a new view model or a full rebind; with no view model
            // the three locals stay null, and setTextWatcher receives null watchers.
            if ((dirtyFlags & 0x101L) != 0 && viewModel != null) {
                if (this.amountWatcher == null) {
                    this.amountWatcher = new AmountWatcher();
                }
                // setValue returns the same instance for a non-null view model, so the existing
                // watcher is reused.
                viewModelAmountWatcher = this.amountWatcher.setValue(viewModel);
                if (this.rateWatcher == null) {
                    this.rateWatcher = new RateWatcher();
                }
                viewModelRateWatcher = this.rateWatcher.setValue(viewModel);
                if (this.termWatcher == null) {
                    this.termWatcher = new TermWatcher();
                }
                viewModelTermWatcher = this.termWatcher.setValue(viewModel);
            }
            if ((dirtyFlags & 0x181L) != 0) {
                viewModelTermText = ValueConverters.formatLong(viewModel != null ? viewModel.getTerm() : null);
            }
        }
        if ((dirtyFlags & 0x110L) != 0) {
            ViewBindings.setViewHidden(this.adView, adViewHidden);
            ViewBindings.setViewHidden(this.flAdContainer, showAdView);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // Listeners are attached only on the full-rebind bit, that is, after construction or
            // invalidateAll.
            this.btnCalculate.setOnClickListener(mCallback1);
            this.btnReset.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            // The TextViewBindingAdapter.setText adapter skips the write when the text already
            // matches, so echoing back a value the user just typed leaves the field as it is.
            TextViewBindingAdapter.setText(this.etPrincipal, viewModelPrincipalText);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            // Each watcher goes in as the after-text-changed handler, with its inverse listener
            // alongside, so one edit both calls the view model's change handler and writes the
            // parsed value back.
            TextViewBindingAdapter.setTextWatcher(this.etPrincipal, null, null, viewModelAmountWatcher, amountChangeListener);
            TextViewBindingAdapter.setTextWatcher(this.etInterestRate, null, null, viewModelRateWatcher, rateChangeListener);
            TextViewBindingAdapter.setTextWatcher(this.etTerm, null, null, viewModelTermWatcher, termChangeListener);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            TextViewBindingAdapter.setText(this.etInterestRate, viewModelRateText);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.etTerm, viewModelTermText);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            ViewBindings.setViewHidden(this.mboundView4, repaymentFrequencyHidden);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            ViewBindings.setViewHidden(this.rvRepayments, repaymentsHidden);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            ViewBindings.setViewHidden(this.btnAddRepayment, addRepaymentHidden);
        }
    }

    /**
     * Built in the constructor; executeBindings puts mCallback1 on btnCalculate and mCallback2 on
     * btnReset.
     */
    @NonNull
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    @Override
    public final void handleClick(int sourceId, View callbackArg_1) {
        switch (sourceId) {
            case 1: {
                if (viewModel != null) {
                    viewModel.calculate();
                }
                break;
            }
            case 2: {
                if (viewModel != null) {
                    viewModel.reset();
                }
                break;
            }
        }
    }

}
