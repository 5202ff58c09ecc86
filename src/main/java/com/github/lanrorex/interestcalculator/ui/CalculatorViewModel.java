/*
 * Holds the calculator form's state for two tabs, by month and by day, and turns it into option
 * lists and error messages. Most fields are built in the constructor from one SavedStateHandle,
 * each under its own key. The tab index chooses which rate types, term units and repay types the
 * option getters return. The stored rate-type and term-unit indexes point into those lists, so
 * they only make sense against the current tab. Each error method returns null when its field
 * passes InputValidator, and isInputValid combines the values with the stored error messages.
 */
package com.github.lanrorex.interestcalculator.ui;

import android.content.Context;

import androidx.datastore.preferences.protobuf.p1_2;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import c0.f1_2;
import c0.g1_2;
import c0.x2_2;

import com.github.lanrorex.interestcalculator.R;
import com.google.android.gms.internal.ads.pr0;

import validation.InputValidator;

import java.math.BigDecimal;
import java.util.List;

import loan.RateType;
import loan.Frequency;
import loan.RepayType;
import loan.TermUnit;

import screen.CalculatorMode;
import screen.StateInitializers;

import w8.a_2;

public final class CalculatorViewModel extends ViewModel {
    /**
     * Order matters: tab index 0 picks BY_MONTH and 1 picks BY_DAY, and every option getter
     * switches on the mode taken from here.
     */
    public final List modes = pr0.w(new CalculatorMode[]{CalculatorMode.BY_MONTH, CalculatorMode.BY_DAY});
    public final f1_2 tabIndex;
    public final g1_2 amount;

    public final BigDecimal getAmount() {
        return (BigDecimal) amount.getValue();
    }

    public final g1_2 amountErrMsg;
    public final g1_2 rate;

    public final BigDecimal getRate() {
        return (BigDecimal) rate.getValue();
    }

    public final g1_2 rateErrMsg;
    public final f1_2 rateTypeIndex;

    /**
     * Precondition: rateTypeIndex must be below the size of the current tab's list, which holds 2
     * entries on BY_MONTH and 3 on BY_DAY.
     */
    public final RateType getRateType() {
        return (RateType) getRateTypes().get(((x2_2) rateTypeIndex).b());
    }

    public final g1_2 term;

    public final Long getTerm() {
        return (Long) term.getValue();
    }

    public final g1_2 termErrMsg;
    public final f1_2 termUnitIndex;
    public final f1_2 repayTypeIndex;

    public final Frequency frequency;
    public final g1_2 showResult;

    /**
     * Each saved field is paired with its own key and a StateInitializers value, so every key must
     * stay distinct to keep the fields apart in the handle.
     */
    public CalculatorViewModel(SavedStateHandle savedStateHandle) {
        super();
        a_2.u(savedStateHandle, "savedStateHandle");
        this.tabIndex = (f1_2) a_2.j0(savedStateHandle, "vmTabIndex", StateInitializers.TAB_INDEX);
        this.amount = (g1_2) a_2.j0(savedStateHandle, "vmAmount", StateInitializers.AMOUNT);
        this.amountErrMsg = (g1_2) a_2.j0(savedStateHandle, "vmAmountErrMsg", StateInitializers.AMOUNT_ERR_MSG);
        this.rate = (g1_2) a_2.j0(savedStateHandle, "vmRate", StateInitializers.RATE);
        this.rateErrMsg = (g1_2) a_2.j0(savedStateHandle, "vmRateErrMsg", StateInitializers.RATE_ERR_MSG);
        this.rateTypeIndex = (f1_2) a_2.j0(savedStateHandle, "vmRateTypeIndex", StateInitializers.RATE_TYPE_INDEX);
        this.term = (g1_2) a_2.j0(savedStateHandle, "vmTerm", StateInitializers.TERM);
        this.termErrMsg = (g1_2) a_2.j0(savedStateHandle, "vmTermErrMsg", StateInitializers.TERM_ERR_MSG);
        this.termUnitIndex = (f1_2) a_2.j0(savedStateHandle, "vmTermUnitIndex", StateInitializers.TERM_UNIT_INDEX);
        this.repayTypeIndex = (f1_2) a_2.j0(savedStateHandle, "vmRepayTypeIndex", StateInitializers.REPAY_TYPE_INDEX);
        // Frequency is fixed to monthly and is not kept in the saved state.
        this.frequency = Frequency.MONTHLY;
        this.showResult = (g1_2) a_2.j0(savedStateHandle, "vmShowResult", StateInitializers.SHOW_RESULT);
    }

