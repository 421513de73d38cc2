/*
 * Marks photo assets stuck in 'uploading' as 'failed'. It first collects the id and asset_json of
 * every non-deleted uploading row, then closes the cursor. Next, in one transaction, it sets the
 * status in both the column and the JSON and stamps the update times. It returns the number of
 * rows changed. It returns 0 without opening a transaction when nothing is found.
 */
package app.scan;

import kotlin.jvm.functions.Function0;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.SqlQueries;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class FailedUploadMarker implements Function0<Object> {
    public final SQLiteDatabase database;
    /**
     * Stored as milliseconds in updated_at and as whole seconds in the JSON; for example, 5500
     * gives 5.
     */
    public final long nowMillis;

    public FailedUploadMarker(SQLiteDatabase database, long nowMillis) {
        this.database = database;
        this.nowMillis = nowMillis;
    }

    @Override
    public final Object invoke() {
        long nowMillis = this.nowMillis;
        ArrayList list = new ArrayList<>();
        SQLiteDatabase database = this.database;
        Cursor cursor = database.rawQuery("SELECT id FROM photo_assets WHERE status = 'uploading' AND deleted_at IS NULL", null);
        int updated;
        try {
            while (true) {
                boolean hasNext = cursor.moveToNext();
                // Reset on every pass, so it is 0 when the scan ends and the update loop counts
                // from there.
                updated = 0;
                if (!hasNext) {
                    break;
                }
                String[] args = new String[1];
                String id = args[0] = cursor.getString(0);
                String assetJson = SqlQueries.queryString(database, "SELECT asset_json FROM photo_assets WHERE id = ?", args);
                // A null asset_json aborts the run before the transaction starts, so nothing is
                // written.
                if (assetJson == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                list.add(new Pair(id, assetJson));
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(cursor, th);
            }
        }
        CloseableKt.closeFinally(cursor, null);
        // An empty list skips the transaction entirely.
        if (!list.isEmpty()) {
            database.beginTransaction();
            try {
                int size = list.size();
                int index = 0;
                while (index < size) {
                    Object item = list.get(index);
                    index++;
                    Pair pair = (Pair) item;
                    String id = (String) pair.getFirst();
                    String assetJson = (String) pair.getSecond();
                    // If the JSON cannot be parsed, it is stored unchanged while the status column
                    // still becomes 'failed'.
                    try {
                        JSONObject jSONObject = new JSONObject(assetJson);
                        jSONObject.put("status", "failed");
                        jSONObject.put("updatedAt", nowMillis / 1000L);
                        assetJson = jSONObject.toString();
                    } catch (Exception unused) {
                    }
                    Intrinsics.checkNotNull(assetJson);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("status", "failed");
                    contentValues.put("asset_json", assetJson);
                    contentValues.put("updated_at", Long.valueOf(nowMillis));
                    // Repeating status = 'uploading' leaves out rows whose status changed since
                    // the scan. Those add 0 to the count.
                    updated += database.update("photo_assets", contentValues, "id = ? AND status = 'uploading'", new String[]{id});
                }
                // All updates commit together. An exception before this line makes endTransaction
                // roll every one of them back.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
        return updated;
    }
}
