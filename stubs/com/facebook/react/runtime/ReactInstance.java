// Stand-in for React Native's ReactInstance (internal to its runtime): a is its context, d resolves the view
// managers of its packages (G gives their names), the static a and b load the JS bundle from the assets or a file.
// No JS engine runs on the JVM, so loading reads the bundle's text and keeps it in script.
package com.facebook.react.runtime;

import android.content.res.AssetManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.uimanager.ViewManager;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.List;

public final class ReactInstance {
    public static int h_2;
    public final BridgelessReactContext a;
    public final ViewManagerResolver d;
    public String script;

    public ReactInstance(BridgelessReactContext context, List<ReactPackage> packages) {
        this.a = context;
        this.d = new ViewManagerResolver(context, packages);
    }

    public static void a(ReactInstance instance, AssetManager assetManager, String assetURL) {
        String name = assetURL.startsWith("assets://") ? assetURL.substring("assets://".length()) : assetURL;
        try (InputStream input = assetManager.open(name)) {
            instance.script = new String(input.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void b(ReactInstance instance, String fileName, String sourceURL) {
        try {
            instance.script = new String(Files.readAllBytes(Paths.get(fileName)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static final class ViewManagerResolver {
        private final BridgelessReactContext context;
        private final List<ReactPackage> packages;

        ViewManagerResolver(BridgelessReactContext context, List<ReactPackage> packages) {
            this.context = context;
            this.packages = packages;
        }

        public HashSet<String> G() {
            HashSet<String> names = new HashSet<>();
            for (ReactPackage reactPackage : packages) {
                for (ViewManager viewManager : reactPackage.createViewManagers(context)) {
                    names.add(viewManager.getName());
                }
            }
            return names;
        }
    }
}
