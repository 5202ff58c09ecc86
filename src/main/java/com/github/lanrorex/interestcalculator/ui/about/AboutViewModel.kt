package com.github.lanrorex.interestcalculator.ui.about

/**
 * What the About screen shows for a consent state: the switch while consent is given
 * ([permissionGranted]), the app info unless it was taken back ([usersPermissionDenied]), and the
 * agreement text.
 */
class AboutViewModel(consent: Boolean?, val usersContent: String) {
    @get:JvmName("isPermissionGranted")
    val permissionGranted = consent == true

    @get:JvmName("isUsersPermissionDenied")
    val usersPermissionDenied = consent == false
}
