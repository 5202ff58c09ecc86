/*
 * Builds the About screen from the consent held by the activity's MainViewModel, rebuilding its
 * AboutViewModel and the switch state on each change. Flipping the switch writes consent back, so
 * the observer runs again with the new value. Tapping the WeChat icon wraps a text-share request
 * in a ValueHolder and posts it to the event bus, without sending it from here.
 */
package com.github.lanrorex.interestcalculator.ui.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.github.lanrorex.interestcalculator.R
import com.github.lanrorex.interestcalculator.binding.FragmentAboutBinding
import com.github.lanrorex.interestcalculator.data.ValueHolder
import com.github.lanrorex.interestcalculator.ui.MainViewModel
import com.github.lanrorex.interestcalculator.util.TimestampSuffix
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import org.greenrobot.eventbus.EventBus

class AboutFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<FragmentAboutBinding>(
            inflater, R.layout.fragment_about, container, false)
        // Activity scope, so this is the same consent the activity and other screens read.
        val mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        mainViewModel.consent.observe(viewLifecycleOwner) { consent ->
            binding.setAbout(AboutViewModel(consent, getString(R.string.users_content)))
            // A null consent shows the switch off. Setting the state it already has does not fire
            // the change listener, so the write-back loop ends after one round.
            binding.switchEnabled.isChecked = consent == true
            binding.setSwitchOn(consent == true)
        }
        binding.switchEnabled.setOnCheckedChangeListener { _, checked ->
            mainViewModel.consent.value = checked
        }
        // The running activity sends the request with its WeChat API.
        binding.ivWechat.setOnClickListener {
            val text = getString(R.string.share_text)
            EventBus.getDefault().post(ValueHolder(SendMessageToWX.Req().apply {
                transaction = TimestampSuffix.appendTimestamp("text")
                message = WXMediaMessage(WXTextObject(text)).apply { description = text }
                // Sends to a chat session.
                scene = SendMessageToWX.Req.WXSceneSession
            }))
        }
        return binding.root
    }
}
