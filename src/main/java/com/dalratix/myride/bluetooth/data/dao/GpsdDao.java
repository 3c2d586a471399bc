package com.dalratix.myride.bluetooth.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import com.dalratix.myride.bluetooth.data.entities.GpsdEntity;

import io.reactivex.Completable;

import java.util.List;

@Dao
public abstract class GpsdDao {

    @Insert
    public abstract Completable insertAll(List<GpsdEntity> model);

    /**
     * Sets the oldest records with this CCUID (up to limit) to a specific UPLOADKEY.
     * Used to "lock" all records we want to upload.
     */
    @Query("UPDATE gpsd SET uploadkey = :uploadKey WHERE id IN (SELECT id FROM gpsd WHERE ccuid = :ccuID ORDER BY id ASC LIMIT :limit)")
    abstract void setUploadkey(String ccuID, String uploadKey, int limit);

    // Marking and reading the records run inside a single transaction
    @Transaction
    public List<GpsdEntity> getGpsdForUploadkey(String ccuID, String uKey, int limit) {
        // Marking comes first so the read sees the new key. The marked rows are the lowest ids for
        // ccuID even if they already carry a key, and the read also returns rows marked earlier
        // with the same uKey.
        setUploadkey(ccuID, uKey, limit);
        return getAllByUploadKey(uKey);
    }

    /**
     * A null uKey matches no rows, because = NULL is never true in SQL.
     */
    @Query("SELECT * FROM gpsd WHERE uploadkey = :uKey")
    abstract List<GpsdEntity> getAllByUploadKey(String uKey);

    @Query("DELETE FROM gpsd WHERE uploadkey = :uKey")
    public abstract void deleteByUploadkey(String uKey);
}
