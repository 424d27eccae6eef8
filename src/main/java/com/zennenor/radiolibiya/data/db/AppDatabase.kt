package com.zennenor.radiolibiya.data.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * The app's one database. Its implementation, AppDatabase_Impl, is written in Room's generated
 * form, as StationDao_Impl is, and Room finds it by name.
 */
@Database(entities = [StationData::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    abstract fun stationDao(): StationDao

    companion object {
        private const val DATABASE_NAME = "radio_libiya.db"

        @Volatile
        private var instance: AppDatabase? = null

        /**
         * MainActivity queries on the main thread, so main-thread queries are allowed.
         */
        fun getInstance(context: Context): AppDatabase {
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, DATABASE_NAME)
                    .allowMainThreadQueries()
                    .build()
                    .also { instance = it }
            }
        }
    }
}
