/*
 * Room data-access interface for the behavior table. Each row moves through two flags: pageEnd=1
 * marks it finished, and upload=0 or upload=1 marks it free or claimed. startUpload claims a row,
 * resetUpload frees it again, and deleteId removes it once it has been sent.
 */
package com.prinolor.android.lib.behavior.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.prinolor.android.lib.behavior.bean.Behavior

@Dao
interface BehaviorDao {


    @Query("SELECT * FROM behavior")
    fun getBehavior(): MutableList<Behavior>

    @Query("SELECT * FROM behavior where id=:id")
    fun getById(id: Long): Behavior

    /**
     * Returns only rows that are finished and not claimed, which are the rows ready to be sent.
     */
    @Query("SELECT * FROM behavior where upload=0 and pageEnd=1")
    fun getUploadList(): MutableList<Behavior>

    @Query("SELECT * FROM behavior where behaviorId=:id")
    fun getBehaviorById(id: String): Behavior

    @Insert
    fun insertBehavior(user: Behavior): Long

    @Update
    fun updateBehavior(user: Behavior): Int

    @Delete
    fun deleteBehavior(user: Behavior): Int


    @Query("DELETE FROM behavior where id=:id")
    fun deleteId(id: Long)

    @Query("DELETE FROM behavior")
    fun deleteAll()

    @Query("update behavior set upload=1 where id=:id")
    fun startUpload(id: Long)

    /**
     * 将所有记录标记为已结束且未上传
     */
    @Query("update behavior set upload=0,pageEnd=1")
    fun resetAll()

    /**
     * 上传失败时调用
     */
    @Query("update behavior set upload=0 where id=:id")
    fun resetUpload(id: Long)

    /**
     * Sets only pageEnd; the upload flag keeps its value.
     */
    @Query("update behavior set pageEnd=1 where id=:id")
    fun stop(id: Long)
}
