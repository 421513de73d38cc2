/*
 * Runs one of four unrelated actions chosen by kind, casting payload and input to the types that
 * action needs. Kind 0 reads a project state row and returns a JSON object with its revision and
 * state, or null when no row exists. Kind 1 calls U3.k_2.c with the payload and a Canvas. Kind 2
 * passes a back-key request to the modal's close listener through ReactModalHostManager.b. Any
 * other kind reports whether every entry in the input list has a stream use case the camera
 * supports. A payload or input of the wrong type fails with ClassCastException.
 */
package app.scan;

import E.m0_2;
import E.o1_2;

import kotlin.jvm.functions.Function0;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

import app.db.SqlQueries;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.facebook.react.views.modal.ReactModalHostManager;
import com.facebook.react.views.modal.ReactModalHostView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

import r.L0_2;
import r.M0_2;

public final class DispatchTask implements Function0<Object> {
    /**
     * 0, 1 and 2 pick their own branches; any other value falls to the camera check.
     */
    public final int kind;
    public final Object payload;
    public final Object input;

    public DispatchTask(Object payload, int kind, Object input) {
        this.kind = kind;
        this.payload = payload;
        this.input = input;
    }

    @Override
    public final Object invoke() {
        try {
            int kind = this.kind;
            Unit unit = Unit.INSTANCE;
            boolean allSupported = false;
            Object input = this.input;
            Object payload = this.payload;
            switch (kind) {
                case 0: {
                    SQLiteDatabase database = (SQLiteDatabase) payload;
                    String[] strArr = new String[1];
                    String actorId = strArr[0] = (String) input;
                    Cursor rawQuery = database.rawQuery("SELECT revision FROM project_states WHERE actor_user_id = ?", strArr);
                    JSONObject object;
                    Long revision;
                    try {
                        boolean moveToFirst = rawQuery.moveToFirst();
                        object = null;
                        // No row for the actor leaves revision null, so the method returns null
                        // without a second query.
                        if (!moveToFirst) {
                            revision = null;
                        } else {
                            revision = rawQuery.getLong(0);
                        }
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            CloseableKt.closeFinally(rawQuery, e);
                        }
                    }
                    // The first cursor is closed before the state query runs.
                    CloseableKt.closeFinally(rawQuery, null);
                    if (revision != null) {
                        String stateJson = SqlQueries.queryString(database, "SELECT state_json FROM project_states WHERE actor_user_id = ?", new String[]{actorId});
                        // A revision row without its state_json is an error, not a null result.
                        if (stateJson == null) {
                            throw new IllegalArgumentException("project_state_missing");
                        }
                        // For example, revision 7 with stored state {"a":1} gives
                        // {"revision":7,"state":{"a":1}}. State text that is not valid JSON throws
                        // JSONException, which is rethrown unchanged.
                        object = new JSONObject().put("revision", revision.longValue()).put("state", new JSONObject(stateJson));
                    }
                    return object;
                }
                case 1:
                    U3.k_2.c((U3.k_2) payload, (Canvas) input);
                    return unit;
                case 2: {
                    ReactModalHostView modal = (ReactModalHostView) payload;
                    a.j_2 listener = (a.j_2) input;
                    ReactModalHostView.OnRequestCloseListener closeListener = modal.onRequestCloseListener;
                    // A modal closed by the back key must already have a close listener.
                    if (closeListener == null) {
                        throw new IllegalStateException("onRequestClose callback must be set if back key is expected to close the modal");
                    }
                    m0_2 closeHandler = (m0_2) closeListener;
                    // The handler's Y, Z and d0 fields are passed on as the event dispatcher, the
                    // themed context and the modal view.
                    ReactModalHostManager.b((EventDispatcher) closeHandler.Y, (ThemedReactContext) closeHandler.Z, (ReactModalHostView) closeHandler.d0, listener);
                    return unit;
                }
                default: {
                    M0_2 camera = (M0_2) payload;
                    List cameraIds = (List) input;
                    s.j_2 characteristics = camera.m;
                    E.h holder = L0_2.a;
                    Intrinsics.checkNotNullParameter(characteristics, "characteristicsCompat");
                    // The stream use case key exists only from API 33, so older devices always get
                    // false.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        long[] streamUseCases = (long[]) characteristics.a(CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES);
                        // A null or empty list of camera use cases also leaves the answer false.
                        if (streamUseCases != null && streamUseCases.length != 0) {
                            HashSet supportedUseCases = new HashSet<>();
                            for (long streamUseCase : streamUseCases) {
                                supportedUseCases.add(streamUseCase);
                            }
                            Iterator iterator = cameraIds.iterator();
                            // Stops at the first entry whose c.X value is not supported, leaving
                            // false. Reaching the end sets true. With supported values {0, 1},
                            // entries 1 and 1 give true, and entries 1 and 4 give false. An empty
                            // input list gives true.
                            do {
                                if (!iterator.hasNext()) {
                                    allSupported = true;
                                    break;
                                }
                            } while (supportedUseCases.contains(((o1_2) iterator.next()).c.X));
                        }
                    }
                    return allSupported;
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
