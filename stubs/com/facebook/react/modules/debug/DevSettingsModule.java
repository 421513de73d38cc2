// Stand-in for React Native's DevSettingsModule (only passed around).
package com.facebook.react.modules.debug;

public class DevSettingsModule {
}
