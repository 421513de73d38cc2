/*
 * Restores soft-deleted photo assets that never got an uploaded original. It first collects the
 * id, asset_json and local path of each deleted, pending or failed asset that has a local file,
 * closing the cursor before any writes. It then restores a row only when its JSON has a
 * deletionReason other than "user", a non-blank uploaderUserId, a syncPendingReason of "new", and
 * a local path the filter accepts. A restore clears the deletion mark in both the column and the
 * JSON and stamps the update times. It returns how many rows were updated.
 */
package app.scan;

import kotlin.jvm.functions.Function0;

import kotlin.text.StringsKt;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.SqlQueries;

import java.util.ArrayList;

import kotlin.Triple;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class DeletedAssetCleaner implements Function0<Object> {
    public final SQLiteDatabase database;
    /**
     * Called with each local path and must return a non-null Boolean, which is unboxed.
     */
    public final Function1 filter;
    /**
     * Written as milliseconds to the updated_at column and as whole seconds to the JSON.
     */
    public final long nowMillis;

    public DeletedAssetCleaner(SQLiteDatabase database, Function1 filter, long nowMillis) {
        this.database = database;
        this.filter = filter;
        this.nowMillis = nowMillis;
    }

    @Override
    public final Object invoke() {
        try {
            ArrayList list = new ArrayList<>();
            SQLiteDatabase database = this.database;
            Cursor cursor = database.rawQuery("SELECT id, local_original_path FROM photo_assets\n            WHERE deleted_at IS NOT NULL\n              AND status IN ('pending','failed')\n              AND original_key = ''\n              AND local_original_path <> ''", null);
            int restored;
            try {
                while (true) {
                    boolean hasNext = cursor.moveToNext();
                    // This is reset on every pass, so it is 0 when the scan ends and the update
                    // loop counts from there.
                    restored = 0;
                    if (!hasNext) {
                        break;
                    }
                    String id = cursor.getString(0);
                    String assetJson = SqlQueries.queryString(database, "SELECT asset_json FROM photo_assets WHERE id = ?", new String[]{id});
                    // A null asset_json aborts the whole run before any row is updated.
                    if (assetJson == null) {
                        throw new IllegalArgumentException("Required value was null.");
                    }
                    String localPath = cursor.getString(1);
                    list.add(new Triple(id, assetJson, localPath));
                }
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(cursor, th);
                }
            }
            cursor.close();
            int size = list.size();
            int index = 0;
            while (index < size) {
                Object item = list.get(index);
                index++;
                Triple entry = (Triple) item;
                String id = (String) entry.getFirst();
                String assetJson = (String) entry.getSecond();
                String localPath = (String) entry.getThird();
                JSONObject jSONObject;
                try {
                    jSONObject = new JSONObject(assetJson);
                } catch (Exception unused) {
                    // A row whose JSON cannot be parsed is skipped and not counted.
                    continue;
                }
                // optString returns "" for a missing key, so an asset with no deletionReason can
                // still be restored.
                if (!Intrinsics.areEqual(jSONObject.optString("deletionReason"), "user")) {
                    String uploaderUserId = jSONObject.optString("uploaderUserId");
                    Intrinsics.checkNotNullExpressionValue(uploaderUserId, "optString(...)");
                    // For example, an uploaderUserId of "  " is blank, so that asset stays
                    // deleted.
                    if (!StringsKt.isBlank(uploaderUserId) && Intrinsics.areEqual(jSONObject.optString("syncPendingReason"), "new") && (Boolean) this.filter.invoke(localPath)) {
                        jSONObject.remove("deletedAt");
                        long now = this.nowMillis;
                        // Integer division drops the milliseconds, so 5500 ms becomes 5.
                        jSONObject.put("updatedAt", now / 1000L);
                        ContentValues contentValues = new ContentValues();
                        contentValues.putNull("deleted_at");
                        contentValues.put("asset_json", jSONObject.toString());
                        contentValues.put("updated_at", Long.valueOf(now));
                        // Repeating deleted_at IS NOT NULL keeps a row restored since the scan
                        // from counting again. Each update adds 0 or 1.
                        restored += database.update("photo_assets", contentValues, "id = ? AND deleted_at IS NOT NULL", new String[]{id});
                    }
                }
            }
            return restored;
        } catch (Throwable th) {
            // The original throwable is rethrown unchanged, even if it is a checked exception.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
