// Stand-in for React Native's ReactApplication under the shrunk name the code uses: the application that holds the
// React host.
package H2;

import com.facebook.react.ReactHost;

public interface f_2 {
    ReactHost getReactHost();
}
