package project;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.scan.DispatchTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-actor project state in project_states, saved by compare-and-set on its revision.
 */
public final class ProviderFactory {
    private ProviderFactory() {
    }

    // {revision, state}, or null when the actor has no stored state.
    public static JSONObject loadState(SQLiteDatabase database, String actorUserId) {
        return (JSONObject) new DispatchTask(database, 0, actorUserId).invoke();
    }

    // Writes revision expected+1 only while the stored revision is still expectedRevision (no row
    // counts as 0). Answers the current {revision, state} with applied.
    public static JSONObject saveState(SQLiteDatabase database, String actorUserId, long expectedRevision, String stateJson) throws JSONException {
        database.beginTransaction();
        try {
            JSONObject current = loadState(database, actorUserId);
            boolean applied = (current == null ? 0L : current.getLong("revision")) == expectedRevision;
            if (applied) {
                ContentValues values = new ContentValues();
                values.put("actor_user_id", actorUserId);
                values.put("revision", expectedRevision + 1);
                values.put("state_json", stateJson);
                values.put("updated_at", System.currentTimeMillis());
                database.insertWithOnConflict("project_states", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                // Read back, so a state_json that does not parse rolls the write back.
                current = loadState(database, actorUserId);
            }
            database.setTransactionSuccessful();
            return (current == null ? new JSONObject().put("revision", 0L) : current).put("applied", applied);
        } finally {
            database.endTransaction();
        }
    }
}
