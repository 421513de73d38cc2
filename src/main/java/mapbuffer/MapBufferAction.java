/*
 * Packs many small, unrelated transforms into one Function1, and invoke picks one by the action
 * code. The transforms format a map buffer entry as key=value, call crash diagnostic helpers,
 * format hex bytes, test for files, build SQL column expressions, read or clear keys in the
 * Storage and entries tables, query screen fragments and step SQLite statements. The code is set
 * once by a constructor and is final, so each instance behaves as one fixed function. The int
 * constructor accepts any code, and codes outside 0 to 25 reach the default body, which reads a
 * set of ints.
 */
package mapbuffer;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.collections.SetsKt;

import kotlin.NoWhenBranchMatchedException;

import filters.FilterBase;

import flow.ContourFilter;
import flow.FlowUtils;
import flow.NameSource;
import flow.SeedCollector;

import kotlin.sequences.Sequence;

import kotlin.Unit;

import labels.LabelPair;

import lang.ConfigNotSupportedException;

import operators.FlowBuilder;

import pipeline.Pipeline;

import rows.RowCounts;

import storage.MapBufferSource;

import kotlin.text.StringsKt;

import com.facebook.react.common.mapbuffer.MapBuffer.DataType;
import com.facebook.react.common.mapbuffer.ReadableMapBuffer;
import app.db.SqlQueries;
import com.pelrafen.InventoryCrashDiagnostics;
import com.swmansion.rnscreens.Screen;
import com.swmansion.rnscreens.ScreenFragment;
import com.swmansion.rnscreens.ScreenFragmentWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class MapBufferAction implements Function1 {
    // Selects which of the bodies in invoke runs
    public final int action;

    /**
     * The action is fixed at 24, so invoke on an instance built this way throws
     * ConfigNotSupportedException whatever it is given.
     */
    public MapBufferAction(MapBufferSource mapBufferSource) {
        this.action = 24;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.action) {
            case 0:
                MapBufferEntry mapBufferEntry = (MapBufferEntry) obj;
                DataType[] dataTypes = ReadableMapBuffer.TYPES;
                StringBuilder sb = new StringBuilder();
                sb.append(mapBufferEntry.getKey());
                sb.append('=');
                // The branches rely on the DataType declaration order: 0 boolean, 1 int, 2 double,
                // 3 string, 4 map, 5 long. An int entry with key 7 and value 42 gives 7=42, and a
                // string entry "a" gives 7="a". The StringBuilder itself is returned, not a
                // String.
                int ordinal = mapBufferEntry.getType().ordinal();
                if (ordinal == 0) {
                    sb.append(mapBufferEntry.getBoolean());
                    return sb;
                }
                if (ordinal == 1) {
                    sb.append(mapBufferEntry.getInt());
                    return sb;
                }
                if (ordinal == 2) {
                    sb.append(mapBufferEntry.getDouble());
                    return sb;
                }
                if (ordinal == 3) {
                    sb.append('\"');
                    sb.append(mapBufferEntry.getString());
                    sb.append('\"');
                    return sb;
                }
                if (ordinal == 4) {
                    sb.append(mapBufferEntry.getMap().toString());
                    return sb;
                }
                if (ordinal == 5) {
                    sb.append(mapBufferEntry.getLong());
                    return sb;
                }
                // Any ordinal past 5 reaches this line and throws, so adding a DataType requires a
                // new branch here.
                throw new NoWhenBranchMatchedException();
            case 1:
                Exception exception = (Exception) obj;
                // sneakyThrow never returns; it throws the exception itself, so a checked
                // exception leaves invoke even though invoke does not declare it.
                throw sneakyThrow(exception);
            case 2:
                return InventoryCrashDiagnostics.unwrapCause((Throwable) obj);
            case 3:
                return InventoryCrashDiagnostics.describeFault((Throwable) obj);
            case 4:
                return Boolean.valueOf(InventoryCrashDiagnostics.isSafeLine((String) obj));
            case 5:
                return InventoryCrashDiagnostics.formatFrame((StackTraceElement) obj);
            case 6:
                String value = (String) obj;
                return RowCounts.normalize(value);
            case 7:
                File file = (File) obj;
                return Boolean.valueOf(file.isFile());
            case 8:
                // Masking with 255 turns the signed byte into 0 to 255 before it is formatted as
                // two lowercase hex digits, so -1 becomes "ff" and 10 becomes "0a".
                return String.format("%02x", Arrays.copyOf(new Object[]{Integer.valueOf(((Byte) obj).byteValue() & 255)}, 1));
            case 9:
                String path = (String) obj;
                return Boolean.valueOf(new File(StringsKt.removePrefix(path, "file://")).isFile());
            case 10:
                String column = (String) obj;
                String quoteName = SqlQueries.quote(column);
                // With q as the quoted name, the result is "q COLLATE BINARY, typeof(q)": the
                // column under SQLite's byte-wise collation, followed by its storage type.
                return quoteName + " COLLATE BINARY, typeof(" + quoteName + ")";
            case 11:
                LabelPair labelPair = (LabelPair) obj;
                return "(" + labelPair.first + ", " + labelPair.second + ")";
            case 12:
                SQLiteConnection storageConnection = (SQLiteConnection) obj;
                SQLiteStatement storageKeysStatement = storageConnection.prepare("SELECT `key` FROM Storage");
                // The finally block closes the statement even when step or getText throws. Each
                // row adds its first column, so an empty table gives an empty list.
                try {
                    ArrayList storageKeys = new ArrayList();
                    while (storageKeysStatement.step()) {
                        storageKeys.add(storageKeysStatement.getText(0));
                    }
                    return storageKeys;
                } finally {
                    storageKeysStatement.close();
                }
            case 13:
                SQLiteConnection storageClearConnection = (SQLiteConnection) obj;
                SQLiteStatement storageClearStatement = storageClearConnection.prepare("DELETE FROM Storage");
                try {
                    // A single step runs the whole DELETE, which removes every row of Storage.
                    storageClearStatement.step();
                    return Unit.INSTANCE;
                } finally {
                    storageClearStatement.close();
                }
            case 14:
                SQLiteConnection entriesConnection = (SQLiteConnection) obj;
                // This is the same key read as the Storage body, but it runs against the entries
                // table.
                SQLiteStatement entriesKeysStatement = entriesConnection.prepare("SELECT `key` FROM entries");
                try {
                    ArrayList entryKeys = new ArrayList();
                    while (entriesKeysStatement.step()) {
                        entryKeys.add(entriesKeysStatement.getText(0));
                    }
                    return entryKeys;
                } finally {
                    entriesKeysStatement.close();
                }
            case 15:
                SQLiteConnection entriesClearConnection = (SQLiteConnection) obj;
                SQLiteStatement entriesClearStatement = entriesClearConnection.prepare("DELETE FROM entries");
                try {
                    entriesClearStatement.step();
                    return Unit.INSTANCE;
                } finally {
                    entriesClearStatement.close();
                }
            case 16:
                String name = (String) obj;
                return FlowUtils.collectList(FlowBuilder.transformLatest(new SeedCollector(null), new NameSource(name)));
            case 17:
                // The argument is ignored; every call returns the same shared Pipeline.EMPTY.
                return Pipeline.EMPTY;
            case 18:
                ScreenFragmentWrapper screenItem = (ScreenFragmentWrapper) obj;
                return screenItem.getFragment();
            case 19:
                ScreenFragmentWrapper inactiveCandidate = (ScreenFragmentWrapper) obj;
                // Only a ScreenFragmentWrapper that is also a ScreenFragment can be passed here.
                return Boolean.valueOf(((ScreenFragment) inactiveCandidate).getScreen().getActivityState() == Screen.ActivityState.INACTIVE);
            case 20:
                // A constant zero that does not depend on the argument.
                return Float.valueOf(0.0f);
            case 21:
                Sequence sequence = (Sequence) obj;
                return sequence.iterator();
            case 22:
                // The identity function: the argument comes back unchanged.
                return obj;
            case 23:
                FilterBase filterBase = (FilterBase) obj;
                // Works as a filter-and-cast: a ContourFilter comes back typed as one, and every
                // other FilterBase gives null.
                if (filterBase instanceof ContourFilter) {
                    return (ContourFilter) filterBase;
                }
                return null;
            case 24:
                throw new ConfigNotSupportedException(0);
            case 25:
                SQLiteStatement stepStatement = (SQLiteStatement) obj;
                // True while the statement has produced a row, and false once it is exhausted.
                return Boolean.valueOf(stepStatement.step());
            default:
                SQLiteStatement statement = (SQLiteStatement) obj;
                Set<Integer> values = SetsKt.createSetBuilder();
                // Each row's first column is read as a long and narrowed to int, which drops the
                // high 32 bits. Duplicates collapse, so rows 3, 3, 5 give {3, 5}.
                while (statement.step()) {
                    values.add((int) statement.getLong(0));
                }
                // The builder is turned into its final read-only set.
                return SetsKt.build(values);
        }
    }

    public MapBufferAction(int i) {
        this.action = i;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast is never checked and the original throwable is thrown
        // unchanged. The RuntimeException return type lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
