/*
 * Realm migration for the tracking database that changes the schema only when the old version is
 * 5. It creates the ListUser and UserDetails object types and switches the coRiders links of
 * TrackingData and Ride to ListUser. It renames the ride highlight count and copies its values,
 * adds a user link and a rating to Ride, and drops Ride's old rider and time fields. equals and
 * hashCode make all instances count as one migration, so two configurations that hold it compare
 * equal.
 */
package com.dalratix.myride.go_ride;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;

public class TrackingMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        // Only a version-5 file is changed; any other old version falls through with its schema
        // left as it was.
        if (oldVersion == 5) {
            RealmObjectSchema listUserObjectSchema = schema.create("ListUser");
            listUserObjectSchema.addField("id", String.class, FieldAttribute.PRIMARY_KEY);
            // Adding the field as required and then clearing required leaves a nullable String
            // column; the REQUIRED attribute alone would make it non-null.
            listUserObjectSchema.addField("firstName", String.class, FieldAttribute.REQUIRED).setRequired("firstName", false);
            listUserObjectSchema.addField("lastName", String.class, FieldAttribute.REQUIRED).setRequired("lastName", false);
            listUserObjectSchema.addField("lowResProfileImageUrl", String.class, FieldAttribute.REQUIRED).setRequired("lowResProfileImageUrl", false);
            listUserObjectSchema.addField("highResProfileImageUrl", String.class, FieldAttribute.REQUIRED).setRequired("highResProfileImageUrl", false);

            RealmObjectSchema userDetailsObjectSchema = schema.create("UserDetails");
            userDetailsObjectSchema.addField("userId", String.class, FieldAttribute.PRIMARY_KEY);
            // These schema.get calls assume RideAchievement and RiderStats already exist in the
            // version-5 schema.
            userDetailsObjectSchema.addRealmListField("achievementList", schema.get("RideAchievement"));
            userDetailsObjectSchema.addRealmObjectField("totalStats", schema.get("RiderStats"));
            // Integer with REQUIRED gives a non-null int column; that is harmless here because the
            // table is new and empty.
            userDetailsObjectSchema.addField("followersRequestCount", Integer.class, FieldAttribute.REQUIRED);
            userDetailsObjectSchema.addField("email", String.class, FieldAttribute.REQUIRED).setRequired("email", false);
            userDetailsObjectSchema.addField("salutation", String.class, FieldAttribute.REQUIRED).setRequired("salutation", false);
            userDetailsObjectSchema.addField("birthDate", Date.class, FieldAttribute.REQUIRED).setRequired("birthDate", false);
            userDetailsObjectSchema.addField("publicationId", String.class, FieldAttribute.REQUIRED).setRequired("publicationId", false);
            userDetailsObjectSchema.addField("phone", String.class, FieldAttribute.REQUIRED).setRequired("phone", false);
            userDetailsObjectSchema.addField("firstName", String.class, FieldAttribute.REQUIRED).setRequired("firstName", false);
            userDetailsObjectSchema.addField("lastName", String.class, FieldAttribute.REQUIRED).setRequired("lastName", false);
            userDetailsObjectSchema.addField("lowResProfileImageUrl", String.class, FieldAttribute.REQUIRED).setRequired("lowResProfileImageUrl", false);
            userDetailsObjectSchema.addField("hiResProfileImageUrl", String.class, FieldAttribute.REQUIRED).setRequired("hiResProfileImageUrl", false);
            userDetailsObjectSchema.addField("followingCount", Integer.class, FieldAttribute.REQUIRED);
            userDetailsObjectSchema.addField("followersCount", Integer.class, FieldAttribute.REQUIRED);
            userDetailsObjectSchema.addField("riderFollowingStatusOnMe", String.class, FieldAttribute.REQUIRED).setRequired("riderFollowingStatusOnMe", false);
            userDetailsObjectSchema.addField("myFollowingStatusOnRider", String.class, FieldAttribute.REQUIRED).setRequired("myFollowingStatusOnRider", false);
            userDetailsObjectSchema.addField("profileStatus", String.class, FieldAttribute.REQUIRED).setRequired("profileStatus", false);


            RealmObjectSchema tracking = schema.get("TrackingData");
            // Removing mCoRiders discards its stored links; existing co-rider entries are not
            // copied into the new coRiders list.
            tracking.removeField("mCoRiders");
            tracking.addRealmListField("coRiders", listUserObjectSchema);

            // Change name of mHighLightsCount to highlightsCount.
            RealmObjectSchema ride = schema.get("Ride");
            ride.removeField("mCoRiders");
            ride.addRealmListField("coRiders", listUserObjectSchema);
            ride.addField("highlightsCount", Integer.class, FieldAttribute.REQUIRED);
            // Copies each ride's old count into the new column before the old field is removed;
            // the removal must come after this transform or the values are lost.
            ride.transform(obj -> obj.set("highlightsCount", obj.getInt("mHighLightsCount")));
            ride.removeField("mHighLightsCount");
            ride.addRealmObjectField("user", listUserObjectSchema);
            ride.addField("mAverageRating", Double.class, FieldAttribute.REQUIRED);
            ride.removeField("mFollowingStatus");
            ride.removeField("mRiderProfilePicture");
            ride.removeField("mRiderLastName");
            ride.removeField("mRiderFirstName");
            ride.removeField("mRiderId");
            ride.removeField("mLocalFinishTime");
            ride.removeField("mFinishTime");
            ride.removeField("mStartTime");
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Every TrackingMigration is equal to every other, and hashCode returns a constant to stay
        // consistent with that.
        return obj instanceof TrackingMigration;
    }

    @Override
    public int hashCode() {
        return 37;
    }
}
