/*
 * Builds the loan screen from fragment_loan and hands its binding a LoanViewModel scoped to this
 * fragment. Each spinner is filled, preselected from the view model's current enum value, and
 * writes the picked enum back by ordinal. The repayment-type spinner also toggles the frequency
 * row. The view model's schedule and error LiveData drive the repayment list and a tip dialog,
 * observed on the view lifecycle. The binding exists only between onCreateView and onDestroyView.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import android.widget.Spinner
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.NavigationUI
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.lanrorex.interestcalculator.R
import com.github.lanrorex.interestcalculator.binding.AmountBinding
import com.github.lanrorex.interestcalculator.binding.ItemBinding
import com.github.lanrorex.interestcalculator.binding.LoanFormBinding
import com.github.lanrorex.interestcalculator.binding.RowBinding
import com.github.lanrorex.interestcalculator.binding.SummaryBinding
import com.github.lanrorex.interestcalculator.model.RateType
import com.github.lanrorex.interestcalculator.model.Repayment
import com.github.lanrorex.interestcalculator.model.RepaymentFrequency
import com.github.lanrorex.interestcalculator.model.RepaymentType
import com.github.lanrorex.interestcalculator.model.TermUnit
import com.github.lanrorex.interestcalculator.ui.TipDialogFragment
import com.github.lanrorex.interestcalculator.ui.loan.LoanViewModel
import java.math.BigDecimal

/**
 * The loan screen: the form of fragment_loan bound to a [LoanViewModel], its spinners, the
 * repayment list and the dialogs for errors and the rate tip.
 */
open class BaseFragment : Fragment(), MenuProvider {
    /**
     * Set in onCreateView and nulled in onDestroyView, so the fragment holds no reference to a
     * destroyed view tree.
     */
    private var binding: LoanFormBinding? = null

    /**
     * Throws IllegalStateException with this message when called before onCreateView or after
     * onDestroyView.
     */
    fun requireBinding(): LoanFormBinding = checkNotNull(binding) { "The loan view is not created" }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to the fragment, so the form's values survive the view being rebuilt but are not
        // shared with other screens.
        val viewModel = ViewModelProvider(this)[LoanViewModel::class.java]
        val binding = DataBindingUtil.inflate<LoanFormBinding>(
            inflater, R.layout.fragment_loan, container, false)
        this.binding = binding
        binding.setViewModel(viewModel)

        // Spinner positions equal enum ordinals because each adapter lists values() in declaration
        // order; position 1 maps back to RateType.values()[1].
        bindSpinner(binding.spRateTypes, TextAdapter(RateType.values().map { it.resId }),
            viewModel.rateType.ordinal) { viewModel.rateType = RateType.values()[it] }
        bindSpinner(binding.spTermUnit,
            BindingAdapter(TermUnit.values(), R.layout.spinner_item_term_unit, AmountBinding::setItem),
            viewModel.termUnit.ordinal) { viewModel.termUnit = TermUnit.values()[it] }
        // Only installment loans have a repayment frequency: its row shows for them alone.
        val showFrequencyRow = {
            binding.setShowRepaymentFrequency(viewModel.repaymentType != RepaymentType.INTEREST_ON_DUE)
        }
        // Run once here so the row matches the preselected type before any selection arrives; a
        // view model already on INTEREST_ON_DUE starts with the row hidden.
        showFrequencyRow()
        bindSpinner(binding.spRepaymentTypes, TextAdapter(RepaymentType.values().map { it.resId }),
            viewModel.repaymentType.ordinal) {
            viewModel.repaymentType = RepaymentType.values()[it]
            // Repeated after each pick, since moving to or from INTEREST_ON_DUE changes whether a
            // frequency applies.
            showFrequencyRow()
        }
        bindSpinner(binding.spRepaymentFrequencies, BindingAdapter(RepaymentFrequency.values(),
            R.layout.spinner_item_repayment_frequency, RowBinding::setRowItem),
            viewModel.repaymentFrequency.ordinal) {
            // The picked frequency is kept while the row is hidden, and calculate passes it on
            // again once an installment type is chosen.
            viewModel.repaymentFrequency = RepaymentFrequency.values()[it]
        }

