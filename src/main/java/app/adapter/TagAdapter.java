/*
 * Lists tags by name, and a tap on a tag asks the hosting MainActivity to open a track list for
 * that tag's id and name. The activity given to the constructor is cast to MainActivity on each
 * click, so the adapter only works inside that activity.
 */
package app.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renravo.relaxradio.R;
import com.renravo.relaxradio.ui.activity.MainActivity;

import music.model.Tag;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {

    private List<Tag> tags;
    private FragmentActivity activity;

    public TagAdapter(List<Tag> tags, FragmentActivity activity) {
        this.tags = tags;
        this.activity = activity;
    }

    private void onTagClick(TagViewHolder holder, View view) {
        // Read at click time, so the tag matches the row's current position rather than the one it
        // was bound at.
        int position = holder.getAdapterPosition();
        // The call below throws ClassCastException if the activity is not a MainActivity. Its
        // fixed first argument 2 is passed as is, together with this tag's id and name.
        Log.d("TagRecyclerViewAdapter", position + " onClicked");
        ((MainActivity)this.activity).openTrackList(2, tags.get(position).getTagId(), tags.get(position).getTagName());
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        Tag tag = tags.get(position);
        holder.nameView.setText(tag.getTagName());
        holder.itemView.setOnClickListener(v -> onTagClick(holder, v));


    }


    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.tag_list_item, parent, false);
        return new TagViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }


    /**
     * Keeps the tag_name view that onBindViewHolder fills.
     */
    public class TagViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;


        public TagViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tag_name);
            ConstraintLayout constraintLayout = itemView.findViewById(R.id.tag_item_container);
            ImageView imageView = itemView.findViewById(R.id.tag_background_image);
        }
    }
}
