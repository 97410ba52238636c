/*
 * View binding for the notice screen: inflate creates the layout without a parent, and bind
 * resolves the notice list and the scroll view by id into an immutable holder, throwing if either
 * is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renravo.relaxradio.R;
import com.renravo.relaxradio.widget.CustomScrollView;

/**
 * Binding for R.layout.activity_notice: the notice list inside the scroll view that asks for the
 * next page.
 */
public final class ActivityNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView noticeList;

  @NonNull
  public final CustomScrollView scrollView;

  private ActivityNoticeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView noticeList,
      @NonNull CustomScrollView scrollView) {
    this.rootView = rootView;
    this.noticeList = noticeList;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, inflate returns the layout's own root,
    // unattached, for bind to check.
    View root = inflater.inflate(R.layout.activity_notice, null, false);
    return bind(root);
  }

  /**
   * Checks the ids in order and names the first absent one in a NullPointerException.
   */
  @NonNull
  public static ActivityNoticeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A failed lookup breaks out here to the shared throw and skips construction.
    missingId: {
      id = R.id.notice_list;
      RecyclerView noticeList = ViewBindings.findChildViewById(rootView, id);
      if (noticeList == null) {
        break missingId;
      }

      // This id comes from the androidx.preference R class rather than the app's own R, so the
      // scroll view in the layout has to carry that id.
      id = androidx.preference.R.id.scrollView;
      CustomScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Casting assumes a LinearLayout root; any other root type throws a ClassCastException
      // instead of the missing-view error.
      return new ActivityNoticeBinding((LinearLayout) rootView, noticeList, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
