/*
 * Shows the full list of recently played music and plays a tapped entry. The list comes from the
 * activity's recent music view model and is observed for the view's lifetime. A tap sends the
 * entry's id to the track API on an IO thread, and the result comes back on the main thread. A
 * success replaces the player's playlist and starts it; a failure shows a snackbar and is reported
 * to Crashlytics.
 */
package app.recent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.renravo.relaxradio.R;
import com.renravo.relaxradio.data.TrackData;
import com.renravo.relaxradio.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import api.TrackApi;
import app.scheduler.MainThreadScheduler;
import base.BaseFragment;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import music.model.Track;

/**
 * The full recent music list, opened from the home section's "more". A tapped row fetches its
 * track from the server and plays it.
 */
public class RecentMusicFragment extends BaseFragment {
    /**
     * Holds the track requests started by taps; they are disposed only in onDestroy, not when the
     * view goes away.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private RecentMusicAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recent_music, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty; the observer set up below fills it.
        adapter = new RecentMusicAdapter(new ArrayList<>(), DisplayMode.LIST);
        adapter.setOnItemClickListener((view, position) -> onItemClicked(position));
        recyclerView.setAdapter(adapter);
        // Observing with the view's lifecycle owner drops the observer when the view is destroyed,
        // and a new view gets the latest list as soon as it observes.
        MainActivity.obtainRecentMusicViewModel(getActivity()).getRecentRecords()
                .observe(getViewLifecycleOwner(), records -> adapter.setItems(records));
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks this screen as the one in front for code that reads the shared field.
        currentFragment = this;
    }

    private void onItemClicked(int position) {
        List<Integer> ids = new ArrayList<>();
        // Only the tapped entry's id is sent, so the reply holds just that entry's tracks.
        ids.add(adapter.getItem(position).getId());
        disposables.add(ApiClient.getClient().create(TrackApi.class).getTracks(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.getMainScheduler())
                .subscribe(this::playTracks, this::showPlayError));
    }

    private void playTracks(List<Track> tracks) {
        // Mode 0 and the title are set before the tracks, and playback starts last, the same order
        // BaseFragment uses for a tapped track.
        playbackHelper.setPlayerTitle(getString(R.string.home_title_recent_music));
        playbackHelper.setPlayerMode(0);
        playbackHelper.setTracks(new TrackData(tracks));
        playbackHelper.playPlaylist();
    }

    private void showPlayError(Throwable error) {
        Snackbar.make(getActivity().findViewById(R.id.main_layout),
                R.string.msg_playing_music_failed, Snackbar.LENGTH_LONG).show();
        // The failure is recorded as well as shown, so it is not lost once the snackbar fades.
        FirebaseCrashlytics.getInstance().recordException(error);
    }
}
