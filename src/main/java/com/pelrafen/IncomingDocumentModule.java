/*
 * Bridges Android file intake into React Native: it turns files shared to the app, picked from a
 * document picker or chosen as an avatar image into copies in the app cache, and resolves each JS
 * promise with a map of name, MIME type, source URI, cached path and size. Incoming VIEW/SEND
 * intents are read through extractUri, and onNewIntent only emits a payload-less event. pickFile
 * and pickAvatar share one pending promise slot, which onActivityResult settles by request code.
 * Both copy paths name the file through queryDisplayName and delete the partial cache file when
 * any step fails.
 */
package com.pelrafen;

import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;

import kotlin.jvm.internal.Intrinsics;
import scan.IncomingDocumentCompanion;

import kotlin.text.StringsKt;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcelable;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

public final class IncomingDocumentModule extends ReactContextBaseJavaModule implements ActivityEventListener {
    /**
     * Request codes that let onActivityResult ignore results started by other modules and route to
     * the right copy routine.
     */
    private static final int PICK_FILE_REQUEST = 4812;
    private static final int PICK_AVATAR_REQUEST = 4813;
    
    public static final IncomingDocumentCompanion Companion = new IncomingDocumentCompanion();
    /**
     * Lower-case extensions accepted for import; copyToImportCache lower-cases the file's
     * extension before checking it here.
     */
    private static final Set<String> SUPPORTED_EXTENSIONS = ArraysKt.toSet(new String[]{"xlsx", "xls", "csv", "tsv"});

    private final ReactApplicationContext reactContext;

    /**
     * The last intent whose file was already handed to JS, so the same intent object is not
     * imported twice.
     */
    private Intent consumedIntent;

    /**
     * The one pending picker promise, shared by pickFile and pickAvatar, so only one picker can be
     * open at a time; onActivityResult clears it before settling it.
     */
    private Promise pickerPromise;

