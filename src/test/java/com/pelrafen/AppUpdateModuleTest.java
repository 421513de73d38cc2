/*
 * Tests the update-install module through app.call against Robolectric's package manager, which
 * holds the installed package's signers and the info it reports for an APK archive. Before each
 * test an APK is written under cache/app-updates, its SHA-256 is taken, and archive info is
 * registered for version 46 with the same signer as the installed app, so an unmodified
 * installUpdate call passes every check. Each refusal test then changes one input, either the
 * path, hash, package name, version or signers, and reads the message through refusal(). The
 * refusal tests also check that no activity was started.
 */
package com.pelrafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.provider.Settings;
import com.facebook.react.bridge.ReadableMap;
import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateModuleTest {
    /**
     * A fixed signature that goes on both the installed package and the default archive, so
     * signers match unless a test replaces them.
     */
    private static final Signature OURS = new Signature("3082010a0282010100c1");
    private JsCaller app;
    private ShadowPackageManager packages;
    private ShadowApplication started;
    private File apk;
    private String hash;

    @Before
    public void start() throws Exception {
        app = JsCaller.start();
        packages = shadowOf(app.context.getPackageManager());
        started = shadowOf(app.activity.getApplication());
        // getInternalMutablePackageInfo edits the shadow's stored package info in place, which
        // gives the installed app this signer set.
        packages.getInternalMutablePackageInfo("com.pelrafen").signingInfo = signedBy(OURS);
        // Only the hash of this content matters; its place under app-updates is what the location
        // check accepts.
        apk = write(new File(app.context.getCacheDir(), "app-updates/pandian-46.apk"), "apk v46");
        hash = sha256(apk);
        archive("com.pelrafen", 46, signedBy(OURS));
    }

    private static File write(File file, String content) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes());
        return file;
    }

    private static String sha256(File file) throws Exception {
        StringBuilder hex = new StringBuilder();
        // %02X writes each of the 32 digest bytes as two uppercase hex digits, giving 64
        // characters; the tests derive malformed hashes from this.
        for (byte b : MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(file.toPath()))) hex.append(String.format("%02X", b));
        return hex.toString();
    }

    private static SigningInfo signedBy(Signature... signers) {
        SigningInfo info = new SigningInfo();
        shadowOf(info).setSignatures(signers);
        return info;
    }

    /** What the package manager reads from the downloaded APK. */
    private void archive(String packageName, long versionCode, SigningInfo signing) {
        // Each call replaces the info registered for the APK's path, so within one test only the
        // latest archive counts.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.setLongVersionCode(versionCode);
        info.signingInfo = signing;
        packages.setPackageArchiveInfo(apk.getPath(), info);
    }

    private String refusal(String path, double version, String expectedHash) throws Throwable {
        try {
            app.call("InventoryAppUpdate", "installUpdate", path, version, expectedHash);
        } catch (JsCaller.Rejected rejected) {
            assertEquals("UPDATE_INSTALL_FAILED", rejected.code);
            // Strips the rejection code prefix so the assertions compare only the message text.
            return rejected.getMessage().substring("UPDATE_INSTALL_FAILED: ".length());
        }
        // Reached only when installUpdate resolved, which a refusal test treats as a failure.
        throw new AssertionError("accepted");
    }

    @Test
    public void getInfoReportsTheInstalledVersion() throws Throwable {
        packages.setCanRequestPackageInstalls(true);
        ReadableMap info = (ReadableMap) app.call("InventoryAppUpdate", "getInfo");
        assertEquals("com.pelrafen", info.getString("packageName"));
        assertEquals("2.9.7", info.getString("versionName"));
        // 45 is the installed version code, one below the archive prepared in start().
        assertEquals(45.0, info.getDouble("versionCode"), 0);
        assertTrue(info.getBoolean("canRequestInstalls"));
    }

    @Test
    public void aVerifiedUpdateOpensThePermissionScreenOrTheInstaller() throws Throwable {
        packages.setCanRequestPackageInstalls(false);
        assertEquals("permission_required", app.call("InventoryAppUpdate", "installUpdate", "file://" + apk.getPath(), 46.0, hash));
        Intent settings = started.getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals(Uri.parse("package:com.pelrafen"), settings.getData());

        packages.setCanRequestPackageInstalls(true);
        assertEquals("installer_opened", app.call("InventoryAppUpdate", "installUpdate", apk.getPath(), 46.0, hash));
        Intent install = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer receives a FileProvider content URI for the cached APK rather than the
        // file path.
        assertEquals(Uri.parse("content://com.pelrafen.inventory.fileprovider/cache/app-updates/pandian-46.apk"), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION;
        // Masked so that other flags set on the intent do not fail the test.
        assertEquals(flags, install.getFlags() & flags);
    }

    @Test
    public void refusesUpdatesOutsideTheUpdateFolderOrWithABadHash() throws Throwable {
        packages.setCanRequestPackageInstalls(true);
        File elsewhere = write(new File(app.context.getCacheDir(), "pandian-46.apk"), "apk v46");
        String location = "升级包必须位于本应用更新目录";
        // A file directly in cache, a ".." path leaving the update folder, and a missing file
        // inside it all get the same location message.
        assertEquals(location, refusal(elsewhere.getPath(), 46, hash));
        assertEquals(location, refusal(apk.getParent() + "/../pandian-46.apk", 46, hash));
        assertEquals(location, refusal(apk.getParent() + "/missing.apk", 46, hash));
        // A 63-character hash, or one with a non-hex 'g', gets the malformed-hash message, which
        // differs from the message for a well-formed 64-digit hash that does not match the file.
        assertEquals("升级包校验值无效", refusal(apk.getPath(), 46, hash.substring(1)));
        assertEquals("升级包校验值无效", refusal(apk.getPath(), 46, hash.substring(1) + "g"));
        assertEquals("升级包校验失败，请重新下载", refusal(apk.getPath(), 46, "0".repeat(64)));
        assertNull(started.getNextStartedActivity());
    }

    @Test
    public void refusesAnotherPackageAnUnannouncedOrOlderVersionAndAnotherSigner() throws Throwable {
        packages.setCanRequestPackageInstalls(true);
        archive("com.other", 46, signedBy(OURS));
        // A different package name in the archive is refused even with matching hash and signer.
        assertEquals("升级包不属于盘点拍档", refusal(apk.getPath(), 46, hash));
        archive("com.pelrafen", 46, signedBy(OURS));
        String version = "升级包版本不正确或无需升级";
        // Announced 47 against an archive of 46 is refused, and so is an archive of 45 announced
        // as 45, which is no newer than the installed 45.
        assertEquals(version, refusal(apk.getPath(), 47, hash));
        archive("com.pelrafen", 45, signedBy(OURS));
        assertEquals(version, refusal(apk.getPath(), 45, hash));
        String signer = "升级包签名不一致，不能覆盖当前应用";
        // A different signer alone, or ours plus an extra one, both get the signer message, so the
        // archive's signer set must equal the installed one.
        archive("com.pelrafen", 46, signedBy(new Signature("3082010a0282010100c2")));
        assertEquals(signer, refusal(apk.getPath(), 46, hash));
        archive("com.pelrafen", 46, signedBy(OURS, new Signature("3082010a0282010100c2")));
        assertEquals(signer, refusal(apk.getPath(), 46, hash));
        // With no installed signers even an unsigned archive is no match.
        packages.getInternalMutablePackageInfo("com.pelrafen").signingInfo = null;
        archive("com.pelrafen", 46, null);
        assertEquals(signer, refusal(apk.getPath(), 46, hash));
        assertNull(started.getNextStartedActivity());
    }
}
