/*
 * Shows a message in a plain alert dialog with a single OK button; newInstance stores the message
 * in the fragment arguments so it survives re-creation.
 */
package com.github.lanrorex.interestcalculator.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class TipDialogFragment : DialogFragment() {
    private var tipMessage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // Without arguments tipMessage stays null and the dialog shows no message.
            tipMessage = args.getString(KEY_TIP)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(tipMessage)
        // A null listener means OK simply dismisses the dialog.
        builder.setPositiveButton(android.R.string.ok, null)
        return builder.create()
    }

    companion object {
        private const val KEY_TIP = "KEY_TIP"
        fun newInstance(tip: String): TipDialogFragment {
            val fragment = TipDialogFragment()
            val bundle = Bundle()
            bundle.putString(KEY_TIP, tip)
            fragment.arguments = bundle
            return fragment
        }
    }
}
