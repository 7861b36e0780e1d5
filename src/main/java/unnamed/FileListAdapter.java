/*
 * Binds RenameItem rows to a RecyclerView, with each row showing the original name, the planned
 * new name and a status label whose text and colour depend on the item's status code. Row layouts
 * come from a map that addItemType fills, and this map must be set before rows are created. The
 * owning screens change items directly and then call refresh or a notify method, so the list, the
 * OK button count and the empty view stay in step. A tap passes the row's item to
 * itemClickListener, and open hands a file's URI to another app.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrolix.batchrename.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of every rename screen: one row per RenameItem with its current and new name and its
 * status. A tap goes to itemClickListener; a press-and-hold drags the row and a swipe
 * removes it through itemLongClickListener (ItemTouchCallbackAdapter).
 */
public final class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.Holder> {
    public final Context context;
    /**
     * Shared with the screens that own this adapter, which clear, remove from and sort it in
     * place. Every change must be followed by a notify call or refresh before the list shows it.
     */
    public List items = new ArrayList();
    public ItemActionListener itemClickListener;
    public ItemActionListener itemLongClickListener;
    /**
     * getItemViewType is not overridden, so every row has view type 0 and a layout must be
     * registered under 0. SparseIntArray.get returns 0 for a type that was never registered.
     */
    public final SparseIntArray layouts = new SparseIntArray();

    public FileListAdapter(Context context) {
        this.context = context;
    }

    public final void addItemType(int viewType, int layoutRes) {
        layouts.put(viewType, layoutRes);
    }

    /**
     * Redraws the list, the count on the OK button and the empty view.
     */
    public final void refresh(View emptyView, TextView okButton) {
        notifyDataSetChanged();
        // Example: with five items the button reads the xgqb string followed by "(5)".
        okButton.setText(context.getString(R.string.xgqb) + "(" + items.size() + ")");
        // The empty view is shown only when there are no rows.
        emptyView.setVisibility(items.size() <= 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the row's file in the app the system chooses for it.
     */
    public final void open(RenameItem item) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(item.entry.uri, item.entry.mimeType != null ? item.entry.mimeType : "*/*");
        // The read grant lets the receiving app open a content URI. NEW_TASK is needed because
        // context need not be an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app can handle the file, the failure is only logged and the user sees
            // nothing.
            e.printStackTrace();
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new Holder(LayoutInflater.from(context).inflate(layouts.get(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        RenameItem item = (RenameItem) items.get(position);
        holder.originName.setText(item.originalName);
        holder.newName.setText(item.newName);
        // These defaults (the dcl text and the info colour) apply to every status other than 2, 3
        // and 4.
        int text = R.string.dcl;
        int color = context.getResources().getColor(R.color.lib_common_info);
        // FileRenamer sets 2 after a successful rename, 3 after a failed one and 4 after a revert.
        // Status 4 keeps the info colour and changes only the text.
        if (item.status == 2) {
            text = R.string.ywc;
            color = context.getResources().getColor(R.color.lib_common_success);
        } else if (item.status == 3) {
            text = R.string.sb;
            color = context.getResources().getColor(R.color.lib_common_danger);
        } else if (item.status == 4) {
            text = R.string.ycx;
        }
        holder.status.setText(text);
        holder.status.setTextColor(color);
        // itemClickListener is read when the click happens, not at bind time, so it may be set
        // after the rows are bound. The lambda captures this row's item.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemAction(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the three text views once per inflated row. Every registered layout must contain
     * tv_origin_name, tv_new_name and tv_status.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView originName;
        public final TextView newName;
        public final TextView status;

        public Holder(View itemView) {
            super(itemView);
            originName = itemView.findViewById(R.id.tv_origin_name);
            newName = itemView.findViewById(R.id.tv_new_name);
            status = itemView.findViewById(R.id.tv_status);
        }
    }
}
