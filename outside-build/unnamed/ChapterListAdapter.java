/*
 * Fills a chapter list view from the host's chapters list, one row per chapter with a 1-based
 * index, a trimmed title and a percentage derived from the chapter's progress. Rows are recycled
 * through a ChapterViewHolder kept in each view's tag. The row at host.currentIndex is styled
 * differently and shows no percentage.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrolix.batchrename.android.R;

public final class ChapterListAdapter extends BaseAdapter {
    public final ChapterListAdapter2 host;
    public final int progressColor = Color.parseColor("#aeaca2");
    public final int titleColor = Color.parseColor("");

    public ChapterListAdapter(ChapterListAdapter2 host) {
        this.host = host;
    }

    @Override
    public final int getCount() {
        // A null chapter list counts as empty, so the list view shows no rows instead of failing.
        return this.host.chapters == null ? 0 : this.host.chapters.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.host.chapters.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ChapterViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ChapterViewHolder();
            convertView = LayoutInflater.from(this.host.context).inflate(R.layout.lib_xgm_txtreader_adapter_chapterlist, null);
            viewHolder.indexView = (TextView) convertView.findViewById(R.id.adapter_chapterList_index);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.adapter_chapterList_title);
            viewHolder.progressView = (TextView) convertView.findViewById(R.id.adapter_chapterList_progress);
            // Storing the holder in the tag lets recycled rows skip the three findViewById
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChapterViewHolder) convertView.getTag();
        }

        ChapterBase chapter = (ChapterBase) this.host.chapters.get(position);
        // The current chapter gets the title color and an empty progress text; every other row
        // shows its percentage.
        if (this.host.currentIndex == position) {
            viewHolder.titleView.setTextColor(this.titleColor);
            viewHolder.progressView.setTextColor(Color.WHITE);
            viewHolder.progressView.setText("");
        } else {
            viewHolder.titleView.setTextColor(Color.WHITE);
            viewHolder.progressView.setTextColor(this.progressColor);
            float progress;
            if (this.host.totalCount > 0) {
                // Progress is the chapter's progress over host.totalCount, capped at 1: 50 of 200
                // gives 0.25, shown as 25%, while 300 of 200 shows 100%. The int cast truncates,
                // so 0.999 shows 99%.
                progress = (float) ((ChapterImpl) chapter).progress / this.host.totalCount;
                float f;
                if (progress > 1f) {
                    f = 1f;
                } else {
                    f = progress;
                }
                progress = f;
            } else {
                // With no positive total there is nothing to divide by, so the row shows 0%.
                progress = 0f;
            }
            viewHolder.progressView.setText(((int) (progress * 100)) + "%");
        }

        viewHolder.indexView.setText((position + 1) + "");
        String title = ((ChapterImpl) chapter).title.concat("");
        viewHolder.titleView.setText(title.trim());

        return convertView;
    }
}
