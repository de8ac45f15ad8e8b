/*
 * Supplies Room with this database's generated parts: a change tracker over the two tables, a
 * schema delegate, empty migration and converter lists, and the two DAOs. Each DAO is built lazily
 * on first access and then reused.
 */
package com.my.notepad.database

import app.data.ModelQueries
import app.data.ModelWriter
import dbsetup.DaoProvider
import dbsetup.DataBaseSchemaDelegate
import kotlin.reflect.KClass
import androidx.room.InvalidationTracker as ChangeTracker
import androidx.room.RoomOpenDelegate as SchemaDelegate

class DataBase_Impl : DataBase() {
    @JvmField
    val notesDaoDelegate = lazy(DaoProvider(this, 0))

    @JvmField
    val reminderDaoDelegate = lazy(DaoProvider(this, 1))

    override fun createChangeTracker(): ChangeTracker {
        val map = LinkedHashMap<String, String>()
        val map1 = LinkedHashMap<String, Set<String>>()
        // No shadow tables or views are mapped; NotesTable and ReminderTable are the tables
        // watched for changes.
        return ChangeTracker(this, map, map1, "NotesTable", "ReminderTable")
    }

    override fun createSchemaDelegate(): SchemaDelegate {
        return DataBaseSchemaDelegate(this)
    }

    override fun getAutoMigrationSpecs(): Set<KClass<*>> {
        return LinkedHashSet()
    }

    override fun getConverterClasses(): LinkedHashMap<KClass<*>, List<KClass<*>>> {
        val linkedHashMap = LinkedHashMap<KClass<*>, List<KClass<*>>>()
        // Both DAO classes are listed with an empty list, so neither declares converter classes it
        // needs.
        linkedHashMap.put(ModelWriter::class, emptyList())
        linkedHashMap.put(ModelQueries::class, emptyList())
        return linkedHashMap
    }

    override fun createAutoMigrations(autoMigrationSpecs: LinkedHashMap<KClass<*>, Any>): List<Any> {
        return ArrayList()
    }

    override fun notesDao(): ModelWriter {
        // The first call runs the provider; later calls return the same instance.
        return notesDaoDelegate.value as ModelWriter
    }

    override fun reminderDao(): ModelQueries {
        return reminderDaoDelegate.value as ModelQueries
    }
}