        val scheduleAdapter = ScheduleAdapter()
        binding.rvRepayments.layoutManager = LinearLayoutManager(inflater.context)
        binding.rvRepayments.adapter = scheduleAdapter
        // A null schedule empties the adapter and hides the list; a non-null one hands over its
        // list, to which the adapter adds a header and a footer row.
        viewModel.schedule.observe(viewLifecycleOwner) { schedule ->
            scheduleAdapter.repayments = schedule?.list.orEmpty()
            // Visibility follows the schedule being present, not the list being non-empty.
            binding.setShowRepayments(schedule != null)
        }
        // LiveData delivers its last value again to each new observer, so a message that was not
        // cleared would show again after the view is rebuilt.
        viewModel.error.observe(viewLifecycleOwner) { message ->
            if (message != null) {
                showTip(message)
                // Cleared only after showing; the null this posts comes back to this observer and
                // is skipped by the check above.
                viewModel.error.value = null
            }
        }
        binding.ivHelp.setOnClickListener { showTip(getString(R.string.rate_tip)) }
        // Tied to the view lifecycle, so the menu goes away with the view and a rebuilt view does
        // not add it twice.
        requireActivity().addMenuProvider(this, viewLifecycleOwner)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released after super so requireBinding fails from here on.
        binding = null
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_main, menu)
    }

    /**
     * Navigates to the destination whose id equals the item's id; returns false when that fails,
     * leaving the item to other handlers.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
        NavigationUI.onNavDestinationSelected(menuItem, findNavController())

    private fun showTip(message: String) {
        TipDialogFragment.newInstance(message).show(childFragmentManager, TIP_TAG)
    }

    /**
     * The selection is set before the listener is installed, without animation; any onItemSelected
     * that still arrives for that position only writes back the value the view model already
     * holds.
     */
    private fun bindSpinner(
        spinner: Spinner, adapter: BaseAdapter, selected: Int, onSelected: (Int) -> Unit
    ) {
        spinner.adapter = adapter
        spinner.setSelection(selected, false)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) =
                onSelected(position)

            // Nothing to do: the view model keeps its last value.
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Resolves every string resource once, when built, through requireContext, so it can only be
     * created while the fragment is attached.
     */
    private inner class TextAdapter(resIds: List<Int>) : ArrayAdapter<String>(
        requireContext(), android.R.layout.simple_spinner_item, resIds.map { getString(it) }) {
        init {
            // The open list uses the platform's drop-down row while the closed spinner shows
            // simple_spinner_item.
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
    }

    /** Shows each item through the item binding of [layoutId]. */
    private class BindingAdapter<B : ViewDataBinding, T>(
        private val items: Array<T>,
        private val layoutId: Int,
        private val bind: (B, T) -> Unit
    ) : BaseAdapter() {
        override fun getCount() = items.size

        override fun getItem(position: Int) = items[position]

        override fun getItemId(position: Int) = position.toLong()

        /**
         * Reuses the binding attached to convertView, or inflates layoutId when there is none,
         * then binds the item and runs the bindings at once so the returned view already shows it.
         * BaseAdapter's getDropDownView calls this too, so the drop-down uses the same layout.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // getBinding gives null for a view with no binding, which falls through to a fresh
            // inflate.
            val binding = convertView?.let { DataBindingUtil.getBinding<B>(it) }
                ?: DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false)
            bind(binding, items[position])
            binding.executePendingBindings()
            return binding.root
        }
    }

    /** A header row, one row per installment and a footer with the sums. */
    private class ScheduleAdapter : RecyclerView.Adapter<ScheduleAdapter.Holder>() {
        var repayments: List<Repayment> = emptyList()
            set(value) {
                field = value
                // Every assignment rebinds the whole list; there is no diffing.
                notifyDataSetChanged()
            }

        class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * Two extra rows only when there are repayments, so an empty schedule shows no bare
         * header; 12 repayments give 14 rows: 0 header, 1 to 12 installments, 13 footer.
         */
        override fun getItemCount() = if (repayments.isEmpty()) 0 else repayments.size + 2

        /**
         * The layout id doubles as the view type, which onCreateViewHolder inflates directly.
         */
        override fun getItemViewType(position: Int) = when (position) {
            0 -> R.layout.recycle_item_header_repayment
            itemCount - 1 -> R.layout.recycle_item_footer_repayment
            else -> R.layout.recycle_item_repayment
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))

        /**
         * The header matches neither branch and gets no data. The footer's Repayment holds the sum
         * of all principals and of all interest: installments 476.19 + 100.00 and 523.81 + 52.38
         * give 1000.00 and 152.38.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            when (val binding = holder.binding) {
                is ItemBinding -> {
                    // Position is the installment number because the header takes 0: position 1
                    // shows repayments[0] labelled 1.
                    binding.setLabel(position.toString())
                    // Even positions are highlighted, so installments 2, 4, 6 alternate with 1, 3,
                    // 5.
                    binding.setHighlighted(position % 2 == 0)
                    binding.setItem(repayments[position - 1])
                }
                is SummaryBinding -> binding.setSummary(Repayment(
                    repayments.fold(BigDecimal.ZERO) { sum, r -> sum + r.principal },
                    repayments.fold(BigDecimal.ZERO) { sum, r -> sum + r.interest }))
            }
            // Runs the bindings now, so the holder shows this position's values before it is laid
            // out.
            holder.binding.executePendingBindings()
        }
    }

    private companion object {
        const val TIP_TAG = "tip"
    }
}
