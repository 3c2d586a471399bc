/*
 * Declares Room access to the zero_one_forty_eight table for Data0148Entity rows: inserts that
 * abort on conflict, a read of every row as a Single, and a delete of all rows as a Completable.
 */
package com.dalratix.myride.bluetooth.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalratix.myride.bluetooth.data.entities.Data0148Entity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface Data0148Dao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    Completable insert(Data0148Entity model);

    @Insert(onConflict = OnConflictStrategy.ABORT)
    Completable insertAll(List<Data0148Entity> models);

    @Query("SELECT * FROM zero_one_forty_eight")
    Single<List<Data0148Entity>> getAll();

    @Query("DELETE FROM zero_one_forty_eight")
    Completable deleteAll();
}
