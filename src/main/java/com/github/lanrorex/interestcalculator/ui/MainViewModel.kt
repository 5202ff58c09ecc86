package com.github.lanrorex.interestcalculator.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State the activity shares with its screens: whether ads may run, the user's consent (given
 * until the About screen's switch takes it back) and the parameters of the last deep link.
 */
class MainViewModel : ViewModel() {
    val adsEnabled = MutableLiveData<Boolean>()
    val consent = MutableLiveData(true)
    val deepLinkParams = MutableLiveData<Map<String, String>>()
}
