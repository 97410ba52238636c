/*
 * Lists radio channels by title and reports each click to an optional OnItemClickListener as a
 * view and an adapter position. A selected position is stored separately through
 * setSelectedPosition and read back by getSelectedStation; it does not affect how rows are drawn.
 * setStations refills the list passed to the constructor in place and redraws every row.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renravo.relaxradio.R;
import com.renravo.relaxradio.data.RadioChannel;

import java.util.List;

public class LoungeRadioAdapter extends RecyclerView.Adapter<LoungeRadioAdapter.StationViewHolder> {

    private List<RadioChannel> stations;
    /**
     * Starts at 0, so getSelectedStation returns the first channel until another position is set.
     */
    private int selectedPosition = 0;

    public LoungeRadioAdapter(List<RadioChannel> stations) {
        this.stations = stations;

    }

    private OnItemClickListener listener = null;

    private void onStationClick(StationViewHolder holder, View view) {
        if (listener != null) {
            // Position is read at click time rather than captured at bind, so it reflects moves
            // since binding; it may be RecyclerView.NO_POSITION.
            listener.onItemClick(view, holder.getAdapterPosition());
        }
    }

    /**
     * Throws IndexOutOfBoundsException when the list is empty or the stored position lies outside
     * it.
     */
    public RadioChannel getSelectedStation() {
        return stations.get(selectedPosition);
    }

    @Override
    public void onBindViewHolder(StationViewHolder holder, int position) {
        RadioChannel station = stations.get(position);
        holder.titleView.setText(station.getTitle());
        holder.itemView.setOnClickListener(v -> onStationClick(holder, v));
    }

    @Override
    public StationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater =  LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_home_lounge_radio, parent, false);
        return new StationViewHolder(view);
    }


    public RadioChannel getStation(int position) {
        return stations.get(position);
    }

    /**
     * Stores the index without a bounds check or a redraw.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }



    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies into the list held since construction, so that list must be mutable. Passing that
     * same list object empties it, because clear runs before addAll.
     */
    public void setStations(List<RadioChannel> stations) {
        this.stations.clear();
        this.stations.addAll(stations);
        notifyDataSetChanged();
    }


    public class StationViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public StationViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_home_station_title);
        }
    }
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
