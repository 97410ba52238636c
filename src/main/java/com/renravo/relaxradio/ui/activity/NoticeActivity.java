/*
 * Shows notices page by page in an expandable list. `onCreate` sets up the toolbar and the list,
 * hooks the scroll view's end-of-scroll event and requests page 1. Each notice becomes a level-0
 * row (title and date) with a single level-1 child holding its contents. Reaching the end of the
 * scroll bumps `currentPage` and loads that page, guarded by `isLoading` and `hasReachedEnd`; each
 * response's `totalPages` decides between showing a loading row and stopping. Failures show a
 * retry snackbar for the same page and record the error with Crashlytics.
 */
package com.renravo.relaxradio.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.renravo.relaxradio.R;

import music.model.Notice;
import music.model.NoticeResultT;

import java.util.ArrayList;
import java.util.List;

import app.adapter.NoticeAdapter;

import app.scheduler.MainThreadScheduler;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import api.ApiClient;
import api.NoticeService;

import app.databinding.ActivityNoticeBinding;

public class NoticeActivity extends AppCompatActivity {
    private ActivityNoticeBinding binding;
    private NoticeAdapter adapter;
    /**
     * True from a scroll-triggered request until that page succeeds; a failed page leaves it true,
     * so scrolling cannot skip past the page until its retry succeeds.
     */
    private boolean isLoading = false;
    private boolean hasReachedEnd = false;
    /**
     * Replaced by each response's page count.
     */
    private int totalPages = 1;
    /**
     * One-based page number of the last page requested.
     */
    private int currentPage = 1;    // default = 1
    /**
     * Holds every request subscription so `onDestroy` can cancel them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private void closeActivity(View view) {
        finish();
    }

    private void onInitialNoticesLoaded(NoticeResultT response) {
        List<NoticeAdapter.NoticeItem> dataList = new ArrayList<>();

        // A null response or notice list adds nothing and shows no loading row.
        if (response != null && response.getNotices() != null) {
            for (Notice notice : response.getNotices()) {
                NoticeAdapter.NoticeItem dataItem = new NoticeAdapter.NoticeItem(0, notice.getTitle(), notice.getNoticeDate());
                dataItem.children = new ArrayList<>();
                dataItem.children.add(new NoticeAdapter.NoticeItem(1, notice.getContents(), ""));
                dataList.add(dataItem);
            }
            adapter.addNotices(dataList);
            totalPages = response.getTotalPages();
            // Example: `totalPages` 1 ends paging at once; with `totalPages` 3 and page 1, a
            // loading row is shown and scrolling continues.
            if (currentPage > totalPages || totalPages <= 1)
                hasReachedEnd = true;
            else
                adapter.showLoading();
        }
    }

    private void loadNotices() {
        // The request runs on the IO scheduler and its result is handled on the main thread, where
        // the adapter can be touched.
        Disposable disposable = ApiClient.getClient().create(NoticeService.class).getNotices(currentPage).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.getMainScheduler()).subscribe(this::onInitialNoticesLoaded, this::showLoadError);
        disposables.add(disposable);
    }

    private void loadNextNotices() {
        // Same request as `loadNotices`, but for a later page, with the append and error handlers.
        Disposable disposable = ApiClient.getClient().create(NoticeService.class).getNotices(currentPage).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.getMainScheduler()).subscribe(this::onNextNoticesLoaded, this::showNextLoadError);
        disposables.add(disposable);
    }

    private void showLoadError(Throwable error) {
        Snackbar snackBar = Snackbar.make(findViewById(R.id.notice_layout), R.string.msg_load_failed_page, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.btn_retry, this::retryLoadNotices);
        snackBar.show();
        FirebaseCrashlytics.getInstance().recordException(error);
    }

    private void retryLoadNotices(View view) {
        loadNotices();
    }

    private void showNextLoadError(Throwable error) {
        Snackbar snackBar = Snackbar.make(findViewById(R.id.notice_layout), R.string.msg_load_failed_page, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.btn_retry, this::retryLoadNextNotices);
        snackBar.show();
        FirebaseCrashlytics.getInstance().recordException(error);
    }

    private void retryLoadNextNotices(View view) {
        loadNextNotices();
    }

    private void onNextNoticesLoaded(NoticeResultT response) {
        adapter.hideLoading();
        // Reset before parsing, so the next end-of-scroll can request the page after this one.
        isLoading = false;

        List<NoticeAdapter.NoticeItem> dataList = new ArrayList<>();
        if (response != null && response.getNotices() != null) {
            for (Notice notice : response.getNotices()) {
                NoticeAdapter.NoticeItem dataItem = new NoticeAdapter.NoticeItem(0, notice.getTitle(), notice.getNoticeDate());
                dataItem.children = new ArrayList<>();
                dataItem.children.add(new NoticeAdapter.NoticeItem(1, notice.getContents(), ""));
                dataList.add(dataItem);
            }
            adapter.addNotices(dataList);
            // Compares against this response's page count. Example: with totalPages 3, page 3
            // arriving sets hasReachedEnd.
            totalPages = response.getTotalPages();
            if (currentPage < totalPages)
                adapter.showLoading();
            else
                hasReachedEnd = true;   // 목록의 끝까지 읽은 경우에는, 더이상 데이터를 추가로서 읽어오지 않게 한다.
        }
    }

    private void onScrolledToEnd() {
        // Example: after page 1 with `totalPages` 3, scrolling requests page 2 and ignores further
        // scrolls until it succeeds.
        if (!isLoading && !hasReachedEnd) {
            isLoading = true;
            ++currentPage;
            loadNextNotices();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.MaterialTheme);     // 반드시 super.onCreate() 호출전에 테마를 적용해야 함
        super.onCreate(savedInstanceState);

        binding = ActivityNoticeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Activity 들의 공통 뷰를 정의한다(Toolbar-Title, Back Button)
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(R.string.activity_title_notice);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(this::closeActivity);

        binding.noticeList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        binding.noticeList.addItemDecoration(new DividerItemDecoration(getBaseContext(), DividerItemDecoration.VERTICAL));
        binding.noticeList.setItemAnimator(new DefaultItemAnimator());

        adapter = new NoticeAdapter();
        binding.noticeList.setAdapter(adapter);
        // Paging follows the surrounding scroll view's end event, not the RecyclerView's own
        // scrolling.
        binding.scrollView.setScrollEndingListener(this::onScrolledToEnd);

        loadNotices();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels pending requests, so no handler touches the views after destruction.
        if (!disposables.isDisposed())
            disposables.dispose();
    }
}
