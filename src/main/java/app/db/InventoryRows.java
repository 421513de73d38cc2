package app.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Outbox recovery and the checklist row save of the inventory database.
 */
public final class InventoryRows {
    private InventoryRows() {
    }

    // Outbox rows left in 'uploading' by an earlier process become 'failed'; returns how many.
    public static int recoverInterruptedOutbox(SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        values.put("status", "failed");
        values.put("last_error", "上次同步被中断，等待原操作重试");
        values.put("updated_at", System.currentTimeMillis());
        return database.update("outbox", values, "status = ?", new String[]{"uploading"});
    }

    // Update by id, insert when no row was updated. No REPLACE: deleting the row would cascade to
    // the checklist's photos, outbox, conflicts and tasks.
    public static void saveChecklistSnapshot(SQLiteDatabase database, ContentValues values, String id) {
        if (database.update("checklist_snapshots", values, "id = ?", new String[]{id}) == 0) {
            database.insertOrThrow("checklist_snapshots", null, values);
        }
    }
}
