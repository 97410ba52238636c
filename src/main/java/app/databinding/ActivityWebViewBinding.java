/*
 * View binding for the web view screen: inflate builds the layout, and bind finds the single web
 * view by id and either wraps it with the root or throws when it is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renravo.relaxradio.R;

/**
 * Binding for R.layout.activity_web_view: the web view under the toolbar.
 */
public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView webView;

  private ActivityWebViewBinding(@NonNull LinearLayout rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_web_view, null, false);
    return bind(root);
  }

  /**
   * Names the missing web view id in a NullPointerException.
   */
  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // Set before the lookup so the throw below can name the absent view.
    int id;
    // Only one view is checked, but the labeled block keeps the same missing-view path that the
    // other bindings use.
    missingId: {
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root has to be a LinearLayout, or the cast throws a ClassCastException.
      return new ActivityWebViewBinding((LinearLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
