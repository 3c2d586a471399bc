/*
 * Declares Room access to the can table: single and batch inserts that abort on a conflicting row,
 * a delete of every row, and a read of all rows, each returned as a lazy RxJava type.
 */
package com.dalratix.myride.bluetooth.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalratix.myride.bluetooth.data.entities.CanEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface CanDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    Completable insert(CanEntity model);

    @Insert(onConflict = OnConflictStrategy.ABORT)
    Completable insertAll(List<CanEntity> models);

    @Query("DELETE FROM can")
    Completable deleteAll();

    @Query("SELECT * FROM can")
    Single<List<CanEntity>> getAll();
}
