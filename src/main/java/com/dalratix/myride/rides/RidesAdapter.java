/*
 * Feeds a live Realm list of rides into a RecyclerView, with an optional trailing "load more" row.
 * A change listener on the results turns Realm change sets into fine-grained notify calls and
 * marks the list complete when fewer than 10 rides remain. The view type of each position decides
 * whether it becomes a ride card, a load-more row or an empty placeholder. Ride card holders call
 * back into the adapter, and the adapter forwards follow, unfollow, coordinate, map-signing and
 * click requests to its RidesListListener.
 */
package com.dalratix.myride.rides;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalratix.myride.R;
import com.dalratix.myride.data.DataSource;
import com.dalratix.myride.helper.ConversionUtils;
import com.dalratix.myride.model.ISigningRequest;
import com.dalratix.myride.model.ride.GeoData;
import com.dalratix.myride.model.ride.Ride;
import com.dalratix.myride.string_resources.StringResources;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmResults;

import net.danlew.android.joda.JodaTimeAndroid;

import rx.Subscription;

import timber.log.Timber;

public class RidesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements RideViewHolder.RidesAdapterListener {

  private static final int VIEW_TYPE_LOAD_MORE = 1;
  private static final int VIEW_TYPE_RIDE = 2;
  private static final int VIEW_TYPE_NOTHING = 3;

  /**
   * When true, every ride gets a card. When false, rides whose rider id differs from innerRiderId
   * get an empty placeholder row.
   */
  private final boolean supportsPublicRides;
  private final boolean isFavoriteRides;
  private final String innerRiderId;   // rider id
  private final RealmResults<Ride> rides;

  private final RidesListListener ridesListListener;

  /**
   * While false, getItemCount() adds one extra position after the rides for the load-more row.
   */
  private boolean allRidesLoaded;   // no more rides to load, all rides loaded
  private final StringResources.StringSupplier stringSupplier;
  private final ConversionUtils conversionUtils;

  public RidesAdapter(
      boolean supportsPublicRides,
      boolean isFavoriteRides,
      String innerRiderId,
      RealmResults<Ride> rides,
      RidesListListener ridesListListener,
      ConversionUtils conversionUtils,
      StringResources.StringSupplier stringSupplier) {
    this.supportsPublicRides = supportsPublicRides;
    this.isFavoriteRides = isFavoriteRides;
    this.innerRiderId = innerRiderId;
    this.rides = rides;
    this.ridesListListener = ridesListListener;
    this.conversionUtils = conversionUtils;
    this.stringSupplier = stringSupplier;

    rides.addChangeListener(new OrderedRealmCollectionChangeListener<RealmResults<Ride>>() {

      // Ride count seen at the end of the previous callback. It starts at 0 and is used to detect
      // that every old row was deleted.
      int previousRidesCount;

      @Override
      public void onChange(final RealmResults<Ride> rides, final OrderedCollectionChangeSet changeSet) {

        Timber.d("Rides changed from " + previousRidesCount + " to " + rides.size() + " rides");

        // With no change set there are no indices to report, so the whole list is refreshed.
        if (changeSet == null) {

          Timber.d("No changeSet notifyDataSetChanged()");
          RidesAdapter.this.notifyDataSetChanged();
        } else {
          final int[] deletions = changeSet.getDeletions();
          final int[] insertions = changeSet.getInsertions();

          // Example: 10 rides were shown and the change set reports 10 deletions. Every old row
          // went away, so a full refresh replaces ten removals.
          if (deletions.length == previousRidesCount) {

            Timber.d("More or equal deletions as has rides. notifyDataSetChanged()");
            RidesAdapter.this.notifyDataSetChanged();
          } else {

            if (deletions.length > 0) {
              // Removals are reported from the highest index down, so an earlier removal never
              // shifts a position that is still to be reported. For example, removing 9 before 3
              // keeps both indices valid.
              for (int j = deletions.length - 1; j >= 0; j--) {
                final int i = deletions[j];
                Timber.d("Removing index: %s", i);
                RidesAdapter.this.notifyItemRemoved(i);
              }
            }
            if (insertions.length > 0) {
              for (int i : insertions) {
                Timber.d("Inserting index: %s", i);
                RidesAdapter.this.notifyItemInserted(i);
              }
            }
            for (int i : changeSet.getChanges()) {
              Timber.d("Changing index: %s", i);
              RidesAdapter.this.notifyItemChanged(i);
            }
          }
        }

        // Fewer than 10 rides is taken to mean no more pages exist. For example, 7 rides removes
        // the load-more row. This listener never sets the flag back to true.
        if (rides.size() < 10) {

          setHasMoreRides(false);
        }

        previousRidesCount = rides.size();
      }
    });
  }

  @Override
  public int getItemViewType(int position) {

    if (supportsPublicRides) {

      // The load-more row is the last position, index rides.size(), which only exists while
      // allRidesLoaded is false.
      if (!allRidesLoaded && position == getItemCount() - 1) {

        return VIEW_TYPE_LOAD_MORE;

      } else {

        return VIEW_TYPE_RIDE;
      }
    } else {

      // The guard is needed because the load-more position equals rides.size(), which is past the
      // end of the results.
      final Ride ride = position < rides.size() && position >= 0 ? rides.get(position) : null;

      if (!allRidesLoaded && position == getItemCount() - 1) {

        return VIEW_TYPE_LOAD_MORE;

      } else if (ride != null && !innerRiderId.equals(ride.getRiderId())) {

        return VIEW_TYPE_NOTHING;
      }
      return VIEW_TYPE_RIDE;
    }
  }