    public final List getRateTypes() {
        List list;
        // Any ordinal other than 0 or 1 throws, so a new CalculatorMode needs a case here and in
        // the two getters below.
        switch (((CalculatorMode) this.modes.get(this.getTabIndex())).ordinal()) {
            case 0 -> list = pr0.w(new RateType[]{RateType.YEARLY, RateType.MONTHLY});
            case 1 -> list = pr0.w(new RateType[]{RateType.YEARLY, RateType.MONTHLY, RateType.DAILY});
            default -> throw new p1_2(0, 0);
        }

        return list;
    }

    public final List getTermUnits() {
        List list;
        switch (((CalculatorMode) this.modes.get(this.getTabIndex())).ordinal()) {
            case 0 -> list = pr0.w(new TermUnit[]{TermUnit.YEARS, TermUnit.MONTHS});
            // The by-day tab offers only DAYS, so termUnitIndex must be 0 there.
            case 1 -> list = pr0.v(TermUnit.DAYS);
            default -> throw new p1_2(0, 0);
        }

        return list;
    }

    public final List getRepayTypes() {
        List list;
        switch (((CalculatorMode) this.modes.get(this.getTabIndex())).ordinal()) {
            case 0 -> list = pr0.w(new RepayType[]{RepayType.EVEN_TOTAL, RepayType.EVEN_PRINCIPAL, RepayType.INTEREST_ONLY_ON_INSTALLMENT});
            case 1 -> list = pr0.v(RepayType.INTEREST_ON_DUE);
            default -> throw new p1_2(0, 0);
        }

        return list;
    }

    /**
     * True only when all three values are present and no stored error message is set. The messages
     * are read, not recomputed, so this reflects whatever messages were last stored.
     */
    public final boolean isInputValid() {
        return this.getAmount() != null && (String) this.amountErrMsg.getValue() == null && this.getRate() != null && (String) this.rateErrMsg.getValue() == null && this.getTerm() != null && (String) this.termErrMsg.getValue() == null;
    }

    public final int getTabIndex() {
        return ((x2_2) this.tabIndex).b();
    }

    public final String amountError(Context context) {
        String string = null;
        a_2.u(context, "context");
        BigDecimal value = this.getAmount();
        // An empty amount gives the required-field message. Otherwise, a value that checkAmount
        // rejects with IllegalArgumentException gives the range message with (0, 999999999999].
        if (value == null) {
            string = context.getString(R.string.err_field_is_required, new Object[]{context.getString(R.string.amount)});


        } else {
            try {
                InputValidator.checkAmount(value);
            } catch (IllegalArgumentException e) {
                string = context.getString(R.string.err_field_requirement, new Object[]{context.getString(R.string.amount), "(0, 999999999999]"});
            }


        }

        return string;
    }

    public final String rateError(Context context) {
        String string = null;
        a_2.u(context, "context");
        BigDecimal value = this.getRate();
        if (value == null) {
            string = context.getString(R.string.err_field_is_required, new Object[]{context.getString(R.string.rate)});
        } else {
            try {
                // The rate is entered as a percentage
                BigDecimal fraction = value.divide(BigDecimal.valueOf(100L));
                a_2.t(fraction, "divide(...)");
                // checkRate sees the fraction, so an entry of 5 becomes 0.05. Dividing by 100
                // always terminates, so divide without a MathContext cannot throw here.
                InputValidator.checkRate(fraction);
            } catch (IllegalArgumentException e) {
                // The bounds are built from doubles, so the message reads (0.0, 100.0], in percent
                // like the input.
                string = context.getString(R.string.err_field_requirement, new Object[]{context.getString(R.string.rate), "(" + (0.0 * 100.0) + ", " + (1.0 * 100.0) + "]"});
            }


        }

        return string;
    }

    public final String termError(Context context) {
        String string = null;
        a_2.u(context, "context");
        Long value = this.getTerm();
        // The unit is looked up before the null check, so termUnitIndex must fit the current tab's
        // list even when the term is empty.
        TermUnit unit = (TermUnit)this.getTermUnits().get(((x2_2)this.termUnitIndex).b());
        if (value == null) {
            string = context.getString(R.string.err_field_is_required, new Object[]{context.getString(R.string.term)});
        } else {
            try {
                InputValidator.checkTerm(value, unit);
            } catch (IllegalArgumentException e) {
                // The upper bound comes from InputValidator.maxTerm for the chosen unit, so the
                // message changes with the unit.
                string = context.getString(R.string.err_field_requirement, new Object[]{context.getString(R.string.term), "[1, " + InputValidator.maxTerm(unit) + ']'});
            }


        }

        return string;
    }
}
