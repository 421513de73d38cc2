/*
 * One React Native package class serves several native libraries, chosen by kind. Kind 0 registers
 * the WeChat module, 1 encrypted storage, 2 the camera view manager plus the camera view and
 * device modules, 3 the zip archive module, and any other value the file system module. Only kind
 * 2 supplies a view manager; every other kind returns an empty list.
 */
package wechat.share;

import kotlin.collections.CollectionsKt;

import com.facebook.react.ReactPackage;

import com.emeraldsanto.encryptedstorage.RNEncryptedStorageModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.uimanager.ViewManager;
import com.mrousavy.camera.react.CameraDevicesManager;
import com.mrousavy.camera.react.CameraViewManager;
import com.mrousavy.camera.react.CameraViewModule;
import com.rnfs.RNFSManager;
import com.rnziparchive.RNZipArchiveModule;
import com.theweflex.react.WeChatModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class WeChatReactPackage implements ReactPackage {
   /**
    * Fixed at construction, so both create methods on one instance answer for the same library.
    */
   public final int kind;

   public WeChatReactPackage(int kind) {
      this.kind = kind;
   }

   @Override
   public final List createViewManagers(ReactApplicationContext context) {
      // Collections.EMPTY_LIST is immutable and an empty Arrays.asList is fixed-size, so callers
      // cannot add to the lists returned for kinds other than 2.
      switch(this.kind) {
         case 0:
            return Collections.EMPTY_LIST;
         case 1:
            return Collections.EMPTY_LIST;
         case 2:
            return CollectionsKt.listOf(new CameraViewManager());
         case 3:
            return Arrays.asList(new ViewManager[0]);
         default:
            return Arrays.asList(new ViewManager[0]);
      }
   }

   @Override
   public final List createNativeModules(ReactApplicationContext context) {
      // The returned lists differ in kind: Arrays.asList is fixed-size and singletonList is
      // immutable, while case 3 and the default build a mutable ArrayList.
      switch(this.kind) {
         case 0:
            return Arrays.asList(new NativeModule[]{new WeChatModule(context)});
         case 1:
            return Collections.singletonList(new RNEncryptedStorageModule(context));
         case 2:
            // checkNotNullParameter throws if the context is null, before either camera module is
            // built.
            Intrinsics.checkNotNullParameter(context, "reactContext");
            // Two modules serve the camera library, returned in this order: the view module, then
            // the devices manager.
            ReactContextBaseJavaModule[] cameraModules = new ReactContextBaseJavaModule[]{new CameraViewModule(context), new CameraDevicesManager(context)};
            return CollectionsKt.listOf(cameraModules);
         case 3: {
            ArrayList modules = new ArrayList();
            modules.add(new RNZipArchiveModule(context));
            return modules;
         }
         default: {
            // Any kind outside 0 to 3, for example 4 or -1, falls through here and registers the
            // file system module.
            ArrayList modules = new ArrayList();
            modules.add(new RNFSManager(context));
            return modules;
         }
      }
   }
}
