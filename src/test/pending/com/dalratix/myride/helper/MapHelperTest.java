package com.dalratix.myride.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalratix.myride.R;
import com.dalratix.myride.views.LockableScrollView;
import com.google.android.m4b.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The ride screens' map: the encoded track of the static map, and expanding it over the page. */
@RunWith(RobolectricTestRunner.class)
public class MapHelperTest {

    @Test
    public void encodesTheTrackAsAnEncodedPolyline() {
        assertEquals("_p~iF~ps|U_ulLnnqC_mqNvxq`@", MapHelper.encode(Arrays.asList(
                new LatLng(38.5, -120.2), new LatLng(40.7, -120.95), new LatLng(43.252, -126.453))));
    }

    @Test
    public void expandedMapFillsTheLockedPageAndShrinksBack() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LockableScrollView scrollView = new LockableScrollView(activity);
        LinearLayout page = new LinearLayout(activity);
        RelativeLayout mapHolder = new RelativeLayout(activity);
        mapHolder.setId(R.id.layout_edit_map_view_mapViewHolderRL);
        page.addView(mapHolder, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 250));
        scrollView.addView(page);
        activity.setContentView(scrollView);
        scrollView.layout(0, 0, 480, 800);
        ImageButton button = new ImageButton(activity);

        MapHelper.expandMap(activity, button, mapHolder, scrollView);
        assertEquals(800, mapHolder.getLayoutParams().height);
        assertFalse(scrollView.isScrollingEnabled());

        MapHelper.shrinkMap(activity, button, mapHolder, scrollView);
        assertEquals(250, mapHolder.getLayoutParams().height);
        assertTrue(scrollView.isScrollingEnabled());
    }
}
