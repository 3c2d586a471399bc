/*
 * Turns Android layout resource ids and root view tags into typed data binding objects for the
 * app's 35 binding layouts, and converts in the other direction as well. getDataBinder first maps
 * a layout resource id through INTERNAL_LAYOUT_ID_LOOKUP to a dense local number from 1 to 35. A
 * switch on that number then checks the root view's tag and builds the matching binding, choosing
 * a landscape class when the tag begins with "layout-land/". getLayoutId turns a tag back into a
 * resource id, and convertBrIdToString turns a bindable id into its property name. Every table is
 * static, filled once in a static initializer and only read after that.
 */
package com.dalratix.myride;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalratix.myride.databinding.ActivityAddBikeBindingImpl;
import com.dalratix.myride.databinding.ActivityBikeEditBindingImpl;
import com.dalratix.myride.databinding.ActivityBikeStatusInfoBindingImpl;
import com.dalratix.myride.databinding.ActivityBluetoothNotificationsSettingsBindingImpl;
import com.dalratix.myride.databinding.ActivityBluetoothSettingsBindingImpl;
import com.dalratix.myride.databinding.ActivityDealerLocatorBindingImpl;
import com.dalratix.myride.databinding.ActivityFuelConsumptionBindingImpl;
import com.dalratix.myride.databinding.ActivityInquiryBindingImpl;
import com.dalratix.myride.databinding.ActivityPairMyBikeBarcodeBindingImpl;
import com.dalratix.myride.databinding.ActivityPairMyBikeBindingImpl;
import com.dalratix.myride.databinding.ActivityPairMyBikeConnectBindingImpl;
import com.dalratix.myride.databinding.ActivityPairMyBikeHelpBindingImpl;
import com.dalratix.myride.databinding.ActivityPairMyBikeQrBindingImpl;
import com.dalratix.myride.databinding.ActivityPairMyBikeVinBindingImpl;
import com.dalratix.myride.databinding.ActivityPairMyBikeVinInputBindingImpl;
import com.dalratix.myride.databinding.ActivityParkingLocationBindingImpl;
import com.dalratix.myride.databinding.ActivityPermissionDisclaimerBindingImpl;
import com.dalratix.myride.databinding.ActivityPrivacyPolicyBindingImpl;
import com.dalratix.myride.databinding.ActivityRideTrackingBindingImpl;
import com.dalratix.myride.databinding.ActivityRideTrackingBindingLandImpl;
import com.dalratix.myride.databinding.ActivityStatusNotificationArchiveBindingImpl;
import com.dalratix.myride.databinding.ActivityStatusNotificationMainBindingImpl;
import com.dalratix.myride.databinding.DialogFragmentMalfunctionBindingImpl;
import com.dalratix.myride.databinding.FragmentFuelConsumptionMonthBindingImpl;
import com.dalratix.myride.databinding.FragmentGoRideBindingImpl;
import com.dalratix.myride.databinding.FragmentRideTrackingMapBindingImpl;
import com.dalratix.myride.databinding.FragmentRideTrackingMapBindingLandImpl;
import com.dalratix.myride.databinding.FragmentRideTrackingMetersBindingImpl;
import com.dalratix.myride.databinding.FragmentRideTrackingMetersBindingLandImpl;
import com.dalratix.myride.databinding.FragmentSettingsBindingImpl;
import com.dalratix.myride.databinding.IncludeMenuToolbarBindingImpl;
import com.dalratix.myride.databinding.IncludeTrackingBottomBarBindingImpl;
import com.dalratix.myride.databinding.IncludeTrackingBottomBarBindingLandImpl;
import com.dalratix.myride.databinding.ItemArchivedStatusBindingImpl;
import com.dalratix.myride.databinding.ItemFuelConsumptionDataBindingImpl;
import com.dalratix.myride.databinding.ItemFuelConsumptionHeaderBindingImpl;
import com.dalratix.myride.databinding.ItemFuelConsumptionHeaderDescriptionBindingImpl;
import com.dalratix.myride.databinding.ItemFuelConsumtionHeaderImperialDescriptionBindingImpl;
import com.dalratix.myride.databinding.LayoutBikeConnectivityViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 rather than 0 because SparseIntArray.get returns 0 for a
   * missing key. A result of 0 therefore means "not a layout of this mapper", and both
   * getDataBinder overloads depend on that when they test "> 0". Adding a layout takes four
   * matching edits: a new unique constant, a put in the static block, a case in the switch, and a
   * tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYADDBIKE = 1;

  private static final int LAYOUT_ACTIVITYBIKEEDIT = 2;

  private static final int LAYOUT_ACTIVITYBIKESTATUSINFO = 3;

  private static final int LAYOUT_ACTIVITYBLUETOOTHNOTIFICATIONSSETTINGS = 4;

  private static final int LAYOUT_ACTIVITYBLUETOOTHSETTINGS = 5;

  private static final int LAYOUT_ACTIVITYDEALERLOCATOR = 6;

  private static final int LAYOUT_ACTIVITYFUELCONSUMPTION = 7;

  private static final int LAYOUT_ACTIVITYINQUIRY = 8;

  private static final int LAYOUT_ACTIVITYPAIRMYBIKE = 9;

  private static final int LAYOUT_ACTIVITYPAIRMYBIKEBARCODE = 10;

  private static final int LAYOUT_ACTIVITYPAIRMYBIKECONNECT = 11;

  private static final int LAYOUT_ACTIVITYPAIRMYBIKEHELP = 12;

  private static final int LAYOUT_ACTIVITYPAIRMYBIKEQR = 13;

  private static final int LAYOUT_ACTIVITYPAIRMYBIKEVIN = 14;

  private static final int LAYOUT_ACTIVITYPAIRMYBIKEVININPUT = 15;

  private static final int LAYOUT_ACTIVITYPARKINGLOCATION = 16;

  private static final int LAYOUT_ACTIVITYPERMISSIONDISCLAIMER = 17;

  private static final int LAYOUT_ACTIVITYPRIVACYPOLICY = 18;

  /**
   * One local number covers both the portrait and the landscape activity_ride_tracking files,
   * because the two share a single R.layout id. Only the view tag, checked inside the switch,
   * decides which binding class gets built.
   */
  private static final int LAYOUT_ACTIVITYRIDETRACKING = 19;

  private static final int LAYOUT_ACTIVITYSTATUSNOTIFICATIONARCHIVE = 20;

  private static final int LAYOUT_ACTIVITYSTATUSNOTIFICATIONMAIN = 21;

  private static final int LAYOUT_DIALOGFRAGMENTMALFUNCTION = 22;

  private static final int LAYOUT_FRAGMENTFUELCONSUMPTIONMONTH = 23;

  private static final int LAYOUT_FRAGMENTGORIDE = 24;

  /**
   * Like the ride tracking activity, this fragment layout has portrait and landscape files under
   * one number, and its case in the switch tests both tags.
   */
  private static final int LAYOUT_FRAGMENTRIDETRACKINGMAP = 25;

  /**
   * This number also covers a portrait and a landscape file. The two are told apart only by the
   * tag prefix "layout/" or "layout-land/".
   */
  private static final int LAYOUT_FRAGMENTRIDETRACKINGMETERS = 26;

  private static final int LAYOUT_FRAGMENTSETTINGS = 27;

  private static final int LAYOUT_INCLUDEMENUTOOLBAR = 28;

  /**
   * This is the fourth and last layout that has a landscape variant. These four account for the 39
   * tag entries in InnerLayoutIdLookup against 35 layouts.
   */
  private static final int LAYOUT_INCLUDETRACKINGBOTTOMBAR = 29;

  private static final int LAYOUT_ITEMARCHIVEDSTATUS = 30;

  private static final int LAYOUT_ITEMFUELCONSUMPTIONDATA = 31;

  private static final int LAYOUT_ITEMFUELCONSUMPTIONHEADER = 32;

  private static final int LAYOUT_ITEMFUELCONSUMPTIONHEADERDESCRIPTION = 33;

  private static final int LAYOUT_ITEMFUELCONSUMTIONHEADERIMPERIALDESCRIPTION = 34;

  /**
   * This is the highest local number. Its value, 35, matches the capacity given to
   * INTERNAL_LAYOUT_ID_LOOKUP and the number of puts in the static block.
   */
  private static final int LAYOUT_LAYOUTBIKECONNECTIVITYVIEW = 35;

  /**
   * Keys are R.layout resource ids and values are the local numbers 1 to 35 above. The capacity of
   * 35 matches the number of puts below, so filling the table needs no growth.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(35);

  static {
    // This static block runs once, when the class is initialized, so the table is full before any
    // method can read it. A layout left out here is never reached by the switch: its lookup yields
    // 0 and getDataBinder returns null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_bike, LAYOUT_ACTIVITYADDBIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bike_edit, LAYOUT_ACTIVITYBIKEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bike_status_info, LAYOUT_ACTIVITYBIKESTATUSINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bluetooth_notifications_settings, LAYOUT_ACTIVITYBLUETOOTHNOTIFICATIONSSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bluetooth_settings, LAYOUT_ACTIVITYBLUETOOTHSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dealer_locator, LAYOUT_ACTIVITYDEALERLOCATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fuel_consumption, LAYOUT_ACTIVITYFUELCONSUMPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inquiry, LAYOUT_ACTIVITYINQUIRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pair_my_bike, LAYOUT_ACTIVITYPAIRMYBIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pair_my_bike_barcode, LAYOUT_ACTIVITYPAIRMYBIKEBARCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pair_my_bike_connect, LAYOUT_ACTIVITYPAIRMYBIKECONNECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pair_my_bike_help, LAYOUT_ACTIVITYPAIRMYBIKEHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pair_my_bike_qr, LAYOUT_ACTIVITYPAIRMYBIKEQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pair_my_bike_vin, LAYOUT_ACTIVITYPAIRMYBIKEVIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pair_my_bike_vin_input, LAYOUT_ACTIVITYPAIRMYBIKEVININPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_parking_location, LAYOUT_ACTIVITYPARKINGLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_permission_disclaimer, LAYOUT_ACTIVITYPERMISSIONDISCLAIMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy_policy, LAYOUT_ACTIVITYPRIVACYPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ride_tracking, LAYOUT_ACTIVITYRIDETRACKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_status_notification_archive, LAYOUT_ACTIVITYSTATUSNOTIFICATIONARCHIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_status_notification_main, LAYOUT_ACTIVITYSTATUSNOTIFICATIONMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_malfunction, LAYOUT_DIALOGFRAGMENTMALFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fuel_consumption_month, LAYOUT_FRAGMENTFUELCONSUMPTIONMONTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_go_ride, LAYOUT_FRAGMENTGORIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ride_tracking_map, LAYOUT_FRAGMENTRIDETRACKINGMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ride_tracking_meters, LAYOUT_FRAGMENTRIDETRACKINGMETERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_menu_toolbar, LAYOUT_INCLUDEMENUTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_tracking_bottom_bar, LAYOUT_INCLUDETRACKINGBOTTOMBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_archived_status, LAYOUT_ITEMARCHIVEDSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fuel_consumption_data, LAYOUT_ITEMFUELCONSUMPTIONDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fuel_consumption_header, LAYOUT_ITEMFUELCONSUMPTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fuel_consumption_header_description, LAYOUT_ITEMFUELCONSUMPTIONHEADERDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fuel_consumtion_header_imperial_description, LAYOUT_ITEMFUELCONSUMTIONHEADERIMPERIALDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bike_connectivity_view, LAYOUT_LAYOUTBIKECONNECTIVITYVIEW);
  }

  /**
   * Builds the binding for a single root view. The view must be non-null because its tag is read
   * without a check. The method returns null when layoutId is not one of this mapper's layouts,
   * throws RuntimeException when a known layout's root has no tag, and throws
   * IllegalArgumentException when the tag matches none of that layout's variants. For example,
   * R.layout.fragment_settings maps to 27, the tag "layout/fragment_settings_0" matches, and a
   * FragmentSettingsBindingImpl is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown resource id comes back as 0, which skips the whole block and falls through to the
    // null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the layout folder and file the view was inflated from, for example
      // "layout-land/activity_ride_tracking_0". That is what lets one local number stand for two
      // different binding classes.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns or throws, and the table holds only the values 1 to 35, each of
      // which has a case. A positive local id therefore never falls out of the switch. The
      // comparisons call equals on the string literal, so a tag that is not a String just fails to
      // match and reaches the throw.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDBIKE: {
          // Layouts with a single variant accept exactly one tag string. Any other value,
          // including the landscape form, is rejected by the throw below.
          if ("layout/activity_add_bike_0".equals(tag)) {
            return new ActivityAddBikeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_bike is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBIKEEDIT: {
          if ("layout/activity_bike_edit_0".equals(tag)) {
            return new ActivityBikeEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bike_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBIKESTATUSINFO: {
          if ("layout/activity_bike_status_info_0".equals(tag)) {
            return new ActivityBikeStatusInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bike_status_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBLUETOOTHNOTIFICATIONSSETTINGS: {
          if ("layout/activity_bluetooth_notifications_settings_0".equals(tag)) {
            return new ActivityBluetoothNotificationsSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bluetooth_notifications_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBLUETOOTHSETTINGS: {
          if ("layout/activity_bluetooth_settings_0".equals(tag)) {
            return new ActivityBluetoothSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bluetooth_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEALERLOCATOR: {
          if ("layout/activity_dealer_locator_0".equals(tag)) {
            return new ActivityDealerLocatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dealer_locator is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFUELCONSUMPTION: {
          if ("layout/activity_fuel_consumption_0".equals(tag)) {
            return new ActivityFuelConsumptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fuel_consumption is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINQUIRY: {
          if ("layout/activity_inquiry_0".equals(tag)) {
            return new ActivityInquiryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_inquiry is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAIRMYBIKE: {
          if ("layout/activity_pair_my_bike_0".equals(tag)) {
            return new ActivityPairMyBikeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pair_my_bike is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAIRMYBIKEBARCODE: {
          if ("layout/activity_pair_my_bike_barcode_0".equals(tag)) {
            return new ActivityPairMyBikeBarcodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pair_my_bike_barcode is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAIRMYBIKECONNECT: {
          if ("layout/activity_pair_my_bike_connect_0".equals(tag)) {
            return new ActivityPairMyBikeConnectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pair_my_bike_connect is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAIRMYBIKEHELP: {
          if ("layout/activity_pair_my_bike_help_0".equals(tag)) {
            return new ActivityPairMyBikeHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pair_my_bike_help is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAIRMYBIKEQR: {
          if ("layout/activity_pair_my_bike_qr_0".equals(tag)) {
            return new ActivityPairMyBikeQrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pair_my_bike_qr is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAIRMYBIKEVIN: {
          if ("layout/activity_pair_my_bike_vin_0".equals(tag)) {
            return new ActivityPairMyBikeVinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pair_my_bike_vin is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAIRMYBIKEVININPUT: {
          if ("layout/activity_pair_my_bike_vin_input_0".equals(tag)) {
            return new ActivityPairMyBikeVinInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pair_my_bike_vin_input is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPARKINGLOCATION: {
          if ("layout/activity_parking_location_0".equals(tag)) {
            return new ActivityParkingLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_parking_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERMISSIONDISCLAIMER: {
          if ("layout/activity_permission_disclaimer_0".equals(tag)) {
            return new ActivityPermissionDisclaimerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_permission_disclaimer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVACYPOLICY: {
          if ("layout/activity_privacy_policy_0".equals(tag)) {
            return new ActivityPrivacyPolicyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRIDETRACKING: {
          // The landscape tag is tested first here but second in the other two-variant cases. The
          // order does not change the result, because the two strings differ and any tag can match
          // at most one of them. For example, "layout-land/activity_ride_tracking_0" returns
          // ActivityRideTrackingBindingLandImpl.
          if ("layout-land/activity_ride_tracking_0".equals(tag)) {
            return new ActivityRideTrackingBindingLandImpl(component, view);
          }
          // The portrait tag yields the non-landscape class. Both classes are returned as
          // ViewDataBinding, so callers that need the specific type must cast.
          if ("layout/activity_ride_tracking_0".equals(tag)) {
            return new ActivityRideTrackingBindingImpl(component, view);
          }
          // An unexpected tag is reported with its received value, for example a tag copied from
          // another layout.
          throw new IllegalArgumentException("The tag for activity_ride_tracking is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTATUSNOTIFICATIONARCHIVE: {
          if ("layout/activity_status_notification_archive_0".equals(tag)) {
            return new ActivityStatusNotificationArchiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_status_notification_archive is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTATUSNOTIFICATIONMAIN: {
          if ("layout/activity_status_notification_main_0".equals(tag)) {
            return new ActivityStatusNotificationMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_status_notification_main is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENTMALFUNCTION: {
          if ("layout/dialog_fragment_malfunction_0".equals(tag)) {
            return new DialogFragmentMalfunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_malfunction is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFUELCONSUMPTIONMONTH: {
          if ("layout/fragment_fuel_consumption_month_0".equals(tag)) {
            return new FragmentFuelConsumptionMonthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fuel_consumption_month is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGORIDE: {
          if ("layout/fragment_go_ride_0".equals(tag)) {
            return new FragmentGoRideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_go_ride is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRIDETRACKINGMAP: {
          // The portrait tag is tried first, then the landscape one. Both construct a binding from
          // the same component and view, and only the concrete class differs.
          if ("layout/fragment_ride_tracking_map_0".equals(tag)) {
            return new FragmentRideTrackingMapBindingImpl(component, view);
          }
          if ("layout-land/fragment_ride_tracking_map_0".equals(tag)) {
            return new FragmentRideTrackingMapBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ride_tracking_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRIDETRACKINGMETERS: {
          // The same two-tag pattern applies to the meters fragment: "layout/" gives the plain
          // implementation and "layout-land/" gives the Land implementation.
          if ("layout/fragment_ride_tracking_meters_0".equals(tag)) {
            return new FragmentRideTrackingMetersBindingImpl(component, view);
          }
          if ("layout-land/fragment_ride_tracking_meters_0".equals(tag)) {
            return new FragmentRideTrackingMetersBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ride_tracking_meters is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEMENUTOOLBAR: {
          if ("layout/include_menu_toolbar_0".equals(tag)) {
            return new IncludeMenuToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_menu_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETRACKINGBOTTOMBAR: {
          // The bottom bar layout is the last one with two variants. If a new landscape file is
          // added for any other layout, its case needs a second test like this one, or the throw
          // below will reject the new tag.
          if ("layout/include_tracking_bottom_bar_0".equals(tag)) {
            return new IncludeTrackingBottomBarBindingImpl(component, view);
          }
          if ("layout-land/include_tracking_bottom_bar_0".equals(tag)) {
            return new IncludeTrackingBottomBarBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_tracking_bottom_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMARCHIVEDSTATUS: {
          if ("layout/item_archived_status_0".equals(tag)) {
            return new ItemArchivedStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_archived_status is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFUELCONSUMPTIONDATA: {
          if ("layout/item_fuel_consumption_data_0".equals(tag)) {
            return new ItemFuelConsumptionDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fuel_consumption_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFUELCONSUMPTIONHEADER: {
          if ("layout/item_fuel_consumption_header_0".equals(tag)) {
            return new ItemFuelConsumptionHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fuel_consumption_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFUELCONSUMPTIONHEADERDESCRIPTION: {
          if ("layout/item_fuel_consumption_header_description_0".equals(tag)) {
            return new ItemFuelConsumptionHeaderDescriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fuel_consumption_header_description is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFUELCONSUMTIONHEADERIMPERIALDESCRIPTION: {
          if ("layout/item_fuel_consumtion_header_imperial_description_0".equals(tag)) {
            return new ItemFuelConsumtionHeaderImperialDescriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fuel_consumtion_header_imperial_description is invalid. Received: " + tag);
        }
        // This is the last case in the switch. New layouts need their own case, since there is no
        // default branch and an unmatched positive number would fall through to return null.
        case  LAYOUT_LAYOUTBIKECONNECTIVITYVIEW: {
          if ("layout/layout_bike_connectivity_view_0".equals(tag)) {
            return new LayoutBikeConnectivityViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bike_connectivity_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP. For every layout this mapper
    // knows, the switch above has already returned or thrown.
    return null;
  }

  /**
   * Overload for a layout whose inflation yields several root views. A null or empty array returns
   * null. For a known layout, the first view must carry a tag or a RuntimeException is thrown.
   * Every path that does not throw returns null, so none of this mapper's layouts produces a
   * binding through this overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined, and the other entries in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a view tag to an R.layout id, returning 0 when the tag is null or unknown.
   * Portrait and landscape tags give the same id. For example, both
   * "layout/fragment_ride_tracking_map_0" and "layout-land/fragment_ride_tracking_map_0" return
   * R.layout.fragment_ride_tracking_map. The first call here also initializes InnerLayoutIdLookup.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A missing key yields a null Integer rather than 0, which is why the next line checks for
    // null before unboxing. Unboxing a null would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Bindable ids from 0 to 5 resolve to a name, and any other id returns null because
    // SparseArray.get returns null for a missing key. The first call initializes InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list and a new base adapters mapper are created on every call, so callers do not share
    // the instance they receive. The capacity of 1 matches the single entry added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose static table is built only when convertBrIdToString first touches sKeys,
   * because Java initializes a nested class on first use. Its keys are bindable ids and its values
   * are the property names used in the layouts' binding expressions.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 6 matches the six puts below, covering ids 0 through 5.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Id 0 maps to "_all" and the other properties follow it in order. The same numbers must be
      // used wherever these bindable ids are referenced, or convertBrIdToString will return the
      // wrong name.
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "loading");
      sKeys.put(3, "loadingData");
      sKeys.put(4, "model");
      // This is the highest id in the table. Any id of 6 or above has no entry and returns null.
      sKeys.put(5, "noData");
    }
  }

  /**
   * Holder class for the tag-to-layout map used by getLayoutId. It is built on first access, like
   * InnerBrLookup, and the lazy initialization keeps the 39 string keys out of memory until a tag
   * lookup actually happens.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The 39 entries are the 35 portrait tags plus 4 landscape tags. Each value is an R.layout id,
     * the same key type used by INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(39);

    static {
      // Every key follows the pattern folder, slash, layout file name, then "_0". These must be
      // the same strings that getDataBinder compares against, so a change to a tag has to be made
      // in both places.
      sKeys.put("layout/activity_add_bike_0", com.dalratix.myride.R.layout.activity_add_bike);
      sKeys.put("layout/activity_bike_edit_0", com.dalratix.myride.R.layout.activity_bike_edit);
      sKeys.put("layout/activity_bike_status_info_0", com.dalratix.myride.R.layout.activity_bike_status_info);
      sKeys.put("layout/activity_bluetooth_notifications_settings_0", com.dalratix.myride.R.layout.activity_bluetooth_notifications_settings);
      sKeys.put("layout/activity_bluetooth_settings_0", com.dalratix.myride.R.layout.activity_bluetooth_settings);
      sKeys.put("layout/activity_dealer_locator_0", com.dalratix.myride.R.layout.activity_dealer_locator);
      sKeys.put("layout/activity_fuel_consumption_0", com.dalratix.myride.R.layout.activity_fuel_consumption);
      sKeys.put("layout/activity_inquiry_0", com.dalratix.myride.R.layout.activity_inquiry);
      sKeys.put("layout/activity_pair_my_bike_0", com.dalratix.myride.R.layout.activity_pair_my_bike);
      sKeys.put("layout/activity_pair_my_bike_barcode_0", com.dalratix.myride.R.layout.activity_pair_my_bike_barcode);
      sKeys.put("layout/activity_pair_my_bike_connect_0", com.dalratix.myride.R.layout.activity_pair_my_bike_connect);
      sKeys.put("layout/activity_pair_my_bike_help_0", com.dalratix.myride.R.layout.activity_pair_my_bike_help);
      sKeys.put("layout/activity_pair_my_bike_qr_0", com.dalratix.myride.R.layout.activity_pair_my_bike_qr);
      sKeys.put("layout/activity_pair_my_bike_vin_0", com.dalratix.myride.R.layout.activity_pair_my_bike_vin);
      sKeys.put("layout/activity_pair_my_bike_vin_input_0", com.dalratix.myride.R.layout.activity_pair_my_bike_vin_input);
      sKeys.put("layout/activity_parking_location_0", com.dalratix.myride.R.layout.activity_parking_location);
      sKeys.put("layout/activity_permission_disclaimer_0", com.dalratix.myride.R.layout.activity_permission_disclaimer);
      sKeys.put("layout/activity_privacy_policy_0", com.dalratix.myride.R.layout.activity_privacy_policy);
      // Two tags map to one resource id here. This is the reverse of the two-branch case for
      // LAYOUT_ACTIVITYRIDETRACKING, where that one id splits back into two classes according to
      // the tag.
      sKeys.put("layout-land/activity_ride_tracking_0", com.dalratix.myride.R.layout.activity_ride_tracking);
      sKeys.put("layout/activity_ride_tracking_0", com.dalratix.myride.R.layout.activity_ride_tracking);
      sKeys.put("layout/activity_status_notification_archive_0", com.dalratix.myride.R.layout.activity_status_notification_archive);
      sKeys.put("layout/activity_status_notification_main_0", com.dalratix.myride.R.layout.activity_status_notification_main);
      sKeys.put("layout/dialog_fragment_malfunction_0", com.dalratix.myride.R.layout.dialog_fragment_malfunction);
      sKeys.put("layout/fragment_fuel_consumption_month_0", com.dalratix.myride.R.layout.fragment_fuel_consumption_month);
      sKeys.put("layout/fragment_go_ride_0", com.dalratix.myride.R.layout.fragment_go_ride);
      sKeys.put("layout/fragment_ride_tracking_map_0", com.dalratix.myride.R.layout.fragment_ride_tracking_map);
      // The landscape tag for the map fragment resolves to the same R.layout id as its portrait
      // entry on the line above.
      sKeys.put("layout-land/fragment_ride_tracking_map_0", com.dalratix.myride.R.layout.fragment_ride_tracking_map);
      sKeys.put("layout/fragment_ride_tracking_meters_0", com.dalratix.myride.R.layout.fragment_ride_tracking_meters);
      sKeys.put("layout-land/fragment_ride_tracking_meters_0", com.dalratix.myride.R.layout.fragment_ride_tracking_meters);
      sKeys.put("layout/fragment_settings_0", com.dalratix.myride.R.layout.fragment_settings);
      sKeys.put("layout/include_menu_toolbar_0", com.dalratix.myride.R.layout.include_menu_toolbar);
      sKeys.put("layout/include_tracking_bottom_bar_0", com.dalratix.myride.R.layout.include_tracking_bottom_bar);
      // Each of the four landscape keys sits beside the portrait key for its layout. Together they
      // bring the map to its 39 entries.
      sKeys.put("layout-land/include_tracking_bottom_bar_0", com.dalratix.myride.R.layout.include_tracking_bottom_bar);
      sKeys.put("layout/item_archived_status_0", com.dalratix.myride.R.layout.item_archived_status);
      sKeys.put("layout/item_fuel_consumption_data_0", com.dalratix.myride.R.layout.item_fuel_consumption_data);
      sKeys.put("layout/item_fuel_consumption_header_0", com.dalratix.myride.R.layout.item_fuel_consumption_header);
      sKeys.put("layout/item_fuel_consumption_header_description_0", com.dalratix.myride.R.layout.item_fuel_consumption_header_description);
      sKeys.put("layout/item_fuel_consumtion_header_imperial_description_0", com.dalratix.myride.R.layout.item_fuel_consumtion_header_imperial_description);
      // This is the last entry. A layout added to the static block of the outer class also needs
      // its tag here, or getLayoutId will return 0 for that tag.
      sKeys.put("layout/layout_bike_connectivity_view_0", com.dalratix.myride.R.layout.layout_bike_connectivity_view);
    }
  }
}
