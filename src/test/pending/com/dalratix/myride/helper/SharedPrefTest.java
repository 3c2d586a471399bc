package com.dalratix.myride.helper;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import androidx.core.content.ContextCompat;

import com.dalratix.myride.R;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.data.Constants;
import com.dalratix.myride.data.models.BikeModelNetworkModel;
import com.dalratix.myride.data.models.VehicleNetworkModel;
import com.dalratix.myride.views.themed.ThemedView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Themed widgets take the default bike's colour from the value ConfigPreferences stores. */
@RunWith(RobolectricTestRunner.class)
public class SharedPrefTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void defaultBikeTypeIsTheOneConfigPreferencesStores() {
        ConfigPreferences config = new ConfigPreferences(mApp.getSharedPreferences(Constants.SHARED_PREFERENCES, Context.MODE_PRIVATE));
        VehicleNetworkModel bike = new VehicleNetworkModel();
        bike.setId("b1");
        bike.setBikeModel(new BikeModelNetworkModel(null, "Brand", null, "Model", null, null, null, "Blue 1"));

        SharedPref.setDefaultVehicle(mApp, bike);
        assertEquals("Blue 1", config.getBikeType());
        assertEquals("b1", config.getBikeId());
        assertEquals(ContextCompat.getColor(mApp, R.color.yamaha_blue),
                ((ColorDrawable) new ThemedView(mApp).getBackground()).getColor());

        bike.setBikeModel(new BikeModelNetworkModel(null, null, null, null, null, null, null, "Grey"));
        config.setDefaultBike(bike);
        assertEquals("Grey", SharedPref.getDefaultVehicleType(mApp));
    }
}
