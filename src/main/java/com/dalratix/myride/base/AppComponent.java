/*
 * Declares the application-wide Dagger graph, assembled from API, app, data, Bluetooth, Room and
 * vehicle modules. Provision methods hand objects from that graph to code that holds the
 * component. Factory methods create feature subcomponents: each call returns a new instance that
 * receives the given modules and can also use every binding of this graph. Inject methods fill the
 * @Inject members of objects that are constructed elsewhere, such as activities, services, workers
 * and a view-model factory. Whether an object is shared between callers comes from the scope
 * annotations on its binding in the modules.
 */
package com.dalratix.myride.base;

import android.app.Application;

import com.dalratix.myride.DealerLocatorFragment;
import com.dalratix.myride.GoRideAsGuestActivity;
import com.dalratix.myride.api.ApiModule;
import com.dalratix.myride.api.ErrorUtil;
import com.dalratix.myride.bikes.BikesModule;
import com.dalratix.myride.bikes.BikesSubComponent;
import com.dalratix.myride.bluetooth.data.FfddUploadWorker;
import com.dalratix.myride.bluetooth.data.FuelConsumptionUploadWorker;
import com.dalratix.myride.bluetooth.data.GpsdUploadWorker;
import com.dalratix.myride.bluetooth.data.LastKnownLocationUploadWorker;
import com.dalratix.myride.bluetooth.di.BleModule;
import com.dalratix.myride.bluetooth.di.RoomModule;
import com.dalratix.myride.bluetooth.service.YSCCUService;
import com.dalratix.myride.bluetooth.ui.InquiryActivity;
import com.dalratix.myride.bluetooth.ui.ReplaceSccuActivity;
import com.dalratix.myride.bluetooth.ui.StatusNotificationArchiveActivity;
import com.dalratix.myride.bluetooth.ui.StatusNotificationMainActivity;
import com.dalratix.myride.bluetooth.ui.viewmodel.PairMyBikeConnectViewModelFactory;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.credentials.DeviceUserConfig;
import com.dalratix.myride.data.DataModule;
import com.dalratix.myride.data.di.VehicleModule;
import com.dalratix.myride.go_ride.CoRiderModule;
import com.dalratix.myride.go_ride.CoRiderSubComponent;
import com.dalratix.myride.go_ride.RideTrackingShareActivity;
import com.dalratix.myride.go_ride.SavingRidesComponent;
import com.dalratix.myride.go_ride.SummarySubComponent;
import com.dalratix.myride.go_ride.TrackingModule;
import com.dalratix.myride.go_ride.TrackingSubComponent;
import com.dalratix.myride.helper.ConversionUtils;
import com.dalratix.myride.helper.LocaleUtils;
import com.dalratix.myride.login.AuthStateManager;
import com.dalratix.myride.login.StartActivity;
import com.dalratix.myride.login.UserModule;
import com.dalratix.myride.login.UserSubComponent;
import com.dalratix.myride.main.NotificationSettingsActivity;
import com.dalratix.myride.profile.AbstractRiderSearchActivity;
import com.dalratix.myride.profile.ChangePasswordActivity;
import com.dalratix.myride.profile.ProfileSubComponent;
import com.dalratix.myride.profile.RidersSubComponent;
import com.dalratix.myride.profile.UserProfileModule;
import com.dalratix.myride.push.MyRideFirebaseInstanceIDService;
import com.dalratix.myride.push.MyRideFirebaseMessagingService;
import com.dalratix.myride.rides.RidesModule;
import com.dalratix.myride.rides.RidesSubComponent;
import com.dalratix.myride.rides.edit_start_finish.EditStartFinishSubComponent;
import com.dalratix.myride.string_resources.StringResources;

import dagger.Component;

import java.net.CookieManager;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ApiModule.class, AppModule.class, DataModule.class, BleModule.class, RoomModule.class, VehicleModule.class})
public interface AppComponent {

    // Provision methods like this let code that is not itself injected pull objects straight from
    // the graph.
    ErrorUtil errorUtil();

    DeviceUserConfig deviceUserConfig();

    ConfigPreferences config();

    // A java.net cookie store taken from the graph; whether callers share one instance depends on
    // the scope of its binding.
    CookieManager cookieManager();

    AuthStateManager authStateManager();

    // Subcomponent factories take only the modules whose bindings this graph lacks; each call
    // builds a fresh subcomponent with its own scoped instances.
    UserSubComponent newUserSubComponent(UserProfileModule module);

    // Takes UserModule, whereas newUserSubComponent takes UserProfileModule.
    LogOutSubComponent newLogOutSubComponent(UserModule module);

    RidesSubComponent newRidesSubComponent(RidesModule module);

    // Several factories take two or three modules when a subcomponent needs bindings from more
    // than one feature area.
    ProfileSubComponent newProfileSubComponent(UserProfileModule profileModule, BikesModule bikesModule);

    RidersSubComponent newRidersSubComponent(RidesModule ridesModule, UserProfileModule profileModule);

    BikesSubComponent newBikesSubComponent(BikesModule module);

    RidesAndBikesSubComponent newRidesAndBikesSubComponent(RidesModule ridesModule, BikesModule bikesModule);

    TrackingSubComponent newTrackingSubComponent(TrackingModule module);

    CoRiderSubComponent newCoRiderSubComponent(CoRiderModule module);

    SavingRidesComponent newSavingRidesComponent(TrackingModule trackingModule, RidesModule ridesModule);

    SummarySubComponent newSummarySubComponent(TrackingModule trackingModule, BikesModule bikesModule,
                                               UserProfileModule profileModule);

    EditStartFinishSubComponent newEditStartFinishSubComponent(TrackingModule trackingModule,
                                                               RidesModule ridesModule);

    StringResources stringResources();

    LocaleUtils localeUtils();

    ConversionUtils conversionUtils();

    // Returns the Application instance bound in one of the listed modules.
    Application application();

    // Members injection: each call fills the @Inject fields and methods of the passed object,
    // including those inherited from its superclasses.
    void inject(DealerLocatorFragment dealerLocatorFragment);

    void inject(GoRideAsGuestActivity goRideAsGuestActivity);

    void inject(NotificationSettingsActivity notificationSettingsActivity);

    void inject(MyRideFirebaseInstanceIDService service);

    void inject(MyRideFirebaseMessagingService messagingService);

    // Workers, like the services above, get their dependencies through these methods after they
    // are constructed.
    void inject(GpsdUploadWorker worker);

    void inject(FfddUploadWorker worker);

    void inject(FuelConsumptionUploadWorker worker);

    void inject(LastKnownLocationUploadWorker worker);

    void inject(PairMyBikeConnectViewModelFactory factory);

    void inject(YSCCUService service);

    void inject(ReplaceSccuActivity activity);

    void inject(StatusNotificationArchiveActivity activity);

    void inject(StatusNotificationMainActivity activity);

    void inject(InquiryActivity activity);

    void inject(StartActivity startActivity);

    // Injection follows the declared parameter type, so for a subclass instance passed here only
    // members declared on AbstractRiderSearchActivity and its supertypes are filled.
    void inject(AbstractRiderSearchActivity abstractRiderSearchActivity);

    void inject(RideTrackingShareActivity rideTrackingShareActivity);

    void inject(ChangePasswordActivity changePasswordActivity);

}