    /**
     * Registers itself for activity results and new intents as soon as it is built, so picker
     * results reach onActivityResult.
     */
    public IncomingDocumentModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        reactContext.addActivityEventListener(this);
    }

    @Override
    public String getName() {
        return "IncomingDocument";
    }

    /**
     * Resolves with the cached copy of the file carried by the current activity's intent, or with
     * null when there is no file or that exact intent object was already consumed; failures in
     * copying, such as an unsupported extension, reject with ERR_INCOMING_FILE.
     */
    @ReactMethod
    public final synchronized void consumeIncomingFile(Promise promise) {
        try {
            final Activity activity = this.getReactApplicationContext().getCurrentActivity();
            final Intent intent = activity != null ? activity.getIntent() : null;
            final Uri uri = this.extractUri(intent);
            // The check compares references, so only a new Intent instance counts as new; the
            // intent is marked consumed before the copy, so a failed copy is not retried for the
            // same intent.
            if (uri != null && intent != this.consumedIntent) {
                this.consumedIntent = intent;
                promise.resolve(this.copyToImportCache(uri));
            } else {
                promise.resolve((Object)null);
            }
        } catch (final Exception exception) {
            promise.reject("ERR_INCOMING_FILE", exception.getMessage(), (Throwable)exception);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_FILE_REQUEST && requestCode != PICK_AVATAR_REQUEST) {
            return;
        }

        final Promise promise = this.pickerPromise;
        if (promise != null) {
            this.pickerPromise = null;
            // -1 is Activity.RESULT_OK; a cancelled picker resolves with null instead of
            // rejecting.
            if (resultCode != -1) {
                promise.resolve((Object)null);
            } else {
                final Uri uri = data != null ? data.getData() : null;
                if (uri == null) {
                    promise.reject("ERR_FILE_PICK", "未读取到文件");
                } else {
                    try {
                        WritableMap result;
                        if (requestCode == PICK_AVATAR_REQUEST) {
                            result = (WritableMap)this.copyToAvatarCache(uri);
                        } else {
                            result = (WritableMap)this.copyToImportCache(uri);
                        }

                        promise.resolve(result);
                    } catch (final Exception exception) {
                        promise.reject("ERR_FILE_PICK", exception.getMessage(), (Throwable)exception);
                    }
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The event carries no payload; only VIEW and SEND intents trigger it.
        if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.VIEW") || Intrinsics.areEqual(intent.getAction(), "android.intent.action.SEND")) {
            this.reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IncomingInventoryDocument", (Object)null);
        }
    }

    @ReactMethod
    public final void pickFile(Promise promise) {
        final Activity activity = this.getReactApplicationContext().getCurrentActivity();
        if (activity == null) {
            promise.reject("ERR_NO_ACTIVITY", "无法打开文件选择器");
        } else if (this.pickerPromise != null) {
            promise.reject("ERR_PICKER_BUSY", "文件选择器正在使用");
        } else {
            this.pickerPromise = promise;
            final Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("*/*");

            try {
                activity.startActivityForResult(intent, PICK_FILE_REQUEST);
            } catch (final Exception exception) {
                // If the picker cannot be launched, the slot is freed so later picks are not
                // blocked with ERR_PICKER_BUSY.
                this.pickerPromise = null;
                promise.reject("ERR_FILE_PICK", exception.getMessage(), (Throwable)exception);
            }
        }
    }

    @ReactMethod
    public final void pickAvatar(Promise promise) {
        final Activity activity = this.getReactApplicationContext().getCurrentActivity();
        if (activity == null) {
            promise.reject("ERR_NO_ACTIVITY", "无法打开图片选择器");
        } else if (this.pickerPromise != null) {
            promise.reject("ERR_PICKER_BUSY", "文件选择器正在使用");
        } else {
            this.pickerPromise = promise;
            final Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("image/*");

            try {
                activity.startActivityForResult(intent, PICK_AVATAR_REQUEST);
            } catch (final Exception exception) {
                this.pickerPromise = null;
                promise.reject("ERR_AVATAR_PICK", exception.getMessage(), (Throwable)exception);
            }
        }
    }

    /**
     * Finds the file URI in an intent: SEND uses the STREAM extra, or the clip data only when it
     * holds exactly one item, and VIEW uses the intent data; any other action, or a null intent,
     * gives null.
     */
    private final Uri extractUri(Intent intent) {
        if (intent == null) {
            return null;
        }

        final String action = intent.getAction();
        if (action != null) {
            // Switching on the hash is only a quick pre-check; the equals call inside each case
            // decides the match.
            switch (action.hashCode()) {
                case -1173264947:
                    if (action.equals("android.intent.action.SEND")) {
                        final Parcelable parcelableExtra = intent.getParcelableExtra("android.intent.extra.STREAM");
                        final Uri streamUri = parcelableExtra instanceof Uri ? (Uri) parcelableExtra : null;
                        if (streamUri != null) return streamUri;

                        final ClipData clipData = intent.getClipData();
                        final ClipData.Item item = (clipData != null && clipData.getItemCount() == 1) 
                            ? clipData.getItemAt(0) 
                            : null;
                        return item != null ? item.getUri() : null;
                    }
                    break;
                case -1173171990:
                    if (action.equals("android.intent.action.VIEW")) {
                        return intent.getData();
                    }
                    break;
            }
        }

        return null;
    }

    /**
     * Asks the content provider for the first row's display-name column, then falls back to the
     * URI's last path segment and then to an empty string, so the result is never null; the cursor
     * is closed even when reading fails.
     */
    private final String queryDisplayName(Uri uri) {
        Cursor cursor = null;
        String displayName;
        try {
            cursor = this.reactContext.getContentResolver().query(uri, null, null, null, null);
            final int columnIndex = cursor != null ? cursor.getColumnIndex("_display_name") : -1;
            if (columnIndex >= 0 && cursor != null && cursor.moveToFirst()) {
                displayName = cursor.getString(columnIndex);
            } else {
                // Fall back to the last path segment when the provider has no display name
                displayName = uri.getLastPathSegment();
                if (displayName == null) {
                    displayName = "";
                }
            }
            Objects.requireNonNull(displayName);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return displayName;
    }

    /**
     * Copies the URI's content into a uniquely named temp file under cache/inventory-import after
     * checking the extension, for example "Stock.XLSX" gives "xlsx" and is accepted, while a name
     * with no dot gives "" and is rejected before anything is written.
     */
    private final WritableMap copyToImportCache(Uri uri) throws IOException {
        WritableMap result = Arguments.createMap();
        ContentResolver contentResolver = this.reactContext.getContentResolver();
        
        // Use a timestamped "清单_" name when the source name is blank
        String displayName = queryDisplayName(uri);
        if (StringsKt.isBlank(displayName)) {
            displayName = "清单_" + System.currentTimeMillis();
        }
            
        String ext = StringsKt.substringAfterLast(displayName, '.', "").toLowerCase(Locale.ROOT);
        if (!SUPPORTED_EXTENSIONS.contains(ext)) {
            throw new IllegalArgumentException("仅支持 XLSX、XLS、CSV、TSV 文件");
        }

        File targetDir = new File(this.reactContext.getCacheDir(), "inventory-import");
        // The result of mkdirs is not checked; if the directory is missing, createTempFile throws
        // an IOException.
        targetDir.mkdirs();

        String mimeType = contentResolver.getType(uri);
        // createTempFile guarantees a fresh name such as inventory_<random>.xlsx, so repeated
        // imports of the same file never overwrite each other.
        File outputFile = File.createTempFile("inventory_", ".".concat(ext), targetDir);
        
        try {
            InputStream inputStream = contentResolver.openInputStream(uri);
            try {
                // openInputStream can return null when the provider is unavailable; this throws
                // inside the try so the empty temp file is deleted.
                if (inputStream == null) {
                    throw new IllegalArgumentException("无法打开所选文件");
                }
                FileOutputStream output = new FileOutputStream(outputFile);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    // read returns -1 only at end of stream; each chunk of up to 8192 bytes is
                    // written using its actual length.
                    while ((read = inputStream.read(buffer)) >= 0) {
                        output.write(buffer, 0, read);
                    }
                } catch (Throwable e) {
                    CloseableKt.closeFinally(output, e);
                    throw e;
                }
                output.close();
            } catch (Throwable e) {
                CloseableKt.closeFinally(inputStream, e);
                throw e;
            }
            CloseableKt.closeFinally(inputStream, null);
        } catch (Exception e) {
            // Deletes the partial copy on any failure so the cache keeps no truncated files, then
            // rethrows to reject the promise.
            outputFile.delete();
            throw e;
        }

        result.putString("name", displayName);
        result.putString("mimeType", mimeType != null ? mimeType : "");
        result.putString("uri", uri.toString());
        result.putString("path", outputFile.getAbsolutePath());
        // The size goes to JS as a double because bridge maps have no long type.
        result.putDouble("size", (double)outputFile.length());
        return result;
    }

    /**
     * Copies a picked image to cache/avatar-import as avatar_<millis>, with no extension, and then
     * checks that it is a decodable image of sane size; any failure deletes the file and rethrows.
     */
    private final WritableMap copyToAvatarCache(Uri uri) throws IOException {
        WritableMap result = Arguments.createMap();
        ContentResolver contentResolver = this.reactContext.getContentResolver();
        
        File targetDir = new File(this.reactContext.getCacheDir(), "avatar-import");
        targetDir.mkdirs();

        File outputFile = new File(targetDir, "avatar_" + System.currentTimeMillis());

        try {
            InputStream inputStream = contentResolver.openInputStream(uri);
            try {
                if (inputStream == null) {
                    throw new IllegalArgumentException("无法打开所选图片");
                }
                FileOutputStream output = new FileOutputStream(outputFile);
                try {
                    byte[] buffer = new byte[16384];
                    long total = 0L;

                    int read;
                    while ((read = inputStream.read(buffer)) >= 0) {
                        total += read;
                        // 20971520 is 20 × 1024 × 1024 bytes; the limit is checked before each
                        // write, so an oversized image stops at the first chunk that goes past it.
                        if (total > 20971520L) {
                            throw new IllegalArgumentException("请选择小于20MB的图片");
                        }
                        output.write(buffer, 0, read);
                    }
                } catch (Throwable e) {
                    CloseableKt.closeFinally(output, e);
                    throw e;
                }
                output.close();
            } catch (Throwable e) {
                CloseableKt.closeFinally(inputStream, e);
                throw e;
            }
            CloseableKt.closeFinally(inputStream, null);

            // Decode only the bounds to validate the image
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(outputFile.getAbsolutePath(), options);

            // A file that cannot be decoded leaves the bounds non-positive and is rejected; the
            // long cast keeps the product from overflowing int, since 50000 × 50000 is about 2.5
            // billion, and a 10000 × 10000 image (exactly 100 million pixels) still passes.
            if (options.outWidth <= 0 || options.outHeight <= 0 ||
                (long)options.outWidth * options.outHeight > 100000000L) {
                throw new IllegalArgumentException("图片格式不支持或尺寸过大");
            }

            // The display name is queried only after the copy and validation succeed.
            result.putString("name", queryDisplayName(uri));
            String mimeType = contentResolver.getType(uri);
            result.putString("mimeType", mimeType != null ? mimeType : "");
            result.putString("uri", uri.toString());
            result.putString("path", outputFile.getAbsolutePath());
            result.putDouble("size", (double)outputFile.length());
            return result;
        } catch (Exception e) {
            outputFile.delete();
            throw e;
        }
    }
}