  @Override
  public int getItemCount() {
    // An invalid or empty result set shows nothing at all, not even the load-more row. Example: 10
    // rides with more to load gives 11 items; once all are loaded it gives 10.
    return rides.isValid() && !rides.isEmpty() ? rides.size() + getLoadMoreOffset() : 0;
  }

  private int getLoadMoreOffset() {
    if (allRidesLoaded) {
      return 0;
    }
    return 1;
  }

  /**
   * The flag only changes when it actually flips. A null argument throws a NullPointerException
   * when it is unboxed.
   */
  void setHasMoreRides(final Boolean hasMoreRides) {

    if (!allRidesLoaded && !hasMoreRides) {

      allRidesLoaded = true;
      // The flag is already true here, so getItemCount() now returns rides.size(). That is exactly
      // the index the load-more row had, for example 10 when there are 10 rides.
      notifyItemRemoved(getItemCount()); // remove load more button

    } else if (allRidesLoaded && hasMoreRides) {

      allRidesLoaded = false;
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    switch (viewType) {
      // Unknown view types fall through to the load-more holder.
      default:
      case VIEW_TYPE_LOAD_MORE:
        return LoadMoreViewHolder.create(parent);
      case VIEW_TYPE_RIDE:
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ride_card_view,
            parent, false);
        JodaTimeAndroid.init(parent.getContext());

        return new RideViewHolder(view, this, conversionUtils);
      case VIEW_TYPE_NOTHING:
        return new EmptyViewHolder(parent.getContext());
    }
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

    // Load-more and placeholder holders get no data. Ride holders only ever sit at positions below
    // rides.size(), so rides.get(position) is in range.
    if (holder instanceof RideViewHolder) {
      final Ride ride = rides.get(position);

      if (supportsPublicRides) {

        ((RideViewHolder) holder).onBindView(ride, true, isFavoriteRides);
        holder.itemView.setOnClickListener(view -> ridesListListener.onRideClick(ride));

      } else if (innerRiderId.equals(ride.getRiderId())) {

        ((RideViewHolder) holder).onBindView(ride, true, isFavoriteRides);
        holder.itemView.setOnClickListener(view -> ridesListListener.onRideClick(ride));
      }
    }
  }

  /**
   * The methods below take requests from ride card holders and pass them unchanged to
   * ridesListListener, returning its Subscription where there is one.
   */
  @Override
  public StringResources.StringSupplier getStringSupplier() {
    return stringSupplier;
  }

  @Override
  public Subscription followRide(final Ride ride, final RidesFavoriteCallback followCallback) {
    return ridesListListener.followRide(ride, followCallback);
  }

  @Override
  public Subscription unFollowRide(final Ride ride, final RidesFavoriteCallback unFollowCallback) {
    return ridesListListener.unFollowRide(ride, unFollowCallback);
  }

  @Override
  public Subscription getCoordinates(final Ride ride, final DataSource.DataSourceListener<GeoData> listener) {
    return ridesListListener.getCoordinates(ride, listener);
  }

  @Override
  public void onRiderProfileClicked(final String riderId) {
    ridesListListener.onRiderProfileClicked(riderId);
  }

  @Override
  public void getSignedStaticMapsRequest(final Ride ride,
      final ISigningRequest signingRequest,
      final DataSource.DataSourceListener<String> signListener) {
    ridesListListener.getSignedStaticMapsRequest(ride, signingRequest, signListener);
  }

  @Override
  public boolean isActivityActive() {
    return ridesListListener.isActivityActive();
  }

  /**
   * Inflates the load-more layout and binds nothing; the row only marks that more rides can be
   * requested.
   */
  static class LoadMoreViewHolder extends RecyclerView.ViewHolder {

    static LoadMoreViewHolder create(final ViewGroup parent) {
      View loadMoreView = LayoutInflater.from(parent.getContext()).inflate(
          R.layout.item_load_more, parent, false);
      return new LoadMoreViewHolder(loadMoreView);
    }

    private LoadMoreViewHolder(View itemView) {
      super(itemView);
    }
  }

  /**
   * Implemented by the screen that hosts the list. It performs the network, map and navigation
   * work that ride cards ask for through the adapter.
   */
  interface RidesListListener {

    Subscription followRide(Ride ride, RidesFavoriteCallback callback);

    Subscription unFollowRide(Ride ride, RidesFavoriteCallback callback);

    Subscription getCoordinates(Ride ride, DataSource.DataSourceListener<GeoData> listener);

    void onRiderProfileClicked(String riderId);

    void getSignedStaticMapsRequest(Ride ride, ISigningRequest signingRequest, DataSource.DataSourceListener<String> signListener);

    boolean isActivityActive();

    void onRideClick(Ride ride);
  }
}
