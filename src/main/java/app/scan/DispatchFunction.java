/*
 * Packs several one-argument callbacks into one Function1, chosen by an integer kind and two
 * captured objects whose types depend on that kind. One body copies a row from a
 * BlobDatabaseReader into a table with a compiled INSERT. Two others hand records to a writer's
 * delegate on a SQLiteConnection, and another reads key and value pairs back with a query. Two
 * bodies turn camera state and preview stream updates into view events, keeping the last reported
 * flag in a Ref.BooleanRef that lasts across calls, and the last body is a predicate over screen
 * fragments. A kind paired with objects of the wrong types fails with ClassCastException at the
 * first cast.
 */
package app.scan;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import mapbuffer.MapBufferAction;

import app.backup.BackupUtils;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import androidx.sqlite.SQLiteConnection;
import android.util.Log;

import com.facebook.react.uimanager.UIManagerHelper;
import com.mrousavy.camera.core.CameraError;
import com.mrousavy.camera.core.CameraSession;
import com.mrousavy.camera.react.CameraView;
import com.swmansion.rnscreens.Screen;
import com.swmansion.rnscreens.ScreenFragment;
import com.swmansion.rnscreens.ScreenFragmentWrapper;
import com.swmansion.rnscreens.ScreenStack;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

import events.ViewEvent;
import keyvalue.KeyValuePair;
import keyvalue.KeyValueWriter;
import states.CameraStates;
import tablestore.TableWriter;

/**
 * All three fields are final and set once in a constructor, so one instance can be invoked many
 * times; any state that changes between calls lives in the Ref objects it captures.
 */
public final class DispatchFunction implements Function1 {
    // selects which of the bodies in invoke runs
    public final int kind;
    /**
     * Captured context whose type depends on kind: the target database, a Ref flag, a writer, the
     * key list or an ObjectRef for the screen predicate.
     */
    public final Object first;
    /**
     * Second captured value, by kind: table name, camera session, record list, SQL text, camera
     * view or screen stack.
     */
    public final Object second;

