/*
 * An empty Room auto-migration spec that declares no rename or delete rules.
 */
package com.zalberen.kinodaran.common.data.db

import androidx.room.migration.AutoMigrationSpec

class DeleteDatesColumns: AutoMigrationSpec {
}
