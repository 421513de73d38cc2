// Stand-in for androidx.profileinstaller's DiagnosticsCallback under the name the code uses.
package profiles;

public interface DiagnosticsListener {
    void logCompressedProfile();

    void onInstallResult(int code, Object data);
}
