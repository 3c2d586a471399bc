/*
 * Declares Room access to the com table: single and batch inserts that abort on a conflicting row,
 * a delete of every row, and a read of all rows, each returned as a lazy RxJava type.
 */
package com.dalratix.myride.bluetooth.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalratix.myride.bluetooth.data.entities.ComEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface ComDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    Completable insert(ComEntity model);

    @Insert(onConflict = OnConflictStrategy.ABORT)
    Completable insertAll(List<ComEntity> models);

    @Query("DELETE FROM com")
    Completable deleteAll();

    @Query("SELECT * FROM com")
    Single<List<ComEntity>> getAll();
}
