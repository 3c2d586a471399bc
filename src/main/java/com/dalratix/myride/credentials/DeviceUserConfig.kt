/*
 * Keeps the device user's settings and runs the full logout. Reads and writes go to
 * ConfigPreferences, and authorization state comes from AuthStateManager. hardLogOut is the one
 * path that touches every dependency. It wipes preferences, then clears each data source, the Room
 * tables and the cookies through a logout subcomponent. It then cancels notifications and finally
 * installs an empty AuthState.
 */
package com.dalratix.myride.credentials

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import com.dalratix.myride.base.MyRideApplication
import com.dalratix.myride.bluetooth.data.AppDatabase
import com.dalratix.myride.configuration.ConfigPreferences
import com.dalratix.myride.data.DataSource
import com.dalratix.myride.helper.BikeType
import com.dalratix.myride.login.AuthStateManager
import com.dalratix.myride.login.UserModule
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.openid.appauth.AuthState

@Singleton
class DeviceUserConfig @Inject constructor(
    private val configPreferences: ConfigPreferences,
    private val application: Application,
    private val authStateManager: AuthStateManager,
    private val database: AppDatabase
) {
    fun reAuthenticationRequired(): Boolean {
        return !authStateManager.getCurrent().isAuthorized
    }

    fun clearUserConfig() {
        configPreferences.wipe()
    }

    fun hardLogOut() {
        clearUserConfig()
        clearAppData()
        clearNotifications()
        // This runs last. A new AuthState holds no tokens, so reAuthenticationRequired returns
        // true afterwards.
        authStateManager.replace(AuthState())
    }

    fun getUserId(): String? {
        return configPreferences.userId
    }

    fun setUserId(userId: String?) {
        configPreferences.setUserId(userId)
    }

    fun isMandatoryUpdate(): String {
        return configPreferences.mandatoryUpdate().get()
    }

    private fun clearNotifications() {
        (application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
    }

    private fun clearAppData() {
        // The Application must be a MyRideApplication, or this cast throws.
        val applicationComponent = (application as MyRideApplication).applicationComponent
        applicationComponent.newLogOutSubComponent(UserModule()).run {
            clearThisDataSource(profileDataSource())
            clearThisDataSource(ridesDataSource())
            clearThisDataSource(trackingDataSource())
            // This only starts the clearing, so Room tables may still hold rows when hardLogOut
            // returns.
            clearRoomData()
            applicationComponent.cookieManager().cookieStore.removeAll()
            clearThisDataSource(apiDataSource())
        }
    }

    private fun clearRoomData() {
        // Room rejects clearAllTables on the main thread, so it runs on the IO dispatcher in a
        // scope that nothing awaits or cancels.
        CoroutineScope(Dispatchers.IO).launch {
            database.clearAllTables()
        }
    }

    private fun clearThisDataSource(dataSource: DataSource) {
        dataSource.apply {
            // Each source is wiped before cleanUp is called on it.
            wipeLocallyStoredData()
            cleanUp()
        }
    }

    fun getBikeType(): BikeType {
        return BikeType.fromBikeName(configPreferences.bikeType)
    }

    fun seenOnboarding(): Boolean {
        return configPreferences.seenOnboarding().get()
    }
}