    /**
     * The argument order differs from the field order: the first object, then the kind, then the
     * second object.
     */
    public DispatchFunction(Object obj, int i, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Returns Unit for the write and event bodies, an ArrayList of KeyValuePair for kind 3 and a
     * Boolean for the screen predicate; every kind other than 0 to 5 runs the predicate.
     */
    @Override
    public final Object invoke(Object obj) {
        // Starts at 0 and is pre-incremented before each bind, so the first column binds at
        // parameter 1, as SQLite statement parameters are 1-based.
        int coordinateIndex = 0;
        switch (this.kind) {
            case 0:
                SQLiteDatabase writableDatabase = (SQLiteDatabase) this.first;
                String tableName = (String) this.second;
                BlobDatabaseReader row = (BlobDatabaseReader) obj;
                Intrinsics.checkNotNullParameter(row, "row");
                // This one ordering fixes both the column list and the parameter positions, so the
                // k-th column name binds to the k-th placeholder.
                ArrayList columnNames = row.columnNames;
                // A limit of -1 means no truncation, so the "..." marker never appears; each name
                // passes through the MapBufferAction transform before joining.
                String columns = CollectionsKt.joinToString(columnNames, ",", "", "", -1, "...", new MapBufferAction(6));
                // One "?" per column, so a row with three columns yields VALUES (?,?,?).
                ArrayList placeholders = new ArrayList(columnNames.size());
                for (int it = 0; it < columnNames.size(); it++) {
                    placeholders.add("?");
                }
                String values = CollectionsKt.joinToString(placeholders, ",", "", "", -1, "...", null);
                // Compiled once per row; the table name goes through SqlQueries.quote, while the
                // column list is used exactly as joined above.
                SQLiteStatement compileStatement = writableDatabase.compileStatement("INSERT INTO " + app.db.SqlQueries.quote(tableName) + " (" + columns + ") VALUES (" + values + ")");
                Throwable failure = null;
                try {
                    SQLiteStatement insert = compileStatement;
                    Iterator columnIterator = columnNames.iterator();
                    while (columnIterator.hasNext()) {
                        int i = ++coordinateIndex;
                        String column = (String) columnIterator.next();
                        // The type is asked per column on every row, so a column can bind as a
                        // different SQLite type from row to row; any type string other than the
                        // five lower-case names reaches the default branch and aborts the insert.
                        switch (row.queryColumnType(column)) {
                            case "null":
                                insert.bindNull(i);
                                continue;
                            case "text":
                                String string = row.queryString(app.db.SqlQueries.quote(column));
                                // A text-typed column that still reads as null aborts the insert
                                // instead of binding null.
                                if (string == null) {
                                    throw new IllegalStateException("database_text_unexpected_null".toString());
                                }
                                insert.bindString(i, string);
                                continue;
                            case "real":
                                insert.bindDouble(i, row.queryDouble(column));
                                continue;
                            case "integer":
                                insert.bindLong(i, row.queryLong(app.db.SqlQueries.quote(column)));
                                continue;
                            case "blob":
                                // The whole blob is copied into memory before binding, so its size
                                // is limited by available heap.
                                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                                byte[] blobData;
                                try {
                                    ByteArrayOutputStream blobStream = outputStream;
                                    BlobDatabaseReader.writeBlobTo(row, column, blobStream);
                                    blobData = blobStream.toByteArray();
                                } catch (Throwable blobError) {
                                    // On a copy failure the stream is closed with that failure
                                    // attached as suppressed if close itself throws, and the
                                    // original throwable is rethrown.
                                    try {
                                        throw blobError;
                                    } catch (Throwable rethrown) {
                                        CloseableKt.closeFinally(outputStream, blobError);
                                        throw rethrown;
                                    }
                                }
                                // On success the stream is closed with no pending failure; closing
                                // a ByteArrayOutputStream does not affect the bytes already taken.
                                CloseableKt.closeFinally(outputStream, null);
                                Intrinsics.checkNotNullExpressionValue(blobData, "use(...)");
                                insert.bindBlob(i, blobData);
                                continue;
                            default:
                                throw new IllegalStateException("database_backup_unknown_value_type".toString());
                        }
                    }
                    // Runs only once every column is bound; any throw above skips it, so no
                    // partially bound row is inserted.
                    insert.executeInsert();
                    return Unit.INSTANCE;
                } catch (Throwable e) {
                    failure = e;
                    throw sneakyThrow(e);
                } finally {
                    // Closes the compiled statement whether the insert succeeded or threw.
                    CloseableKt.closeFinally(compileStatement, failure);
                }
            case 1:
                Ref.BooleanRef startedRef = (Ref.BooleanRef) this.first;
                CameraView cameraView = ((CameraSession) this.second).callback;
                y.d cameraStateValue = (y.d) obj;
                int state = cameraStateValue.a;
                y.e_2 error = cameraStateValue.b;
                // Logs every callback, repeats of the same state included, before the change check
                // below.
                Log.i("CameraSession", "Camera State: " + CameraStates.stateName(state) + " (has error: " + (error != null) + ")");
                // Only a value of 3 in the state's first field counts as running; every other
                // value counts as stopped.
                boolean isRunning = cameraStateValue.a == 3;
                // Events go out only when the running flag changes, so repeated callbacks with the
                // same state do not dispatch again. startedRef.element holds the last reported value.
                if (isRunning != startedRef.element) {
                    if (isRunning) {
                        Log.i("CameraView", "invokeOnStarted()");
                        BackupUtils.dispatchEventToView(cameraView, new ViewEvent(UIManagerHelper.getSurfaceId(cameraView), cameraView.getId(), 7));
                    } else {
                        Log.i("CameraView", "invokeOnStopped()");
                        BackupUtils.dispatchEventToView(cameraView, new ViewEvent(UIManagerHelper.getSurfaceId(cameraView), cameraView.getId(), 8));
                    }
                    startedRef.element = isRunning;
                }
                // Handled after the running check, so one update can both send a start or stop
                // event and report an error.
                if (error != null) {
                    CameraError cameraError;
                    // Codes 1 to 7 pick fixed strings; code 3 and any unlisted code use P5.F_2,
                    // the rest P5.n_2, and error.b is passed along in every branch.
                    switch (error.a) {
                        case 1:
                            cameraError = new P5.n_2("system", "max-cameras-in-use", "The maximum amount of Cameras available for simultaneous use has been reached!", error.b);
                            break;
                        case 2:
                            cameraError = new P5.n_2("device", "camera-already-in-use", "The given Camera Device is already in use!", error.b);
                            break;
                        case 3:
                            cameraError = new P5.F_2("session", "recoverable-error", "An unknown error occurred while creating the Camera Session, but the Camera can recover from it.", error.b);
                            break;
                        case 4:
                            cameraError = new P5.n_2("session", "invalid-output-configuration", "Failed to configure the Camera Session because the output/stream configurations are invalid!", error.b);
                            break;
                        case 5:
                            cameraError = new P5.n_2("system", "camera-is-restricted", "Camera functionality is not available because it has been restricted by the operating system, possibly due to a device policy.", error.b);
                            break;
                        case 6:
                            cameraError = new P5.n_2("device", "fatal-error", "An unknown fatal error occurred in the Camera HAL! Try restarting the phone.", error.b);
                            break;
                        case 7:
                            cameraError = new P5.n_2("system", "do-not-disturb-bug", "The Camera Device could not be opened because of a bug in Android 9 (API 28) when do-not-disturb mode is enabled! Either update your Android version, or disable do-not-disturb.", error.b);
                            break;
                        default:
                            cameraError = new P5.F_2(error.b);
                            break;
                    }
                    // Reached for every update that carries an error, even when the same error
                    // repeats, since no earlier error is tracked.
                    cameraView.a(cameraError);
                }
                return Unit.INSTANCE;
            case 2:
                KeyValueWriter writer = (KeyValueWriter) this.first;
                ArrayList records = (ArrayList) this.second;
                SQLiteConnection _connection = (SQLiteConnection) obj;
                Intrinsics.checkNotNullParameter(_connection, "_connection");
                // Writing is left wholly to the delegate; this body only checks that the
                // connection is non-null and returns Unit.
                writer.delegate.write(_connection, records);
                return Unit.INSTANCE;
            case 3:
                List keys = (List) this.first;
                String query = (String) this.second;
                SQLiteConnection _connection2 = (SQLiteConnection) obj;
                Intrinsics.checkNotNullParameter(_connection2, "_connection");
                // Prepared on each call and closed in the finally block whether reading succeeds
                // or throws.
                androidx.sqlite.SQLiteStatement prepare = _connection2.prepare(query);
                try {
                    androidx.sqlite.SQLiteStatement statement = prepare;
                    // Keys bind to positions 1, 2, ... in list order, so the query needs one
                    // parameter per key; an empty list binds nothing.
                    int number = 1;
                    Iterator keyIterator = keys.iterator();
                    while (keyIterator.hasNext()) {
                        statement.bindText(number, (String) keyIterator.next());
                        number++;
                    }
                    // Both lookups run once before stepping, and their results serve as the column
                    // indexes for every row read below.
                    int keyIndex = A2.a_2.u(statement, "key");
                    int valueIndex = A2.a_2.u(statement, "value");
                    ArrayList results = new ArrayList();
                    // Steps until no row is left; a query with no rows returns an empty list, not
                    // null.
                    while (statement.step()) {
                        String key = statement.getText(keyIndex);
                        // The value becomes null for SQL NULL, while the key is read as text
                        // without that check.
                        String value = statement.isNull(valueIndex) ? null : statement.getText(valueIndex);
                        results.add(new KeyValuePair(key, value));
                    }
                    return results;
                } finally {
                    prepare.close();
                }
            case 4:
                TableWriter tableWriter = (TableWriter) this.first;
                List records2 = (List) this.second;
                SQLiteConnection _connection3 = (SQLiteConnection) obj;
                Intrinsics.checkNotNullParameter(_connection3, "_connection");
                // Same as kind 2 but takes any List of records, handed to the table writer's
                // delegate unchanged.
                tableWriter.delegate.write(_connection3, records2);
                return Unit.INSTANCE;
            case 5:
                Ref.BooleanRef previewingRef = (Ref.BooleanRef) this.first;
                CameraView view = (CameraView) this.second;
                j0.g previewStreamState = (j0.g) obj;
                Log.i("CameraView", "PreviewView Stream State changed to " + previewStreamState);
                // Only the STREAMING state counts as previewing; every other state counts as
                // stopped.
                boolean isPreviewing = previewStreamState == j0.g.STREAMING;
                // As with the camera state, start and stop events fire only on a change, tracked
                // in previewingRef.element.
                if (isPreviewing != previewingRef.element) {
                    if (isPreviewing) {
                        Log.i("CameraView", "invokeOnPreviewStarted()");
                        BackupUtils.dispatchEventToView(view, new ViewEvent(UIManagerHelper.getSurfaceId(view), view.getId(), 5));
                    } else {
                        Log.i("CameraView", "invokeOnPreviewStopped()");
                        BackupUtils.dispatchEventToView(view, new ViewEvent(UIManagerHelper.getSurfaceId(view), view.getId(), 6));
                    }
                    previewingRef.element = isPreviewing;
                }
                return Unit.INSTANCE;
            default:
                // Returns a boxed Boolean, so this body serves as a predicate over screens.
                Ref.ObjectRef jobsToCancel = (Ref.ObjectRef) this.first;
                ScreenStack screensToDetach = (ScreenStack) this.second;
                ScreenFragmentWrapper screen = (ScreenFragmentWrapper) obj;
                Intrinsics.checkNotNullParameter(screen, "it");
                // This yields true if the screen is neither jobsToCancel.element nor contained in
                // screensToDetach.l0, or if its activity state is INACTIVE. The ScreenFragment
                // cast runs only when the first test is false.
                if ((screen != jobsToCancel.element && !CollectionsKt.contains(screensToDetach.l0, screen)) || ((ScreenFragment) screen).getScreen().getActivityState() == Screen.ActivityState.INACTIVE) {
                    return true;
                }
                return false;
        }
    }

    /**
     * Shortcut for the key lookup body: kind is fixed at 3, with the key list as first and the
     * query text as second.
     */
    public DispatchFunction(List list, String s) {
        this.kind = 3;
        this.second = s;
        this.first = list;
    }

    // Rethrows checked exceptions (IOException from the blob copy) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The type parameter is erased, so this cast checks nothing and the original throwable
        // propagates unchanged; the RuntimeException return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
