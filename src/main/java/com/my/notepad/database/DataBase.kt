/*
 * Holds the app's single Room database. The abstract hooks are left for the generated subclass,
 * and each RoomDatabase override forwards to one of them, loosening or casting the types where
 * Room's signatures are stricter. getInstance builds the database once, under a lock. Later calls
 * return the stored instance, whatever context they pass.
 */
package com.my.notepad.database

import android.content.Context
import androidx.room.InvalidationTracker
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import app.data.ModelQueries
import app.data.ModelWriter
import kotlin.reflect.KClass

/**
 * The app's Room database "NotePad Db" with the tables NotesTable and ReminderTable. Room builds
 * DataBase_Impl by name; its hooks are joined here to RoomDatabase's.
 */
abstract class DataBase : RoomDatabase() {

    /**
     * Data access object for the notes table.
     */
    abstract fun notesDao(): ModelWriter

    /**
     * Data access object for the reminder table.
     */
    abstract fun reminderDao(): ModelQueries

    abstract fun createChangeTracker(): InvalidationTracker

    abstract fun createSchemaDelegate(): RoomOpenDelegate

    abstract fun getAutoMigrationSpecs(): Set<KClass<*>>

    abstract fun getConverterClasses(): LinkedHashMap<KClass<*>, List<KClass<*>>>

    abstract fun createAutoMigrations(autoMigrationSpecs: LinkedHashMap<KClass<*>, Any>): List<Any>

    override fun createInvalidationTracker(): InvalidationTracker = createChangeTracker()

    override fun createOpenDelegate(): RoomOpenDelegate = createSchemaDelegate()

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = getConverterClasses()

    /**
     * The cast is unchecked, so the spec classes the subclass returns must really be
     * AutoMigrationSpec types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> =
        getAutoMigrationSpecs() as Set<KClass<out AutoMigrationSpec>>

    /**
     * Copies Room's map into a LinkedHashMap of loose types for the subclass, then casts the list
     * it returns back to List<Migration>.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createAutoMigrations(
        autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>
    ): List<Migration> = createAutoMigrations(LinkedHashMap<KClass<*>, Any>(autoMigrationSpecs)) as List<Migration>

    /** Lets the schema delegate start change tracking when the database opens. */
    fun initChangeTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

    override fun clearAllTables() {
        // Clears both tables by name. A table added to the database later would also need its name
        // here.
        performClear(false, "NotesTable", "ReminderTable")
    }

    companion object {
        /**
         * Volatile, so a thread that reads instance outside the lock sees an instance written
         * inside it.
         */
        @Volatile
        @JvmField
        var instance: DataBase? = null

        @JvmStatic
        fun getInstance(context: Context): DataBase = instance ?: synchronized(this) {
            // Uses the application context so the singleton does not hold on to an activity.
            // allowMainThreadQueries lets queries run on the main thread without Room throwing.
            instance ?: Room.databaseBuilder(context.applicationContext, DataBase::class.java, "NotePad Db")
                .allowMainThreadQueries()
                .build()
                .also { instance = it }
        }
    }
}
