/*
 * Declares the data-access contract for the moment_fuel table: insert one or many rows, delete
 * every row, and read all rows, each returned as a deferred RxJava result.
 */
package com.dalratix.myride.bluetooth.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.dalratix.myride.bluetooth.data.entities.MomentFuelEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface MomentFuelDao {

  @Insert
  Completable insert(MomentFuelEntity model);

  @Insert
  Completable insertAll(List<MomentFuelEntity> models);

  @Query("DELETE FROM moment_fuel")
  Completable deleteAll();

  @Query("SELECT * FROM moment_fuel")
  Single<List<MomentFuelEntity>> getAll();

}
