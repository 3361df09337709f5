// Stand-in for androidx.viewbinding:viewbinding (Android Gradle plugin's library, not served here): the interface the bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
  View getRoot();
}
