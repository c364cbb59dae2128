/*
 * Room database whose only entity is Behavior, at schema version 1, stored in the file
 * "behavior_db". getInstance builds one process-wide instance from the first non-null Context it
 * receives and returns that instance on every call. Main-thread queries are allowed, so DAO calls
 * can run synchronously on any thread.
 */
package com.prinolor.android.lib.behavior.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.prinolor.android.lib.behavior.bean.Behavior
import com.prinolor.android.lib.behavior.dao.BehaviorDao

@Database(entities = [Behavior::class], version = 1, exportSchema = false)
abstract class BehaviorDb : RoomDatabase() {

    companion object {

        var instance: BehaviorDb? = null

        /**
         * If no instance exists yet and context is null, nothing is built and instance!! throws
         * NullPointerException. Once the instance exists, later calls ignore their context.
         */
        fun getInstance(context: Context?): BehaviorDb {
            if (instance == null && context != null) {
                synchronized(BehaviorDb::class.java) {
                    instance =
                        Room.databaseBuilder(context, BehaviorDb::class.java, "behavior_db")
                            .allowMainThreadQueries() // 允许在主线程查询
                            .build()
                }
            }
            return instance!!
        }

        // 版本1到版本2的数据迁移
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE User ADD COLUMN hobby TEXT")
            }
        }
    }

    /**
     * Room generates the body of this method; it is the only way to reach the DAO.
     */
    abstract fun behaviorDao(): BehaviorDao

}
