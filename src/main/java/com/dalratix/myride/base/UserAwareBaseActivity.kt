/*
 * Base for screens that need a signed-in user: it applies the colour theme of the stored bike type
 * when the activity is created. It also checks on every resume whether re-authentication is
 * required.
 */
package com.dalratix.myride.base

import android.content.Intent
import android.os.Bundle
import com.dalratix.myride.helper.BikeType
import com.dalratix.myride.login.StartActivity

abstract class UserAwareBaseActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme comes from the bike type name saved in configPreferences.
        val bikeType = BikeType.fromBikeName(configPreferences.bikeType)
        setTheme(bikeType.colorTheme)
    }

    override fun onResume() {
        super.onResume()
        // When re-authentication is required, send the user back to the start screen
        if (deviceUserConfig.reAuthenticationRequired()) {
            startActivity(Intent(this, StartActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            })
            // Finishing this activity keeps Back from returning to it after the redirect.
            finish()
        }
    }

}
