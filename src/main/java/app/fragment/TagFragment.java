/*
 * Loads the list of tags from the server and shows them in a two-column grid. Each onCreateView
 * inflates the layout and starts a request on an io thread, and the result is delivered on the
 * main thread to showTags, which builds a fresh TagAdapter. A failure shows an indefinite Snackbar
 * whose Retry repeats the request, and the exception is sent to Crashlytics. onDestroy disposes
 * every pending request.
 */
package app.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.renravo.relaxradio.R;

import app.adapter.TagAdapter;
import base.BaseFragment;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import app.scheduler.MainThreadScheduler;
import api.ApiClient;
import api.TrackApi;

import java.util.List;

public class TagFragment extends BaseFragment {
 RecyclerView recyclerView;
 TagAdapter adapter;
 GridLayoutManager layoutManager;

 protected View rootView;
 /**
  * Collects each tag request so onDestroy can cancel any that are still in flight.
  */
 private CompositeDisposable disposables = new CompositeDisposable();

 @Override
 public void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
 }

 @Override
 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
  Log.d("TagFragment", "onCreateView() called");
  return inflateView(inflater, container, savedInstanceState);
 }

 @Override
 public void onDestroy() {
  super.onDestroy();
  if (!disposables.isDisposed()) {
   disposables.dispose();
  }
 }

 @Override
 public void setUserVisibleHint(boolean isVisibleToUser) {
  super.setUserVisibleHint(isVisibleToUser);
  if (isVisibleToUser) {
   currentFragment = this;
  }
 }

 @Override
 public void onResume() {
  super.onResume();
  Log.d("TagFragment", "onResume() called");
  currentFragment = this;
 }


 /**
  * Also stores the new root in the field, because showTags later passes it to showContent once the
  * asynchronous load finishes.
  */
 public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
  View rootView = inflater.inflate(R.layout.fragment_tags, container, false);
  this.rootView = rootView;
  recyclerView = rootView.findViewById(R.id.recyclerview);
  loadTags();
  return rootView;
 }

 private void onRetryTags(View v) {
  loadTags();
 }

 private void showTagsError(Throwable e) {
  Snackbar.make(getActivity().findViewById(R.id.main_layout),
    R.string.msg_load_failed_tags, Snackbar.LENGTH_INDEFINITE)
    .setAction(R.string.btn_retry, new View.OnClickListener() {
     @Override
     public void onClick(View v) {
      onRetryTags(v);
     }
    })
    .show();
  FirebaseCrashlytics.getInstance().recordException(e);
 }

 private void showTags(List tags) {
  // The layout manager and adapter are recreated on every successful load, so a retry or a new
  // view replaces the whole grid instead of appending to it.
  layoutManager = new GridLayoutManager(getContext(), 2);
  layoutManager.setOrientation(RecyclerView.VERTICAL);
  recyclerView.setLayoutManager(layoutManager);
  recyclerView.setItemAnimator(new DefaultItemAnimator());
  adapter = new TagAdapter(tags, getActivity());
  recyclerView.setAdapter(adapter);
  adapter.notifyDataSetChanged();
  showContent(rootView);
 }

 private void loadTags() {
  // Runs the network call on an io thread and delivers the result or the error on the main thread,
  // where the views can be touched.
  Disposable sub = ApiClient.getClient().create(TrackApi.class).getTags()
    .subscribeOn(Schedulers.io())
    .observeOn(MainThreadScheduler.getMainScheduler())
    .subscribe(
      (tags) -> showTags(tags),
      (e) -> showTagsError(e)
    );
  disposables.add(sub);
 }
}
