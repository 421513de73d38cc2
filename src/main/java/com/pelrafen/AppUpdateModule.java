/*
 * Gives JavaScript the installed app's version and install permission, and hands a downloaded APK
 * to the system installer once it passes checks. installUpdate runs on one background thread and
 * checks, in order: the file sits inside the cache's app-updates directory, its SHA-256 matches
 * the caller's hash, its package name matches, its version is exact and newer, and its signer
 * digests are identical. The first failure rejects the promise. version and certificates read the
 * installed package and the archive the same way on every API level.
 */
package com.pelrafen;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public final class AppUpdateModule extends ReactContextBaseJavaModule {

    private final ReactApplicationContext context;
    /**
     * A single worker, so install checks run off the bridge thread and one at a time; it is shut
     * down in invalidate.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public AppUpdateModule(ReactApplicationContext context) {
        super(context);
        this.context = context;
    }

    @Override
    public String getName() {
        return "InventoryAppUpdate";
    }

    /**
     * versionCode goes out as a double because the bridge map has no long type; canRequestInstalls
     * is true below Android O, which has no per-app install permission.
     */
    @ReactMethod
    public final void getInfo(Promise promise) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            WritableMap value = Arguments.createMap();
            value.putString("packageName", context.getPackageName());
            value.putString("versionName", info.versionName == null ? "" : info.versionName);
            value.putDouble("versionCode", version(info));
            value.putBoolean("canRequestInstalls",
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                            || context.getPackageManager().canRequestPackageInstalls());
            promise.resolve(value);
        } catch (Exception error) {
            promise.reject("UPDATE_INFO_FAILED", error.getMessage(), error);
        }
    }

    /**
     * Resolves with permission_required or installer_opened; any failed check rejects with
     * UPDATE_INSTALL_FAILED and the exception's message.
     */
    @ReactMethod
    public final void installUpdate(
            final String path,
            final double expectedVersionCode,
            final String expectedHash,
            final Promise promise
    ) {
        executor.execute(() -> {
            try {
                final File apk = new File(path.replaceFirst("^file://", "")).getCanonicalFile();
                // Appending File.separator in the check keeps a sibling directory such as
                // app-updates2 from matching the prefix.
                File updateDirectory = new File(context.getCacheDir(), "app-updates").getCanonicalFile();
                // Only files inside the app's own update cache are accepted.
                if (!apk.isFile() || !apk.getPath().startsWith(updateDirectory.getPath() + File.separator)) {
                    throw new IllegalArgumentException("\u5347\u7ea7\u5305\u5fc5\u987b\u4f4d\u4e8e\u672c\u5e94\u7528\u66f4\u65b0\u76ee\u5f55");
                }
                // matches() needs the whole string to be 64 hex digits, the hex length of a
                // SHA-256; either letter case passes, since the comparison below ignores case.
                if (!Pattern.compile("[a-fA-F0-9]{64}").matcher(expectedHash).matches()) {
                    throw new IllegalArgumentException("\u5347\u7ea7\u5305\u6821\u9a8c\u503c\u65e0\u6548");
                }
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                try (FileInputStream input = new FileInputStream(apk)) {
                    byte[] buffer = new byte[64 * 1024];
                    int read;
                    while ((read = input.read(buffer)) >= 0) {
                        digest.update(buffer, 0, read);
                    }
                }
                StringBuilder actualBuilder = new StringBuilder();
                // %02x turns each byte, negative ones included, into two lowercase digits; for
                // example, (byte) 0xAB gives ab, so the digest yields 64 characters.
                for (byte b : digest.digest()) {
                    actualBuilder.append(String.format("%02x", b));
                }
                String actual = actualBuilder.toString();
                if (!actual.equalsIgnoreCase(expectedHash)) {
                    throw new IllegalArgumentException("\u5347\u7ea7\u5305\u6821\u9a8c\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u4e0b\u8f7d");
                }

                // From API 28, GET_SIGNING_CERTIFICATES fills signingInfo; below it,
                // GET_SIGNATURES fills signatures. certificates reads the matching field, and the
                // installed app is read below with the same flags.
                int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                        ? PackageManager.GET_SIGNING_CERTIFICATES
                        : PackageManager.GET_SIGNATURES;
                // Reads the APK's manifest without installing it; null means the file could not be
                // parsed as a package.
                PackageInfo archive = context.getPackageManager().getPackageArchiveInfo(apk.getPath(), flags);
                if (archive == null) {
                    throw new IllegalStateException("\u65e0\u6cd5\u8bfb\u53d6\u5347\u7ea7\u5305");
                }
                PackageInfo current = context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
                if (!Objects.equals(archive.packageName, context.getPackageName())) {
                    throw new IllegalArgumentException("\u5347\u7ea7\u5305\u4e0d\u5c5e\u4e8e\u76d8\u70b9\u62cd\u6863");
                }
                // The package must carry the announced version and be newer than the installed one.
                if (version(archive) != (long) expectedVersionCode || version(archive) <= version(current)) {
                    // Reached, for example, when 42 is announced but the archive says 41, or when
                    // both say 42 and 42 is already installed; with 41 installed, 42 passes.
                    throw new IllegalArgumentException("\u5347\u7ea7\u5305\u7248\u672c\u4e0d\u6b63\u786e\u6216\u65e0\u9700\u5347\u7ea7");
                }
                // The package must be signed with the same certificates as the installed app.
                Set<String> currentSigners = certificates(current);
                // An empty installed set fails outright, so two empty sets never count as a match.
                if (currentSigners.isEmpty() || !Objects.equals(certificates(archive), currentSigners)) {
                    throw new IllegalArgumentException("\u5347\u7ea7\u5305\u7b7e\u540d\u4e0d\u4e00\u81f4\uff0c\u4e0d\u80fd\u8986\u76d6\u5f53\u524d\u5e94\u7528");
                }

                // Without the per-app install permission, this opens the app's settings screen and
                // resolves instead of rejecting; nothing is installed in this call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        && !context.getPackageManager().canRequestPackageInstalls()) {
                    context.startActivity(new Intent(
                            Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                            Uri.parse("package:" + context.getPackageName())
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    promise.resolve("permission_required");
                    return;
                }

                // getUriForFile throws, and the promise then rejects, unless a provider with this
                // authority is declared and its paths cover the file.
                Uri uri = FileProvider.getUriForFile(
                        context,
                        context.getPackageName() + ".inventory.fileprovider",
                        apk
                );
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(uri, "application/vnd.android.package-archive");
                // NEW_TASK is needed when starting an activity from an application context; the
                // read grant lets the installer open the content URI.
                install.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION
                );
                context.startActivity(install);
                promise.resolve("installer_opened");
            } catch (Exception error) {
                promise.reject("UPDATE_INSTALL_FAILED", error.getMessage(), error);
            }
        });
    }

    @Override
    public void invalidate() {
        // shutdown refuses new tasks but lets a queued or running install finish.
        executor.shutdown();
        super.invalidate();
    }

    /**
     * From API 28 the long code also carries versionCodeMajor in its high 32 bits; below that,
     * only the int versionCode exists.
     */
    private long version(PackageInfo info) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return info.getLongVersionCode();
        }
        return info.versionCode;
    }

    /**
     * Returns the lowercase hex SHA-256 of each signer certificate, deduplicated in first-seen
     * order, or an empty set when no signature data was read.
     */
    private Set<String> certificates(PackageInfo info) throws java.io.IOException, NoSuchAlgorithmException {
        android.content.pm.Signature[] signatures;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            signatures = info.signingInfo == null ? null : info.signingInfo.getApkContentsSigners();
        } else {
            signatures = info.signatures;
        }
        if (signatures == null) {
            return Collections.emptySet();
        }
        List<String> result = new ArrayList<>(signatures.length);
        for (android.content.pm.Signature signature : signatures) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(signature.toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            result.add(hex.toString());
        }
        return new LinkedHashSet<>(result);
    }
}
