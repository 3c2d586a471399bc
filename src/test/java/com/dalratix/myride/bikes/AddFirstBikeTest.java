/*
 * Walks a signed-in rider with no bikes through adding a first bike. Launch lands on the add-bike
 * screen, and Garage helpers pick a brand, a model and a gallery photo. Saving finishes that
 * screen into the main tabs. The stub's bike table then holds one bike with the chosen model id
 * and an image URL that serves the photo, and the app config records the bike type.
 */
package com.dalratix.myride.bikes;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import java.net.HttpURLConnection;
import java.net.URL;

import com.dalratix.myride.R;
import com.dalratix.myride.bluetooth.BtTest;
import com.dalratix.myride.main.MainActivity;
import com.dalratix.myride.testsupport.TestApp;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** A rider without a bike adds one (brand, model, photo) and the app opens the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class AddFirstBikeTest {

    @Test
    public void firstBikeWithPhotoThenMain() throws Exception {
        BtTest.signedIn("rider-carla");
        Activity add = TestApp.launch();
        assertEquals(AddBikeActivity.class, add.getClass());
        // Clicks wait until the add screen's content is visible.
        TestApp.await(() -> add.findViewById(R.id.activity_add_content).getVisibility() == View.VISIBLE);

        // no model picker before a brand
        add.findViewById(R.id.layout_brand_and_model_modelET).performClick();
        add.findViewById(R.id.layout_brand_and_model_brandET).performClick();
        Garage.pick("Ridgeline");
        add.findViewById(R.id.layout_brand_and_model_modelET).performClick();
        // Picking the model by name only works after the brand, because the model dialog lists
        // that brand's models.
        Garage.pick("RL 125 City");
        add.findViewById(R.id.layout_add_photo_pictureIV).performClick();
        Garage.pickPhoto(add);
        // The add-photo label hides once a photo is set.
        assertEquals(View.GONE, add.findViewById(R.id.layout_add_photo_addPhotoTV).getVisibility());

        add.findViewById(R.id.activity_add_bike_addButton).performClick();
        Garage.await(add::isFinishing);
        // follow returns the screen the add screen started as it finished.
        assertEquals(MainActivity.class, TestApp.follow(add).getClass());
        assertEquals(1, Garage.bikes("rider-carla").size());
        JsonNode bike = Garage.bikes("rider-carla").get(0);
        // The picked model is stored by its id.
        assertEquals("m-rl-125c", bike.path("modelId").asText());
        // the photo is where the bike's image points
        assertEquals(200, ((HttpURLConnection) new URL(bike.path("image").asText()).openConnection()).getResponseCode());
        // After the first bike is added, the configured bike type is Grey for this model.
        assertEquals("Grey", TestApp.component().config().getBikeType());
    }
}
