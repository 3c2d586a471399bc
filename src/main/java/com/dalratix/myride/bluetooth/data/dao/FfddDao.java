/*
 * Declares the Room queries for the ffdd table, including one transaction that marks every row of
 * a ccuid with an upload key and returns all rows carrying that key, which deleteByUploadkey can
 * later remove as a group.
 */
package com.dalratix.myride.bluetooth.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import com.dalratix.myride.bluetooth.data.entities.FfddEntity;

import io.reactivex.Completable;

import java.util.List;

@Dao
public abstract class FfddDao {

    // Tags the rows of this ccuid with the upload key, then reads them back by that key
    @Transaction
    public List<FfddEntity> getFfddForUploadkey(String ccuid,String uploadkey){
        setUploadkey(ccuid,uploadkey);
        return getAllByUploadKey(uploadkey);
    }

    /**
     * The ORDER BY does not limit the subquery, so every row of the ccuid is tagged. A null ccuid
     * updates nothing, and a null key is then matched by no row, because = with NULL is never
     * true.
     */
    @Query("UPDATE ffdd SET uploadkey = :uploadkey WHERE id IN (SELECT id FROM ffdd WHERE ccuid = :ccuid ORDER BY id ASC)")
    abstract void setUploadkey(String ccuid, String uploadkey);

    @Query("SELECT * FROM ffdd WHERE uploadkey = :uploadkey")
    abstract List<FfddEntity> getAllByUploadKey(String uploadkey);

    @Query("DELETE FROM ffdd WHERE uploadkey = :uploadkey")
    public abstract void deleteByUploadkey(String uploadkey);

    @Insert
    public abstract Completable insertAll(List<FfddEntity> models);


}
