/*
 * Shows notices as an expandable flat list: each header row (NOTICE_ITEM) is followed by its
 * content rows (CONTENT_ITEM), and a loading row can be appended at the end. Tapping a header, its
 * title or its expand button collapses it by moving the content rows that follow it into the
 * header's children list. A second tap inserts them back, and children being null means the header
 * is expanded. showLoading and hideLoading add and remove the last row and set the flag that
 * getItemViewType uses to type that row as the footer.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renravo.relaxradio.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row types stored in NoticeItem.type and returned by getItemViewType; onCreateViewHolder
     * inflates a different layout for each.
     */
    private static final int NOTICE_ITEM = 0;
    private static final int CONTENT_ITEM = 1;
    private static final int LOADING_FOOTER = 2;

    /**
     * Only the rows currently shown; the content rows of collapsed headers live in those headers'
     * children lists instead.
     */
    private List<NoticeItem> notices = new ArrayList<>();

    private boolean hasLoadingFooter = false;

    /**
     * Appends at the end and announces a single insertion there. While a footer is shown, a row
     * added here lands after it, and getItemViewType types this new last row as the footer.
     */
    public void addNotice(NoticeItem item) {
        notices.add(item);
        notifyItemInserted(notices.size() - 1);
    }

    /**
     * Adds one row at a time, so the RecyclerView gets one insertion notice per item.
     */
    public void addNotices(List<NoticeItem> list) {
        for (NoticeItem entry : list) {
            addNotice(entry);
        }
    }

    /**
     * Calling this twice appends two footer rows, while hideLoading removes only one.
     */
    public void showLoading() {
        hasLoadingFooter = true;
        addNotice(new NoticeItem(LOADING_FOOTER, "", ""));
    }

    public NoticeItem getNotice(int position) {
        return notices.get(position);
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    @Override
    public int getItemViewType(int position) {
        // While loading, the last row is the loading footer
        if (position != notices.size() - 1 || !hasLoadingFooter) {
            return notices.get(position).type;
        } {
            // The braces after the if act as its else, because the if branch always returns.
            return LOADING_FOOTER;
        }
    }

    /**
     * Removes whatever row is last without checking its type, so it expects showLoading to have
     * appended the footer. On an empty list it returns before clearing the flag.
     */
    public void hideLoading() {

        if (notices.size() <= 0) {
            return;
        }
        hasLoadingFooter = false;
        int position = notices.size() - 1;
        NoticeItem item = getNotice(position);

        if (item != null) {
            notices.remove(position);
            notifyItemRemoved(position);
        }
}

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NoticeItem notice = notices.get(position);

        switch (notice.type) {
            case NOTICE_ITEM:
                HeaderViewHolder header = (HeaderViewHolder) holder;
                header.item = notice;
                header.titleView.setText(notice.text);
                // Each hyphen in the date becomes a dot, so "a-b" shows as "a.b".
                header.dateView.setText(notice.date.replaceAll("-", "."));
                // Expanded headers (children null) show the expand-less icon, and collapsed ones
                // the expand-more icon.
                if (notice.children == null) {
                    header.expandButton.setImageResource(R.drawable.ic_expand_less_black_24dp);

                }else {
                    header.expandButton.setImageResource(R.drawable.ic_expand_more_black_24dp);

                }

                // Header row, title and button all toggle the notice: collapsing moves the
                // content rows below the header into children, expanding puts them back
                header.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Collapse takes the run of content rows right after this header out of
                        // the list, stopping at the next header, the loading row or the end. For a
                        // header at 2 with content at 3 and 4 and a header at 5, index 3 is
                        // removed twice, children holds both rows in order, and 2 rows starting at
                        // 3 are reported removed.
                        if (notice.children == null) {
                            notice.children = new ArrayList<>();
                            // indexOf finds this exact header object, since NoticeItem does not
                            // override equals; header.item and notice are set in the same bind, so
                            // they match.
                            int position = notices.indexOf(header.item);
                            int firstPosition = position + 1;
                            int count = 0;
                            while (notices.size() > (position + 1) && notices.get(position + 1).type == CONTENT_ITEM) {
                                notice.children.add(notices.remove(position + 1));
                                count++;
                            }
                            notifyItemRangeRemoved(firstPosition, count);
                            header.expandButton.setImageResource(R.drawable.ic_expand_more_black_24dp);
                            header.expandButton.clearColorFilter();
                        }else {

                            // Expand adds each child right after the previous one, so the rows
                            // return in their stored order starting just below the header. The red
                            // filter marks the header as open, and resetting children to null
                            // marks it expanded again.
                            int position = notices.indexOf(header.item);
                            int firstPosition = position + 1;
                            int count = 0;

                            for (NoticeItem child : notice.children) {
                                notices.add(position + 1, child);
                                count++;
                                position += 1;
                            }

                            notifyItemRangeInserted(firstPosition, count);
                            header.expandButton.setImageResource(R.drawable.ic_expand_less_black_24dp);
                            header.expandButton.setColorFilter(Color.RED);
                            notice.children = null;
                        }

                    }
                });

                // The title and the button each get their own copy of the toggle, since a view
                // with its own click listener takes the tap instead of the row.
                header.titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (notice.children == null) {
                            notice.children = new ArrayList<>();
                            int position = notices.indexOf(header.item);
                            int firstPosition = position + 1;
                            int count = 0;
                            while (notices.size() > (position + 1) && notices.get(position + 1).type == CONTENT_ITEM) {
                                notice.children.add(notices.remove(position + 1));
                                count++;
                            }
                            notifyItemRangeRemoved(firstPosition, count);
                            header.expandButton.setImageResource(R.drawable.ic_expand_more_black_24dp);
                            header.expandButton.clearColorFilter();
                        }else {

                            int position = notices.indexOf(header.item);
                            int firstPosition = position + 1;
                            int count = 0;

                            for (NoticeItem child : notice.children) {
                                notices.add(position + 1, child);
                                count++;
                                position += 1;
                            }

                            notifyItemRangeInserted(firstPosition, count);
                            header.expandButton.setImageResource(R.drawable.ic_expand_less_black_24dp);
                            header.expandButton.setColorFilter(Color.RED);
                            notice.children = null;
                        }

                    }
                });

                // Third copy of the toggle; a change to one branch has to be made in all three
                // listeners to keep them in step.
                header.expandButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (notice.children == null) {
                            notice.children = new ArrayList<>();
                            int position = notices.indexOf(header.item);
                            int firstPosition = position + 1;
                            int count = 0;
                            while (notices.size() > (position + 1) && notices.get(position + 1).type == CONTENT_ITEM) {
                                notice.children.add(notices.remove(position + 1));
                                count++;
                            }
                            notifyItemRangeRemoved(firstPosition, count);
                            header.expandButton.setImageResource(R.drawable.ic_expand_more_black_24dp);
                            header.expandButton.clearColorFilter();
                        }else {

                            int position = notices.indexOf(header.item);
                            int firstPosition = position + 1;
                            int count = 0;

                            for (NoticeItem child : notice.children) {
                                notices.add(position + 1, child);
                                count++;
                                position += 1;
                            }

                            notifyItemRangeInserted(firstPosition, count);
                            header.expandButton.setImageResource(R.drawable.ic_expand_less_black_24dp);
                            header.expandButton.setColorFilter(Color.RED);
                            notice.children = null;
                        }

                    }
                });
                break;

            case CONTENT_ITEM:
                ContentViewHolder contentHolder = (ContentViewHolder) holder;
                // Content text is rendered as HTML markup.
                contentHolder.contentView.setText(Html.fromHtml(notices.get(position).text));
                break;

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A view type other than the three constants leaves holder null.
        switch (viewType) {
            case NOTICE_ITEM:
                holder = createHeaderHolder(parent, inflater);
                break;

            case CONTENT_ITEM:
                holder = createContentHolder(parent, inflater);
                break;
            // Loading rows get no binding, since onBindViewHolder handles only the header and
            // content types.
            case LOADING_FOOTER:
                View view = inflater.inflate(R.layout.loading_bar, parent, false);
                holder = new LoadingViewHolder(view);
        }


        return holder;
    }

    @NonNull
    private RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.notice_list_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @NonNull
    private RecyclerView.ViewHolder createContentHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.notice_list_content, parent, false);
        return new ContentViewHolder(view);
    }

    /**
     * Remembers the notice it was last bound to, so the click listeners can find that notice's
     * current index.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public NoticeItem item;
        public TextView titleView;
        public TextView dateView;
        public ImageView expandButton;

        public HeaderViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.header_title);
            dateView = v.findViewById(R.id.header_notice_date);
            expandButton = v.findViewById(R.id.btn_expand_toggle);
        }
    }

    protected class LoadingViewHolder extends RecyclerView.ViewHolder {


        public LoadingViewHolder(View itemView) {
            super(itemView);



        }
    }

    private static class ContentViewHolder extends RecyclerView.ViewHolder {
        public TextView contentView;

        public ContentViewHolder(View v) {
            super(v);
            // The content view is looked up by an id from the androidx.preference resources, so
            // notice_list_content has to use that id.
            contentView = v.findViewById(androidx.preference.R.id.content);
        }
    }

    /**
     * A row of the list: type is one of the three row constants, text holds the title or HTML
     * content, date is shown only on headers, and children holds the hidden content rows while the
     * header is collapsed.
     */
    public static class NoticeItem {
        public int type;
        public String text;
        public String date;
        public List<NoticeItem> children;

        public NoticeItem() {}

        public NoticeItem(int type, String text, String date) {
            this.type = type;
            this.text = text;
            this.date = date;
        }
    }

}
